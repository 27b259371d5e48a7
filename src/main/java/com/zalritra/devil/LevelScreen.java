/*
 * Runs one level. show builds a stretched swamp background, starts the level music and places a
 * ship plus six Enemy2D actors, three in friends and three in enemies, each with its own sound and
 * drift. Each frame, render advances the stage, runs checkCollisions to change the profile's
 * credits for actors overlapping the ship, then draws. At 100000 credits the level is marked
 * complete and this screen is replaced by LevelScreen2 for the next level. show must run before
 * render, because the ship, actors and credits label are created there.
 */
package com.zalritra.devil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;

import java.util.ArrayList;
import java.util.List;

public class LevelScreen extends AbstractScreen {
	private final Profile profile;
	private final Level level;

	private Ship2D ship2d;
	private Enemy2D enemy2d;
	private Enemy2D enemy2d_1;
	private Enemy2D enemy2d_2;
	private Enemy2D enemy2d_3;
	private Enemy2D enemy2d_4;
	private Enemy2D enemy2d_5;

	private Label creditsLabel;

	private Image splashImage;

	private List<Enemy2D> enemies;
	private List<Enemy2D> friends;

	/**
	 * The profile and level are looked up once here; the actor lists start empty and are filled in
	 * show.
	 */
	public LevelScreen(DevilRevenge game, int levelId) {
		super(game);
		profile = game.getProfileManager().retrieveProfile();
		level = game.getLevelManager().findLevelById(levelId);
		enemies = new ArrayList<Enemy2D>();
		friends  = new ArrayList<Enemy2D>();
	}

	@Override
	protected boolean isGameScreen() {
		return true;
	}

	@Override
	public void render(float delta) {
		stage.act(delta);
		checkCollisions();

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.draw();
	}

	@Override
	public void checkCollisions() {
		// The ship's position point must lie within half an actor's width and height of that
		// actor's position; for example, an actor at x 100 that is 40 wide covers ship x of about
		// 80 to 120.
		int len = enemies.size();
		for (int i = 0; i < len; i++) {
			Enemy2D a = enemies.get(i);
			if (VectorUtils.checkByRangeX(ship2d.getPosition(), a.getPosition().x - a.getWidth() / 2f,
					a.getPosition().x + a.getWidth() / 2f)) {
				if (VectorUtils.checkByRangeY(ship2d.getPosition(), a.getPosition().y - a.getHeight() / 2f,
						a.getPosition().y +  a.getHeight()  / 2f)) {
					// Credits change on every frame of overlap, not once per touch, so staying on
					// an enemy costs one credit and one click per frame.
					profile.addCredits(-1);
					game.getSoundManager().play(SoundManager.ClickSound.CLICK);
				}
			}
		}
		len = friends.size();
		for (int i = 0; i < len; i++) {
			Enemy2D a = friends.get(i);
			if (VectorUtils.checkByRangeX(ship2d.getPosition(), a.getPosition().x - a.getWidth() / 2f,
					a.getPosition().x + a.getWidth() / 2f)) {
				if (VectorUtils.checkByRangeY(ship2d.getPosition(), a.getPosition().y - a.getHeight() / 2f,
						a.getPosition().y +  a.getHeight()  / 2f)) {
					// A friend adds a credit and plays its own sound, again on each frame of
					// overlap.
					profile.addCredits(1);
					game.getSoundManager().play(a.getSound());
				}
			}
		}
		if (profile.getCredits() >= 100000) {
			level.setCompleted(true);
		}

		// This is kept apart from the credit check, so a level that is already marked complete
		// also moves on.
		if (level.isCompleted()) {
			game.setScreen(new LevelScreen2(game, level.getNextLevel().getId()));
		}

		creditsLabel.setText(profile.getCreditsAsText());
	}



	@Override
	public void show() {
		super.show();

		TextureAtlas.AtlasRegion splashRegion = getAtlas().findRegion("swamp");
		Drawable splashDrawable  = new TextureRegionDrawable(splashRegion);
		splashImage = new Image(splashDrawable, Scaling.stretch);
		splashImage.setFillParent(true);
		// Added first, so it is drawn behind every actor added later.
		stage.addActor(splashImage);

		game.getMusicManager().play(MusicManager.TyrianMusic.LEVEL);

		ship2d = Ship2D.create(profile.getShip(), getAtlas());
		enemy2d = Enemy2D.create(profile.getShip(), getAtlas(), "one");
		enemy2d_1 = Enemy2D.create(profile.getShip(), getAtlas(), "one");
		enemy2d_2 = Enemy2D.create(profile.getShip(), getAtlas(), "one");
		enemy2d_3 = Enemy2D.create(profile.getShip(), getAtlas(), "one");
		enemy2d_4 = Enemy2D.create(profile.getShip(), getAtlas(), "one");
		enemy2d_5 = Enemy2D.create(profile.getShip(), getAtlas(), "one");
		// All six actors use the same region, so enemy2d's size stands in for each of them when
		// placing them.
		enemy2d.setInitialPosition(stage.getWidth() / 4 - enemy2d.getWidth() / 2,
				stage.getHeight() - enemy2d.getHeight());
		enemy2d_1.setInitialPosition((stage.getWidth()*3/4 - enemy2d.getWidth() / 2),
				stage.getHeight() - enemy2d.getHeight()*6);
		enemy2d_2.setInitialPosition((stage.getWidth()/6 - enemy2d.getWidth() / 2),
				stage.getHeight() - enemy2d.getHeight()*4);
		enemy2d_3.setInitialPosition((stage.getWidth()*2/4 - enemy2d.getWidth() / 2),
				stage.getHeight()*3/4 - enemy2d.getHeight());
		enemy2d_4.setInitialPosition(stage.getWidth()/4 - enemy2d.getWidth() / 2,
				stage.getHeight() - enemy2d.getHeight()*7);
		enemy2d_5.setInitialPosition(stage.getWidth()*3/4 - enemy2d.getWidth() / 2,
				stage.getHeight()/2 - enemy2d.getHeight());
		enemy2d_2.setSound(SoundManager.ClickSound.COW);
		enemy2d_3.setSound(SoundManager.ClickSound.ZEBRA);
		enemy2d_5.setSound(SoundManager.ClickSound.GIRAFFE);
		enemy2d_4.setSound(SoundManager.ClickSound.CROCODILE);
		enemy2d_1.setSound(SoundManager.ClickSound.LION);
		enemy2d.setSound(SoundManager.ClickSound.ELEPHANT);
        // Each drift is that actor's speed in pixels per second, since Enemy2D multiplies velocity
        // by delta.
        enemy2d.setDriftVelocity(10, 10);
        enemy2d_1.setDriftVelocity(20, 10);
        enemy2d_2.setDriftVelocity(30, 20);
        enemy2d_3.setDriftVelocity(30, 30);
        enemy2d_4.setDriftVelocity(50, 40);
        enemy2d_5.setDriftVelocity(60, 10);
		// The ship starts centered horizontally, one ship height above the bottom.
		ship2d.setInitialPosition(stage.getWidth() / 2 - ship2d.getWidth() / 2,
				ship2d.getHeight());
		stage.addActor(ship2d);
		stage.addActor(enemy2d);
		stage.addActor(enemy2d_1);
		stage.addActor(enemy2d_2);
		stage.addActor(enemy2d_3);
		stage.addActor(enemy2d_4);
		stage.addActor(enemy2d_5);
		// Only these lists are checked for collisions; touching enemy2d_2 adds credits, while
		// touching enemy2d takes them away.
		friends.add(enemy2d_2);
		friends.add(enemy2d_1);
		friends.add(enemy2d_3);
		enemies.add(enemy2d);
		enemies.add(enemy2d_4);
		enemies.add(enemy2d_5);
		// The root alpha is zeroed before the fade-in is queued, so the whole stage appears over
		// half a second instead of showing at full opacity first.
		stage.getRoot().getColor().a = 0;
		stage.getRoot().addAction(Actions.fadeIn(0.5f));

		creditsLabel = new Label(profile.getCreditsAsText(), getSkin());
		// Centered along the top edge, and added last so it is drawn over the actors.
		creditsLabel.setPosition(stage.getWidth()/2 - creditsLabel.getWidth()/2, stage.getHeight() - creditsLabel.getHeight());
		stage.addActor(creditsLabel);
	}

	}

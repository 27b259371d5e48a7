/*
 * Plays a level on a scene2d stage in which the ship scores by touching drifting actors: show()
 * creates the backdrop, ship, six actors and credits label, and render() moves them, scores
 * overlaps and draws each frame. checkCollisions() connects these steps, reading positions after
 * stage.act, adjusting the shared Profile credits, playing sounds through the game's SoundManager
 * and refreshing the label. Because the ship, lists and label are only built in show(), render
 * must not run before it. Reaching 100000 credits, or entering with the level already completed,
 * hands control to LevelScreen2 with the next level's id.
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

public class LevelScreen4 extends AbstractScreen {
    private Label creditsLabel;
    private Enemy2D elephant;
    private Enemy2D lion;
    private Enemy2D cow;
    private Enemy2D zebra;
    private Enemy2D crocodile;
    private Enemy2D giraffe;
    private Ship2D ship2d;
    private Image splashImage;
    private final Profile profile;
    private final Level level;
    /**
     * Contact with these ship-overlapping actors subtracts a credit each frame; show() appends to
     * it without clearing.
     */
    private List<Enemy2D> enemies;
    /**
     * Contact with these adds a credit each frame; show() puts only the cow here.
     */
    private List<Enemy2D> friends;

    public LevelScreen4(DevilRevenge devilRevenge, int targetLevelId) {
        super(devilRevenge);
        profile = devilRevenge.getProfileManager().retrieveProfile();
        // Looked up once; its completion flag and next level drive the screen change in
        // checkCollisions().
        level = devilRevenge.getLevelManager().findLevelById(targetLevelId);
        enemies = new ArrayList<Enemy2D>();
        friends = new ArrayList<Enemy2D>();
    }

    @Override
    protected boolean isGameScreen() {
        return true;
    }

    @Override
    public void render(float delta) {
        // Moving actors first lets checkCollisions score current positions and set the label text
        // before this frame is drawn.
        stage.act(delta);
        checkCollisions();
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    @Override
    public void checkCollisions() {
        Enemy2D aux;
        int len = enemies.size();
        // The hit box for each actor is centred on its position with half its width and height
        // each side; an actor at y 200 with height 50 covers y 175 to 225. The ship counts only by
        // its position point.
        for (int i = 0; i < len; i++) {
            aux = enemies.get(i);
            if ((VectorUtils.checkByRangeX(ship2d.getPosition(), aux.getPosition().x - (aux.getWidth() / 2), aux.getPosition().x + (aux.getWidth() / 2))) &&
                    ((VectorUtils.checkByRangeY(ship2d.getPosition(), aux.getPosition().y - (aux.getHeight() / 2), aux.getPosition().y + (aux.getHeight() / 2))))) {
                // No cooldown exists, so a ship held on an enemy loses one credit and plays the
                // click on every frame of contact.
                profile.addCredits(-1);
                game.getSoundManager().play(SoundManager.ClickSound.CLICK);
            }
        }
        len = friends.size();
        for (int i = 0; i < len; i++) {
            aux = friends.get(i);
            if ((VectorUtils.checkByRangeX(ship2d.getPosition(), aux.getPosition().x - (aux.getWidth() / 2), aux.getPosition().x + (aux.getWidth() / 2))) &&
                    ((VectorUtils.checkByRangeY(ship2d.getPosition(), aux.getPosition().y - (aux.getHeight() / 2), aux.getPosition().y + (aux.getHeight() / 2))))) {
                profile.addCredits(1);
                // Friends play their own sound set in show(); enemies above play the click
                // regardless of their sound.
                game.getSoundManager().play(aux.getSound());
            }
        }

        if (profile.getCredits() >= 100000) {
            level.setCompleted(true);
        }
        // Tested on its own so an already completed level leaves this screen on its first frame.
        if (level.isCompleted()) {
            // LevelScreen2 receives the id of the level after this one; getNextLevel() is called
            // without a null check.
            game.setScreen(new LevelScreen2(game, level.getNextLevel().getId()));
        }

        // Runs even after setScreen, updating this screen's label.
        creditsLabel.setText(profile.getCreditsAsText());
    }

    @Override
    public void show() {
        super.show();
        // retrieve the image region
        TextureAtlas.AtlasRegion splashRegion = getAtlas().findRegion("swamp");

        // create a drawable using the region
        Drawable splashDrawable = new TextureRegionDrawable(splashRegion);
        // Stretch scaling plus fill-parent covers the whole stage regardless of aspect ratio.
        splashImage = new Image(splashDrawable, Scaling.stretch);
        splashImage.setFillParent(true);

        // The first actor added, so it is drawn behind all others.
        stage.addActor(splashImage);

        game.getMusicManager().play(MusicManager.TyrianMusic.LEVEL);

        // initialize the ship and the enemies
        ship2d = Ship2D.create(profile.getShip(), getAtlas());
        elephant = Enemy2D.create(profile.getShip(), getAtlas(), "one");
        lion = Enemy2D.create(profile.getShip(), getAtlas(), "one");
        cow = Enemy2D.create(profile.getShip(), getAtlas(), "one");
        zebra = Enemy2D.create(profile.getShip(), getAtlas(), "one");
        crocodile = Enemy2D.create(profile.getShip(), getAtlas(), "one");
        giraffe = Enemy2D.create(profile.getShip(), getAtlas(), "one");
        // Each start point is a stage fraction less elephant's size; on an 800 by 480 stage with a
        // 64 by 64 elephant, cow starts at about 101, 224 and giraffe at 568, 176. Every actor
        // uses elephant's dimensions for its offset.
        elephant.setInitialPosition((stage.getWidth() / 4) - (elephant.getWidth() / 2), stage.getHeight() - elephant.getHeight());
        lion.setInitialPosition(((stage.getWidth() * 3) / 4) - (elephant.getWidth() / 2), stage.getHeight() - (elephant.getHeight() * 6));
        cow.setInitialPosition((stage.getWidth() / 6) - (elephant.getWidth() / 2), stage.getHeight() - (elephant.getHeight() * 4));
        zebra.setInitialPosition(((stage.getWidth() * 2) / 4) - (elephant.getWidth() / 2), ((stage.getHeight() * 3) / 4) - elephant.getHeight());
        crocodile.setInitialPosition((stage.getWidth() / 4) - (elephant.getWidth() / 2), stage.getHeight() - (elephant.getHeight() * 7));
        giraffe.setInitialPosition(((stage.getWidth() * 3) / 4) - (elephant.getWidth() / 2), (stage.getHeight() / 2) - elephant.getHeight());

        cow.setSound(SoundManager.ClickSound.COW);
        zebra.setSound(SoundManager.ClickSound.ZEBRA);
        giraffe.setSound(SoundManager.ClickSound.GIRAFFE);
        crocodile.setSound(SoundManager.ClickSound.CROCODILE);
        lion.setSound(SoundManager.ClickSound.LION);
        elephant.setSound(SoundManager.ClickSound.ELEPHANT);

        elephant.setDriftVelocity(50, 50);
        lion.setDriftVelocity(30, 20);
        cow.setDriftVelocity(30, 30);
        zebra.setDriftVelocity(30, 50);
        crocodile.setDriftVelocity(30, 40);
        giraffe.setDriftVelocity(30, 10);

        // Centred horizontally one ship height above the bottom.
        ship2d.setInitialPosition((stage.getWidth() / 2) - (ship2d.getWidth() / 2), ship2d.getHeight());

        stage.addActor(ship2d);
        stage.addActor(elephant);
        stage.addActor(lion);
        stage.addActor(cow);
        stage.addActor(zebra);
        stage.addActor(crocodile);
        stage.addActor(giraffe);

        // Cow is the only rewarding actor; the other five penalise contact.
        friends.add(cow);
        enemies.add(lion);
        enemies.add(zebra);
        enemies.add(elephant);
        enemies.add(crocodile);
        enemies.add(giraffe);

        // configure the fade-in effect for the stage
        stage.getRoot().getColor().a = 0;
        // Alpha is set to zero just before, so the half-second fade starts fully transparent and
        // applies to every actor on the root.
        stage.getRoot().addAction(Actions.fadeIn(0.5f));
        //------------------->section for the info credits------------------------->
        creditsLabel = new Label(profile.getCreditsAsText(), getSkin());
        // Centred at the top using the width of the initial credits text; setText calls in
        // checkCollisions do not move it.
        creditsLabel.setPosition((stage.getWidth() / 2) - (creditsLabel.getWidth() / 2), stage.getHeight() - creditsLabel.getHeight());
        stage.addActor(creditsLabel);
    }
}

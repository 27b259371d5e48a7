/*
 * Gameplay screen for a swamp level. show builds the background, the player's ship, six drifting
 * animals and a credits label, and sorts the animals into enemies and friends. Each render first
 * advances every actor, then runs checkCollisions. That method scores contacts against the shared
 * Profile, marks the Level completed once credits reach 100000, and then opens LevelScreen3 for
 * the next level's id. show must run before render, because checkCollisions reads the ship, the
 * lists and the label that show fills in.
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

public class LevelScreen2 extends AbstractScreen {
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
    private List<Enemy2D> enemies;
    private List<Enemy2D> friends;

    public LevelScreen2(DevilRevenge devilRevenge, int targetLevelId) {
        super(devilRevenge);
        // The Profile comes from ProfileManager, so credits carried in from an earlier screen
        // count toward this level's threshold.
        profile = devilRevenge.getProfileManager().retrieveProfile();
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
        // Actors move before scoring, so contacts are judged at this frame's positions; act also
        // advances the fade-in action.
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
        for (int i = 0; i < len; i++) {
            aux = enemies.get(i);
            // A contact means the ship's position point lies in a box of the animal's size centred
            // on its position, both ends included. For example, an animal at (100, 200) sized 40 x
            // 20 matches ship x in [80, 120] and y in [190, 210].
            if ((VectorUtils.checkByRangeX(ship2d.getPosition(), aux.getPosition().x - (aux.getWidth() / 2), aux.getPosition().x + (aux.getWidth() / 2))) &&
                    ((VectorUtils.checkByRangeY(ship2d.getPosition(), aux.getPosition().y - (aux.getHeight() / 2), aux.getPosition().y + (aux.getHeight() / 2))))) {
                // Contact scores on every frame it lasts, not once per touch, so resting on an
                // enemy costs one credit per frame.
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
                game.getSoundManager().play(aux.getSound());
            }
        }

        // The test is >=, so overshooting still completes the level, for example 99999 plus two
        // friends touched in one frame.
        if (profile.getCredits() >= 100000) {
            level.setCompleted(true);
        }
        // completion is sticky: from 100000 credits on, every call opens the next screen
        if (level.isCompleted()) {
            // Game.setScreen calls hide on this screen and show on the new one before returning,
            // so the label update below still runs on this screen.
            game.setScreen(new LevelScreen3(game, level.getNextLevel().getId()));
        }

        creditsLabel.setText(profile.getCreditsAsText());
    }

    @Override
    public void show() {
        super.show();
        TextureAtlas.AtlasRegion splashRegion = getAtlas().findRegion("swamp");

        Drawable splashDrawable = new TextureRegionDrawable(splashRegion);
        splashImage = new Image(splashDrawable, Scaling.stretch);
        splashImage.setFillParent(true);

        // added first, so it draws behind every other actor
        stage.addActor(splashImage);

        // MusicManager ignores this call when the same track is already playing, so moving between
        // level screens does not restart it.
        game.getMusicManager().play(MusicManager.TyrianMusic.LEVEL);

        ship2d = Ship2D.create(profile.getShip(), getAtlas());
        elephant = Enemy2D.create(profile.getShip(), getAtlas(), "one");
        lion = Enemy2D.create(profile.getShip(), getAtlas(), "one");
        cow = Enemy2D.create(profile.getShip(), getAtlas(), "one");
        zebra = Enemy2D.create(profile.getShip(), getAtlas(), "one");
        crocodile = Enemy2D.create(profile.getShip(), getAtlas(), "one");
        giraffe = Enemy2D.create(profile.getShip(), getAtlas(), "one");
        // Positions are fractions of the fixed 800 x 480 stage. For example, the elephant's x is
        // 200 minus half its width, and its y puts its top edge at the stage top.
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

        elephant.setDriftVelocity(40, 90);
        lion.setDriftVelocity(70, 40);
        cow.setDriftVelocity(45, 45);
        zebra.setDriftVelocity(80, 60);
        crocodile.setDriftVelocity(35, 100);
        giraffe.setDriftVelocity(100, 70);

        ship2d.setInitialPosition((stage.getWidth() / 2) - (ship2d.getWidth() / 2), ship2d.getHeight());

        stage.addActor(ship2d);
        stage.addActor(elephant);
        stage.addActor(lion);
        stage.addActor(cow);
        stage.addActor(zebra);
        stage.addActor(crocodile);
        stage.addActor(giraffe);

        // Only listed animals score. Cow and lion each earn a credit with their own sound; the
        // other four each cost one and play the click.
        friends.add(cow);
        friends.add(lion);
        enemies.add(zebra);
        enemies.add(elephant);
        enemies.add(crocodile);
        enemies.add(giraffe);

        // The root starts fully transparent and fades to opaque over half a second.
        stage.getRoot().getColor().a = 0;
        stage.getRoot().addAction(Actions.fadeIn(0.5f));
        creditsLabel = new Label(profile.getCreditsAsText(), getSkin());
        // Centred at the top; the label is added last, so it draws over every animal.
        creditsLabel.setPosition((stage.getWidth() / 2) - (creditsLabel.getWidth() / 2), stage.getHeight() - creditsLabel.getHeight());
        stage.addActor(creditsLabel);
    }
}

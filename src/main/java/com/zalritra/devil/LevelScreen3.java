/*
 * Runs one level on a scene2d stage: show() builds a stretched backdrop, the player's ship, six
 * drifting actors and a credits label, and render() advances the stage, scores overlaps and draws
 * each frame. checkCollisions() links the two: it reads positions moved by stage.act, changes the
 * shared Profile credits, plays sounds through the game's SoundManager and refreshes the label.
 * show() must run before the first render, because the ship, the list contents and the label that
 * checkCollisions uses are only created there. When credits reach 100000, or the level is already
 * marked completed, control passes to LevelScreen4 with the next level's id.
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

public class LevelScreen3 extends AbstractScreen {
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
     * Actors that cost one credit per frame of overlap with the ship; filled by show(), which
     * appends without clearing.
     */
    private List<Enemy2D> enemies;
    /**
     * Actors that earn one credit per frame of overlap; show() puts only the cow here.
     */
    private List<Enemy2D> friends;

    public LevelScreen3(DevilRevenge devilRevenge, int targetLevelId) {
        super(devilRevenge);
        // Profile and level are resolved once here; checkCollisions() later reads the level's
        // completion flag and its next level.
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
        // Acting before checkCollisions means overlaps are judged on this frame's moved positions,
        // and the label text set there is drawn in the same frame.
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
        // Each actor's hit box is centred on its position and spans half its width and height each
        // way; an actor at x 100 with width 40 covers x 80 to 120. Only the ship's position point
        // is tested, not its size.
        for (int i = 0; i < len; i++) {
            aux = enemies.get(i);
            if ((VectorUtils.checkByRangeX(ship2d.getPosition(), aux.getPosition().x - (aux.getWidth() / 2), aux.getPosition().x + (aux.getWidth() / 2))) &&
                    ((VectorUtils.checkByRangeY(ship2d.getPosition(), aux.getPosition().y - (aux.getHeight() / 2), aux.getPosition().y + (aux.getHeight() / 2))))) {
                // Credits change on every frame the overlap lasts, so resting on an enemy for 60
                // frames removes 60 credits and plays the click 60 times.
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
                // Each friend plays the sound set on it in show(); enemies above always play the
                // click instead of their own sound.
                game.getSoundManager().play(aux.getSound());
            }
        }

        if (profile.getCredits() >= 100000) {
            level.setCompleted(true);
        }
        // Kept apart from the threshold test so a level already marked completed switches screens
        // on the first frame.
        if (level.isCompleted()) {
            game.setScreen(new LevelScreen4(game, level.getNextLevel().getId()));
        }

        // Still runs after setScreen, updating this screen's label.
        creditsLabel.setText(profile.getCreditsAsText());
    }

    @Override
    public void show() {
        super.show();
        // retrieve the image region
        TextureAtlas.AtlasRegion splashRegion = getAtlas().findRegion("swamp");

        // create a drawable using the region
        Drawable splashDrawable = new TextureRegionDrawable(splashRegion);
        // Stretch scaling with fill-parent makes the backdrop cover the whole stage, ignoring its
        // aspect ratio.
        splashImage = new Image(splashDrawable, Scaling.stretch);
        splashImage.setFillParent(true);

        // Added first so it is drawn beneath every later actor.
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
        // Positions are fractions of the stage less elephant's size; with an 800 by 480 stage and
        // a 64 by 64 elephant, the elephant starts at 168, 416 and the lion at 568, 96. Every
        // offset uses elephant's width and height, not the actor's own.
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

        elephant.setDriftVelocity(50, 150);
        lion.setDriftVelocity(60, 120);
        cow.setDriftVelocity(60, 60);
        zebra.setDriftVelocity(50, 70);
        crocodile.setDriftVelocity(50, 80);
        giraffe.setDriftVelocity(90, 100);

        // Centred horizontally and lifted one ship height above the bottom edge.
        ship2d.setInitialPosition((stage.getWidth() / 2) - (ship2d.getWidth() / 2), ship2d.getHeight());

        stage.addActor(ship2d);
        stage.addActor(elephant);
        stage.addActor(lion);
        stage.addActor(cow);
        stage.addActor(zebra);
        stage.addActor(crocodile);
        stage.addActor(giraffe);

        // Only the cow rewards contact; the other five go to the penalty list.
        friends.add(cow);
        enemies.add(lion);
        enemies.add(zebra);
        enemies.add(elephant);
        enemies.add(crocodile);
        enemies.add(giraffe);

        // configure the fade-in effect for the stage
        stage.getRoot().getColor().a = 0;
        // Root alpha is zeroed just before, so the half-second fade starts fully transparent and
        // covers every actor added above.
        stage.getRoot().addAction(Actions.fadeIn(0.5f));
        //------------------->section for the info credits------------------------->
        creditsLabel = new Label(profile.getCreditsAsText(), getSkin());
        // Centred at the top from the label's width for the initial credits text; later setText
        // calls do not reposition it.
        creditsLabel.setPosition((stage.getWidth() / 2) - (creditsLabel.getWidth() / 2), stage.getHeight() - creditsLabel.getHeight());
        stage.addActor(creditsLabel);
    }
}

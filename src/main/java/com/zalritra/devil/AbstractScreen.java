/*
 * Base for the game's libGDX screens. Each screen owns a scene2d Stage, and the constructor picks
 * its viewport once from isGameScreen. Subclasses share an atlas and a font skin that are created
 * on first request. resize keeps the viewport in step with the window, and dispose frees the stage
 * plus whichever of the atlas and skin were actually created.
 */
package com.zalritra.devil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Base of the game's screens. Game screens get a fixed 800 x 480 stage stretched over the
 * display; the atlas and the skin are made on first use and freed in dispose.
 */
public abstract class AbstractScreen implements Screen {
	protected static final float GAME_VIEWPORT_WIDTH = 800;
	protected static final float GAME_VIEWPORT_HEIGHT = 480;

	protected final DevilRevenge game;
	protected final Stage stage;

	private TextureAtlas atlas;
	private Skin skin;

	public AbstractScreen(DevilRevenge game) {
		this.game = game;
		// isGameScreen is called from this constructor before any subclass field is set, so an
		// override must return a constant and read no fields.
		stage = new Stage(isGameScreen()
				? new StretchViewport(GAME_VIEWPORT_WIDTH, GAME_VIEWPORT_HEIGHT)
				: new ScreenViewport());
	}

	protected boolean isGameScreen() {
		return false;
	}

	public TextureAtlas getAtlas() {
		if (atlas == null) {
			atlas = new TextureAtlas(Gdx.files.internal("image-atlases/pages.atlas"));
		}
		return atlas;
	}

	protected Skin getSkin() {
		if (skin == null) {
			BitmapFont font = new BitmapFont();
			skin = new Skin();
			skin.add("default", font);
			skin.add("default", new Label.LabelStyle(font, Color.WHITE));
		}
		return skin;
	}

	/**
	 * Scores the ship's contacts for this frame.
	 */
	public abstract void checkCollisions();

	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres the camera, so the stage origin stays at the bottom-left corner
		// after every resize.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Frees nothing: a screen that completes its level keeps using its stage in the same frame.
	 */
	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
		if (atlas != null) {
			atlas.dispose();
		}
		if (skin != null) {
			skin.dispose();
		}
	}
}

/*
 * libGDX Game that builds its four managers once in create and then shows the first level screen.
 * Screens reach credits, levels, sounds and music only through these getters, which return null
 * until create has run.
 */
package com.zalritra.devil;

import com.badlogic.gdx.Game;

/**
 * The game: holds its managers and opens level 1.
 */
public class DevilRevenge extends Game {
	private ProfileManager profileManager;
	private LevelManager levelManager;
	private SoundManager soundManager;
	private MusicManager musicManager;

	@Override
	public void create() {
		profileManager = new ProfileManager();
		levelManager = new LevelManager();
		soundManager = new SoundManager();
		musicManager = new MusicManager();
		setScreen(new LevelScreen(this, 1));
	}

	public ProfileManager getProfileManager() {
		return profileManager;
	}

	public LevelManager getLevelManager() {
		return levelManager;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}
}

/*
 * Keeps at most one libGDX Music object alive, set to loop. play compares the requested track with
 * the one last started before loading anything.
 */
package com.zalritra.devil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

/**
 * Loops one piece of music at a time.
 */
public class MusicManager {

	public enum TyrianMusic {
		LEVEL("music/level.wav");

		private final String fileName;

		TyrianMusic(String fileName) {
			this.fileName = fileName;
		}

		public String getFileName() {
			return fileName;
		}
	}

	private TyrianMusic musicBeingPlayed;
	private Music music;

	/**
	 * Leaves the same music playing; other music stops and frees the old one first.
	 */
	public void play(TyrianMusic tyrianMusic) {
		// This is an enum identity check, so calling play(LEVEL) each time a level screen shows
		// never reloads the file.
		if (tyrianMusic == musicBeingPlayed) {
			return;
		}
		if (music != null) {
			music.stop();
			music.dispose();
		}
		music = Gdx.audio.newMusic(Gdx.files.internal(tyrianMusic.getFileName()));
		music.setLooping(true);
		music.play();
		musicBeingPlayed = tyrianMusic;
	}
}

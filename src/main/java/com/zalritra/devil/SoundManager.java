/*
 * Maps each enum sound to one libGDX Sound. Each sound is loaded from the internal file its enum
 * names on the first play and reused afterwards. The cache's capacity of 10 exceeds the seven
 * sounds defined.
 */
package com.zalritra.devil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays the game's sounds, loading each on first use and keeping it in an LRU cache; a sound the
 * cache evicts is disposed.
 */
public class SoundManager {

	public enum ClickSound {
		CLICK("sounds/click.wav"),
		COW("sounds/cow.wav"),
		ZEBRA("sounds/zebra.wav"),
		GIRAFFE("sounds/giraffe.wav"),
		CROCODILE("sounds/crocodile.wav"),
		LION("sounds/lion.wav"),
		ELEPHANT("sounds/elephant.wav");

		private final String fileName;

		ClickSound(String fileName) {
			this.fileName = fileName;
		}

		public String getFileName() {
			return fileName;
		}
	}

	private final LRUCache<ClickSound, Sound> soundCache;

	public SoundManager() {
		soundCache = new LRUCache<ClickSound, Sound>(10);
		soundCache.setEntryRemovedListener(new LRUCache.CacheEntryRemovedListener<ClickSound, Sound>() {
			@Override
			public void notifyEntryRemoved(ClickSound key, Sound value) {
				// An evicted Sound is disposed here, so no other code may keep using it; a later
				// play of that key loads the file again.
				value.dispose();
			}
		});
	}

	public void play(ClickSound sound) {
		Sound soundToPlay = soundCache.get(sound);
		// Null means not cached, so the sound is loaded, cached, then played. For example, two
		// clicks load click.wav once and play it twice.
		if (soundToPlay == null) {
			soundToPlay = Gdx.audio.newSound(Gdx.files.internal(sound.getFileName()));
			soundCache.add(sound, soundToPlay);
		}
		soundToPlay.play();
	}
}

/*
 * Creates every Level once, so each id maps to one shared object whose completed flag persists
 * across screens.
 */
package com.zalritra.devil;

/**
 * Levels 1 to 4, one for each level screen, each linked to the next; level 4 leads back to
 * level 2, the level of the screen that LevelScreen4 opens.
 */
public class LevelManager {
	private final Level[] levels = new Level[4];

	public LevelManager() {
		for (int i = 0; i < levels.length; i++) {
			levels[i] = new Level(i + 1);
		}
		for (int i = 0; i < levels.length - 1; i++) {
			levels[i].setNextLevel(levels[i + 1]);
		}
		levels[3].setNextLevel(levels[1]);
	}

	/**
	 * Returns null for an id outside 1 to 4.
	 */
	public Level findLevelById(int id) {
		// For example, id 4 gives levels[3], while 0 or 5 give null.
		return id >= 1 && id <= levels.length ? levels[id - 1] : null;
	}
}

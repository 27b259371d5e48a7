/*
 * A mutable node of the level chain: an id, a completed flag that starts false, and a link to the
 * following level that stays null until something sets it.
 */
package com.zalritra.devil;

public class Level {
	private final int id;
	private boolean completed;
	private Level nextLevel;

	public Level(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public Level getNextLevel() {
		return nextLevel;
	}

	public void setNextLevel(Level nextLevel) {
		this.nextLevel = nextLevel;
	}
}

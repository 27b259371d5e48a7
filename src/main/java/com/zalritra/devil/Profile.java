/*
 * Player state shared across screens: an int credit total that starts at 0 and changes only
 * through addCredits, and one fixed ship priced 0.
 */
package com.zalritra.devil;

/**
 * The player's credits and ship. Credits may go below zero.
 */
public class Profile {
	private final Ship ship = new Ship("Devil ship", "ship", 0);
	private int credits;

	public int getCredits() {
		return credits;
	}

	public String getCreditsAsText() {
		return String.valueOf(credits);
	}

	public void addCredits(int credits) {
		this.credits += credits;
	}

	public Ship getShip() {
		return ship;
	}
}

/*
 * Creates the Profile on the first retrieveProfile call and returns that same object on every
 * later call.
 */
package com.zalritra.devil;

/**
 * Keeps the game's one profile, so credits carry from level to level.
 */
public class ProfileManager {
	private Profile profile;

	public Profile retrieveProfile() {
		if (profile == null) {
			profile = new Profile();
		}
		return profile;
	}
}

/*
 * Static helpers that clamp a Vector2 in place, zero a short one, or test one part against a
 * closed range. The boolean results tell callers whether anything changed.
 */
package com.zalritra.devil;

import com.badlogic.gdx.math.Vector2;

public class VectorUtils {

	private VectorUtils() {
	}

	/**
	 * Clamps both parts of the vector to [min, max].
	 */
	public static void adjustByRange(Vector2 vector, float min, float max) {
		adjustByRangeX(vector, min, max);
		adjustByRangeY(vector, min, max);
	}

	/**
	 * Clamps x to [min, max]; returns whether it lay outside.
	 */
	public static boolean adjustByRangeX(Vector2 vector, float min, float max) {
		// The min test runs first, so if min exceeds max, a value below min ends at min.
		if (vector.x < min) {
			vector.x = min;
			return true;
		}
		if (vector.x > max) {
			vector.x = max;
			return true;
		}
		return false;
	}

	/**
	 * Clamps y to [min, max]; returns whether it lay outside.
	 */
	public static boolean adjustByRangeY(Vector2 vector, float min, float max) {
		if (vector.y < min) {
			vector.y = min;
			return true;
		}
		if (vector.y > max) {
			vector.y = max;
			return true;
		}
		return false;
	}

	/**
	 * A vector shorter than deadzone gets value in both parts, and true is returned.
	 */
	public static boolean adjustDeadzone(Vector2 vector, float deadzone, float value) {
		// The whole length is compared, not each part. For example, (0.6, -0.6) has length about
		// 0.85 and is zeroed when the dead zone is 1.
		if (vector.len() < deadzone) {
			vector.set(value, value);
			return true;
		}
		return false;
	}

	/**
	 * A closed range: x equal to min or to max counts as inside.
	 */
	public static boolean checkByRangeX(Vector2 vector, float min, float max) {
		return vector.x >= min && vector.x <= max;
	}

	public static boolean checkByRangeY(Vector2 vector, float min, float max) {
		return vector.y >= min && vector.y <= max;
	}
}

/*
 * Robolectric shadow of libGDX's AndroidGraphics for tests that load it.
 */
package com.zalritra.devil;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the device's EGL: Robolectric has none, so the OpenGL ES 2.0 check says yes.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {

	/**
	 * Runs in place of AndroidGraphics.checkGL20 and skips the real device check.
	 */
	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}

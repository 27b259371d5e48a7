/*
 * Android activity that, after the platform's own onCreate, hands a new DevilRevenge to libGDX
 * with the default configuration.
 */
package com.zalritra.devil;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialize(new DevilRevenge(), new AndroidApplicationConfiguration());
	}
}

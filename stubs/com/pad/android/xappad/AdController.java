/*
 * The Context argument is ignored; only appId is kept, for the log text.
 */
package com.pad.android.xappad;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad SDK, which is a service not rebuilt here: it only logs that a notification
 * was asked for.
 */
public class AdController {
	private static final String TAG = "AdController";

	private final String appId;

	public AdController(Context context, String appId) {
		this.appId = appId;
	}

	public void loadNotification() {
		Log.i(TAG, "notification asked for, app id " + appId);
	}
}

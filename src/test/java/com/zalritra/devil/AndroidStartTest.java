/*
 * Robolectric tests of the Android side. Building the launcher activity must leave a DevilRevenge
 * as libGDX's listener. A boot-completed broadcast must reach exactly one BootReceiver and end in
 * exactly one AdController log line.
 */
package com.zalritra.devil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidStartTest {

	@Test
	public void launcherHandsDevilRevengeToLibgdx() {
		// setup drives the activity through create, start and resume, so initialize has already
		// run in onCreate.
		AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

		assertTrue(launcher.getApplicationListener() instanceof DevilRevenge);
	}

	@Test
	public void bootCompletedReachesBootReceiverAndAsksForANotification() {
		Context context = RuntimeEnvironment.getApplication();
		Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName());

		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(boot, 0);
		assertEquals(1, receivers.size());
		assertEquals(BootReceiver.class.getName(), receivers.get(0).activityInfo.name);

		context.sendBroadcast(boot);
		// Idling the main looper delivers the queued broadcast before the logs are read.
		shadowOf(Looper.getMainLooper()).idle();

		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AdController");
		assertEquals(1, logs.size());
		// loadNotification writes the app id into its log line, so this checks which id the
		// AdController was built with.
		assertTrue(logs.get(0).msg.contains("YOUR_AD_APP_ID"));
	}
}

package com.talrono.flicksoccer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game from the launcher intent, as Android does, and reads what the stand-ins logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	/**
	 * Resolved by the package manager, so the activity that launches is the one the manifest
	 * names.
	 */
	static Intent launcherIntent() {
		Context context = RuntimeEnvironment.getApplication();
		return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
	}

	static ActivityController<FlickSoccer3D> startGame() {
		return Robolectric.buildActivity(FlickSoccer3D.class, launcherIntent()).setup();
	}

	static FlickSoccer3D launch() {
		return startGame().get();
	}

	/**
	 * Runs the tasks posted to the main looper, including the listeners the code posts there.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** How many lines the tag logged that start with the given text. */
	public static long count(String tag, String start) {
		// Matches by prefix: "connect" also counts "connected".
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(start)).count();
	}
}

package com.talradex.sdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.talrono.flicksoccer.FlickSoccer3D;
import com.talrono.flicksoccer.GameTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class AuthPluginTest extends GameTest {
	/**
	 * Starts AuthPlugin with a VIEW intent for the URL and takes it through create, start and
	 * resume.
	 */
	private static ActivityController<AuthPlugin> open(String url) {
		return Robolectric.buildActivity(AuthPlugin.class, url(url)).setup();
	}

	private static Intent url(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	@Test
	public void tokenStartsTheGameAndReachesUnity() {
		// The manifest must route the auth link to AuthPlugin.
		assertEquals(AuthPlugin.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(url("flicksoccer://auth#TOKEN"), 0).activityInfo.name);
		ActivityController<AuthPlugin> auth = open("flicksoccer://auth#TOKEN");
		assertEquals(FlickSoccer3D.class.getName(),
				shadowOf(auth.get()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(auth.get().isFinishing());
		auth.pause().stop().destroy();
		assertEquals(1, count("UnityPlayer", "UnitySendMessage TalraDexManager.OnAccessToken TOKEN"));
		assertTrue(ShadowLog.getLogsForTag("TalraDex").stream().noneMatch(l -> l.msg.contains("TOKEN")));
	}

	@Test
	public void environmentIsDevOrProd() {
		open("flicksoccer://auth?env=dev").pause().stop().destroy();
		assertEquals(1, count("UnityPlayer", "UnitySendMessage TalraDexManager.SetEnvironment dev"));
		ActivityController<AuthPlugin> auth = open("flicksoccer://auth#TOKEN");
		// newIntent hands a second link to the running activity; no OnAccessToken at all is
		// expected afterwards, though the first link carried a token.
		auth.newIntent(url("flicksoccer://auth?env=staging")).pause().stop().destroy();
		assertEquals(1, count("UnityPlayer", "UnitySendMessage TalraDexManager.SetEnvironment prod"));
		assertEquals(0, count("UnityPlayer", "UnitySendMessage TalraDexManager.OnAccessToken"));
	}

	@Test
	public void noFragmentOrUrlSendsNothing() {
		open("flicksoccer://auth").pause().stop().destroy();
		// An intent with no data must still finish the activity and send Unity nothing.
		ActivityController<AuthPlugin> auth = Robolectric.buildActivity(AuthPlugin.class,
				new Intent(Intent.ACTION_VIEW)).setup();
		assertTrue(auth.get().isFinishing());
		auth.pause().stop().destroy();
		assertEquals(0, count("UnityPlayer", "UnitySendMessage"));
	}
}

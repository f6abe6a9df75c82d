/*
 * Checks FlickSoccer3D's Play Games handling through the GoogleApiClient and Games log lines, the
 * activity's intent-sender records and its GameServices preferences. Request code 9001 serves
 * sign-in resolution and 5001 the leaderboard and achievement screens; only a reconnect-required
 * result on 5001 disconnects. A connection failure is resolved one at a time. While signed out,
 * scores and unlocks are kept in preferences and the screens are not shown.
 */
package com.talrono.flicksoccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesActivityResultCodes;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class GameServicesTest extends GameTest {
	private static final int SIGN_IN_REQUIRED = 4;

	/**
	 * A failure that has a resolution: an immutable PendingIntent the activity can start for
	 * result.
	 */
	private static ConnectionResult resolvable() {
		return new ConnectionResult(SIGN_IN_REQUIRED, PendingIntent.getActivity(RuntimeEnvironment.getApplication(),
				0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE));
	}

	@Test
	public void signInReconnectsAfterSuspension() {
		FlickSoccer3D act = launch();
		assertEquals(1, count("GoogleApiClient", "connected"));
		act.onActivityResult(9001, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		assertEquals(0, count("GoogleApiClient", "disconnect"));
		act.onActivityResult(5001, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		assertEquals(1, count("GoogleApiClient", "disconnect"));
		// A suspension should lead to a new connection once the main looper runs, giving a second
		// connected line.
		act.onConnectionSuspended(1);
		idle();
		assertEquals(2, count("GoogleApiClient", "connected"));
	}

	@Test
	public void connectionFailureResolvesOnce() {
		FlickSoccer3D act = launch();
		ShadowActivity shadow = shadowOf(act);
		act.onConnectionFailed(resolvable());
		ShadowActivity.IntentSenderRequest first = shadow.getLastIntentSenderRequest();
		assertEquals(9001, first.requestCode);
		act.onConnectionFailed(resolvable());
		// While the first resolution is pending, a second failure starts nothing new.
		assertSame(first, shadow.getLastIntentSenderRequest());
		long connects = count("GoogleApiClient", "connect");
		// A cancelled sign-in neither reconnects nor leaves a resolution pending, so the next
		// failure starts one again.
		act.onActivityResult(9001, Activity.RESULT_CANCELED, null);
		assertEquals(connects, count("GoogleApiClient", "connect"));
		act.onConnectionFailed(resolvable());
		ShadowActivity.IntentSenderRequest second = shadow.getLastIntentSenderRequest();
		assertEquals(9001, second.requestCode);
		// RESULT_OK from sign-in should reconnect exactly once.
		act.onActivityResult(9001, Activity.RESULT_OK, null);
		assertEquals(connects + 1, count("GoogleApiClient", "connect"));
	}

	@Test
	public void unresolvedFailureLeavesTheNextOneFree() {
		FlickSoccer3D act = launch();
		ShadowActivity shadow = shadowOf(act);
		// A failure with no resolution starts nothing and must not block the next one.
		act.onConnectionFailed(new ConnectionResult(SIGN_IN_REQUIRED, null));
		assertNull(shadow.getLastIntentSenderRequest());
		long connects = count("GoogleApiClient", "connect");
		// When starting the resolution throws, one more connect is expected instead, and nothing
		// is left pending, so the next failure starts a resolution.
		shadow.setThrowIntentSenderException(true);
		act.onConnectionFailed(resolvable());
		assertEquals(connects + 1, count("GoogleApiClient", "connect"));
		shadow.setThrowIntentSenderException(false);
		act.onConnectionFailed(resolvable());
		assertEquals(9001, shadow.getLastIntentSenderRequest().requestCode);
	}

	@Test
	public void leaderboards() {
		FlickSoccer3D act = launch();
		FlickSoccer3D.submitScore("weekly", 1200, act);
		assertEquals(1, count("Games", "submitScore weekly 1200"));
		FlickSoccer3D.showLeaderBoards(act);
		ShadowActivity.IntentForResult screen = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(5001, screen.requestCode);
		assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", screen.intent.getAction());
	}

	@Test
	public void achievements() {
		FlickSoccer3D act = launch();
		FlickSoccer3D.unlockAchievement("first_goal", act);
		assertEquals(1, count("Games", "unlock first_goal"));
		FlickSoccer3D.showAchievements(act);
		ShadowActivity.IntentForResult screen = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(5001, screen.requestCode);
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS", screen.intent.getAction());
	}

	@Test
	public void signedOutKeepsProgressAndSignsIn() {
		FlickSoccer3D act = launch();
		// Signs the player out the way the games screens report it; scores and unlocks must then
		// land in the GameServices preferences and the screens must not open.
		act.onActivityResult(5001, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		FlickSoccer3D.submitScore("weekly", 1200, act);
		FlickSoccer3D.unlockAchievement("first_goal", act);
		SharedPreferences stored = act.getSharedPreferences("GameServices", Context.MODE_PRIVATE);
		assertEquals(1200, stored.getInt("weekly", 0));
		assertTrue(stored.getBoolean("first_goal", false));
		FlickSoccer3D.showLeaderBoards(act);
		FlickSoccer3D.showAchievements(act);
		assertNull(shadowOf(act).getNextStartedActivityForResult());
		idle();
		// Asking for a screen while signed out should start a new connection instead, seen once
		// the looper runs.
		assertEquals(2, count("GoogleApiClient", "connected"));
	}
}

// Stand-in for Play game services, which are not rebuilt here: scores and achievements are logged
// as sent, and its screens are plain intents. Like the service, it refuses a client that is not
// connected.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

public final class Games {
	private static final String TAG = "Games";
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope();

	private static void checkConnected(GoogleApiClient client) {
		if (!client.isConnected()) {
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		}
	}

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			checkConnected(client);
			Log.d(TAG, "submitScore " + leaderboardId + " " + score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String achievementId) {
			checkConnected(client);
			Log.d(TAG, "unlock " + achievementId);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			checkConnected(client);
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}
	}
}

package com.dumadu.google.playgames;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
	/**
	 * Starts the resolution of a failed sign-in for result under requestCode. Returns true when it
	 * started; when it could not start, the client connects again.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, int fallbackErrorMessage) {
		// Without a resolution nothing is started and no reconnect is made here; the caller gets
		// false.
		if (result.hasResolution()) {
			try {
				result.startResolutionForResult(activity, requestCode);
				return true;
			} catch (IntentSender.SendIntentException e) {
				// The resolution screen could not be sent, so the client tries to connect again.
				client.connect();
				return false;
			}
		}
		return false;
	}
}

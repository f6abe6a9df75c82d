// Stand-in for Firebase analytics, which is not rebuilt here: events and screens are logged as sent.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";

	public static FirebaseAnalytics getInstance(Context context) {
		// A new object each call; Firebase keeps one shared instance.
		return new FirebaseAnalytics();
	}

	public void logEvent(String name, Bundle params) {
		Log.d(TAG, "logEvent " + name + " " + params);
	}

	public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
		Log.d(TAG, "setCurrentScreen " + screenName);
	}
}

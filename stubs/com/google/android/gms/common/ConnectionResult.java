// Stand-in for Play services' connection result: an error code and, when the user can fix it, the
// screen that does.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

public final class ConnectionResult {
	private final int mErrorCode;
	private final PendingIntent mResolution;

	public ConnectionResult(int errorCode, PendingIntent resolution) {
		mErrorCode = errorCode;
		mResolution = resolution;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public boolean hasResolution() {
		return mResolution != null;
	}

	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
		// Without a resolution this throws, while Play services does nothing then.
		activity.startIntentSenderForResult(mResolution.getIntentSender(), requestCode, null, 0, 0, 0);
	}
}

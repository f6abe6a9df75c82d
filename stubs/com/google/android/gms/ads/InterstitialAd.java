// Stand-in for AdMob's interstitial ad, which is not rebuilt here: a load finishes on the main
// looper, a loaded ad shows once, and the user's closing comes after show() returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
	private static final String TAG = "InterstitialAd";
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mAdUnitId;
	private AdListener mListener;
	private boolean mLoading;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	public boolean isLoading() {
		return mLoading;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void loadAd(AdRequest request) {
		Log.d(TAG, "loadAd " + mAdUnitId);
		mLoading = true;
		// Unlike AdMob, a load here never fails and never calls onAdLoaded.
		mHandler.post(() -> {
			mLoading = false;
			mLoaded = true;
			Log.d(TAG, "loaded");
		});
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		Log.d(TAG, "show");
		mListener.onAdOpened();
		mHandler.post(() -> {
			Log.d(TAG, "closed");
			mListener.onAdClosed();
		});
	}
}

// Stand-in for AdMob's rewarded video ad, which is not rebuilt here: a load finishes on the main
// looper, a loaded video shows once, and the user watches it to the end after show() returns.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {
	private static final String TAG = "RewardedVideoAd";
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private RewardedVideoAdListener mListener;
	private boolean mLoaded;

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		mListener = listener;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		Log.d(TAG, "loadAd " + adUnitId);
		// Unlike AdMob, a load always succeeds here, so onRewardedVideoAdFailedToLoad is never
		// called.
		mHandler.post(() -> {
			mLoaded = true;
			Log.d(TAG, "loaded");
			mListener.onRewardedVideoAdLoaded();
		});
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		Log.d(TAG, "show");
		mListener.onRewardedVideoAdOpened();
		mListener.onRewardedVideoStarted();
		mHandler.post(() -> {
			mListener.onRewardedVideoCompleted();
			mListener.onRewarded(new RewardItem() {
			});
			Log.d(TAG, "closed");
			mListener.onRewardedVideoAdClosed();
		});
	}
}

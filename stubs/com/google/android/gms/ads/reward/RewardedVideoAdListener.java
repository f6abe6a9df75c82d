// Stand-in for AdMob's rewarded video listener: the callbacks that the rewarded video stand-in makes.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
	void onRewardedVideoAdLoaded();

	void onRewardedVideoAdOpened();

	void onRewardedVideoStarted();

	void onRewardedVideoCompleted();

	void onRewarded(RewardItem reward);

	void onRewardedVideoAdClosed();

	void onRewardedVideoAdLeftApplication();

	void onRewardedVideoAdFailedToLoad(int errorCode);
}

// Stand-in for AdMob's ad listener: the callbacks that the ad stand-ins make.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdOpened() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}

// Stand-in for AdMob's banner view, which is not rebuilt here: a plain amber block of the ad's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private static final String TAG = "AdView";
	private String mAdUnitId;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(255, 193, 7));
	}

	public void setAdSize(AdSize size) {
		float density = getResources().getDisplayMetrics().density;
		setMinimumWidth((int) (size.width * density));
		setMinimumHeight((int) (size.height * density));
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	/**
	 * Only logs the unit ID; unlike AdMob, no ad is fetched and no listener callback follows.
	 */
	public void loadAd(AdRequest request) {
		Log.d(TAG, "loadAd " + mAdUnitId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}
}

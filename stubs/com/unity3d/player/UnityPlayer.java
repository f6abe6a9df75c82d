// Stand-in for the Unity engine's player, which is not rebuilt here: a plain view where the game
// would render, logging what the activity hands it and each message sent to the game's scripts.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
	private static final String TAG = "UnityPlayer";

	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(30, 110, 40));
		Log.d(TAG, "created");
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.d(TAG, "UnitySendMessage " + gameObject + "." + method + " " + message);
	}

	public View getView() {
		return this;
	}

	public void pause() {
		Log.d(TAG, "pause");
	}

	public void resume() {
		Log.d(TAG, "resume");
	}

	public void quit() {
		Log.d(TAG, "quit");
	}

	public void configurationChanged(Configuration newConfig) {
		Log.d(TAG, "configurationChanged orientation=" + newConfig.orientation);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.d(TAG, "windowFocusChanged " + hasFocus);
	}

	public boolean injectEvent(InputEvent event) {
		Log.d(TAG, "injectEvent " + event);
		return true;
	}
}

/*
 * Checks FlickSoccer3D's launch, lifecycle, input, analytics and toast paths, mostly by counting
 * the log lines the Unity player, ads, billing and analytics classes write. Launching through the
 * launcher intent should embed the Unity player as the first child of game_view, start both ad
 * loads, the billing setup and the inventory query, and toast a login success.
 */
package com.talrono.flicksoccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class FlickSoccer3DTest extends GameTest {
	@Test
	public void start() {
		assertEquals(FlickSoccer3D.class.getName(), launcherIntent().getComponent().getClassName());
		FlickSoccer3D act = launch();
		FrameLayout gameView = act.findViewById(R.id.game_view);
		assertSame(act.mUnityPlayer, gameView.getChildAt(0));
		assertEquals("Login Success..", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("InterstitialAd", "loadAd interstitial-ad-unit-id"));
		assertEquals(1, count("RewardedVideoAd", "loadAd rewarded-video-ad-unit-id"));
		assertEquals(1, count("InAppBillingService", "isBillingSupported inapp"));
		assertEquals(1, count("InAppBillingService", "getPurchases inapp"));
	}

	@Test
	public void lifecycleReachesUnity() {
		ActivityController<FlickSoccer3D> controller = startGame();
		controller.pause();
		assertEquals(1, count("UnityPlayer", "pause"));
		controller.resume();
		// Two resumes: the one from setup and this one.
		assertEquals(2, count("UnityPlayer", "resume"));
		Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		// orientation=2 is Configuration.ORIENTATION_LANDSCAPE.
		assertEquals(1, count("UnityPlayer", "configurationChanged orientation=2"));
		controller.windowFocusChanged(true);
		assertEquals(1, count("UnityPlayer", "windowFocusChanged true"));
		// After these calls the decor view must carry sticky immersive mode with the navigation
		// bar hidden; only those two flags are compared.
		int flags = controller.get().getWindow().getDecorView().getSystemUiVisibility();
		assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
				flags & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
		controller.pause().stop().destroy();
		// Destroying the activity should quit the Unity player exactly once.
		assertEquals(1, count("UnityPlayer", "quit"));
	}

	@Test
	public void inputReachesUnity() {
		FlickSoccer3D act = launch();
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		act.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		// This constructor makes an ACTION_MULTIPLE key event carrying the text goal, so three key
		// actions and two motion actions should each reach Unity once.
		act.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "goal", 0, 0));
		long now = SystemClock.uptimeMillis();
		act.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		act.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 10, 10, 0));
		assertEquals(1, count("UnityPlayer", "injectEvent KeyEvent { action=ACTION_DOWN"));
		assertEquals(1, count("UnityPlayer", "injectEvent KeyEvent { action=ACTION_UP"));
		assertEquals(1, count("UnityPlayer", "injectEvent KeyEvent { action=ACTION_MULTIPLE"));
		assertEquals(1, count("UnityPlayer", "injectEvent MotionEvent { action=ACTION_DOWN"));
		assertEquals(1, count("UnityPlayer", "injectEvent MotionEvent { action=ACTION_HOVER_MOVE"));
	}

	@Test
	public void analyticsReachFirebase() {
		FlickSoccer3D act = launch();
		FlickSoccer3D.gameanalyticsEvent("Menu_Tap_Play", act);
		// A name of the form Category_Action_Label is split: Menu_Tap_Play becomes event Menu with
		// Action Tap and Label Play, while an ads event is logged under its own name with no
		// bundle.
		assertEquals(1, count("FirebaseAnalytics", "logEvent Menu Bundle[{Label=Play, Action=Tap}]"));
		FlickSoccer3D.adsanalyticsEvent("BannerShown", act);
		assertEquals(1, count("FirebaseAnalytics", "logEvent BannerShown null"));
		FlickSoccer3D.analyticsScreen("MainMenu", act);
		assertEquals(1, count("FirebaseAnalytics", "setCurrentScreen MainMenu"));
	}

	@Test
	public void toast() {
		FlickSoccer3D.showToastMsg("Goal!", launch());
		assertEquals("Goal!", ShadowToast.getTextOfLatestToast());
		// Toasts should use the short duration.
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}
}

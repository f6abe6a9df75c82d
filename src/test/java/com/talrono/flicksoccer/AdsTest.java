/*
 * Drives FlickSoccer3D's static ad entry points and checks them through the log lines that the ad,
 * analytics and Unity classes write, as tallied by GameTest.count. It covers interstitials, the
 * exit prompt that shows an interstitial before asking, rewarded video with and without a network,
 * and banner placement.
 */
package com.talrono.flicksoccer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends GameTest {
	@Test
	public void interstitialShowsALoadedAdElseLoads() {
		FlickSoccer3D act = launch();
		// The first call shows the interstitial loaded at launch; the second, right after, finds
		// none ready and only loads, so loadAd appears twice counting the launch.
		FlickSoccer3D.showIntrestitial(0, act);
		assertEquals(1, count("InterstitialAd", "show"));
		assertEquals(1, count("FirebaseAnalytics", "logEvent IntGameReq"));
		assertEquals(1, count("FirebaseAnalytics", "logEvent IntShown"));
		FlickSoccer3D.showIntrestitial(0, act);
		assertEquals(1, count("InterstitialAd", "show"));
		assertEquals(2, count("InterstitialAd", "loadAd"));
	}

	@Test
	public void exitShowsAnAdThenAsks() {
		FlickSoccer3D act = launch();
		FlickSoccer3D.showExitPopUp(act);
		assertEquals(1, count("InterstitialAd", "show"));
		// No dialog yet: the question is expected only after the main looper has run following the
		// ad.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		idle();
		answer("Do you want to exit?", DialogInterface.BUTTON_NEGATIVE);
		// This second prompt is answered without idling first, so its dialog must already be
		// showing.
		FlickSoccer3D.showExitPopUp(act);
		answer("Do you want to exit?", DialogInterface.BUTTON_POSITIVE);
		assertTrue(act.isFinishing());
		FlickSoccer3D.showIntrestitial(0, act);
		idle();
		FlickSoccer3D.showExitPopUp(act);
		assertEquals(2, count("InterstitialAd", "show"));
		idle();
		answer("Do you want to exit?", DialogInterface.BUTTON_NEGATIVE);
	}

	/**
	 * Checks the latest dialog is showing the given message, clicks the button, lets the click's
	 * work run, then clears the record so the next prompt is not mistaken for this one.
	 */
	private static void answer(String message, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, shadowOf(dialog).getMessage());
		dialog.getButton(button).performClick();
		idle();
		ShadowAlertDialog.reset();
	}

	@Test
	public void rewardedVideoRewards() {
		FlickSoccer3D act = launch();
		FlickSoccer3D.showVideoAd(act);
		assertEquals(1, count("RewardedVideoAd", "show"));
		assertEquals(1, count("FirebaseAnalytics", "logEvent RewardedVideoStarted"));
		idle();
		// After idling, Receiver true should reach Unity once for the reward, and a new video
		// should be loading, the second loadAd after launch.
		assertEquals(1, count("UnityPlayer", "UnitySendMessage ExternalInterfaceHandler.Receiver true"));
		assertEquals(2, count("RewardedVideoAd", "loadAd"));
	}

	@Test
	public void noVideoWithoutNetwork() {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, launch loads no video and a request gets a toast and
		// VideoAds_false; restoring the network lets the next request load.
		shadowOf(cm).setActiveNetworkInfo(null);
		FlickSoccer3D act = launch();
		FlickSoccer3D.showVideoAd(act);
		assertEquals("No Videos Available..", ShadowToast.getTextOfLatestToast());
		assertEquals(1, count("UnityPlayer", "UnitySendMessage ExternalInterfaceHandler.Receiver VideoAds_false"));
		assertEquals(0, count("RewardedVideoAd", "loadAd"));
		shadowOf(cm).setActiveNetworkInfo(network);
		FlickSoccer3D.showVideoAd(act);
		assertEquals(1, count("RewardedVideoAd", "loadAd"));
	}

	@Test
	public void bannerTopBottomHidden() {
		FlickSoccer3D act = launch();
		// The game view's parent is the RelativeLayout that takes the banner as its second child.
		RelativeLayout root = (RelativeLayout) act.findViewById(R.id.game_view).getParent();
		FlickSoccer3D.showBanner(true, act);
		AdView banner = (AdView) root.getChildAt(1);
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertBannerAt(banner, RelativeLayout.ALIGN_PARENT_TOP);
		FlickSoccer3D.showBanner(false, act);
		// Moving the banner to the bottom reuses the same view: still two children and loadAd
		// logged once.
		assertEquals(2, root.getChildCount());
		assertBannerAt(banner, RelativeLayout.ALIGN_PARENT_BOTTOM);
		FlickSoccer3D.hideBanner(false, act);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(1, count("AdView", "loadAd banner-ad-unit-id"));
	}

	private static void assertBannerAt(AdView banner, int edge) {
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(RelativeLayout.TRUE, rules[edge]);
	}
}

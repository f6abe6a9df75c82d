/*
 * Checks the billing path from FlickSoccer3D.purchaseItem: the buy screen starts under request
 * code 20001 carrying the SKU, and a cancelled result reaches Unity as Receiver false. With
 * nothing owned at launch, ads stay on.
 */
package com.talrono.flicksoccer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class BillingTest extends GameTest {
	@Test
	public void purchaseStartsAndReportsItsResult() {
		FlickSoccer3D act = launch();
		FlickSoccer3D.purchaseItem("com.flicksoccer.coinspack1000", act);
		ShadowActivity.IntentForResult screen = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(20001, screen.requestCode);
		assertEquals("com.flicksoccer.coinspack1000", screen.intent.getStringExtra("sku"));
		shadowOf(act).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
		assertEquals(1, count("UnityPlayer", "UnitySendMessage ExternalInterfaceHandler.Receiver false"));
	}

	@Test
	public void restoreWithNothingOwnedKeepsAds() {
		FlickSoccer3D act = launch();
		// No Receiver true at launch, since nothing is owned, so the interstitial still shows.
		assertEquals(0, count("UnityPlayer", "UnitySendMessage ExternalInterfaceHandler.Receiver true"));
		FlickSoccer3D.showIntrestitial(0, act);
		assertEquals(1, count("InterstitialAd", "show"));
	}
}

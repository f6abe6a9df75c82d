/*
 * Checks IabHelper with two fresh RSA key pairs: the helper holds the public key of ours, and
 * purchase data signed by either key is fed back as an activity result. A wrong request code
 * should be ignored, the other key's signature should fail, ours should succeed with SKU coins,
 * and consuming that purchase should report failure.
 */
package com.dumadu.iab.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {
	/**
	 * Carries both fields that Purchase reads; without either, verification yields null even under
	 * a good signature.
	 */
	private static final String DATA = "{\"productId\":\"coins\",\"purchaseToken\":\"token-1\"}";
	private IabResult result;
	private Purchase purchase;

	/**
	 * The result the buy screen would return: response 0, DATA and its SHA1withRSA signature in
	 * Base64, made with the given private key.
	 */
	private static Intent paid(PrivateKey key) throws Exception {
		Signature sig = Signature.getInstance("SHA1withRSA");
		sig.initSign(key);
		sig.update(DATA.getBytes());
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", DATA)
				.putExtra("INAPP_DATA_SIGNATURE", Base64.getEncoder().encodeToString(sig.sign()));
	}

	@Test
	public void onlyAVerifiedPurchaseSucceedsAndConsumeAnswers() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair ours = generator.generateKeyPair();
		KeyPair other = generator.generateKeyPair();
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		IabHelper helper = new IabHelper(act, Base64.getEncoder().encodeToString(ours.getPublic().getEncoded()));
		helper.startSetup(r -> result = r);
		// startSetup posts its callback, so result stays null until the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(result.isSuccess());

		helper.launchPurchaseFlow(act, "coins", 7, (r, p) -> { result = r; purchase = p; }, "payload");
		assertEquals(7, shadowOf(act).getNextStartedActivityForResult().requestCode);
		assertFalse(helper.handleActivityResult(8, Activity.RESULT_OK, paid(ours.getPrivate())));
		assertTrue(helper.handleActivityResult(7, Activity.RESULT_OK, paid(other.getPrivate())));
		assertTrue(result.isFailure());
		assertTrue(helper.handleActivityResult(7, Activity.RESULT_OK, paid(ours.getPrivate())));
		assertTrue(result.isSuccess());
		assertEquals("coins", purchase.getSku());

		helper.consumeAsync(purchase, (p, r) -> result = r);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(result.isFailure());
	}
}

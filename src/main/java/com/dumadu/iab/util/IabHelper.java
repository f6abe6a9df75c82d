/*
 * Drives the billing service for in-app items: startSetup creates the service and checks support,
 * so it must run before the other calls, which read owned items, start purchases and consume them.
 * Every purchase read back passes verifiedPurchase, which checks its RSA signature against the
 * constructor's key. Setup, inventory and consume callbacks are posted to the main looper and
 * arrive after the call returns. Purchase callbacks run at once on the calling thread.
 */
package com.dumadu.iab.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;

/**
 * Talks to the Play billing service for in-app items. A purchase counts only when its data verifies
 * against the app's public key. Listeners are called on the main thread.
 */
public class IabHelper {
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	/**
	 * Codes made by the helper itself; like any non-zero code they make IabResult.isSuccess false.
	 */
	private static final int IABHELPER_VERIFICATION_FAILED = -1003;
	private static final int IABHELPER_USER_CANCELLED = -1005;
	private static final String ITEM_TYPE_INAPP = "inapp";
	private static final String RESPONSE_CODE = "RESPONSE_CODE";
	private static final String TAG = "IabHelper";

	private final Context mContext;
	private final String mSignatureBase64;
	/**
	 * Callbacks posted here run only when the main looper next processes messages, even when the
	 * caller is already on the main thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private InAppBillingService mService;
	/**
	 * -1 until launchPurchaseFlow stores a code; a later launch replaces it and mPurchaseListener,
	 * so one purchase is tracked at a time.
	 */
	private int mRequestCode = -1;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		// Keeps the application context so the helper does not hold on to the Activity passed in.
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mService = new InAppBillingService();
		int response = mService.isBillingSupported(mContext.getPackageName(), ITEM_TYPE_INAPP);
		final IabResult result = new IabResult(response, response == BILLING_RESPONSE_RESULT_OK
				? "Setup successful." : "In-app billing is not supported.");
		Log.d(TAG, "startSetup: " + result);
		mHandler.post(() -> listener.onIabSetupFinished(result));
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			final QueryInventoryFinishedListener listener) {
		final Inventory inv = new Inventory();
		Bundle owned = mService.getPurchases(mContext.getPackageName(), ITEM_TYPE_INAPP);
		int response = owned.getInt(RESPONSE_CODE);
		IabResult result = new IabResult(response, "Inventory refreshed.");
		if (response == BILLING_RESPONSE_RESULT_OK) {
			List<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			List<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// Stops at the first purchase that fails: with three owned and the second unverified,
			// inv keeps only the first and the result becomes -1003.
			for (int i = 0; i < data.size(); i++) {
				Purchase purchase = verifiedPurchase(data.get(i), signatures.get(i));
				if (purchase == null) {
					result = new IabResult(IABHELPER_VERIFICATION_FAILED, "Purchase not verified.");
					break;
				}
				inv.addPurchase(purchase);
			}
		}
		final IabResult inventoryResult = result;
		Log.d(TAG, "queryInventory: " + result);
		mHandler.post(() -> listener.onQueryInventoryFinished(inventoryResult, inv));
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		Bundle buy = mService.getBuyIntent(mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
		int response = buy.getInt(RESPONSE_CODE);
		// On refusal the listener is called at once, and nothing is stored for
		// handleActivityResult.
		if (response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
			return;
		}
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		act.startActivityForResult(buy.getParcelable("BUY_INTENT"), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Other codes return false so the caller can route the result elsewhere; the stored code
		// is never cleared, so each later result under it is handled again.
		if (requestCode != mRequestCode) {
			return false;
		}
		IabResult result;
		Purchase purchase = null;
		if (resultCode != Activity.RESULT_OK || data == null
				|| data.getIntExtra(RESPONSE_CODE, BILLING_RESPONSE_RESULT_OK) != BILLING_RESPONSE_RESULT_OK) {
			result = new IabResult(IABHELPER_USER_CANCELLED, "Purchase cancelled or failed.");
		} else {
			purchase = verifiedPurchase(data.getStringExtra("INAPP_PURCHASE_DATA"),
					data.getStringExtra("INAPP_DATA_SIGNATURE"));
			result = purchase == null
					? new IabResult(IABHELPER_VERIFICATION_FAILED, "Purchase not verified.")
					: new IabResult(BILLING_RESPONSE_RESULT_OK, "Purchase successful.");
		}
		Log.d(TAG, "handleActivityResult: " + result);
		mPurchaseListener.onIabPurchaseFinished(result, purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		int response = mService.consumePurchase(mContext.getPackageName(), purchase.getToken());
		// The message says Consumed whatever the response; only the code tells success, so a
		// response of 8 gives a failure.
		final IabResult result = new IabResult(response, "Consumed " + purchase.getSku() + ".");
		Log.d(TAG, "consume: " + result);
		mHandler.post(() -> listener.onConsumeFinished(purchase, result));
	}

	// The purchase when its data is signed by the key given to the constructor, else null.
	private Purchase verifiedPurchase(String purchaseData, String signature) {
		// Any exception, whether from Base64 or key decoding, verification, or the Purchase
		// constructor's JSON read, is logged and gives null, as a bad signature does.
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			sig.update(purchaseData.getBytes());
			if (sig.verify(Base64.decode(signature, Base64.DEFAULT))) {
				return new Purchase(purchaseData);
			}
		} catch (Exception e) {
			Log.e(TAG, "Purchase not verified: " + e);
		}
		return null;
	}
}

// Stand-in for Google Play's in-app billing service, which is not rebuilt here. It supports in-app
// items, owns nothing, and takes no payment: its purchase screen is an intent that nobody pays.
package com.android.vending.billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public final class InAppBillingService {
	private static final String TAG = "InAppBillingService";
	private static final int RESULT_OK = 0;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;
	private static final int RESULT_ITEM_NOT_OWNED = 8;

	public int isBillingSupported(String packageName, String type) {
		Log.d(TAG, "isBillingSupported " + type + " for " + packageName);
		return supports(type);
	}

	public Bundle getPurchases(String packageName, String type) {
		Log.d(TAG, "getPurchases " + type + " for " + packageName + ": none owned");
		Bundle owned = new Bundle();
		owned.putInt("RESPONSE_CODE", supports(type));
		owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
		return owned;
	}

	public Bundle getBuyIntent(String packageName, String sku, String type, String developerPayload) {
		Log.d(TAG, "getBuyIntent " + sku + " (" + type + ") for " + packageName);
		Bundle buy = new Bundle();
		buy.putInt("RESPONSE_CODE", supports(type));
		// A plain Intent here; Play puts a PendingIntent under BUY_INTENT.
		buy.putParcelable("BUY_INTENT", new Intent("com.android.vending.billing.PURCHASE")
				.putExtra("sku", sku).putExtra("developerPayload", developerPayload));
		return buy;
	}

	public int consumePurchase(String packageName, String purchaseToken) {
		Log.d(TAG, "consumePurchase " + purchaseToken + " for " + packageName + ": not owned");
		// Answers 8 for any token, unlike Play, which consumes a purchase the user owns.
		return RESULT_ITEM_NOT_OWNED;
	}

	private static int supports(String type) {
		return "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}
}

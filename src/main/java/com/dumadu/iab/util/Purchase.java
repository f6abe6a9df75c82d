package com.dumadu.iab.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase, read from the purchase data that the billing service signs.
 */
public class Purchase {
	private final String mSku;
	private final String mToken;

	/**
	 * Throws when productId or purchaseToken is missing; the helper then treats the purchase as
	 * unverified.
	 */
	Purchase(String jsonPurchaseInfo) throws JSONException {
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		mSku = o.getString("productId");
		mToken = o.getString("purchaseToken");
	}

	public String getSku() {
		return mSku;
	}

	String getToken() {
		return mToken;
	}
}

package com.dumadu.iab.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The verified purchases that the billing service reports as owned, by SKU.
 */
public class Inventory {
	private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}

	void addPurchase(Purchase purchase) {
		// A later purchase of the same SKU replaces the earlier one.
		mPurchaseMap.put(purchase.getSku(), purchase);
	}
}

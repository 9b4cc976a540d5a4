package com.telvavan.hengine.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * The owned purchases and the product details that IabHelper.queryInventory found, by SKU.
 */
public class Inventory {
	Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();
	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

	public boolean hasDetails(String aSku) {
		return mSkuMap.containsKey(aSku);
	}

	public SkuDetails getSkuDetails(String aSku) {
		return mSkuMap.get(aSku);
	}
}

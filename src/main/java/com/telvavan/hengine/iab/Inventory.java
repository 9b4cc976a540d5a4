package com.telvavan.hengine.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * The product details that IabHelper.queryInventory found, by SKU.
 */
public class Inventory {
	Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();

	public boolean hasDetails(String aSku) {
		return mSkuMap.containsKey(aSku);
	}

	public SkuDetails getSkuDetails(String aSku) {
		return mSkuMap.get(aSku);
	}
}

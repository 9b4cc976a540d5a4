// Stand-in for Google Play's billing service: it owns and sells nothing until a test's own call adds a purchase or a product.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BillingService {
	static final ArrayList<String> sPurchases = new ArrayList<String>();
	static final Map<String, String> sProducts = new HashMap<String, String>();

	/** aJson: {"orderId", "productId"}. */
	public static void addPurchase(String aJson) { sPurchases.add(aJson); }

	/** aJson: {"productId", "price", "price_amount_micros", "price_currency_code"}. */
	public static void addProduct(String aSku, String aJson) { sProducts.put(aSku, aJson); }

	public static Bundle getPurchases() {
		return answer("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(sPurchases));
	}

	public static Bundle getSkuDetails(Bundle aQuery) {
		ArrayList<String> details = new ArrayList<String>();
		for(String sku : aQuery.getStringArrayList("ITEM_ID_LIST")) {
			if(sProducts.containsKey(sku)) {
				details.add(sProducts.get(sku));
			}
		}
		return answer("DETAILS_LIST", details);
	}

	static Bundle answer(String aKey, ArrayList<String> aList) {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		b.putStringArrayList(aKey, aList);
		return b;
	}
}

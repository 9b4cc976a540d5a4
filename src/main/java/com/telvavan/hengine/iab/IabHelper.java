/*
 * Asks the billing service first for owned purchases and then, if wanted, for details of their
 * SKUs plus any extra ones, filling a fresh Inventory keyed by SKU. Each answer passes through
 * answer, which rejects a nonzero RESPONSE_CODE, and JSON that Purchase or SkuDetails can't parse
 * is rethrown as IabException.
 */
package com.telvavan.hengine.iab;

import android.os.Bundle;

import com.android.vending.billing.BillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks Google Play's billing service what the player owns and what the products cost.
 */
public class IabHelper {
	/**
	 * With aQuerySkuDetails false the inventory comes back empty, though the purchases are still
	 * read and parsed.
	 */
	public Inventory queryInventory(boolean aQuerySkuDetails, List<String> aMoreSkus) throws IabException {
		Inventory inventory = new Inventory();
		try {
			ArrayList<String> skus = new ArrayList<String>();
			for(String data : answer(BillingService.getPurchases()).getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
				skus.add(new Purchase(data).getSku());
			}
			if(aQuerySkuDetails) {
				if(aMoreSkus != null) {
					// A SKU that is both owned and in aMoreSkus is asked for twice; the map keeps
					// one entry for it.
					skus.addAll(aMoreSkus);
				}
				Bundle query = new Bundle();
				query.putStringArrayList("ITEM_ID_LIST", skus);
				for(String data : answer(BillingService.getSkuDetails(query)).getStringArrayList("DETAILS_LIST")) {
					SkuDetails details = new SkuDetails(data);
					inventory.mSkuMap.put(details.getSku(), details);
				}
			}
		} catch (JSONException e) {
			throw new IabException("Bad answer from the billing service", e);
		}
		return inventory;
	}

	static Bundle answer(Bundle aAnswer) throws IabException {
		if(aAnswer.getInt("RESPONSE_CODE") != 0) {
			throw new IabException("Billing service answered " + aAnswer.getInt("RESPONSE_CODE"), null);
		}
		return aAnswer;
	}
}

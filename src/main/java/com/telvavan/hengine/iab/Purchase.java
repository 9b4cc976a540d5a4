package com.telvavan.hengine.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the billing service describes it in JSON.
 */
public class Purchase {
	String mOrderId;
	String mSku;

	public Purchase(String aJson) throws JSONException {
		JSONObject o = new JSONObject(aJson);
		mOrderId = o.optString("orderId");
		mSku = o.getString("productId");
	}

	public String getOrderId() { return mOrderId; }
	public String getSku() { return mSku; }
}

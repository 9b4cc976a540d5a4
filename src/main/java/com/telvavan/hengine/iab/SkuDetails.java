/*
 * Parses one entry of the billing service's DETAILS_LIST; all four keys are required, so a missing
 * one makes the constructor throw JSONException.
 */
package com.telvavan.hengine.iab;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details as the billing service describes them in JSON.
 */
public class SkuDetails {
	String mSku;
	String mPrice;
	int mPriceAmountMicros;
	String mPriceCurrencyCode;

	public SkuDetails(String aJson) throws JSONException {
		JSONObject o = new JSONObject(aJson);
		mSku = o.getString("productId");
		mPrice = o.getString("price");
		// Millionths of the currency unit: 990000 is a price of 0.99.
		mPriceAmountMicros = o.getInt("price_amount_micros");
		mPriceCurrencyCode = o.getString("price_currency_code");
	}

	public String getSku() { return mSku; }
	public String getPrice() { return mPrice; }
	public int getPriceAmountMicros() { return mPriceAmountMicros; }
	public String getPriceCurrencyCode() { return mPriceCurrencyCode; }
}

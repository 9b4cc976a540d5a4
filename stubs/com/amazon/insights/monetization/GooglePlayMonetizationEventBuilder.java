// Stand-in for the Amazon Insights SDK's purchase event builder: an event that carries the purchase.
package com.amazon.insights.monetization;

import com.amazon.insights.AmazonInsights;
import com.amazon.insights.Event;

public class GooglePlayMonetizationEventBuilder {
	final AmazonInsights.EventClient mClient;
	String mProductId, mFormattedItemPrice, mTransactionId;
	int mQuantity;

	GooglePlayMonetizationEventBuilder(AmazonInsights.EventClient aClient) { mClient = aClient; }

	public static GooglePlayMonetizationEventBuilder create(AmazonInsights.EventClient aClient) { return new GooglePlayMonetizationEventBuilder(aClient); }

	public GooglePlayMonetizationEventBuilder withProductId(String aProductId) { mProductId = aProductId; return this; }
	public GooglePlayMonetizationEventBuilder withFormattedItemPrice(String aPrice) { mFormattedItemPrice = aPrice; return this; }
	public GooglePlayMonetizationEventBuilder withQuantity(int aQuantity) { mQuantity = aQuantity; return this; }
	public GooglePlayMonetizationEventBuilder withTransactionId(String aTransactionId) { mTransactionId = aTransactionId; return this; }

	public Event build() {
		return mClient.createEvent("_monetization.purchase").addAttribute("productId", mProductId).addAttribute("price", mFormattedItemPrice)
				.addAttribute("transactionId", mTransactionId).addMetric("quantity", mQuantity);
	}
}

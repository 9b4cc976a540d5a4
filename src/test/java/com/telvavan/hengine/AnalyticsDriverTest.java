/*
 * Drives AnalyticsDriver through its static calls against the analytics and billing stubs, and
 * reads back what each stub logged under its tag. Before every test the driver is created with a
 * fresh activity and true as its flag, and its inventory is reset. The tests check event routing
 * and timing, the path where the flag is false, profile dimensions, A/B variations, and purchase
 * reporting from cached or refreshed product details.
 */
package com.telvavan.hengine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.BillingService;
import com.telvavan.hengine.iab.IabHelper;
import com.telvavan.hengine.iab.Purchase;
import com.telvavan.heroforge.Application;

import java.util.Arrays;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsDriverTest {
	@Before
	public void startAsTheEngineDoes() {
		AnalyticsDriver.onCreate(Robolectric.setupActivity(Application.class), true);
		// The driver's inventory outlives a test, so it is reset here to keep it out of the next
		// one.
		AnalyticsDriver.setInventory(null, null);
	}

	static String logs(String aTag) {
		StringBuilder b = new StringBuilder();
		for(ShadowLog.LogItem item : ShadowLog.getLogsForTag(aTag)) {
			b.append(item.msg).append('\n');
		}
		return b.toString();
	}

	/**
	 * Registers the product's details (formatted '0,99 €', 990000 micros, EUR) and, only if
	 * aOwned, an owned purchase; returns the Purchase parsed from the same JSON, not yet
	 * completed.
	 */
	static Purchase product(String aSku, boolean aOwned) throws JSONException {
		BillingService.addProduct(aSku, "{productId:" + aSku + ", price:'0,99 €', price_amount_micros:990000, price_currency_code:EUR}");
		String purchase = "{orderId:order-" + aSku + ", productId:" + aSku + "}";
		if(aOwned) {
			BillingService.addPurchase(purchase);
		}
		return new Purchase(purchase);
	}

	@Test
	public void eventsReachBothTrackersAndAreSubmittedOnPause() {
		AnalyticsDriver.onStart();
		AnalyticsDriver.createEvent("battle", "won", "gold", 30);
		AnalyticsDriver.createEvent("opened");
		assertTrue(logs("EasyTracker").startsWith("activityStart Application\nsend {hitType=event, category=battle, action=won, label=gold, value=30}"));
		// EasyTracker logs each hit at once, but Insights events wait until onPause submits them.
		assertEquals("", logs("Insights"));
		AnalyticsDriver.onPause();
		// The action becomes an attribute and the label a metric holding the value; an event given
		// only a name has both maps empty.
		assertEquals("submit battle {action=won} {gold=30}\nsubmit opened {} {}\n", logs("Insights"));
		AnalyticsDriver.onStop();
		assertTrue(logs("EasyTracker").endsWith("activityStop Application\n"));
	}

	@Test
	public void withoutValidSecurityNothingIsTracked() {
		// Overrides the setup's call; with false, no log line of either tracker appears.
		AnalyticsDriver.onCreate(Robolectric.setupActivity(Application.class), false);
		AnalyticsDriver.onStart();
		AnalyticsDriver.createEvent("battle");
		AnalyticsDriver.addUserDimensionAsNumber("level", 3);
		AnalyticsDriver.onPause();
		assertEquals("", logs("EasyTracker") + logs("Insights"));
	}

	@Test
	public void dimensionReachesTheProfile() {
		AnalyticsDriver.addUserDimensionAsNumber("level", 12);
		assertEquals("dimensions {level=12}\n", logs("Insights"));
	}

	@Test
	public void variationIsLoadedForTheProject() {
		AnalyticsDriver.getVariation("shop");
		AnalyticsDriver.getVariation("arena");
		// The stub posts variation callbacks to the main looper, so nothing is logged until it
		// idles; the pattern accepts A or B.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logs("HEngine").matches("Loaded Variation [AB] of project shop\nLoaded Variation [AB] of project arena\n"));
	}

	@Test
	public void purchaseInTheCacheIsReported() throws Exception {
		Purchase purchase = product("sword", false);
		// sword isn't owned, so its details come only from the extra SKU, and with no helper the
		// driver must use this inventory as it is.
		AnalyticsDriver.setInventory(null, new IabHelper().queryInventory(true, Arrays.asList("sword")));
		AnalyticsDriver.onPurchaseComplete(purchase);
		// revenue 0.99 is 990000 micros divided by one million, while Insights gets the formatted
		// price text.
		assertEquals("send {hitType=transaction, id=order-sword, affiliation=In-app Store, revenue=0.99, tax=0.0, shipping=0.0, currency=EUR}\n"
				+ "send {hitType=item, id=order-sword, name=sword, sku=sword, category=default, price=0.99, quantity=1, currency=EUR}\n", logs("EasyTracker"));
		AnalyticsDriver.onPause();
		assertEquals("submit _monetization.purchase {price=0,99 €, productId=sword, transactionId=order-sword} {quantity=1}\n", logs("Insights"));
	}

	@Test
	public void purchaseMissingFromTheCacheIsReportedFromARefresh() throws Exception {
		IabHelper helper = new IabHelper();
		// Queried before shield is added, so the inventory lacks it; the last assertion shows the
		// driver refreshed it through the helper.
		AnalyticsDriver.setInventory(helper, helper.queryInventory(true, null));
		AnalyticsDriver.onPurchaseComplete(product("shield", true));
		assertTrue(logs("EasyTracker").contains("sku=shield"));
		assertTrue(AnalyticsDriver.mInventory.hasDetails("shield"));
	}

	@Test
	public void unknownPurchaseOrNoInventoryReportsNothing() throws Exception {
		Purchase purchase = new Purchase("{orderId:1, productId:unknown}");
		AnalyticsDriver.onPurchaseComplete(purchase);
		assertEquals("", logs("HEngine"));
		IabHelper helper = new IabHelper();
		AnalyticsDriver.setInventory(helper, helper.queryInventory(true, null));
		AnalyticsDriver.onPurchaseComplete(purchase);
		// With the null inventory nothing is logged; with an inventory but a SKU the service
		// doesn't know, only this line appears and no hit is sent.
		assertEquals("Failed to get sku details for purchase\n", logs("HEngine"));
		assertEquals("", logs("EasyTracker"));
	}
}

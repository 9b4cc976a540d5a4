/*
 * Forwards app lifecycle calls, analytics events, user dimensions, A/B test lookups and purchase
 * reports from static methods to Google Analytics (EasyTracker) and Amazon Insights. onCreate must
 * run first, because it stores the activity that the Google calls read and, when the security flag
 * is true, builds the Insights instance. Each event and purchase goes to both backends. Purchases
 * are priced from cached SKU details or from a refreshed inventory query. A/B variations arrive
 * asynchronously through a callback that hands them to native code.
 */
package com.telvavan.hengine;

import android.app.Activity;
import android.util.Log;

import com.amazon.insights.AmazonInsights;
import com.amazon.insights.Event;
import com.amazon.insights.InsightsCallback;
import com.amazon.insights.InsightsCredentials;
import com.amazon.insights.InsightsHandler;
import com.amazon.insights.UserProfile;
import com.amazon.insights.Variation;
import com.amazon.insights.VariationSet;
import com.amazon.insights.monetization.GooglePlayMonetizationEventBuilder;
import com.telvavan.hengine.iab.IabException;
import com.telvavan.hengine.iab.IabHelper;
import com.telvavan.hengine.iab.Inventory;
import com.telvavan.hengine.iab.Purchase;
import com.telvavan.hengine.iab.SkuDetails;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class AnalyticsDriver {   
	static Activity mActivity = null;
	static AmazonInsights mInsightsInstance = null;
	static Inventory mInventory = null;
	static IabHelper mIabHelper = null;
	/**
	 * Starts true and is overwritten by onCreate. When false, the tracking, event, dimension and
	 * purchase calls return without doing anything.
	 */
	static boolean mIsSecurityValid = true; 
	
	public static void onCreate(Activity aActivity, boolean aIsSecurityValid) {
		mActivity = aActivity;
		
		mIsSecurityValid = aIsSecurityValid;
		if(mIsSecurityValid) {
	   	 	// The Insights keys are looked up by resource name at runtime, so the app must define
	   	 	// the string resources insights_appkey and insights_privkey.
	   	 	int appKeyId = mActivity.getResources().getIdentifier("insights_appkey", "string", mActivity.getPackageName());
	    	int privKeyId = mActivity.getResources().getIdentifier("insights_privkey", "string", mActivity.getPackageName());
	    	InsightsCredentials credentials = AmazonInsights.newCredentials(mActivity.getString(appKeyId), mActivity.getString(privKeyId));
	    	mInsightsInstance = AmazonInsights.newInstance(credentials, aActivity.getApplicationContext());
		}
	}

	/**
	 * Only the activity is cleared; the Insights instance, helper and inventory stay set, and
	 * onPurchaseComplete reports nothing while the activity is null.
	 */
	public static void onDestroy() {
		mActivity = null;
	}
	
	public static boolean isAvailible() {
		return true;
	}

	public static void onStart() { 
		if(mIsSecurityValid) {
			EasyTracker.getInstance(mActivity.getApplicationContext()).activityStart(mActivity);
		}
	}
	
	public static void onStop() {
		if(mIsSecurityValid) {
			EasyTracker.getInstance(mActivity.getApplicationContext()).activityStop(mActivity);
		}
	}
	
	/**
	 * Pushes the Insights events recorded so far when the activity pauses.
	 */
	public static void onPause() {
		if(mIsSecurityValid) {
			if(mInsightsInstance != null) {
				mInsightsInstance.getEventClient().submitEvents();
			}
		}
	}
	
    /**
     * Does nothing unless onCreate built the Insights instance. The result arrives later in
     * GetVariationCallback, not as a return value.
     */
    public static void getVariation(String aProjectName) {
    	if(mInsightsInstance != null) {
	    	InsightsHandler<VariationSet> handler = mInsightsInstance.getABTestClient().getVariations(aProjectName);
	    	// Each call gets a new callback, so its result is looked up under its own project name.
	    	GetVariationCallback callback = new GetVariationCallback();
	    	callback.projectName = aProjectName;
	    	handler.setCallback(callback);
    	}
    }
	
	private static void createGoogleEvent(String aCategory, String aAction, String aLabel, long aValue) {
    	EasyTracker.getInstance(mActivity.getApplicationContext()).send(MapBuilder.createEvent(
		        aCategory, aAction, aLabel, aValue).build());
	}
	
	/**
	 * The category becomes the Insights event name, and empty action or label strings are left
	 * out. The value is stored only as a metric named by the label, so an empty label drops it:
	 * createEvent("level_start") records an event "level_start" with no attribute and no metric.
	 */
	private static void createAmazonEvent(String aCategory, String aAction, String aLabel, long aValue) {
		if(mInsightsInstance != null) {
			Event ev = mInsightsInstance.getEventClient().createEvent(aCategory);
			if(!aAction.isEmpty()) {
				ev.addAttribute("action", aAction);
			}
			if(!aLabel.isEmpty()) {
				ev.addMetric(aLabel, aValue);
			}
	    	mInsightsInstance.getEventClient().recordEvent(ev);
		}
	}
	
	public static void addUserDimensionAsNumber(String aDimension, long aValue) {
		if(mIsSecurityValid && mInsightsInstance != null) {
			UserProfile userProfile = mInsightsInstance.getUserProfile();
			userProfile.addDimensionAsNumber(aDimension, aValue);
	    	Log.d("HEngine", "addUserDimensionAsNumber " + aDimension + ":" + aValue);
		}
	}
	
	/**
	 * Sends to Google first and then to Amazon; the Google path reads mActivity, so onCreate must
	 * have run.
	 */
	public static void createEvent(String aCategory, String aAction, String aLabel, long aValue) {
		if(mIsSecurityValid) {
	    	Log.d("HEngine", "createEvent " + aCategory + ", " + aAction + ", " + aLabel + ", " + aValue);
	    	createGoogleEvent(aCategory, aAction, aLabel, aValue);
	    	createAmazonEvent(aCategory, aAction, aLabel, aValue);
		}
    }
	
	public static void createEvent(String aEventName) {
		// Empty action and label with value 0 send only the category name.
		createEvent(aEventName, "", "", 0);
	}
	
	private static void reportPurchaseGoogle(Purchase aPurchase, String aItemName, SkuDetails aSkuDetails) {
        String transactionId = aPurchase.getOrderId();
        // Converts micros to units, for example 990000 micros becomes 0.99.
        int priceMicros = aSkuDetails.getPriceAmountMicros();
        double unitPrice = priceMicros / 1000000.0;
        String currency = aSkuDetails.getPriceCurrencyCode();
    	Log.d("HEngine", "reportPurchaseGoogle " + transactionId + "," + unitPrice + "," + currency);
		// A transaction with zero tax and shipping and a single item line of quantity 1 share the
		// order id, so the two hits stay linked.
		EasyTracker.getInstance(mActivity.getApplicationContext()).send(
			MapBuilder.createTransaction(transactionId, "In-app Store", unitPrice, 0.0, 0.0, currency).build());
	    EasyTracker.getInstance(mActivity.getApplicationContext()).send(
		    MapBuilder.createItem(transactionId, aItemName, aPurchase.getSku(), "default", unitPrice, 1L, currency).build()
		);
	}

	private static void reportPurchaseAmazon(Purchase aPurchase, String aItemName, SkuDetails aSkuDetails) {
		if(mInsightsInstance != null) {		
	       	// The price string is used as the SKU details return it, and stays empty when no
	       	// details exist.
	       	String formattedItemPrice = "";
	       	if(aSkuDetails != null) {
	       		formattedItemPrice = aSkuDetails.getPrice();
	       	}
    		GooglePlayMonetizationEventBuilder builder = GooglePlayMonetizationEventBuilder.create(mInsightsInstance.getEventClient());
    		Event purchaseEvent = builder.withProductId(aItemName).withFormattedItemPrice(formattedItemPrice).withQuantity(1).withTransactionId(aPurchase.getOrderId()).build();
    		mInsightsInstance.getEventClient().recordEvent(purchaseEvent);
		}
	}

	public static void setInventory(IabHelper aIabHelper, Inventory aInventory) {
		mIabHelper = aIabHelper;
		mInventory = aInventory;
	}
	
	/**
	 * Reports only when the activity is set, the security flag is true and an inventory has been
	 * cached. It uses the cached SKU details when they exist; otherwise it queries the helper
	 * again, and if that query also lacks the SKU it only logs.
	 */
	public static void onPurchaseComplete(Purchase aPurchase) {
        if(mActivity != null && mIsSecurityValid) {
			String itemName = aPurchase.getSku();
			if(mInventory != null) {
				if(mInventory.hasDetails(aPurchase.getSku())) {
					// register event from current inventory
					SkuDetails skuDetails = mInventory.getSkuDetails(aPurchase.getSku());
					reportPurchaseGoogle(aPurchase, itemName, skuDetails);
					reportPurchaseAmazon(aPurchase, itemName, skuDetails);	
				} else if(mIabHelper != null) {
					try {
						// register event from refreshed inventory
						Inventory inventory = mIabHelper.queryInventory(true, null);
						if(inventory != null && inventory.hasDetails(aPurchase.getSku())) {
							SkuDetails skuDetails = inventory.getSkuDetails(aPurchase.getSku());
							reportPurchaseGoogle(aPurchase, itemName, skuDetails);
							reportPurchaseAmazon(aPurchase, itemName, skuDetails);
							// The refreshed inventory replaces the cache only after a successful
							// report, so later purchases of the same SKU skip the query.
							setInventory(mIabHelper, inventory);
						} else {
					    	Log.d("HEngine", "Failed to get sku details for purchase");
						}
					} catch (IabException e) {
						e.printStackTrace();
					}
				}
			}
    	}
	}
	
	/**
	 * Implemented in native code; it receives each loaded variation.
	 */
	public static native void nativeOnVariationLoaded(Variation variation);
	
	private static class GetVariationCallback extends InsightsCallback<VariationSet> {
		/**
		 * Set by getVariation before the callback is attached, so onComplete always has the name
		 * to look up.
		 */
		public String projectName;
		
	    @Override
	    public void onComplete(VariationSet variations) {
	        Variation variation = variations.getVariation(this.projectName);
	        Log.d("HEngine", "Loaded Variation " + variation.getName() + " of project " + variation.getProjectName());
	        
	        nativeOnVariationLoaded(variation);
	    }
	}
}

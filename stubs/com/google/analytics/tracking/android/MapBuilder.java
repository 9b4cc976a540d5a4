// Stand-in for Google Analytics v3's hit builder: a hit's fields as a map.
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {
	final Map<String, String> mMap = new LinkedHashMap<String, String>();

	MapBuilder set(String aKey, Object aValue) {
		mMap.put(aKey, String.valueOf(aValue));
		return this;
	}

	public static MapBuilder createEvent(String aCategory, String aAction, String aLabel, Long aValue) {
		// Keys here are readable names such as hitType and category; Google Analytics v3's
		// MapBuilder uses its Fields keys such as &t and &ec.
		return new MapBuilder().set("hitType", "event").set("category", aCategory).set("action", aAction).set("label", aLabel).set("value", aValue);
	}

	public static MapBuilder createTransaction(String aId, String aAffiliation, Double aRevenue, Double aTax, Double aShipping, String aCurrency) {
		return new MapBuilder().set("hitType", "transaction").set("id", aId).set("affiliation", aAffiliation).set("revenue", aRevenue)
				.set("tax", aTax).set("shipping", aShipping).set("currency", aCurrency);
	}

	public static MapBuilder createItem(String aId, String aName, String aSku, String aCategory, Double aPrice, Long aQuantity, String aCurrency) {
		return new MapBuilder().set("hitType", "item").set("id", aId).set("name", aName).set("sku", aSku).set("category", aCategory)
				.set("price", aPrice).set("quantity", aQuantity).set("currency", aCurrency);
	}

	public Map<String, String> build() {
		return new LinkedHashMap<String, String>(mMap);
	}
}

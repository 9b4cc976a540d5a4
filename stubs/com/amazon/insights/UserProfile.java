// Stand-in for the Amazon Insights SDK's user profile: keeps and logs the dimensions.
package com.amazon.insights;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class UserProfile {
	final Map<String, Number> mDimensions = new TreeMap<String, Number>();

	public UserProfile addDimensionAsNumber(String aName, Number aValue) {
		mDimensions.put(aName, aValue);
		Log.i("Insights", "dimensions " + mDimensions);
		return this;
	}
}

// Stand-in for the Amazon Insights SDK's event: a name with its attributes and metrics.
package com.amazon.insights;

import java.util.Map;
import java.util.TreeMap;

public class Event {
	final String mName;
	final Map<String, String> mAttributes = new TreeMap<String, String>();
	final Map<String, Number> mMetrics = new TreeMap<String, Number>();

	Event(String aName) { mName = aName; }

	public Event addAttribute(String aName, String aValue) { mAttributes.put(aName, aValue); return this; }

	public Event addMetric(String aName, Number aValue) { mMetrics.put(aName, aValue); return this; }

	@Override
	public String toString() { return mName + " " + mAttributes + " " + mMetrics; }
}

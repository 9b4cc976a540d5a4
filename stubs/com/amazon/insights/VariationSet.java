// Stand-in for the Amazon Insights SDK's A/B test answer: one variation for each project asked for.
package com.amazon.insights;

import java.util.HashMap;
import java.util.Map;

public class VariationSet {
	final Map<String, Variation> mVariations = new HashMap<String, Variation>();

	VariationSet(String... aProjectNames) {
		for(String name : aProjectNames) {
			mVariations.put(name, new Variation(name));
		}
	}

	public Variation getVariation(String aProjectName) { return mVariations.get(aProjectName); }
}

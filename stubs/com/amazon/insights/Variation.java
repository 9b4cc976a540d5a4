// Stand-in for the Amazon Insights SDK's variation: A or B, chosen from the project's name.
package com.amazon.insights;

public class Variation {
	final String mProjectName;

	Variation(String aProjectName) { mProjectName = aProjectName; }

	public String getName() { return "AB".charAt(Math.floorMod(mProjectName.hashCode(), 2)) + ""; }

	public String getProjectName() { return mProjectName; }
}

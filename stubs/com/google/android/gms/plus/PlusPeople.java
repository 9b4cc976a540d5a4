// Stand-in for Google+'s people service: the player's visible people, a page at a time; no one until a test's own call adds them.
package com.google.android.gms.plus;

import java.util.ArrayList;
import java.util.List;

public class PlusPeople {
	public static final int PAGE_SIZE = 20;
	static final List<Person> sPeople = new ArrayList<Person>();

	public static class Person {
		final String mId, mDisplayName;
		Person(String aId, String aDisplayName) { mId = aId; mDisplayName = aDisplayName; }
		public String getId() { return mId; }
		public String getDisplayName() { return mDisplayName; }
	}

	public static void addPerson(String aId, String aDisplayName) { sPeople.add(new Person(aId, aDisplayName)); }

	/** Adds the page that aPageToken names (null: the first) to aPage; returns the next page's token, null after the last. */
	public static String loadVisible(String aPageToken, List<Person> aPage) {
		int start = aPageToken == null ? 0 : Integer.parseInt(aPageToken);
		int end = Math.min(start + PAGE_SIZE, sPeople.size());
		aPage.addAll(sPeople.subList(start, end));
		return end < sPeople.size() ? String.valueOf(end) : null;
	}
}

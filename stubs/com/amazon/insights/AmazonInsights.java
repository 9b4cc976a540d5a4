// Stand-in for the Amazon Insights SDK: its servers can't be had, so it keeps what it is given and logs what it would send.
package com.amazon.insights;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AmazonInsights {
	final EventClient mEventClient = new EventClient();
	final ABTestClient mABTestClient = new ABTestClient();
	final UserProfile mUserProfile = new UserProfile();

	public static InsightsCredentials newCredentials(String aAppKey, String aPrivateKey) { return new InsightsCredentials(aAppKey, aPrivateKey); }

	/**
	 * Ignores both arguments here; the real SDK uses the credentials to identify the app to its
	 * service.
	 */
	public static AmazonInsights newInstance(InsightsCredentials aCredentials, Context aContext) { return new AmazonInsights(); }

	public EventClient getEventClient() { return mEventClient; }
	public ABTestClient getABTestClient() { return mABTestClient; }
	public UserProfile getUserProfile() { return mUserProfile; }

	public static class EventClient {
		final List<Event> mQueue = new ArrayList<Event>();

		public Event createEvent(String aName) { return new Event(aName); }

		public void recordEvent(Event aEvent) { mQueue.add(aEvent); }

		public void submitEvents() {
			for(Event event : mQueue) {
				Log.i("Insights", "submit " + event);
			}
			mQueue.clear();
		}
	}

	public static class ABTestClient {
		public InsightsHandler<VariationSet> getVariations(String... aProjectNames) {
			return new InsightsHandler<VariationSet>(new VariationSet(aProjectNames));
		}
	}
}

// Stand-in for the Amazon Insights SDK's credentials: the application's keys.
package com.amazon.insights;

public class InsightsCredentials {
	final String mAppKey, mPrivateKey;

	InsightsCredentials(String aAppKey, String aPrivateKey) { mAppKey = aAppKey; mPrivateKey = aPrivateKey; }
}

// Stand-in for the Amazon Insights SDK's callback.
package com.amazon.insights;

public abstract class InsightsCallback<T> {
	public abstract void onComplete(T aResult);
}

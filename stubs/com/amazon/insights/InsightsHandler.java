// Stand-in for the Amazon Insights SDK's pending result: the result is at hand, so the callback runs at once.
package com.amazon.insights;

public class InsightsHandler<T> {
	final T mResult;

	InsightsHandler(T aResult) { mResult = aResult; }

	public void setCallback(InsightsCallback<T> aCallback) { aCallback.onComplete(mResult); }
}

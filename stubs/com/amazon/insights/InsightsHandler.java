// Stand-in for the Amazon Insights SDK's pending result: like the SDK's answer, the callback runs later, on the main thread.
package com.amazon.insights;

import android.os.Handler;
import android.os.Looper;

public class InsightsHandler<T> {
	final T mResult;

	InsightsHandler(T aResult) { mResult = aResult; }

	public void setCallback(InsightsCallback<T> aCallback) { new Handler(Looper.getMainLooper()).post(() -> aCallback.onComplete(mResult)); }
}

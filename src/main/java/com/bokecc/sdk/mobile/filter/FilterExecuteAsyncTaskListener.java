/*
 * Callbacks for the start, progress and outcome of an asynchronous filter task.
 */
package com.bokecc.sdk.mobile.filter;

public interface FilterExecuteAsyncTaskListener {
	void onStart();
	void onProgressUpdate(int progress);
	void onCancel();
	void onSuccess();
	void onFailure();
	void onFinish();
}

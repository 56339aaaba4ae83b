/*
 * Receives the result of evaluateJavascript calls made by BDocView.runScript, casts it to String
 * and discards it.
 */
package com.baidu.bdocreader;

import android.webkit.ValueCallback;

final class ScriptResultCallback implements ValueCallback {
	final BDocView webView;

	ScriptResultCallback(final BDocView view) {
		this.webView = view;
	}

	// The script result is ignored.
	public void onScriptResult(final String s) {
	}

	@Override
	public void onReceiveValue(final Object value) {
		onScriptResult((String)value);
	}
}

/*
 * Runs the view's current create(...) script as a javascript: URL when the posted callback fires.
 */
package com.baidu.bdocreader;

final class ScriptRunnable implements Runnable {
	final DocWebViewClient client;

	ScriptRunnable(final DocWebViewClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		final String scriptUrl = "javascript:" + client.docView.docScript;
		client.docView.runScript(scriptUrl);
	}
}

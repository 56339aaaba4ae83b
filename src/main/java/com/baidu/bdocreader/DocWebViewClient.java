/*
 * Each WebView callback goes to the client the app gave BDocView.setWebViewClient, or to the
 * default behavior when none was set. The class also drives the load that loadDoc starts, sharing
 * the view's pageFinished, loadCompleted, currentPage and stateListener fields. After the reader
 * page first finishes, it posts a ScriptRunnable that runs the create(...) script built by
 * loadDocInternal. That script reports back by navigating to mob-doc-reader-sdk URLs, which are
 * turned into listener calls here.
 */
package com.baidu.bdocreader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Forwards WebView callbacks to the client set on the BDocView and handles
 * the mob-doc-reader-sdk:// callbacks sent by the reader page.
 */
class DocWebViewClient extends WebViewClient { 
	/**
	 * The view whose load flags, page and listener this client reads and writes.
	 */
	final BDocView docView;

	DocWebViewClient(final BDocView view) {
		this.docView = view;
	}

	@Override
	public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
		if (docView.delegateClient != null) {
			docView.delegateClient.doUpdateVisitedHistory(view, url, isReload);
		} else {
			super.doUpdateVisitedHistory(view, url, isReload);
		}
	}

	@Override
	public void onFormResubmission(final WebView view, final Message dontResend, final Message resend) {
		if (docView.delegateClient != null) {
			docView.delegateClient.onFormResubmission(view, dontResend, resend);
		} else {
			super.onFormResubmission(view, dontResend, resend);
		}
	}

	@Override
	public void onLoadResource(final WebView view, final String url) {
		if (docView.delegateClient != null) {
			docView.delegateClient.onLoadResource(view, url);
		} else {
			super.onLoadResource(view, url);
		}
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		Log.d("BDocView", "onPageFinished url = " + url);
		if (docView.delegateClient != null) {
			docView.delegateClient.onPageFinished(view, url);
		} else {
			super.onPageFinished(view, url);
		}

		// loadDoc resets pageFinished, so the script is posted once per load even if
		// onPageFinished fires again. Nothing is posted when getHandler() returns null.
		if (!docView.pageFinished) {
			docView.pageFinished = true;
			if (docView.getHandler() != null) {
				docView.getHandler().postDelayed(new ScriptRunnable(this), 200);
			}
		}
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		Log.d("BDocView", "onPageStarted url = " + url);
		if (docView.delegateClient != null) {
			docView.delegateClient.onPageStarted(view, url, favicon);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode, final String description, final String url) {
		// The listener hears the failure before the delegate or the default handling runs.
		if (docView.stateListener != null) {
			docView.stateListener.onDocLoadFailed(BDocView.ERROR_DESC_LOAD_RENDER_FALED + "(code=" + errorCode + ")");
		}
		if (docView.delegateClient != null) {
			docView.delegateClient.onReceivedError(view, errorCode, description, url);
		} else {
			super.onReceivedError(view, errorCode, description, url);
		}
	}

	@Override
	public void onReceivedHttpAuthRequest(final WebView view, final HttpAuthHandler handler, final String host, final String realm) {
		if (docView.delegateClient != null) {
			docView.delegateClient.onReceivedHttpAuthRequest(view, handler, host, realm);
		} else {
			super.onReceivedHttpAuthRequest(view, handler, host, realm);
		}
	}

	@Override
	public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
		if (docView.delegateClient != null) {
			docView.delegateClient.onReceivedSslError(view, handler, error);
		} else {
			super.onReceivedSslError(view, handler, error);
		}
	}

	@Override
	public void onScaleChanged(final WebView view, final float oldScale, final float newScale) {
		if (docView.delegateClient != null) {
			docView.delegateClient.onScaleChanged(view, oldScale, newScale);
		} else {
			super.onScaleChanged(view, oldScale, newScale);
		}
	}

	@Override
	public void onUnhandledKeyEvent(final WebView view, final KeyEvent event) {
		if (docView.delegateClient != null) {
			docView.delegateClient.onUnhandledKeyEvent(view, event);
		} else {
			super.onUnhandledKeyEvent(view, event);
		}
	}

	@Override
	public boolean shouldOverrideKeyEvent(final WebView view, final KeyEvent event) {
		if (docView.delegateClient != null) {
			return docView.delegateClient.shouldOverrideKeyEvent(view, event);
		} else {
			return super.shouldOverrideKeyEvent(view, event);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		Log.d("BDocView","shouldOverrideUrlLoading url = " + url);
		// Reader messages are consumed here and never reach the delegate. Returning true keeps the
		// WebView from loading the custom-scheme URL.
		if (url.startsWith("mob-doc-reader-sdk://")) {
			try {
				Uri uri = Uri.parse(url);
				String host = uri.getHost();

				if (host.equals("setCurrentPage")) {
					// currentPage starts at -1, so the first report fires, while a repeat of the
					// same page is dropped. Example: reports 1, 1, 2 give callbacks for 1 and 2.
					// The page is recorded only while a listener is set.
					int newPn = Integer.parseInt(uri.getQueryParameter("page"));
					if (docView.stateListener != null && newPn != docView.currentPage) {
						// pn has changed.
						docView.currentPage = newPn;
						docView.stateListener.onCurrentPageChanged(newPn);
					}
				} else if (host.equals("renderError")) {
					String err = uri.getQueryParameter("error");
					// The success signal arrives on the error channel. loadCompleted, reset by
					// loadDoc, limits onDocLoadComplete to once per load, while any other error
					// text is reported as a failure each time.
					if ("page load success".equals(err)) {
						if (! docView.loadCompleted) {
							// load completed.
							docView.loadCompleted = true;
							if (docView.stateListener != null) {
								// notify listener that the page has loaded.
								docView.stateListener.onDocLoadComplete();
							}
						}
					} else {
						// page load failed.
						Log.e("BDocView", "RenderError: error=" + err);
						if (docView.stateListener != null) {
							docView.stateListener.onDocLoadFailed(BDocView.ERROR_DESC_RENDER_INTERNAL_ERROR + "(code=" + err +")");
						}
					}
				}
			} catch (Exception ep) {
				// A missing host, a missing or non-numeric page, or an exception from the listener
				// ends up here and is only logged.
				Log.w("BDocView", "exception in shouldOverrideUrlLoading: " + ep.getMessage());
			}
			return true;
		} else if (docView.delegateClient != null) {
			return docView.delegateClient.shouldOverrideUrlLoading(view, url);
		} else {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}

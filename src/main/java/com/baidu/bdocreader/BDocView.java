package com.baidu.bdocreader;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.bdocreader.downloader.FileUtils;

/**
 * A WebView that renders the document described by a {@link BDocInfo}
 * with the reader pages bundled in the app assets.
 */
public class BDocView extends WebView
{
	/**
	 * Built by loadDocInternal and run by ScriptRunnable after the first onPageFinished of a load.
	 */
	String docScript = "";
	private String baseUrl = "file:///android_asset/bddocsdk_res/";
	OnDocLoadStateListener stateListener;
	/**
	 * Starts at -1 so the first reported page always differs and reaches onCurrentPageChanged.
	 */
	int currentPage = -1;
	WebViewClient delegateClient;
	boolean loadCompleted = false;
	boolean pageFinished = false;
	private BDocInfo docInfo = null;
	
	//error desc
	public static final String ERROR_DESC_BDOCINFO_CHECK_FAILED = "BDOCINFO_CHECK_FAILED";
	public static final String ERROR_DESC_LOAD_RENDER_FALED = "LOAD_RENDER_FALED";
	public static final String ERROR_DESC_RENDER_INTERNAL_ERROR = "RENDER_INTERNAL_ERROR";

	public BDocView(final Context context) {
		super(context);
		init();
	}

	public BDocView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BDocView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * The OnDocLoadStateListener.
	 * onCurrentPageChanged may be received before onDocLoadComplete.
	 */
	public abstract static class OnDocLoadStateListener {
		/** called once, when the reader first reports a successful load */
		public abstract void onDocLoadComplete();
		/** called when docLoad failed */
		public abstract void onDocLoadFailed(String message);
		/** called when the page is changed, **/
		public abstract void onCurrentPageChanged(int currentPage);
	}

	/** Escapes a value for use inside a single-quoted JavaScript string. */
	private static String escapeJsString(final String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are escaped first; done later, the backslashes added for quotes would be
		// doubled again. For example it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}

	private void loadDocInternal() {
		String localFileDir = docInfo.getLocalFileDir() == null ? "" : docInfo.getLocalFileDir();
		Log.d("BDocView", "cacheDir is " +  localFileDir);
		// A non-empty dir without a .docflg file is not used; the document is read online with an
		// empty fileDir instead.
		if (! TextUtils.isEmpty(localFileDir) && !FileUtils.isFileExists(localFileDir + "/.docflg")) {
			//docFlag not exists, invalid doc folder. prepare to read doc online.
			Log.w("BDocView", "fileDir is not valid, read doc from online");
			localFileDir = "";
		}
		super.getSettings().setJavaScriptEnabled(true); //javascript must be enabled
		//enable DOM storage API
		super.getSettings().setDomStorageEnabled(true);
		// loadDoc has already checked that host is not empty. Host "BCEDOC" selects the packed
		// page; otherwise ppt, pptx and pps use the ppt page and every other type uses the doc
		// page.
		boolean isThirdHost = docInfo.getHost().equals("BCEDOC");
		String docType = docInfo.getDocType();
		String docUrl;
		if (isThirdHost){
			//从bcedoc发来打包后的离线文档
			docUrl = "hybrid_pack.html";
		} else {
			docUrl = "hybrid_doc.html";
			if ( docType.equalsIgnoreCase("ppt") || docType.equalsIgnoreCase("pptx") ||docType.equalsIgnoreCase("pps") ){
				docUrl = "hybrid_ppt.html";
			}
		}
		docUrl = baseUrl + docUrl;
		Log.d("BDocView","loadDocInternal url = " + docUrl);
		loadUrl(docUrl);
		docScript = String.format("create({docId: '%s',token: '%s',host: '%s',docType: '%s',fileDir: '%s',totalPageNum: %d,docTitle: '%s',serverHost: '%s',flip: function (data) { window.location = 'mob-doc-reader-sdk://setCurrentPage?page=' + data.pn;},reGetToken: function (err) { window.location = 'mob-doc-reader-sdk://renderError?error=' + err;},pn: %d"
				, escapeJsString(docInfo.getDocId())
				, escapeJsString(docInfo.getToken())
				, escapeJsString(docInfo.getHost())
				, escapeJsString(docType)
				, escapeJsString(localFileDir) //localFileDir
				, docInfo.getTotalPage()
				, escapeJsString(docInfo.getDocTitle())
				, "http://doc.baidubce.com" //docApiHost
				, docInfo.getStartPage());
		// previewPageNum is added only when preview is on; then the object and the call are
		// closed.
		if (docInfo.getPreviewPageSum() > 0) {
			docScript += ",previewPageNum: " + docInfo.getPreviewPageSum();
		}
		docScript += "});";
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	final void runScript(final String scriptUrl) {
		try {
			// evaluateJavascript needs API 19, so older versions run the script as a javascript:
			// URL.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				loadUrl(scriptUrl);
			} else {
				evaluateJavascript(scriptUrl, new ScriptResultCallback(this));
			}
		} catch (Exception ep) {
			Log.d("BDocView","" + ep.getMessage());
		}
	}

	@TargetApi(19)
	private void init() {
		stateListener = null;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Remote WebView debugging is turned on only for debuggable builds.
			if (0 != (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}

		WebChromeClient chromeClient = new WebChromeClient();

		setWebChromeClient(chromeClient);

		// Calls super because setWebViewClient is overridden to store a delegate; this internal
		// client stays installed and forwards to it.
		super.setWebViewClient(new DocWebViewClient(this));
	}

	/**
	 * load doc by bdocInfo
	 * @param bdocInfo the document to show; null is reported to the listener as a failure.
	 */
	public void loadDoc(BDocInfo bdocInfo) {
		if (bdocInfo == null) {
			Log.e("BDocView", "loadDoc failed: docInfo cannot be null");
			if (stateListener != null) {
				stateListener.onDocLoadFailed(ERROR_DESC_BDOCINFO_CHECK_FAILED + "(code=info is null)");
			}
			return;
		}
		try {
			// localFileDir can be null
			if (TextUtils.isEmpty(bdocInfo.getHost()) || TextUtils.isEmpty(bdocInfo.getDocId()) || TextUtils.isEmpty(bdocInfo.getToken()) || TextUtils.isEmpty(bdocInfo.getDocType())) {
				// unexpected params.
				Log.e("BDocView", "loadDoc failed: make sure host,docId,token,docType cannot be empty");
				if (stateListener != null) {
					stateListener.onDocLoadFailed(ERROR_DESC_BDOCINFO_CHECK_FAILED + "(code=some element empty)");
				}
				return;
			}

			// Reset so the new load runs its script and reports onDocLoadComplete again.
			docInfo = bdocInfo;

			loadCompleted = false;
			pageFinished = false;

			loadDocInternal();

		} catch(Exception ep){
			Log.e("BDocView", "loadDoc failed: message=" + ep.getMessage());
			if (stateListener != null) {
				stateListener.onDocLoadFailed( ERROR_DESC_LOAD_RENDER_FALED + "(code=" + ep.getMessage()+ ")");
			}
		}
	}
	/**
	 * 设置文字大小
	 * @param postion 字体大小
	 */
	public void setFontSize(final float postion) {
		try {
			runScript("javascript:(function(){setFontSize(" + postion + ");})()");
		} catch (Exception ep) {
			Log.d("BDocView","" + ep.getMessage());
		}
	}

	/**
	 * Sets the listener for document load state callbacks.
	 * @param listener An implementation of {@link BDocView.OnDocLoadStateListener}
	 */
	public void setOnDocLoadStateListener(OnDocLoadStateListener listener) {
		stateListener = listener;
	}

	@Override
	public void setWebViewClient(final WebViewClient client) {
		delegateClient = client;
	}

	
}

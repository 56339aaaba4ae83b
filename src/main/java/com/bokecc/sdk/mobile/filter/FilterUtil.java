/*
 * Static holders for the filter executable's path in the app's private files directory and for a
 * filter-logging flag.
 */
package com.bokecc.sdk.mobile.filter;

import android.content.Context;

import java.io.File;

public class FilterUtil {
	
	private static File filterFile;
	
	public final static String filterFileName = "ffmpeg";
	
	private static boolean filterLogEnabled;
	
	/**
	 * Set from the first context passed in; later calls return that cached File whatever context
	 * they pass.
	 */
	public static File getFilterFile(Context context) {
        if (filterFile == null) {
            filterFile = new File(context.getFilesDir(), filterFileName);
        }
        return filterFile;
    }
	
	public static boolean getFilterLogStatus() {
        return filterLogEnabled;
    }
	
	public static void setShowFilterLog(boolean isShow) {
		filterLogEnabled = isShow;
    }
}

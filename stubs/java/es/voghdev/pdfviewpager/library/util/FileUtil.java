// Stand-in for the PDFViewPager library (es.voghdev.pdfviewpager, not served by any registry): only the members this app calls.
package es.voghdev.pdfviewpager.library.util;

import android.net.Uri;

public class FileUtil {

    /**
     * The last path segment of the URL (without query), e.g. "a.pdf" for
     * "http://host/files/a.pdf?x=1"; "file.pdf" when the URL has no path.
     */
    public static String extractFileNameFromURL(String url) {
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        return name == null || name.length() == 0 ? "file.pdf" : name;
    }
}

// Stand-in for the PDFViewPager library (es.voghdev.pdfviewpager, not served by any registry): only the members this app calls.
package es.voghdev.pdfviewpager.library.remote;

/**
 * Download of a remote file; only its listener is used by the app.
 */
public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}

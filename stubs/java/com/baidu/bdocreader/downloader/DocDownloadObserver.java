// Stand-in for the missing pieces of the Baidu BDocReader SDK (not served by any registry): only the members the SDK copy calls.
package com.baidu.bdocreader.downloader;

import java.util.Observable;
import java.util.Observer;

/**
 * Receives the changes of a DocDownloadableItem. getObserver() gives the java.util.Observer that the item
 * registers; the same Observer is returned each time so that it can be removed again.
 */
public abstract class DocDownloadObserver {

    private final Observer observer = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (observable instanceof DocDownloadableItem) {
                onDownloadStateChanged((DocDownloadableItem) observable);
            }
        }
    };

    public abstract void onDownloadStateChanged(DocDownloadableItem item);

    final Observer getObserver() {
        return observer;
    }
}

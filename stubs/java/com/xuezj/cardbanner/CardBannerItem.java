// Stand-in for the CardBanner library (com.xuezj.cardbanner, not served by any registry): only the members this app calls.
package com.xuezj.cardbanner;

/**
 * One card of a CardBanner: the image to show (a URL, a file path or anything the image loader
 * accepts) and an optional title.
 */
public class CardBannerItem {

    private Object imagePath;
    private String title;

    public Object getImagePath() {
        return imagePath;
    }

    public CardBannerItem setImagePath(Object imagePath) {
        this.imagePath = imagePath;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public CardBannerItem setTitle(String title) {
        this.title = title;
        return this;
    }
}

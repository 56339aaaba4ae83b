// Stand-in for the CardBanner library (com.xuezj.cardbanner, not served by any registry): only the members this app calls.
package com.xuezj.cardbanner.imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a card's image into its ImageView; the app supplies one (e.g. with Glide).
 */
public interface CardImageLoader {

    void load(Context context, ImageView imageView, Object path);
}

/*
 * Loads card banner images with Glide. It shows icon_default while loading and on failure, then
 * fades the image in.
 */
package com.qualevia.mobile.views;

import android.content.Context;
import android.widget.ImageView;

import com.qualevia.online.R;
import com.bumptech.glide.request.RequestOptions;
import com.xuezj.cardbanner.imageloader.CardImageLoader;

public class GlideBannerLoader implements CardImageLoader {



    @Override
    public void load(Context context, ImageView imageView, Object source) {

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.icon_default)
                .error(R.drawable.icon_default);

        com.bumptech.glide.Glide.with(context)
                .load(source)
                .apply(options)
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade(200))
                .into(imageView);

    }
}

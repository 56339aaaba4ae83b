/*
 * Implements the album/camera library's ImageEngine with Glide, so that library can draw pictures
 * into its ImageViews. Each method builds a fresh Glide request from the given context, applies
 * one RequestOptions set and loads into the supplied view; no state is shared between calls. Full
 * images are scaled with fitCenter at high priority. Thumbnails are decoded as bitmaps, cropped
 * square with centerCrop, and show the caller's drawable while loading.
 */
package com.qualevia.mobile.activities.discussion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.qualevia.online.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhongjh.albumcamerarecorder.album.engine.ImageEngine;

public class GlideImageLoader implements ImageEngine {


    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // override(resizeX, resizeY) makes Glide decode at the caller's size instead of the view's
        // size. A failed load shows the image_failed mipmap, and fitCenter keeps the whole picture
        // visible.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)//这里可以自己设置图片的大小
                        .priority(Priority.HIGH)
                        .error(R.mipmap.image_failed)
                        .fitCenter()
                )
                .into(imageView);
    }

    /**
     * Same as loadImage but with asGif() on the request and without the image_failed resource.
     */
    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        // asGif() decodes the source as an animated GIF. No error drawable is set here, so a
        // failed load shows no fallback image.
        Glide.with(context)
                .asGif()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)//这里可以自己设置图片的大小
                        .priority(Priority.HIGH)
                        .fitCenter()
                )
                .into(imageView);
    }

    /**
     * Square resize with the caller's defaultDrawable. The body is identical to loadThumbnail.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable defaultDrawable, ImageView imageView, Uri uri) {
        // asBitmap() takes a single still frame, so an animated GIF appears in this thumbnail as a
        // static image.
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)//这里可以自己设置图片的大小
                        .placeholder(defaultDrawable)
                        .centerCrop()
                )
                .into(imageView);
    }

    @Override
    public void loadThumbnail(Context context, int resize, Drawable defaultDrawable, ImageView imageView, Uri uri) {
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)//这里可以自己设置图片的大小
                        .placeholder(defaultDrawable)
                        .centerCrop()
                )
                .into(imageView);
    }

    @Override
    public void loadDrawableImage(Context context, ImageView imageView, Integer drawableRes) {
        // There is no override here, so Glide sizes the decode from the target view. The Integer
        // is loaded as a resource id.
        Glide.with(context)
                .load(drawableRes)
                .apply(new RequestOptions()
                        .priority(Priority.HIGH)
                        .error(R.mipmap.image_failed)
                        .fitCenter()
                )
                .into(imageView);
    }

    @Override
    public void loadUriImage(Context context, ImageView imageView, Uri uri) {
        // Uses the same options as loadDrawableImage; only the source passed to load differs.
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .priority(Priority.HIGH)
                        .error(R.mipmap.image_failed)
                        .fitCenter()
                )
                .into(imageView);
    }

    @Override
    public void loadUrlImage(Context context, ImageView imageView, String path) {
        // The path string goes to Glide as its model unchanged, and a failed load falls back to
        // image_failed.
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions()
                        .priority(Priority.HIGH)
                        .error(R.mipmap.image_failed)
                        .fitCenter()
                )
                .into(imageView);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Declares animated GIF support to the ImageEngine caller, which matches the asGif request
        // in loadGifImage.
        return true;
    }

}

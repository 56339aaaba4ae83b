package com.qualevia.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide wrappers used by the screens (ImageLoadUtils and ImageUtils fold into this class). The image
 * is a URL string, or any model Glide accepts. Requests for a finished activity are skipped, because
 * Glide refuses to start them.
 */
public class GlideImageLoader {

    /** Plain load, no placeholder. */
    public static void displayImage(Context context, Object url, ImageView imageView) {
        start(context, url, imageView, new RequestOptions());
    }

    /** An avatar: no cross-fade, so rounded image views keep their shape. */
    public static void loadAvatar(Context context, Object url, ImageView imageView) {
        start(context, url, imageView, new RequestOptions().dontAnimate());
    }

    /** Same as {@link #loadAvatar}. */
    public static void loadImage(Context context, Object url, ImageView imageView) {
        loadAvatar(context, url, imageView);
    }

    /** Center-cropped, with {@code placeholderRes} while loading and on error. */
    public static void loadCenterCrop(Context context, int placeholderRes, Object url, ImageView imageView) {
        start(context, url, imageView, new RequestOptions().centerCrop().dontAnimate()
                .placeholder(placeholderRes).error(placeholderRes));
    }

    /** With {@code placeholderRes} while loading and on error. */
    public static void loadPlaceholder(Context context, int placeholderRes, Object url, ImageView imageView) {
        start(context, url, imageView, new RequestOptions().dontAnimate()
                .placeholder(placeholderRes).error(placeholderRes));
    }

    /** Same as {@link #loadPlaceholder}. */
    public static void loadImage(Context context, int placeholderRes, Object url, ImageView imageView) {
        loadPlaceholder(context, placeholderRes, url, imageView);
    }

    /** Same as {@link #loadPlaceholder}. */
    public static void load(Context context, int placeholderRes, Object url, ImageView imageView) {
        loadPlaceholder(context, placeholderRes, url, imageView);
    }

    /** Always fetched again: neither the disk nor the memory cache is used. */
    public static void loadNoDiskCache(Context context, Object url, ImageView imageView) {
        start(context, url, imageView, new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true));
    }

    /** {@code loadingRes} while loading, {@code errorRes} when the image cannot be loaded. */
    public static void loadSized(Context context, int loadingRes, int errorRes, Object url, ImageView imageView) {
        start(context, url, imageView, new RequestOptions().placeholder(loadingRes).error(errorRes));
    }

    private static void start(Context context, Object url, ImageView imageView, RequestOptions options) {
        if (context == null || imageView == null) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}

package com.qualevia.mobile.activities.discussion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.qualevia.online.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zhongjh.albumcamerarecorder.album.h.a_2;

/**
 * Glide-backed loader handed to the album picker for previews in ReplyPhotoActivity. Each method
 * loads its source directly into the given ImageView.
 */
public class GlideImageLoader implements a_2 {


    /**
     * Resizes to resizeX by resizeY at high priority, with R.mipmap.image_failed passed in the
     * options.
     */
    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)//这里可以自己设置图片的大小
                        .priority(Priority.HIGH)
                        .y(R.mipmap.image_failed)
                        .C()
                )
                .into(imageView);
    }

    /**
     * Same as a but with x() on the request and without the image_failed resource.
     */
    @Override
    public void c(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        Glide.with(context)
                .x()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resizeX, resizeY)//这里可以自己设置图片的大小
                        .priority(Priority.HIGH)
                        .C()
                )
                .into(imageView);
    }

    /**
     * Square resize with the caller's defaultDrawable. The body is identical to e.
     */
    @Override
    public void d(Context context, int resize, Drawable defaultDrawable, ImageView imageView, Uri uri) {
        Glide.with(context)
                .u()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)//这里可以自己设置图片的大小
                        .y0(defaultDrawable)
                        .i()
                )
                .into(imageView);
    }

    @Override
    public void e(Context context, int resize, Drawable defaultDrawable, ImageView imageView, Uri uri) {
        Glide.with(context)
                .u()
                .load(uri)
                .apply(new RequestOptions()
                        .override(resize, resize)//这里可以自己设置图片的大小
                        .y0(defaultDrawable)
                        .i()
                )
                .into(imageView);
    }

    /**
     * Loads a drawable resource id without resizing.
     */
    @Override
    public void f(Context context, ImageView imageView, Integer drawableRes) {
        Glide.with(context)
                .load(drawableRes)
                .apply(new RequestOptions()
                        .priority(Priority.HIGH)
                        .y(R.mipmap.image_failed)
                        .C()
                )
                .into(imageView);
    }

    @Override
    public void g(Context context, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .apply(new RequestOptions()
                        .priority(Priority.HIGH)
                        .y(R.mipmap.image_failed)
                        .C()
                )
                .into(imageView);
    }

    @Override
    public void h(Context context, ImageView imageView, String path) {
        Glide.with(context)
                .load(path)
                .apply(new RequestOptions()
                        .priority(Priority.HIGH)
                        .y(R.mipmap.image_failed)
                        .C()
                )
                .into(imageView);
    }

    @Override
    public boolean b() {
        return true;
    }

}

/*
 * Renders an HTML fragment into an ExpandableTextView in two passes. The first runs at once with
 * no images. If the markup contains an img tag, a background thread fetches each image source
 * through Glide, and the text is set again on the UI thread with those images. A weak map from
 * each view to a per-call token lets only the latest call for a view apply its second pass, so a
 * slow earlier call cannot overwrite newer text.
 */
package com.qualevia.mobile.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import com.bumptech.glide.Glide;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows an HTML fragment in an ExpandableTextView. The text appears at once; when it has images they
 * are fetched in the background and the text is set again with them.
 */
public class HtmlFromUtils {

    /**
     * Keys are weak, so a discarded view can be collected; the value is the token of the most
     * recent setHtmlText call on that view.
     */
    private static final Map<ExpandableTextView, Object> LATEST = new WeakHashMap<>();

    public static void setHtmlText(final Activity activity, final ExpandableTextView view, final String html) {
        final Object token = new Object();
        // Registered before the null check, so even a null html call supersedes any image pass
        // still running for this view.
        LATEST.put(view, token);
        if (html == null) {
            view.setText("");
            return;
        }
        view.setText(fromHtml(html, null));
        // A plain substring test: markup without "<img" needs no second pass.
        if (!html.contains("<img")) {
            return;
        }
        final Map<String, Drawable> images = new HashMap<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Collect the image sources first, then fetch each one.
                fromHtml(html, new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        // This first parse only records each src as a map key and returns null, so
                        // nothing is drawn; repeated sources collapse into one key and are fetched
                        // once.
                        images.put(source, null);
                        return null;
                    }
                });
                // Iterates a copy of the keys because the loop body puts and removes entries in
                // the same map.
                for (String source : images.keySet().toArray(new String[0])) {
                    try {
                        // submit().get() blocks this background thread until Glide returns the
                        // bitmap or throws.
                        Bitmap bitmap = Glide.with(activity.getApplicationContext()).asBitmap().load(source).submit().get();
                        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                        images.put(source, drawable);
                    } catch (Exception e) {
                        // A failed source is removed, so the final getter returns null for it and
                        // that image is left out.
                        images.remove(source);
                    }
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update when the activity is finishing or a newer call has
                        // replaced this call's token for the view.
                        if (activity.isFinishing() || LATEST.get(view) != token) {
                            return;
                        }
                        view.setText(fromHtml(html, new Html.ImageGetter() {
                            @Override
                            public Drawable getDrawable(String source) {
                                return images.get(source);
                            }
                        }));
                    }
                });
            }
        }).start();
    }

    private static Spanned fromHtml(String html, Html.ImageGetter getter) {
        return Html.fromHtml(html, getter, null);
    }
}

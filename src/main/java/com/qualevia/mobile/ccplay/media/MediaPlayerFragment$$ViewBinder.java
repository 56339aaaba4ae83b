/*
 * On bind, finds the required view with id playerSurfaceView in the source and stores it in the
 * target fragment's surfaceView field; unbind clears the field so the fragment no longer holds the
 * view.
 */
package com.qualevia.mobile.ccplay.media;

import android.view.SurfaceView;
import android.view.View;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class MediaPlayerFragment$$ViewBinder<T extends MediaPlayerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.surfaceView = (SurfaceView) finder.castView((View) finder.findRequiredView(source, R.id.playerSurfaceView, "field 'surfaceView'"), R.id.playerSurfaceView, "field 'surfaceView'");
    }

    @Override
    public void unbind(T target) {
        target.surfaceView = null;
    }
}

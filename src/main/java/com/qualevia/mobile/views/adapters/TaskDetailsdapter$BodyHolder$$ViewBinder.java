/*
 * Binds TaskDetailsdapter.BodyHolder's detailImg, detailName and detailBoby fields to the
 * detail_img, detail_name and detail_boby views and nulls them on unbind. These are the same ids
 * the PrepareDetailsdapter body holder uses.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class TaskDetailsdapter$BodyHolder$$ViewBinder<T extends TaskDetailsdapter.BodyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup throws if its id is missing from the source, so bind stops at the first
    // missing view with the earlier fields already set.
    view = finder.findRequiredView(source, R.id.detail_img, "field 'detailImg'");
    target.detailImg = finder.castView(view, R.id.detail_img, "field 'detailImg'");
    view = finder.findRequiredView(source, R.id.detail_name, "field 'detailName'");
    target.detailName = finder.castView(view, R.id.detail_name, "field 'detailName'");
    view = finder.findRequiredView(source, R.id.detail_boby, "field 'detailBoby'");
    target.detailBoby = finder.castView(view, R.id.detail_boby, "field 'detailBoby'");
  }

  @Override public void unbind(T target) {
    target.detailImg = null;
    target.detailName = null;
    target.detailBoby = null;
  }
}

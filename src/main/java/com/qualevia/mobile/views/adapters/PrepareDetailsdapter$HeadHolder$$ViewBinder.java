/*
 * Binds the four work_ views of PrepareDetailsdapter.HeadHolder by resource id into its fields. On
 * unbind it sets them back to null, so the holder keeps no view references after that.
 */
package com.qualevia.mobile.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class PrepareDetailsdapter$HeadHolder$$ViewBinder<T extends PrepareDetailsdapter.HeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.work_img, "field 'workImg'");
    // castView casts the found view to the type of the target field, so a layout widget of another
    // type fails here, with this description in the error.
    target.workImg = finder.castView(view, R.id.work_img, "field 'workImg'");
    view = finder.findRequiredView(source, R.id.work_subject, "field 'workSubject'");
    target.workSubject = finder.castView(view, R.id.work_subject, "field 'workSubject'");
    view = finder.findRequiredView(source, R.id.work_name, "field 'workName'");
    target.workName = finder.castView(view, R.id.work_name, "field 'workName'");
    view = finder.findRequiredView(source, R.id.work_time, "field 'workTime'");
    target.workTime = finder.castView(view, R.id.work_time, "field 'workTime'");
  }

  @Override public void unbind(T target) {
    target.workImg = null;
    target.workSubject = null;
    target.workName = null;
    target.workTime = null;
  }
}

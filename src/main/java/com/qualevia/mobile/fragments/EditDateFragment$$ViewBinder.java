/*
 * Finds the cancel and confirm views and the year, month and day wheel views by id in the given
 * source, casts them and assigns them to the fields of an EditDateFragment. unbind sets the same
 * fields back to null.
 */
package com.qualevia.mobile.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qualevia.online.R;
import com.bigkoo.pickerview.lib.WheelView;

public class EditDateFragment$$ViewBinder<T extends EditDateFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, and the description string names the field in the error raised
    // when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.wheel_year, "field 'wheelYear'");
    target.wheelYear = finder.castView(view, R.id.wheel_year, "field 'wheelYear'");
    view = finder.findRequiredView(source, R.id.wheel_month, "field 'wheelMonth'");
    target.wheelMonth = finder.castView(view, R.id.wheel_month, "field 'wheelMonth'");
    view = finder.findRequiredView(source, R.id.wheel_day, "field 'wheelDay'");
    target.wheelDay = finder.castView(view, R.id.wheel_day, "field 'wheelDay'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field leaves the fragment holding no references to the views.
    target.cancel = null;
    target.confirm = null;
    target.wheelYear = null;
    target.wheelMonth = null;
    target.wheelDay = null;
  }
}

package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualevia.online.R;

/**
 * Assigns the three view fields of Selece_Area_Code from its layout and sets them back to null on
 * unbind. Each lookup throws when the id is absent or the view has another type, so binding only
 * succeeds against a layout that holds all three.
 */
public class Selece_Area_Code_ViewBinding implements Unbinder {
  private Selece_Area_Code target;

  @UiThread
  public Selece_Area_Code_ViewBinding(Selece_Area_Code target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Selece_Area_Code_ViewBinding(Selece_Area_Code target, View source) {
    this.target = target;

    target.newToolbarBack = Utils.findRequiredViewAsType(source, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.areaRecy = Utils.findRequiredViewAsType(source, R.id.area_recy, "field 'areaRecy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Selece_Area_Code target = this.target;
    // A second unbind throws, because the first one cleared target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.areaRecy = null;
  }
}

/*
 * Finds three views by resource id in source and stores them in fields of a Selece_Area_Code, then
 * nulls the same fields on unbind.
 */
package com.qualevia.mobile.activities;

import butterknife.ButterKnife;

import com.qualevia.online.R;

public class Selece_Area_Code$$ViewBinder<T extends Selece_Area_Code> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Unlike the search screen's binder, this one sets no click listener on the back view.
    target.newToolbarBack = finder.castView(finder.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack'"), R.id.new_toolbar_back, "field 'newToolbarBack'");
    target.newToolbarTitle = finder.castView(finder.findRequiredView(source, R.id.new_toolbar_title, "field 'newToolbarTitle'"), R.id.new_toolbar_title, "field 'newToolbarTitle'");
    target.areaRecy = finder.castView(finder.findRequiredView(source, R.id.area_recy, "field 'areaRecy'"), R.id.area_recy, "field 'areaRecy'");
  }

  @Override
  public void unbind(T target) {
    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.areaRecy = null;
  }
}

/*
 * Binds PdfActivity's toolbar, title, placeholder pager and root layout to its fields and routes
 * taps on the toolbar back button to onViewClicked. The constructor must run on the UI thread
 * after setContentView, and unbind clears both the fields and the click listener.
 */
package com.qualevia.mobile.activities.cloudclass;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualevia.online.R;

import es.voghdev.pdfviewpager.library.PDFViewPager;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  private View newToolbarBackView;

  @UiThread
  public PdfActivity_ViewBinding(PdfActivity target) {
    // Searches from the decor view, so each id must be present in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfActivity_ViewBinding(final PdfActivity target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is found once as a plain view and
    // then cast.
    view = Utils.findRequiredView(source, R.id.new_toolbar_back, "field 'newToolbarBack' and method 'onViewClicked'");
    target.newToolbarBack = Utils.castView(view, R.id.new_toolbar_back, "field 'newToolbarBack'", ImageView.class);
    newToolbarBackView = view;
    // The debouncing listener lets rapid repeat taps trigger only one call to onViewClicked, which
    // ends the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.newToolbarTitle = Utils.findRequiredViewAsType(source, R.id.new_toolbar_title, "field 'newToolbarTitle'", TextView.class);
    target.pdfViewPager = Utils.findRequiredViewAsType(source, R.id.pdfViewPager, "field 'pdfViewPager'", PDFViewPager.class);
    target.remotePdfRoot = Utils.findRequiredViewAsType(source, R.id.remote_pdf_root, "field 'remotePdfRoot'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfActivity target = this.target;
    // Nulling target before the fields makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newToolbarBack = null;
    target.newToolbarTitle = null;
    target.pdfViewPager = null;
    target.remotePdfRoot = null;

    // Removing the listener drops the view's path back to the activity through the anonymous
    // class.
    newToolbarBackView.setOnClickListener(null);
    newToolbarBackView = null;
  }
}

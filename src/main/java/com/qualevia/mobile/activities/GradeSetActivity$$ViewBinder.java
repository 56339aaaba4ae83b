/*
 * Binds thirteen views of a GradeSetActivity layout to the activity's TextView fields and sends
 * every click on them to the single method onViewClicked. bind must run after the activity's
 * content view exists, because every lookup goes through the finder against obj. unbind clears the
 * same thirteen fields afterwards so the activity no longer holds those views. Any field or click
 * target added to the activity needs a matching block in bind and a matching null assignment in
 * unbind.
 */
package com.qualevia.mobile.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.qualevia.online.R;

/**
 * The type bound T lets bind and unbind write the activity's view fields directly, so those fields
 * must stay visible to this package.
 */
public class GradeSetActivity$$ViewBinder<T extends GradeSetActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder decides how obj is searched, and obj is the root to search from, normally the
     * activity itself.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object obj) {
        // findRequiredView fails with an exception that quotes the given description if R.id.yi is
        // absent from the layout, so a renamed or removed id shows up at bind time rather than as
        // a later null field.
        View yiView = (View) finder.findRequiredView(obj, R.id.yi, "field 'yi' and method 'onViewClicked'");
        // castView checks that the found view really is a TextView and reports the field name if
        // it is not, instead of failing later when the field is used.
        t.yi = (TextView) finder.castView(yiView, R.id.yi, "field 'yi'");
        // DebouncingOnClickListener drops a click that arrives before the previous accepted click
        // has been posted back to the main thread, so a fast double tap triggers onViewClicked
        // once.
        yiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each of the thirteen listeners passes the tapped view itself, so onViewClicked
                // has to tell the buttons apart, for example by v.getId().
                t.onViewClicked(v);
            }
        });
        View erView = (View) finder.findRequiredView(obj, R.id.er, "field 'er' and method 'onViewClicked'");
        t.er = (TextView) finder.castView(erView, R.id.er, "field 'er'");
        erView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View sanView = (View) finder.findRequiredView(obj, R.id.san, "field 'san' and method 'onViewClicked'");
        t.san = (TextView) finder.castView(sanView, R.id.san, "field 'san'");
        sanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View siView = (View) finder.findRequiredView(obj, R.id.si, "field 'si' and method 'onViewClicked'");
        t.si = (TextView) finder.castView(siView, R.id.si, "field 'si'");
        siView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View wuView = (View) finder.findRequiredView(obj, R.id.wu, "field 'wu' and method 'onViewClicked'");
        t.wu = (TextView) finder.castView(wuView, R.id.wu, "field 'wu'");
        wuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View liuView = (View) finder.findRequiredView(obj, R.id.liu, "field 'liu' and method 'onViewClicked'");
        t.liu = (TextView) finder.castView(liuView, R.id.liu, "field 'liu'");
        liuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View qiView = (View) finder.findRequiredView(obj, R.id.qi, "field 'qi' and method 'onViewClicked'");
        t.qi = (TextView) finder.castView(qiView, R.id.qi, "field 'qi'");
        qiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View baView = (View) finder.findRequiredView(obj, R.id.ba, "field 'ba' and method 'onViewClicked'");
        t.ba = (TextView) finder.castView(baView, R.id.ba, "field 'ba'");
        baView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View jiuView = (View) finder.findRequiredView(obj, R.id.jiu, "field 'jiu' and method 'onViewClicked'");
        t.jiu = (TextView) finder.castView(jiuView, R.id.jiu, "field 'jiu'");
        jiuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View gaoyiView = (View) finder.findRequiredView(obj, R.id.gaoyi, "field 'gaoyi' and method 'onViewClicked'");
        t.gaoyi = (TextView) finder.castView(gaoyiView, R.id.gaoyi, "field 'gaoyi'");
        gaoyiView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View gaoerView = (View) finder.findRequiredView(obj, R.id.gaoer, "field 'gaoer' and method 'onViewClicked'");
        t.gaoer = (TextView) finder.castView(gaoerView, R.id.gaoer, "field 'gaoer'");
        gaoerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        View gaosanView = (View) finder.findRequiredView(obj, R.id.gaosan, "field 'gaosan' and method 'onViewClicked'");
        t.gaosan = (TextView) finder.castView(gaosanView, R.id.gaosan, "field 'gaosan'");
        gaosanView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
        // save is bound exactly like the twelve other entries, so a tap on it reaches the same
        // onViewClicked method as the rest.
        View saveView = (View) finder.findRequiredView(obj, R.id.save, "field 'save' and method 'onViewClicked'");
        t.save = (TextView) finder.castView(saveView, R.id.save, "field 'save'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                t.onViewClicked(v);
            }
        });
    }

    /**
     * unbind expects the same activity that bind filled in.
     */
    @Override
    public void unbind(T t) {
        // Only the field references are cleared here; the click listeners set in bind remain on
        // the views, so clicks still reach onViewClicked.
        t.yi = null;
        t.er = null;
        t.san = null;
        t.si = null;
        t.wu = null;
        t.liu = null;
        t.qi = null;
        t.ba = null;
        t.jiu = null;
        t.gaoyi = null;
        t.gaoer = null;
        t.gaosan = null;
        t.save = null;
    }
}

package com.qualevia.mobile.views;

import android.content.Context;
import android.widget.ImageView;

import com.qualevia.online.R;
import com.bumptech.glide.t.h_2;
import com.xuezj.cardbanner.k.a_2;

public class GlideBannerLoader implements a_2 {



    /**
     * source is passed on without a cast, so any model the loader chain accepts works;
     * icon_default fills both option slots.
     */
    @Override
    public void a(Context context, ImageView imageView, Object source) {

        h_2 options = new h_2()
                .x0(R.drawable.icon_default)
                .y(R.drawable.icon_default);

        com.bumptech.glide.c_2.D(context)
                .k(source)
                .a(options)
                .E1(new com.bumptech.glide.load.resource.drawable.c_2().i(200))
                .j1(imageView);

    }
}

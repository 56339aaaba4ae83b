/*
 * Abstract base for the presenters in this package; each subclass hands its listener to one of
 * these constructors.
 */
package com.qualevia.mobile.fragments.home;

import android.content.Context;

import com.qualevia.mobile.views.CourseActionListener;

public abstract class BasePresenter {
    private Context context;

    public BasePresenter(CourseActionListener listener) {

    }

    public BasePresenter(CourseActionListener listener, String study) {

    }
}

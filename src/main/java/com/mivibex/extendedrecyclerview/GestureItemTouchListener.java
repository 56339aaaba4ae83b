/*
 * Reports single taps on RecyclerView items. A GestureDetector classifies each intercepted touch
 * event. When it confirms a tap over a child view, the listener receives that view and its adapter
 * position, and the event is consumed. Other gestures are not consumed and pass on to the
 * RecyclerView.
 */
package com.mivibex.extendedrecyclerview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GestureItemTouchListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {

        void onItemClick(View childView, int position);

    }

    private OnItemClickListener listener;

    GestureDetector gestureDetector;

    public GestureItemTouchListener(Context context
            , OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context
                , new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on the finger-up
                // of a tap, which is the only signal the interception below acts on.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());

        // The checks short-circuit, so the detector is fed events only while a child lies under
        // the touch point and a listener is set.
        if(childView != null && null != listener
                && gestureDetector.onTouchEvent(e)) {

            listener.onItemClick(childView
                    , rv.getChildAdapterPosition(childView));

            return true;

        }

        return false;

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}

/*
 * Reports single taps on RecyclerView item views to an OnItemClickListener with the view and
 * adapter position; onInterceptTouchEvent finds the child under each touch and asks a
 * GestureDetector whether it completes a tap.
 */
package com.mivibex.extendedrecyclerview;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener
  implements RecyclerView.OnItemTouchListener
{
  private OnItemClickListener itemClickListener;
  GestureDetector gestureDetector;

  public RecyclerTouchListener(Context context, OnItemClickListener listener)
  {
    this.itemClickListener = listener;
    // Only onSingleTapUp returns true here, so the detector reports true for the up event that
    // ends a tap.
    this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
    {
      @Override
      public boolean onSingleTapUp(MotionEvent e)
      {
        return true;
      }
    });
  }

  @Override
  public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept)
  {
  }

  @Override
  public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e)
  {
    View child = rv.findChildViewUnder(e.getX(), e.getY());
    // Short-circuiting feeds the detector only events over a child while a listener is set.
    if ((child != null) && (this.itemClickListener != null) && (this.gestureDetector.onTouchEvent(e)))
    {
      // The position comes from rv.getChildAdapterPosition(child) for the touched child view.
      int position = rv.getChildAdapterPosition(child);
      if (position != RecyclerView.NO_POSITION)
      {
        this.itemClickListener.onItemClick(child, position);
      }
      // Returning true claims the gesture even at NO_POSITION, so later events go to the empty
      // onTouchEvent.
      return true;
    }
    return false;
  }

  @Override
  public void onTouchEvent(RecyclerView rv, MotionEvent e)
  {
  }

  public static abstract interface OnItemClickListener
  {
    public abstract void onItemClick(View view, int position);
  }
}

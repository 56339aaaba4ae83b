package com.mivibex.extendedrecyclerview;

public final class R
{
  public static final class attr
  {
    public static final int layoutManager = 2130772364;

    public static final int mainLayoutId = 2130772328;

    public static final int multi_state_content = 2130772326;

    public static final int multi_state_default = 2130772327;

    public static final int multi_state_empty = 2130772323;

    public static final int multi_state_error = 2130772325;

    public static final int multi_state_progress = 2130772324;

    public static final int recyclerClipToPadding = 2130772260;

    public static final int recyclerPadding = 2130772261;

    public static final int recyclerPaddingBottom = 2130772263;

    public static final int recyclerPaddingLeft = 2130772264;

    public static final int recyclerPaddingRight = 2130772265;

    public static final int recyclerPaddingTop = 2130772262;

    public static final int recyclerSwipe = 2130772266;

    public static final int reverseLayout = 2130772366;

    public static final int scrollbarStyle = 2130772267;

    public static final int spanCount = 2130772365;

    public static final int stackFromEnd = 2130772367;
  }

  public static final class id
  {
    public static final int content = 2131624046;

    public static final int empty = 2131624047;

    public static final int error = 2131624048;

    public static final int insideInset = 2131624022;

    public static final int insideOverlay = 2131624023;

    public static final int item_touch_helper_previous_elevation = 2131623942;

    public static final int multi_state_content = 2131624516;

    public static final int multi_state_empty = 2131624518;

    public static final int multi_state_error = 2131624519;

    public static final int multi_state_progress = 2131624517;

    public static final int outsideInset = 2131624024;

    public static final int outsideOverlay = 2131624025;

    public static final int progress = 2131624049;

    public static final int ptr_layout = 2131624414;

    public static final int swipe_layout = 2131624408;
  }

  public static final class layout
  {
    public static final int layout_extendrecycler_content = 2130968749;
    public static final int layout_more_progress = 2130968751;
    public static final int layout_progress = 2130968752;
    public static final int layout_progress_recyclerview = 2130968753;
    public static final int widget_multi_state_empty_layout = 2130968795;
    public static final int widget_multi_state_error_layout = 2130968796;
    public static final int widget_multi_state_main_layout = 2130968797;
    public static final int widget_multi_state_progress_layout = 2130968798;
  }

  public static final class string
  {
    public static final int app_name = 2131230773;
    public static final int multi_state_empty = 2131230823;
    public static final int multi_state_error = 2131230824;
  }

  public static final class dimen
  {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131296436;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131296437;
    public static final int item_touch_helper_swipe_escape_velocity = 2131296438;
  }

  public static final class styleable
  {
    /**
     * Order matters: each ExtendedRecyclerView_ index below points into this array, so
     * clipToPadding is 0, padding 1, top 2, bottom 3, left 4, right 5, swipe 6, scrollbarStyle 7.
     */
    public static final int[] ExtendedRecyclerView = { 2130772260, 2130772261, 2130772262, 2130772263, 2130772264, 2130772265, 2130772266, 2130772267 };

    public static final int ExtendedRecyclerView_recyclerClipToPadding = 0;

    public static final int ExtendedRecyclerView_recyclerPadding = 1;

    /**
     * Declared out of order on purpose: bottom is 3 because top sits at 2 in the array.
     */
    public static final int ExtendedRecyclerView_recyclerPaddingBottom = 3;

    public static final int ExtendedRecyclerView_recyclerPaddingLeft = 4;

    public static final int ExtendedRecyclerView_recyclerPaddingRight = 5;

    public static final int ExtendedRecyclerView_recyclerPaddingTop = 2;

    public static final int ExtendedRecyclerView_recyclerSwipe = 6;

    public static final int ExtendedRecyclerView_scrollbarStyle = 7;

    /**
     * Same values and order as the MultiStateLayout array in the multistate R; changing
     * one without the other breaks attribute lookup.
     */
    public static final int[] MultiStateLayout = { 2130772323, 2130772324, 2130772325, 2130772326, 2130772327, 2130772328 };

    public static final int MultiStateLayout_mainLayoutId = 5;

    public static final int MultiStateLayout_multi_state_content = 3;

    public static final int MultiStateLayout_multi_state_default = 4;

    public static final int MultiStateLayout_multi_state_empty = 0;

    public static final int MultiStateLayout_multi_state_error = 2;

    public static final int MultiStateLayout_multi_state_progress = 1;

    /**
     * The first two entries are platform attributes, orientation at 0 and descendantFocusability
     * at 1; index 2 onward are app attributes starting at layoutManager.
     */
    public static final int[] RecyclerView = { 16842948, 16842993, 2130772364, 2130772365, 2130772366, 2130772367, 2130772368, 2130772369, 2130772370, 2130772371, 2130772372 };

    public static final int RecyclerView_android_descendantFocusability = 1;

    public static final int RecyclerView_android_orientation = 0;

    public static final int RecyclerView_layoutManager = 2;

    public static final int RecyclerView_reverseLayout = 4;

    public static final int RecyclerView_spanCount = 3;

    public static final int RecyclerView_stackFromEnd = 5;
  }
}

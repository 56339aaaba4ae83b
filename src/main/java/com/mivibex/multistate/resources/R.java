package com.mivibex.multistate.resources;

public final class R
{
  /**
   * These ids must equal the ones in the extendedrecyclerview R; both classes hold the
   * same multi-state values.
   */
  public static final class attr
  {
    public static final int mainLayoutId = 2130772328;
    public static final int multi_state_content = 2130772326;
    public static final int multi_state_default = 2130772327;
    public static final int multi_state_empty = 2130772323;
    public static final int multi_state_error = 2130772325;
    public static final int multi_state_progress = 2130772324;
  }

  public static final class id
  {
    public static final int content = 2131624046;
    public static final int empty = 2131624047;
    public static final int error = 2131624048;
    public static final int progress = 2131624049;
    public static final int multi_state_content = 2131624516;
    public static final int multi_state_empty = 2131624518;
    public static final int multi_state_error = 2131624519;
    public static final int multi_state_progress = 2131624517;
  }

  public static final class layout
  {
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

  public static final class styleable
  {
    public static final int MultiStateLayout_multi_state_empty = 0;
    public static final int MultiStateLayout_multi_state_progress = 1;
    public static final int MultiStateLayout_multi_state_error = 2;
    public static final int MultiStateLayout_multi_state_content = 3;
    public static final int MultiStateLayout_multi_state_default = 4;
    public static final int MultiStateLayout_mainLayoutId = 5;
    /**
     * Index constants above are positions in this array, so its order must match them: empty,
     * progress, error, content, default, mainLayoutId.
     */
    public static final int[] MultiStateLayout = { 2130772323, 2130772324, 2130772325, 2130772326, 2130772327, 2130772328 };
  }
}

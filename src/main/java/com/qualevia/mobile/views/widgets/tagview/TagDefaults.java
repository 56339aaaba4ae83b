package com.qualevia.mobile.views.widgets.tagview;

/**
 * Default look of a Tag: white text on a blue background with no visible border, a grey delete
 * icon and 8 px of padding.
 */
public final class TagDefaults {

    public static final int DEFAULT_TEXT_COLOR = 0xFFFFFFFF;
    public static final int DEFAULT_BACKGROUND_COLOR = 0xFF2196F3;
    public static final int DEFAULT_BORDER_COLOR = 0x00000000;
    public static final int DEFAULT_DELETE_ICON_COLOR = 0xFF9E9E9E;
    public static final int DEFAULT_PADDING = 8;

    private TagDefaults() {
    }
}

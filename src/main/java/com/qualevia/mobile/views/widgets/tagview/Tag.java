package com.qualevia.mobile.views.widgets.tagview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Plain mutable holder: every field is public and set directly, with no validation or copying.
 */
public class Tag {

    /**
     * Tag's id.
     */
    public int id;

    /**
     * Tag's text content.
     */
    public String text;
    /**
     * Tag text color.
     */
    public int textColor;
    /**
     * Tag text size.
     */
    public float textSize;
    /**
     * Tag background color.
     */
    public int backgroundColor;
    /**
     * Border color.
     */
    public int borderColor;

    /**
     * Tag can be deletable.
     */
    public boolean isDeletable;

    /**
     * Tag delete icon color.
     */
    public int deleteIconColor;
    /**
     * Tag delete icon size.
     */
    public float deleteIconSize;
    /**
     * Tag max width.
     */
    public float maxWidth;
    /**
     * Icon text.
     */
    public String deleteIconText;

    /**
     * Tag layout padding.
     */
    public float padding;
    /**
     * Tag layout horizontal padding.
     */
    public int paddingHorizontal;
    /**
     * Tag layout vertical padding.
     */
    public int paddingVertical;
    /**
     * Tag icon.
     */
    public Drawable icon;
    /**
     * Background color while the tag is pressed.
     */
    public int pressedColor;
    /**
     * Border width in dp.
     */
    public float borderWidth;
    /**
     * Corner radius in dp.
     */
    public float radius;

    /**
     * <p>
     * Create a Tag by simple text content.
     * </p>
     *
     * @param text tag text content.
     */
    public Tag(String text) {
        // All constructors share these defaults: text and delete icon size 14, maxWidth 100,
        // padding 0, not deletable, delete icon text "×". Only id, text and background colour
        // vary.
        init(0, text, TagDefaults.DEFAULT_TEXT_COLOR, 14F, TagDefaults.DEFAULT_BACKGROUND_COLOR, TagDefaults.DEFAULT_BORDER_COLOR, false,
                TagDefaults.DEFAULT_DELETE_ICON_COLOR, 14F, 100F, "\u00d7", 0F, TagDefaults.DEFAULT_PADDING);
    }

    /**
     * <p>
     * Create a Tag by text content and custom background color.
     * </p>
     *
     * @param text            tag text content.
     * @param backgroundColor tag background color.
     */
    public Tag(String text, int backgroundColor) {
        // The colour int is stored as given, so the caller supplies a full ARGB value. A zero
        // alpha makes the background transparent.
        init(0, text, TagDefaults.DEFAULT_TEXT_COLOR, 14F, backgroundColor, TagDefaults.DEFAULT_BORDER_COLOR, false,
                TagDefaults.DEFAULT_DELETE_ICON_COLOR, 14F, 100F, "\u00d7", 0F, TagDefaults.DEFAULT_PADDING);
    }

    /**
     * <p>
     * Create a Tag by text content and custom background color hex.
     * </p>
     *
     * @param text       tag text content.
     * @param colorHex   tag background color hex (e.g. "#RRGGBB").
     */
    public Tag(String text, String colorHex) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // hex aborts construction before any field is set.
        init(0, text, TagDefaults.DEFAULT_TEXT_COLOR, 14F, Color.parseColor(colorHex), TagDefaults.DEFAULT_BORDER_COLOR, false,
                TagDefaults.DEFAULT_DELETE_ICON_COLOR, 14F, 100F, "\u00d7", 0F, TagDefaults.DEFAULT_PADDING);
    }

    /**
     * <p>
     * Create a Tag by id and text content.
     * </p>
     *
     * @param id  tag id
     * @param text tag text content.
     */
    public Tag(int id, String text) {
        // Constructors without an id store 0, so an id of 0 cannot tell an unset tag from one
        // given id 0.
        init(id, text, TagDefaults.DEFAULT_TEXT_COLOR, 14F, TagDefaults.DEFAULT_BACKGROUND_COLOR, TagDefaults.DEFAULT_BORDER_COLOR, false,
                TagDefaults.DEFAULT_DELETE_ICON_COLOR, 14F, 100F, "\u00d7", 0F, TagDefaults.DEFAULT_PADDING);
    }

    /**
     * <p>
     * Create a Tag by text content and custom background color.
     * </p>
     *
     * @param id              tag id
     * @param text            tag text content.
     * @param backgroundColor tag background color.
     */
    public Tag(int id, String text, int backgroundColor) {
        init(id, text, TagDefaults.DEFAULT_TEXT_COLOR, 14F, backgroundColor, TagDefaults.DEFAULT_BORDER_COLOR, false,
                TagDefaults.DEFAULT_DELETE_ICON_COLOR, 14F, 100F, "\u00d7", 0F, TagDefaults.DEFAULT_PADDING);
    }

    /**
     * <p>
     * Create a Tag by text content and custom background color hex.
     * </p>
     *
     * @param id         tag id
     * @param text       tag text content.
     * @param colorHex   tag background color hex (e.g. "#RRGGBB").
     */
    public Tag(int id, String text, String colorHex) {
        // Same parsing rule as the text-and-hex constructor: an unparsable string throws and no
        // Tag is created.
        init(id, text, TagDefaults.DEFAULT_TEXT_COLOR, 14F, Color.parseColor(colorHex), TagDefaults.DEFAULT_BORDER_COLOR, false,
                TagDefaults.DEFAULT_DELETE_ICON_COLOR, 14F, 100F, "\u00d7", 0F, TagDefaults.DEFAULT_PADDING);
    }

    // The same value is used for both horizontal and vertical padding.
    private void init(int id, String text, int textColor, float textSize, int backgroundColor, int borderColor, boolean isDeletable, int deleteIconColor, float deleteIconSize, float maxWidth, String deleteIconText, float padding, int paddingHorizontalAndVertical) {
        setValues(id, text, textColor, textSize, backgroundColor, borderColor, isDeletable, deleteIconColor, deleteIconSize, maxWidth,
                deleteIconText, padding, paddingHorizontalAndVertical, paddingHorizontalAndVertical);
    }

    /**
     * The float padding and the two int paddings are separate fields. Every constructor sets
     * padding to 0 and both int paddings to DEFAULT_PADDING.
     */
    private void setValues(int id, String text, int textColor, float textSize, int backgroundColor, int borderColor, boolean isDeletable, int deleteIconColor, float deleteIconSize, float maxWidth, String deleteIconText, float padding, int paddingHorizontal, int paddingVertical) {
        this.id = id;
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.backgroundColor = backgroundColor;
        this.borderColor = borderColor;
        this.isDeletable = isDeletable;
        this.deleteIconColor = deleteIconColor;
        this.deleteIconSize = deleteIconSize;
        this.maxWidth = maxWidth;
        this.deleteIconText = deleteIconText;
        this.padding = padding;
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
    }

}

/*
 * Lays out tags as a wrapping row of labels. addTag stores the Tag and adds a TextView built from
 * it at the same index, and removeAllTags clears both. onMeasure and onLayout apply the same
 * wrapping rule, so the measured height matches the placement. Colours, radius and border become a
 * pressed/normal background, and lineMargin and tagMargin set the vertical and horizontal gaps.
 */
package com.qualevia.mobile.views.widgets.tagview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows Tags as rounded labels that flow left to right and wrap onto new lines. Taps on a tag go to
 * the OnTagClickListener; a deletable tag shows its delete icon text after the label.
 */
public class TagView extends ViewGroup {

    private final List<Tag> tags = new ArrayList<>();
    private int lineMargin;
    private int tagMargin;
    private OnTagClickListener onTagClickListener;

    public TagView(Context context) {
        this(context, null);
    }

    public TagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lineMargin = dp(5);
        tagMargin = dp(5);
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * The live list, not a copy; editing it directly leaves the shown views unchanged.
     */
    public List<Tag> getTags() {
        return tags;
    }

    public void addTag(Tag tag) {
        tags.add(tag);
        // The click listener keeps this index, the tag's position when it was added.
        addView(createTagView(tag, tags.size() - 1));
    }

    public void removeAllTags() {
        tags.clear();
        removeAllViews();
    }

    private View createTagView(final Tag tag, final int position) {
        TextView textView = new TextView(getContext());
        String text = tag.text == null ? "" : tag.text;
        // The delete icon text is only shown; a tap anywhere on the label goes to the same
        // onTagClick.
        if (tag.isDeletable && !TextUtils.isEmpty(tag.deleteIconText)) {
            text = text + " " + tag.deleteIconText;
        }
        textView.setText(text);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(tag.textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize > 0 ? tag.textSize : 14f);
        if (tag.maxWidth > 0) {
            textView.setMaxWidth(dp(tag.maxWidth));
        }
        int horizontal = dp(tag.paddingHorizontal);
        // paddingVertical is split between top and bottom: 8 at density 2 is 16 px, so 8 px each.
        int vertical = dp(tag.paddingVertical) / 2;
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        if (tag.icon != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(tag.icon, null, null, null);
            textView.setCompoundDrawablePadding(dp(3));
        }
        StateListDrawable background = new StateListDrawable();
        // The pressed state goes in first because the drawable uses the first matching state, and
        // the empty set matches every state; a pressedColor of 0 falls back to the background
        // colour.
        background.addState(new int[]{android.R.attr.state_pressed},
                shape(tag.pressedColor != 0 ? tag.pressedColor : tag.backgroundColor, tag));
        background.addState(new int[]{}, shape(tag.backgroundColor, tag));
        textView.setBackground(background);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(tag, position);
                }
            }
        });
        return textView;
    }

    private GradientDrawable shape(int color, Tag tag) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorStateList.valueOf(color));
        drawable.setCornerRadius(dp(tag.radius));
        if (tag.borderWidth > 0) {
            // A positive border width that rounds to 0 px still draws 1 px.
            drawable.setStroke(Math.max(1, dp(tag.borderWidth)), tag.borderColor);
        }
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag is measured with at most the line width, so a single-line label longer than
            // the line ends in an ellipsis; the max with 0 covers padding wider than the view.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, maxLineWidth == Integer.MAX_VALUE ? 0 : maxLineWidth),
                    maxLineWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A tag that starts a line always stays on it. With a 300 px line, a 10 px margin and
            // tags 120, 120 and 100 wide, the first two reach 250, and 250 + 10 + 100 = 360 > 300
            // moves the third down.
            if (lineWidth > 0 && lineWidth + tagMargin + w > maxLineWidth) {
                totalHeight += lineHeight + lineMargin;
                widest = Math.max(widest, lineWidth);
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? tagMargin : 0) + w;
            lineHeight = Math.max(lineHeight, h);
        }
        totalHeight += lineHeight;
        widest = Math.max(widest, lineWidth);
        // EXACTLY takes the given width, AT_MOST the widest line plus padding capped at the limit,
        // UNSPECIFIED the widest line plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.min(widest + getPaddingLeft() + getPaddingRight(),
                widthMode == MeasureSpec.AT_MOST ? widthSize : Integer.MAX_VALUE);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x already includes the margin after the previous tag, so this is the same test as in
            // onMeasure: in that example x is 260 past the padding, and 260 + 100 passes 300.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            // Tags sit at the top of their line; a shorter one is not centred against a taller
            // neighbour.
            child.layout(x, y, x + w, y + h);
            x += w + tagMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}

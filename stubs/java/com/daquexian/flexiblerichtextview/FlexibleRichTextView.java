// Stand-in for FlexibleRichTextView (com.daquexian.flexiblerichtextview, not served by any registry): only the members this app calls.
package com.daquexian.flexiblerichtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows text that may hold formulas between $ signs (or $$ pairs). The text outside the formulas is
 * shown as it is; each formula is shown without its $ signs in an italic serif face, so "x = $a^2$"
 * reads "x = a^2" with the formula set apart.
 */
public class FlexibleRichTextView extends LinearLayout {

    private final TextView textView;
    private CharSequence rawText = "";

    public FlexibleRichTextView(Context context) {
        this(context, null);
    }

    public FlexibleRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        rawText = text == null ? "" : text;
        textView.setText(render(rawText.toString()));
    }

    public CharSequence getText() {
        return rawText;
    }

    /**
     * The text as shown, with the $ delimiters removed.
     */
    public CharSequence getDisplayedText() {
        return textView.getText();
    }

    public TextView getTextView() {
        return textView;
    }

    static CharSequence render(String text) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        int i = 0;
        while (i < text.length()) {
            int open = text.indexOf('$', i);
            if (open < 0) {
                out.append(text.substring(i));
                break;
            }
            int delimiter = text.startsWith("$$", open) ? 2 : 1;
            int close = text.indexOf(delimiter == 2 ? "$$" : "$", open + delimiter);
            if (close < 0) {
                out.append(text.substring(i));
                break;
            }
            out.append(text, i, open);
            int start = out.length();
            out.append(text, open + delimiter, close);
            out.setSpan(new TypefaceSpan("serif"), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            out.setSpan(new StyleSpan(Typeface.ITALIC), start, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i = close + delimiter;
        }
        return out;
    }
}

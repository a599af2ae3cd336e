package com.pribetro.school.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView the app's layouts and screens use everywhere; it adds only setText with a first-line
 * indent to the framework view.
 */
public class BaseTextView extends TextView {
    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows text with its first line indented by firstLineIndent pixels (room for a label drawn over
     * the start of the text); later lines start at the left edge.
     */
    public void setText(String text, int firstLineIndent) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new LeadingMarginSpan.Standard(firstLineIndent, 0), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        setText(spannable);
    }
}

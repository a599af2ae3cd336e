package com.pribetro.school.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that ends text too long for its maxLines (two when the layout sets none) with "…".
 */
public class EllipsizingTextView extends TextView {
    public EllipsizingTextView(Context context) {
        this(context, null);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getMaxLines() == Integer.MAX_VALUE || getMaxLines() < 1) {
            setMaxLines(2);
        }
        setEllipsize(TextUtils.TruncateAt.END);
    }
}

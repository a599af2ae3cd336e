/*
 * Sizes the image view from the drawable's aspect ratio when its height is wrap_content. In every
 * other case it measures as a normal image view.
 */
package com.pribetro.school.media_scan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height follows its width in the ratio of the shown drawable, used when a
 * media container shows images uncropped (height wrap_content).
 */
public class ResizableImageView extends AppCompatImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0
                && getLayoutParams() != null && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // For example, width 1080 and a 400x300 drawable give 1080*300/400 = 810. ceil rounds
            // any fraction up.
            int height = (int) Math.ceil((float) width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
            setMeasuredDimension(width, height);
        } else {
            // This path covers no drawable, a zero intrinsic size, or a height that is not
            // wrap_content.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

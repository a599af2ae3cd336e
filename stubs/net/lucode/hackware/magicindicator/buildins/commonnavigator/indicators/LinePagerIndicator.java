// Stand-in for MagicIndicator's LinePagerIndicator (not served here): only the members this app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/** A line at the bottom of the title row under the selected title. */
public class LinePagerIndicator extends View implements IPagerIndicator {

    /** The line spans the title's text; otherwise it spans the whole title view. */
    public static final int MODE_WRAP_CONTENT = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private final float mLineHeight;
    private int mMode;
    private View mSelectedTitle;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setColors(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public void onPageSelected(View selectedTitle) {
        mSelectedTitle = selectedTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSelectedTitle == null || mSelectedTitle.getWidth() == 0) {
            return;
        }
        float left = mSelectedTitle.getLeft();
        float right = mSelectedTitle.getRight();
        if (mMode == MODE_WRAP_CONTENT && mSelectedTitle instanceof TextView) {
            TextView title = (TextView) mSelectedTitle;
            float textWidth = Math.min(title.getPaint().measureText(String.valueOf(title.getText())),
                    title.getWidth() - title.getPaddingLeft() - title.getPaddingRight());
            float center = left + title.getWidth() / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        mLineRect.set(left, getHeight() - mLineHeight, right, getHeight());
        canvas.drawRoundRect(mLineRect, mLineHeight / 2f, mLineHeight / 2f, mPaint);
    }
}

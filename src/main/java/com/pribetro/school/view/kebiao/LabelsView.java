/*
 * Lays out one centered TextView per data item from left to right, and starts a new row when the
 * next label would pass the available width. setLabels rebuilds the children and a parallel data
 * list. It tags each TextView with its index, so the click and long-click handlers can hand the
 * caller the original data object. onMeasure and onLayout walk the visible children with the same
 * wrapping rule, so the measured size matches where the children are placed.
 */
package com.pribetro.school.view.kebiao;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表：每个数据一个TextView，一行放不下时换行
 */
public class LabelsView extends ViewGroup implements View.OnClickListener, View.OnLongClickListener {

    private Context mContext;
    /**
     * Data for each label, at the same index as its TextView child and that child's tag; only
     * setLabels changes it.
     */
    private List<Object> mLabels = new ArrayList<>();
    private OnLabelClickListener mLabelClickListener;
    private OnLabelLongClickListener mLabelLongClickListener;
    /**
     * Horizontal gap between labels on one row; mLineMargin is the vertical gap between rows.
     */
    private int mWordMargin;
    private int mLineMargin;
    /**
     * Inner padding of each label, set before the provider runs.
     */
    private int mTextPaddingH;
    private int mTextPaddingV;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mWordMargin = dp2px(10);
        mLineMargin = dp2px(10);
        mTextPaddingH = dp2px(12);
        mTextPaddingV = dp2px(5);
    }

    /**
     * 设置标签，provider给出每个标签显示的文字（也可在其中设置标签的样式）
     */
    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        // The children and the data list are both cleared first, so the indexes stored as tags
        // start again from 0; a null list leaves the view empty.
        removeAllViews();
        mLabels.clear();
        if (labels != null) {
            for (int i = 0; i < labels.size(); i++) {
                T data = labels.get(i);
                TextView label = new TextView(mContext);
                label.setGravity(Gravity.CENTER);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                label.setPadding(mTextPaddingH, mTextPaddingV, mTextPaddingH, mTextPaddingV);
                label.setTag(i);
                label.setOnClickListener(this);
                label.setOnLongClickListener(this);
                // The provider runs after the default gravity, text size and padding are set, so
                // any style it applies to the label wins.
                label.setText(provider.getLabelText(label, i, data));
                mLabels.add(data);
                addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        requestLayout();
    }

    public void setOnLabelClickListener(OnLabelClickListener l) {
        mLabelClickListener = l;
    }

    public void setOnLabelLongClickListener(OnLabelLongClickListener l) {
        mLabelLongClickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (mLabelClickListener != null) {
            int position = (Integer) v.getTag();
            mLabelClickListener.onLabelClick((TextView) v, mLabels.get(position), position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (mLabelLongClickListener != null) {
            int position = (Integer) v.getTag();
            // Returns the listener's answer; with no listener, false reports the long press as not
            // consumed.
            return mLabelLongClickListener.onLabelLongClick((TextView) v, mLabels.get(position), position);
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Width left for labels inside the padding; with an UNSPECIFIED width no row ever wraps
        // and all labels share one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int contentWidth = 0;
        int contentHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the row already holds a label, so a label wider than maxWidth sits
            // alone on its own row instead of leaving an empty one. Example with maxWidth 300 and
            // a 10 px margin: widths 120 and 150 share a row (120+10+150=280), then 80 wraps
            // because 280+10+80=370.
            if (lineWidth > 0 && lineWidth + mWordMargin + w > maxWidth) {
                //换行
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + mLineMargin;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? mWordMargin : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last row never reaches the wrap branch, so its width and height are added here; with
        // no visible children both stay 0 and only the padding is measured.
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same test as onMeasure: x already includes the margin after the previous label, so x
            // + w equals lineWidth + margin + w shifted by the left padding.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mLineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mWordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    private int dp2px(float dp) {
        // Converts dp to pixels for this screen and truncates, e.g. 5 dp at density 1.5 is 7.5 and
        // becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * 给出标签显示的文字
     */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    public interface OnLabelLongClickListener {
        boolean onLabelLongClick(TextView label, Object data, int position);
    }
}

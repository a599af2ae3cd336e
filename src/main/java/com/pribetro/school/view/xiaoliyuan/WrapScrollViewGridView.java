/*
 * Grid that takes the height of all its rows by replacing the height spec in onMeasure.
 */
package com.pribetro.school.view.xiaoliyuan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在滚动视图里的GridView：高度按全部内容展开
 */
public class WrapScrollViewGridView extends GridView {

    public WrapScrollViewGridView(Context context) {
        super(context);
    }

    public WrapScrollViewGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, since its top two
        // bits carry the mode; with AT_MOST the grid measures every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

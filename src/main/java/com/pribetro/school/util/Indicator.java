/*
 * Builds a centered horizontal row of equal-sized TextViews used as page dots and highlights one
 * of them. The constructor stores size, margin and the two background resources, then init fills
 * the row once with total unselected items. setCurrentIndex later repaints every item and returns
 * the same LinearLayout for the caller to place in its layout.
 */
package com.pribetro.school.util;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Indicator {
    private LinearLayout container;
    private int total;
    private Context context;
    private int margin;
    private int itemWidth;
    private int itemHeight;
    private int selectResId;//选中时背景id
    private int noselectedResId;

    public Indicator(Context context, int total, int itemWidth, int itemHeigth, int margin, int selectResId, int noselectedResId) {
        this.context = context;
        this.total = total;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);//居中对齐
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeigth;
        this.selectResId = selectResId;
        this.noselectedResId = noselectedResId;
        this.margin = margin;
        init();
    }

    private void init() {
        // Clearing first keeps the count at exactly total if init runs again.
        container.removeAllViews();//所有的父 布局 这里是 LinearLayout
        for (int i = 0; i < total; i++) {// total 子元素的个数
            TextView view = new TextView(context);
            container.addView(view);
            // addView without params gives the child LinearLayout's default params, which makes
            // this cast valid.
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) view.getLayoutParams();
            param.height = itemHeight;
            param.width = itemWidth;
            view.setLayoutParams(param);
            view.setBackgroundResource(noselectedResId);//未选中时的背景

            // This is the same params object set above, so the margins apply to that item's
            // layout.
            ViewGroup.MarginLayoutParams margin2 = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            margin2.setMargins(margin, 0, margin, 0);
        }
    }

    //设置 当前选中项
    public LinearLayout setCurrentIndex(int position) {
        int count = container.getChildCount();//获取子元素的个数
        if (count == 0) {
            return container;
        }
        for (int i = 0; i < count; i++) {
            ((TextView) container.getChildAt(i)).setBackgroundResource(noselectedResId);//未选中时的背景
        }
        // position must be a valid child index, from 0 to count minus 1; with 5 items, 2 selects
        // the third dot.
        TextView view = (TextView) container.getChildAt(position);
        view.setBackgroundResource(selectResId);//选中时的背景色
        return container;
    }

}

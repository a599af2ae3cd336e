/*
 * Configures a grid view in code for calendar cells: eight columns, full parent width with height
 * wrapping its rows, and small spacing between cells.
 */
package com.pribetro.school.view.xiaoliyuan;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;

/**
 * GridView
 */

public class CalendarGridView extends WrapScrollViewGridView {


    private Context mContext;

    public CalendarGridView(Context mContext) {
        super(mContext);
        this.mContext = mContext;
        initGirdView();
    }

    //初始化gridView
    private void initGirdView() {
        // Full width, height fitted to the rows.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setNumColumns(8);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setVerticalSpacing(2);
        this.setHorizontalSpacing(2);
        // The semi-transparent grey background shows through the 2-pixel cell spacing as grid
        // lines.
        this.setBackgroundColor(Color.parseColor("#99999999"));
        this.setPadding(5, 5, 2, 5);
    }

}

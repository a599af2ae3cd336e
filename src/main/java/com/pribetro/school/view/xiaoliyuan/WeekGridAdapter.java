/*
 * Feeds the calendar's header row: eight fixed titles, one centred TextView per cell, with each
 * item id equal to its position.
 */
package com.pribetro.school.view.xiaoliyuan;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 日历顶部“周次、日、一…六”那一行（第一列为周次，一周从周日开始）
 */
public class WeekGridAdapter extends BaseAdapter {

    /**
     * Index 0 is the week-number column, so Sunday is index 1 and Saturday index 7, the two
     * positions getView colours red.
     */
    private final String[] titles = {"周次", "日", "一", "二", "三", "四", "五", "六"};
    private Context mContext;

    public WeekGridAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; anything else is replaced with a
        // new one.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // Layout params are set again on every call, and AbsListView.LayoutParams is the type list
        // and grid parents expect for their adapter children.
        tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        // The 10 here is raw pixels, not dp, so the row height varies with screen density.
        tv.setPadding(0, 10, 0, 10);
        tv.setText(titles[position]);
        // 周日、周六标红
        tv.setTextColor(position == 1 || position == 7 ? Color.parseColor("#f24949") : Color.parseColor("#333333"));
        return tv;
    }
}

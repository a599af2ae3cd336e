/*
 * Always shows seven columns, one per WEEKS label, and works out each column's date on bind from a
 * private copy of the start calendar. Each column compares its date with the current day, taken
 * fresh on every bind, to pick between the highlight colour and the black text colour.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.Calendar;

/**
 * Description:
 * 课表顶部的一周七天：星期和日期，从传入的日期（周一）起，今天高亮
 */
public class AdapterWeek extends RecyclerView.Adapter {
    /**
     * Labels are fixed by position, so they match the dates only when start falls on a Monday.
     */
    private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private Activity context;
    private Calendar start;

    public AdapterWeek(Activity context, Calendar start) {
        this.context = context;
        // The calendar is cloned so later changes to the caller's calendar do not move these
        // dates.
        this.start = (Calendar) start.clone();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_week, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Calendar day = (Calendar) start.clone();
        // add rolls over the month and year, so a start on the 30th of a 31-day month gives the
        // 1st of the next month at position 2.
        day.add(Calendar.DAY_OF_MONTH, position);
        Calendar today = Calendar.getInstance();
        // Comparing the year and the day of the year matches the calendar day and ignores the time
        // of day.
        boolean isToday = day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
        viewHolder.btv_week.setText(WEEKS[position]);
        // Calendar.MONTH counts from 0, so 1 is added, and month index 2 with day 5 shows "3/5".
        viewHolder.btv_day.setText((day.get(Calendar.MONTH) + 1) + "/" + day.get(Calendar.DAY_OF_MONTH));
        int color = context.getResources().getColor(isToday ? R.color.c438FE2 : R.color.text_black);
        viewHolder.btv_week.setTextColor(color);
        viewHolder.btv_day.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return WEEKS.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private BaseTextView btv_week;
        private BaseTextView btv_day;

        public ViewHolder(View itemView) {
            super(itemView);
            btv_week = itemView.findViewById(R.id.btv_week);
            btv_day = itemView.findViewById(R.id.btv_day);
        }
    }
}

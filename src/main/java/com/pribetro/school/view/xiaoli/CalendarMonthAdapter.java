/*
 * Shows one item per month from a list of CalendarDetail, each with a year label, a month label
 * and a nested 8-column grid of day cells. On every bind it builds the month's first-day string
 * and uses dateToWeek to work out how many blank leading cells the day grid needs. It then hands a
 * fresh CalendarDayAdapter to that grid. The month label gets a highlight color when the first-day
 * string equals DateUtil.getMonthStart().
 */
package com.pribetro.school.view.xiaoli;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class CalendarMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<CalendarDetail> list;

    public CalendarMonthAdapter(Context context,List<CalendarDetail> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.calendar_month_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CalendarDetail calendarDetail = list.get(position);
        // The month is zero-padded so the string follows yyyy-MM-dd; month 3 gives a "-03-01"
        // ending, month 11 gives "-11-01". The same string feeds dateToWeek and the current-month
        // check.
        String startDay = calendarDetail.getYear() + "-" + (calendarDetail.getMonth()<10?"0"+calendarDetail.getMonth():calendarDetail.getMonth())+ "-01";
        viewHolder.btv_year.setText(calendarDetail.getYear() + "年 ");
        viewHolder.btv_month.setText(calendarDetail.getMonth() + "月");

        // Blank cells equal dateToWeek(startDay) + 1, and total cells equal the days plus the
        // blanks. For example, a month whose first day is a Tuesday gets 1 + 1 = 2 blanks, and
        // with 30 days that makes 32 cells.
        CalendarDayAdapter calendarDayAdapter = new CalendarDayAdapter(context,calendarDetail.getDateDetails().size()+dateToWeek(startDay) + 1, dateToWeek(startDay) + 1,calendarDetail.getDateDetails());
        if(position == 0){
            calendarDayAdapter.setFirst(true);
        }else{
            calendarDayAdapter.setFirst(false);
        }
        // A new day adapter is attached on every bind, so a recycled row never shows the previous
        // month's cells.
        viewHolder.brv_day.setAdapter(calendarDayAdapter);
        if(startDay.equals(DateUtil.getMonthStart())){
            viewHolder.btv_month.setTextColor(context.getResources().getColor(R.color.cFF9600));
        }else{
            viewHolder.btv_month.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private BaseRecyclerView brv_day;
        private BaseTextView btv_year,btv_month;

        public ViewHolder(View itemView) {
            super(itemView);
            brv_day = itemView.findViewById(R.id.brv_day);
            btv_year = itemView.findViewById(R.id.btv_year);
            btv_month = itemView.findViewById(R.id.btv_month);
            // The layout manager is set once per holder, when the view is created, not on each
            // bind.
            brv_day.setLayoutManager(new GridLayoutManager(context, 8));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Maps the weekday of the given date to a Monday-based offset. Calendar.DAY_OF_WEEK runs from
     * Sunday 1 to Saturday 7, and that value minus 1 indexes weeks, so Sunday gives 6, Tuesday 1
     * and Saturday 5. Monday maps to 0 and is returned as -1, so the caller's + 1 yields zero
     * blanks.
     */
    public int dateToWeek(String todayTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        int dayOfWeek = -1;
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        int[] weeks = {6, 0, 1, 2, 3, 4, 5};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        Date datet;
        try {
            // The input already ends in a day, so the appended suffix sits after a complete date.
            // DateFormat.parse(String) need not consume the whole text. If parsing fails, cal
            // keeps the current time, and the offset is then for today's weekday.
            datet = sdf.parse(todayTime+"-01");
            cal.setTime(datet);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayIndex = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。从1到7
        if (dayIndex < 0) {
            dayIndex = 0;
        }
        dayOfWeek = weeks[dayIndex];
        if(dayOfWeek == 0){
            return -1;
        }else{
            return dayOfWeek;
        }
    }


}

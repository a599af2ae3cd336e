/*
 * Binds one month per list row. The row's CalendarView and month label come from the month item's
 * date, and each bind installs two nested lists. One is a seven-column day grid fed by
 * CollegeCalendarDayAdapter; the other is a week column fed by CollegeCalendarWeekAdapter from the
 * item's count list. dateToWeek gives the number of leading blank cells, and the cell total adds
 * the month's length to it.
 */
package com.pribetro.school.view.xiaolinew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.xiaoliyuan.CalendarUtils;
import com.pribetro.school.widget.BaseRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class CollegeCalendarMonthAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<DiaryCalendarItemNew> stateList = new ArrayList<>();
    private String startDate;

    public CollegeCalendarMonthAdapter(Context context,List<DiaryCalendarItemNew> sList,String startDate){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.stateList = sList;
        this.startDate = startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.college_calendar_listview_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder)holder).bindHolder(position);
    }

    @Override
    public int getItemCount() {
        return stateList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private CalendarView calView;
        private TextView monthTxt;
        private int monthTxtDefaultColor;
        private BaseRecyclerView brv_day;
        private BaseRecyclerView brv_week;
        public ViewHolder(View itemView) {
            super(itemView);
            calView = (CalendarView)itemView.findViewById(R.id.id_calendar);
            monthTxt = (TextView)itemView.findViewById(R.id.month_txt);
            // The layout's own color is captured once, so rows that are not highlighted can be
            // reset to it after the holder is recycled.
            monthTxtDefaultColor = monthTxt.getCurrentTextColor();
            brv_day = (BaseRecyclerView)itemView.findViewById(R.id.brv_day);
            brv_week = (BaseRecyclerView)itemView.findViewById(R.id.brv_week);
            brv_day.setLayoutManager(new GridLayoutManager(context, 7));
            brv_week.setLayoutManager(new LinearLayoutManager(context));
        }

        public void bindHolder(int position){
            DiaryCalendarItemNew mdci = stateList.get(position);
            String date = mdci.getTyear()+"-"+(mdci.getTmonth() < 10? "0"+mdci.getTmonth() : mdci.getTmonth())
                    +"-"+(mdci.getTday() < 10? "0"+mdci.getTday() : mdci.getTday());
            Calendar calendar= CalendarUtils.getCalendarByString(date);
            calView.initCalendar(calendar);
            // Only the row whose date string equals DateUtil.getMonthStart() gets color cFF9600.
            // Every other row goes back to the captured default, so a recycled holder does not
            // keep the highlight.
            if (date.equals(DateUtil.getMonthStart())) {
                monthTxt.setTextColor(context.getResources().getColor(R.color.cFF9600));
            } else {
                monthTxt.setTextColor(monthTxtDefaultColor);
            }
            monthTxt.setText((calendar.get(Calendar.MONTH)+1)+"月");
            //获取某月一共有多少天
            int countRight = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Leading blanks plus the month's days: a 31-day month whose first cell falls on
            // Wednesday has 2 blanks and 33 cells.
            int countLeft = dateToWeek(date);
            int count = countLeft + countRight;
            // New day and week adapters are built on every bind, so each bind replaces whatever
            // the nested lists showed for the previous item.
            brv_day.setAdapter(new CollegeCalendarDayAdapter(context,count,countLeft,mdci));
            brv_week.setAdapter(new CollegeCalendarWeekAdapter(context,mdci.getCountList()));
        }
    }

    /**
     * 计算这个月1号在星期一开始计数排在第几个（从0开始）
     */
    public int dateToWeek(String todayTime) {
        SimpleDateFormat simpleformat = new SimpleDateFormat("yyyy-MM-dd");
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        try {
            // The argument gets "-01" appended before parsing with yyyy-MM-dd. If parsing throws,
            // the stack trace is printed and cal keeps the current time.
            cal.setTime(simpleformat.parse(todayTime + "-01"));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // 这里得到是正常日期-1，如果是周日得到0，周一得到1，以此类推
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week < 0) {
            week = 0;
        }
        // Sunday arrives as 0 and becomes 7, so after the final minus one Monday maps to 0 and
        // Sunday to 6. For example, Wednesday is DAY_OF_WEEK 4, becomes 3 and returns 2.
        if (week == 0) {
            week = 7;
        }
        return week - 1;
    }
}

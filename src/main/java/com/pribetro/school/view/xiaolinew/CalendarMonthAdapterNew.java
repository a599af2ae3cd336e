/*
 * Binds a vertical list of months. Each item shows the year and month labels and colors the month
 * label orange when it is the current month. Each item also gets a day grid from
 * CalendarDayAdapterNew and, when the month has week counts, a week list. dateToWeek turns the
 * month's first day into a Monday-based column offset, which serves as both the number of leading
 * blanks and part of the day grid's cell count. The shared arrangement and festival lists are
 * passed unchanged to every month's day grid.
 */
package com.pribetro.school.view.xiaolinew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.xiaoliyuan.CalendarUtils;
import com.pribetro.school.view.xiaoliyuan.Festival;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class  CalendarMonthAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<CalendarDataNew> list;
    private List<Arranges> arranges;
    private List<com.pribetro.school.view.xiaoliyuan.Festival> festivals;
    public CalendarMonthAdapterNew(Context context, List<CalendarDataNew> list, List<Arranges> arranges, List<com.pribetro.school.view.xiaoliyuan.Festival> festivals) {
        inflater = LayoutInflater.from(context);
        this.context=context;
        this.list=list;
        this.arranges=arranges;
        this.festivals=festivals;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.calendar_month_item,parent,false));
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindHolder(position);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private BaseTextView btv_year,btv_month;
        private BaseRecyclerView brv_day,brv_week;
        public ViewHolder(View itemView) {
            super(itemView);
            brv_day=itemView.findViewById(R.id.brv_day);
            brv_week=itemView.findViewById(R.id.brv_week);
            btv_year=itemView.findViewById(R.id.btv_year);
            btv_month=itemView.findViewById(R.id.btv_month);
            brv_day.setLayoutManager(new GridLayoutManager(context,7));
            brv_week.setLayoutManager(new LinearLayoutManager(context));
        }

        public void bindHolder(int position) {
            CalendarDataNew calendarData=list.get(position);
            btv_year.setText(calendarData.getcYear()+"年");
            btv_month.setText((calendarData.getcMonth()+1)+"月");
            // The bound month's first day, "yyyy-MM-01". It is compared with the first day of the
            // current month, built the same way from Calendar.getInstance(), to decide the month
            // label color.
            String s=calendarData.getcYear()+"-"+(((calendarData.getcMonth()+1)<10)?("0"+(calendarData.getcMonth()+1)):(calendarData.getcMonth()+1))+"-01";
            Calendar calendar = Calendar.getInstance();
            int month=(calendar.get(Calendar.MONTH)+1);
            String sDay = calendar.get(Calendar.YEAR) + "-"+((month<10)?("0"+month):month)+ "-01";
            if(s.equals(sDay)){
                btv_month.setTextColor(context.getResources().getColor(R.color.cFF9600));
            }else{
                btv_month.setTextColor(context.getResources().getColor(R.color.text_black));
            }
            Calendar calendar1 = CalendarUtils.getCalendarByString(s);
            // Cell count is the days in the month plus the leading blanks. Example: a 31-day month
            // whose 1st is a Wednesday gets offset 2 and therefore 33 cells.
            brv_day.setAdapter(new CalendarDayAdapterNew(context,calendar1.getActualMaximum(Calendar.DAY_OF_MONTH)+dateToWeek(s),dateToWeek(s),calendarData,arranges,festivals));
            // The week list adapter is set only when the month has a non-empty count list.
            if(calendarData.getCountList()!=null && calendarData.getCountList().size()>0){
                brv_week.setAdapter(new CollegeCalendarWeekAdapter(context,calendarData.getCountList()));
            }
        }
    }
    /**
     * Returns the column of the given date's weekday in a Monday-first week: Monday 0 through
     * Sunday 6.
     */
    public int dateToWeek(String todayTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        Date date;
        try {
            // The argument already ends in "-01", so the string becomes "yyyy-MM-01-01".
            // DateFormat.parse(String) stops after the pattern and ignores the trailing "-01". If
            // parsing fails, cal keeps the current date.
            date = sdf.parse(todayTime + "-01");
            cal.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. After the first decrement, Sunday's 0
        // becomes 7, and the final decrement maps Sunday to 6 and Monday to 0.
        int day = cal.get(Calendar.DAY_OF_WEEK);
        day--;
        if (day < 0) {
            day = 0;
        }
        if (day == 0) {
            day = 7;
        }
        day--;
        return day;
    }
}

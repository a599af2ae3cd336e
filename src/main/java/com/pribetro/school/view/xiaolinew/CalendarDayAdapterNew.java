/*
 * Renders one month as day cells in a seven-column RecyclerView grid: countNull blank cells come
 * first, then one cell per day with its Gregorian number and lunar text. Each day cell is keyed by
 * a zero-padded "yyyy-MM-dd" string built from calendarData's year and zero-based month. That
 * string decides the festival or arrangement label, the highlight for today, and the date passed
 * to ActivityHistoryDay when the cell is tapped. Blank cells show nothing and ignore taps.
 */
package com.pribetro.school.view.xiaolinew;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.xiaoli.ActivityHistoryDay;
import com.pribetro.school.view.xiaoliyuan.Festival;

import java.util.Calendar;
import java.util.List;

class  CalendarDayAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * count is the total cell number (leading blanks plus the days of the month); countNull is the
     * number of blanks before day 1, so the cell at position p shows day p - countNull + 1.
     */
    private int count;
    private int countNull;
    private CalendarDataNew calendarData;
    private List<Arranges> arranges;
    private List<com.pribetro.school.view.xiaoliyuan.Festival> festivals;
    public CalendarDayAdapterNew(Context context, int count, int countNull, CalendarDataNew calendarData, List<Arranges> arranges, List<com.pribetro.school.view.xiaoliyuan.Festival> festivals) {
        inflater=LayoutInflater.from(context);
        this.context=context;
        this.count=count;
        this.countNull=countNull;
        this.calendarData=calendarData;
        this.arranges=arranges;
        this.festivals=festivals;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(inflater.inflate(R.layout.college_calendar_date_grid_item,parent,false));
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindHolder(position);
    }
    @Override
    public int getItemCount() {
        return count;
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_day;
        private TextView date_tv,lunar_date_tv,info_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            ll_day=itemView.findViewById(R.id.ll_day);
            date_tv=itemView.findViewById(R.id.date_tv);
            lunar_date_tv=itemView.findViewById(R.id.lunar_date_tv);
            info_tv=itemView.findViewById(R.id.info_tv);
            ll_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on leading blank cells are ignored. For a day cell, the same padded
                    // string that bindHolder builds goes to ActivityHistoryDay under the "data"
                    // extra; for example, month index 2 at position countNull + 4 gives a string
                    // ending "-03-05".
                    if(getAdapterPosition()>=countNull){
                        String s=calendarData.getcYear()+"-"+(((calendarData.getcMonth()+1)<10)?("0"+(calendarData.getcMonth()+1)):(calendarData.getcMonth()+1))+"-"+(((getAdapterPosition()-countNull+1)<10)?("0"+(getAdapterPosition()-countNull+1)):(getAdapterPosition()-countNull+1));
                        Intent intent=new Intent();
                        intent.setClass(context, ActivityHistoryDay.class);
                        intent.putExtra("data", s);
                        context.startActivity(intent);
                    }
                }
            });
        }

        public void bindHolder(int position) {
            // Positions before countNull are the empty slots that push day 1 under its weekday
            // column.
            if(position<countNull){
                date_tv.setText("");
                lunar_date_tv.setText("");
            }else{
                // The leading offset comes from dateToWeek, which gives Monday 0 through Sunday 6,
                // so columns 5 and 6 are Saturday and Sunday and get the red date color.
                if(position%7==6 || position%7==5){
                    date_tv.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                }
                // getcMonth is zero-based, hence the +1. Month and day are padded to two digits so
                // that s can be compared as text with festival, arrangement and today strings.
                String s=calendarData.getcYear()+"-"+(((calendarData.getcMonth()+1)<10)?("0"+(calendarData.getcMonth()+1)):(calendarData.getcMonth()+1))+"-"+(((position-countNull+1)<10)?("0"+(position-countNull+1)):(position-countNull+1));
                Calendar c = Calendar.getInstance();
                // Calendar.set moves the instance to the cell's date and keeps the current time of
                // day; the lunar conversion reads this instance.
                c.set(calendarData.getcYear(),calendarData.getcMonth(),position-countNull+1);
                CalendarNongLiUtils lunarObject = new CalendarNongLiUtils(c);
                lunar_date_tv.setText(lunarObject.toString());
                date_tv.setText((position-countNull+1)+"");
                // Every matching festival is applied in list order, so a later match overwrites
                // the text and color of an earlier one.
                if(festivals!=null){
                    for (Festival festival : festivals) {
                        // A remarks value of 1 means the festival matches on month and day only:
                        // substring(5) drops the "yyyy-" prefix, so it repeats every year. Other
                        // festivals must match the full date returned by getDay.
                        if(festival.getRemarks()==1){
                            if(s.substring(5).equals(festival.getDate().substring(5))){
                                info_tv.setText(festival.getAbbreviation());
                                info_tv.setTextColor(context.getResources().getColor(R.color.c438FE2));
                            }
                        }else{
                            if(s.equals(festival.getDay())){
                                info_tv.setText(festival.getAbbreviation());
                                info_tv.setTextColor(context.getResources().getColor(R.color.text_gray));
                            }
                        }
                    }
                }
                // Arrangements are applied after festivals, so a matching arrangement replaces a
                // festival label on the same day.
                if (arranges != null) {
                    for (Arranges arrange : arranges) {
                        if(s.equals(arrange.getDay())){
                            info_tv.setText(arrange.getAbbreviation());
                            info_tv.setTextColor(context.getResources().getColor(R.color.text_gray));
                        }
                    }
                }
                // Runs last so that today's white text overrides the weekend and festival colors
                // set above.
                toDay(s);
            }
        }
        private void toDay(String day) {
            // Today is detected by plain string equality between the cell's padded date and
            // DateUtil.getToday(); when they match, the cell gets the round background and all
            // three texts turn white.
            if(day.equals(DateUtil.getToday())){
                ll_day.setBackgroundResource(R.drawable.bg_cheng_yuan2);
                info_tv.setTextColor(context.getResources().getColor(R.color.white));
                lunar_date_tv.setTextColor(context.getResources().getColor(R.color.white));
                date_tv.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
    }
}

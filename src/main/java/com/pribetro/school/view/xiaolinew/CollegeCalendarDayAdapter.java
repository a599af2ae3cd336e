/*
 * Fills one month's day grid: the first countNull cells stay blank, and each later cell shows its
 * day number, its lunar date and an optional festival or arrangement label, with weekend and
 * current-day colors. Each bound cell rebuilds a yyyy-MM-dd string from the month item's year and
 * month and its own position. Tapping a dated cell opens ActivityHistoryDay with that same string.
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

class CollegeCalendarDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Total cells: the leading blanks plus the month's days. getItemCount returns it unchanged.
     */
    private int count;
    private int countNull;//第一天之前，有多少个空
    /**
     * Month item that supplies the year, month, festivals and arrangements to every cell. All
     * holders share it.
     */
    private DiaryCalendarItemNew diaryCalendarItemNew;

    public CollegeCalendarDayAdapter(Context context,int count,int countNull,DiaryCalendarItemNew diaryCalendarItemNew){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.count = count;
        this.countNull = countNull;
        this.diaryCalendarItemNew = diaryCalendarItemNew;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.college_calendar_date_grid_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindHolder(position);
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView date_tv;
        private TextView lunar_date_tv;
        private TextView info_tv;
        private LinearLayout ll_day;
        public ViewHolder(final View itemView) {
            super(itemView);
            ll_day = (LinearLayout)itemView.findViewById(R.id.ll_day);
            date_tv = (TextView) itemView.findViewById(R.id.date_tv);
            lunar_date_tv = (TextView)itemView.findViewById(R.id.lunar_date_tv);
            info_tv = (TextView) itemView.findViewById(R.id.info_tv);

            // The listener is attached once per holder, so it reads getAdapterPosition at click
            // time. Taps on the leading blank cells do nothing.
            ll_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(getAdapterPosition()>= countNull){
                        // The day number is the position minus countNull plus one, so with
                        // countNull 2 the cell at position 8 is day 7. A month or day below 10
                        // gets a leading zero, which gives the same yyyy-MM-dd form that
                        // bindHolder builds.
                        String date = diaryCalendarItemNew.getTyear()+"-"+(diaryCalendarItemNew.getTmonth() < 10? "0"+diaryCalendarItemNew.getTmonth() : diaryCalendarItemNew.getTmonth())
                                +"-"+((getAdapterPosition()-countNull+1 < 10?"0"+(getAdapterPosition()-countNull+1):getAdapterPosition()-countNull+1));
                        Intent i = new Intent();
                        i.setClass(context, ActivityHistoryDay.class);
                        // ActivityHistoryDay receives the date under the "data" extra.
                        i.putExtra("data",date);
                        context.startActivity(i);
                    }
                }
            });
        }

        public void bindHolder(int position){
            // Blank cells clear only the date and lunar text. info_tv and the colors are left as
            // they were.
            if(position < countNull){
                date_tv.setText("");
                lunar_date_tv.setText("");
            }else{
                //设置周六周末文字为红色
                int x = position%7;
                // The grid has seven columns starting on Monday (see
                // CollegeCalendarMonthAdapter.dateToWeek), so columns 5 and 6 are Saturday and
                // Sunday. The position decides this, not the day number, because blanks fill the
                // start of the first row.
                if(x == 6 || x == 5){
                    date_tv.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                }
                String date = diaryCalendarItemNew.getTyear()+"-"+(diaryCalendarItemNew.getTmonth() < 10? "0"+diaryCalendarItemNew.getTmonth() : diaryCalendarItemNew.getTmonth())
                        +"-"+((position-countNull+1 < 10?"0"+(position-countNull+1):position-countNull+1));

                Calendar cal = Calendar.getInstance();
                // Calendar months are zero-based, hence getTmonth minus one. The day is the same
                // position-derived number used for the string.
                cal.set(diaryCalendarItemNew.getTyear(),diaryCalendarItemNew.getTmonth() - 1,position - countNull + 1);
                CalendarNongLiUtils calendarNongLiUtils = new CalendarNongLiUtils(cal);
                lunar_date_tv.setText(calendarNongLiUtils.toString());

                date_tv.setText(""+(position - countNull + 1));
                if(diaryCalendarItemNew.getFestivals() != null) {
                    for(Festival festival: diaryCalendarItemNew.getFestivals()){
                        // substring(5) drops the year and its dash, so festivals match on month
                        // and day alone, in any year. A later matching festival overwrites an
                        // earlier one.
                        if (date.substring(5).equals(festival.getDate().substring(5))) {
                            info_tv.setText(festival.getAbbreviation());
                            info_tv.setTextColor(context.getResources().getColor(R.color.c438FE2));
                        }
                    }
                }

                // Arrangements are applied after festivals and must match the full date, so on a
                // shared day the arrangement's label and gray color win.
                if(diaryCalendarItemNew.getArranges() != null){
                    for(Arranges arranges : diaryCalendarItemNew.getArranges()){
                      if (date.equals(arranges.getDay())) {
                            info_tv.setText(arranges.getAbbreviation());
                            info_tv.setTextColor(context.getResources().getColor(R.color.text_gray));
                        }
                    }
                }

                // The current-day check runs last, so its white text overrides the weekend and
                // label colors set above.
                if (date.equals(DateUtil.getToday())) {
                    ll_day.setBackgroundResource(R.drawable.bg_cheng_yuan2);
                    info_tv.setTextColor(context.getResources().getColor(R.color.white));
                    lunar_date_tv.setTextColor(context.getResources().getColor(R.color.white));
                    date_tv.setTextColor(context.getResources().getColor(R.color.white));
                }
            }

        }
    }
}

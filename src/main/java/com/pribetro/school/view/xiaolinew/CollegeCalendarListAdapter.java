/*
 * Binds one calendar month per list row. Each row builds a yyyy-MM-dd string from its month item's
 * year, month and day and parses it into a Calendar. It hands that Calendar to the row's
 * CalendarView and labels the row with the month number followed by 月. The row layout is the same
 * listview item the month adapter inflates.
 */
package com.pribetro.school.view.xiaolinew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.xiaoliyuan.CalendarUtils;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class CollegeCalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this list with the caller's list, keeping that same object, so the
     * caller's later edits show up after a notify call.
     */
    private List<DiaryCalendarItemNew> stateList = new ArrayList<>();

    public CollegeCalendarListAdapter(Context context,List<DiaryCalendarItemNew> sList){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.stateList = sList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.college_calendar_listview_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder)holder).bindHolder(stateList.get(position));
    }

    @Override
    public int getItemCount() {
        return stateList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private CalendarView calView;
        private TextView monthTxt;
        private BaseRecyclerView brv_day;
        public ViewHolder(View itemView) {
            super(itemView);
            calView = (CalendarView)itemView.findViewById(R.id.id_calendar);
            monthTxt = (TextView)itemView.findViewById(R.id.month_txt);
            brv_day = (BaseRecyclerView)itemView.findViewById(R.id.brv_day);
            // The day grid gets its seven-column layout here, once per holder, not on each bind.
            brv_day.setLayoutManager(new GridLayoutManager(context, 7));
        }

        public void bindHolder(DiaryCalendarItemNew mdci){
            // A month or day below 10 is padded to two digits, so month 4 and day 9 give the
            // suffix 04-09. This is the string form passed to CalendarUtils.getCalendarByString.
            String date = mdci.getTyear()+"-"+(mdci.getTmonth() < 10? "0"+mdci.getTmonth() : mdci.getTmonth())
                    +"-"+(mdci.getTday() < 10? "0"+mdci.getTday() : mdci.getTday());
            Calendar calendar= CalendarUtils.getCalendarByString(date);
            calView.initCalendar(calendar);
            // Calendar.MONTH is zero-based, so one is added before the 月 suffix.
            monthTxt.setText((calendar.get(Calendar.MONTH)+1)+"月");
        }
    }
}

/*
 * Fills the week column beside a month grid, one cell per list entry, using the same grid item
 * layout as the day cells. A zero entry leaves the cell blank. Any other value is turned into text
 * by CalendarNongLiUtils.getChinaWeekNumString and shown in the lunar text slot, while the date
 * slot is always emptied.
 */
package com.pribetro.school.view.xiaolinew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import java.util.List;

class CollegeCalendarWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * CollegeCalendarMonthAdapter supplies this from the month item's getCountList. Its size is
     * the cell count.
     */
    List<Integer> list;

    public CollegeCalendarWeekAdapter(Context context,List<Integer> list){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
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
        return list.size();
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
        }
        public void bindHolder(int position){
            // Comparing the Integer with 0 unboxes it, so a null entry throws a
            // NullPointerException.
            if(list.get(position) == 0){
                date_tv.setText("");
                lunar_date_tv.setText("");
            }else{
                date_tv.setText("");
                lunar_date_tv.setText(CalendarNongLiUtils.getChinaWeekNumString(list.get(position)));
            }
        }
    }
}

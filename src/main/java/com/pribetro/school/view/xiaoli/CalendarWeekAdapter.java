/*
 * Fills grid cells from a list of integers, reusing the day-cell layout, with one cell per list
 * entry. A value of 0 gives an empty cell. Any other value is shown as the text
 * CalendarNongLiUtils.getChinaWeekNumString returns for it, in the lower text view.
 */
package com.pribetro.school.view.xiaoli;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.xiaolinew.CalendarNongLiUtils;

import java.util.List;

class CalendarWeekAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    List<Integer> list;

    public CalendarWeekAdapter(Context context, List<Integer> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.college_calendar_date_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindHolder(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_day;
        private TextView date_tv;
        private TextView lunar_date_tv;
        private TextView info_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_day = itemView.findViewById(R.id.ll_day);
            date_tv = itemView.findViewById(R.id.date_tv);
            lunar_date_tv = itemView.findViewById(R.id.lunar_date_tv);
            info_tv = itemView.findViewById(R.id.info_tv);
        }

        public void bindHolder(int position) {
            // Elements must not be null, because comparing the Integer with 0 unboxes it. The date
            // text is cleared in both branches, and info_tv is never set by this adapter.
            if (list.get(position) == 0) {
                date_tv.setText("");
                lunar_date_tv.setText("");
            } else {
                date_tv.setText("");
                lunar_date_tv.setText(CalendarNongLiUtils.getChinaWeekNumString(list.get(position)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}

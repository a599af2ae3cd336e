/*
 * Binds one month's day cells in a grid. The first countNull positions are blank padding, and
 * every later position p shows list entry p - countNull, so count is expected to equal countNull
 * plus the list size. Each ViewHolder captures the layout's default date color and background
 * once, and bindHolder restores them before applying holiday, lunar-festival, arrangement and
 * today styling. Tapping a cell that has a date opens ActivityHistoryDay for that date.
 */
package com.pribetro.school.view.xiaoli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.DateUtil;

import java.util.List;

class CalendarDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private int count; //表格格子总数
    private int countNull=0;//当月 1号 距离第一位的空格数
    private List<DateDetail> list;
    private  boolean isFirst = false;

    /**
     * count and countNull come straight from the caller. getItemCount reports count as given, and
     * both binding and click handling shift list indexes by countNull.
     */
    public CalendarDayAdapter( Context context, int count,int countNull, List<DateDetail> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.count = count;
        this.countNull = countNull;
        this.list = list;
    }

    public void setFirst(boolean first) {
        isFirst = first;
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
        private ColorStateList dateColors;
        private Drawable dayBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_day = itemView.findViewById(R.id.ll_day);
            date_tv = itemView.findViewById(R.id.date_tv);
            lunar_date_tv = itemView.findViewById(R.id.lunar_date_tv);
            info_tv = itemView.findViewById(R.id.info_tv);
            // The defaults are read here, before any bind changes them. Recycled holders reuse
            // these views, and bindHolder puts these values back so a holiday color, white text or
            // today background from an earlier cell does not stay.
            dateColors = date_tv.getTextColors();
            dayBackground = ll_day.getBackground();
            ll_day.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blank padding cells ignore taps. getAdapterPosition is read at click time,
                    // so the index matches the cell's current binding rather than the one it had
                    // when the listener was created.
                    if(getAdapterPosition() >= countNull){
                        DateDetail detail = list.get(getAdapterPosition() - countNull);
                        // A day entry whose date is null opens nothing.
                        if(detail.getDate()==null)
                            return;
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityHistoryDay.class);
                        intent.putExtra("data", detail.getDate());
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
        }

        public void bindHolder(int position) {
            // The defaults go back first so styling from the holder's previous position does not
            // carry over.
            ll_day.setBackground(dayBackground);
            date_tv.setTextColor(dateColors);
            // Blank cells clear the date, lunar and info text.
            if(position<countNull){
                date_tv.setText("");
                lunar_date_tv.setText("");
                info_tv.setText("");
            }else{
                DateDetail detail = list.get(position-countNull);
                // An isHoliday value of 1 gives the day number the holiday color. Any other value
                // keeps the default restored above.
                if (detail.getIsHoliday() == 1){
                    date_tv.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                }
                date_tv.setText(detail.getSolarDay());
                lunar_date_tv.setText(detail.getLunarDay());
                info_tv.setText(detail.getFestivalStr());
                // Lunar text gets an explicit color in both branches, so it needs no reset at the
                // top of the method.
                if (detail.getIsLunarFestival() == 1){
                    lunar_date_tv.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                }else {
                    lunar_date_tv.setTextColor(context.getResources().getColor(R.color.text_gray999));
                }

                // Arrangement values 1, 2 and 3 each get their own color, and 0 gets gray. No
                // other value has a case here.
                switch (detail.getIsArrange()){
                    case 1:
                        info_tv.setTextColor(context.getResources().getColor(R.color.c00A17A));
                        break;
                    case 2:
                        info_tv.setTextColor(context.getResources().getColor(R.color.c438FE2));
                        break;
                    case 3:
                        info_tv.setTextColor(context.getResources().getColor(R.color.c4200c7));
                        break;
                    case 0:
                        info_tv.setTextColor(context.getResources().getColor(R.color.text_gray));
                        break;
                }

                // Today's cell overrides the colors chosen above. It gets the highlighted
                // background with white lunar and info text, and a holiday keeps its
                // holiday-colored day number instead of white. The match is an exact string
                // comparison with getToday(), so both must use the same format.
                if (DateUtil.getToday().equals(detail.getDate())){
                    ll_day.setBackgroundResource(R.drawable.bg_cheng_yuan2);
                    info_tv.setTextColor(context.getResources().getColor(R.color.white));
                    lunar_date_tv.setTextColor(context.getResources().getColor(R.color.white));
                    if (detail.getIsHoliday() == 1)
                        date_tv.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                    else
                        date_tv.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
        }


    }

    /**
     * The count given to the constructor is returned rather than the list size, so the blank
     * padding cells are included.
     */
    @Override
    public int getItemCount() {
        return count;
    }


}

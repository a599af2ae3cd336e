/*
 * Turns a list of per-day summary maps into rows that show the date with its weekday name, an
 * unread/submitted pair with the unread count in red, and the unsubmitted count. Tapping a row
 * opens ActivityWorkAchiecementsLog for that day. It copies the host activity's intent extras and
 * uses request code 1. Tapping the unsubmitted count instead hands the row's map to the listener
 * given through setOnItemClickListener. Both click paths cast the context to Activity, so the
 * adapter must be built with an Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityWorkAchiecementsLog;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AdapterWorkAchiecements extends RecyclerView.Adapter{
    private Context context;
    /**
     * Each element is cast to Map in onBindViewHolder and in both click handlers, so elements of
     * any other type fail with ClassCastException.
     */
    private List list;

    private OnItemClickListener onItemClickListener;

    /**
     * This listener only hears taps on the unsubmitted count; a tap elsewhere on the row starts
     * the log screen directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public AdapterWorkAchiecements(Context context, List list){
        this.context=context;
        this.list=list;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_work_achievements,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, final int position) {
        VH vh= (VH) holder;
        Map map= (Map) list.get(position);
        // Each value is made text by concatenation, so a missing key reaches formatNullTo_ as the
        // string "null". The formatted date then goes through dateToWeek to gain its weekday
        // suffix.
        vh.item_date.setText(dateToWeek(StringUtil.formatNullTo_(map.get("date")+"")));
        // For example, unReadCount 3 and submitCount 10 render as "3/10" with only the "3" in the
        // red font tag.
        vh.item_submitCount.setText(Html.fromHtml("<font color='#F15A4A'>"+ StringUtil.formatNullTo_(map.get("unReadCount")+"")+"</font>/"+StringUtil.formatNullTo_(map.get("submitCount")+"")));
        vh.item_unSubmitCount.setText(StringUtil.formatNullTo_(map.get("unSubmitCount")+""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_date;
        BaseTextView item_submitCount;
        BaseTextView item_unSubmitCount;

        public VH(View itemView) {
            super(itemView);
            item_date=itemView.findViewById(R.id.item_date);
            item_submitCount=itemView.findViewById(R.id.item_submitCount);
            item_unSubmitCount=itemView.findViewById(R.id.item_unSubmitCount);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=getAdapterPosition();
                    // NO_POSITION is reported while the row is leaving the
                    // adapter or awaiting layout, so the click is ignored.
                    if(pos==RecyclerView.NO_POSITION){
                        return;
                    }
                    final Map map= (Map) list.get(pos) ;
                    if(map!=null){
                        Intent intent=new Intent();
                        // The host's extras are copied first so the next screen keeps them; the
                        // todayTime put afterwards overwrites any host extra of the same name.
                        intent.putExtras(((Activity)context).getIntent());
                        intent.setClass(context, ActivityWorkAchiecementsLog.class);
                        // Sends the raw "date" value, not the weekday-suffixed text shown in the
                        // row.
                        intent.putExtra("todayTime",""+map.get("date"));
                        ((Activity) context).startActivityForResult(intent,1);
                    }
                }
            });

            //未提交
            item_unSubmitCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=getAdapterPosition();
                    if(pos==RecyclerView.NO_POSITION){
                        return;
                    }
                    final Map map= (Map) list.get(pos) ;
                    // The listener receives the tapped count view rather than the whole row, along
                    // with that row's map.
                    onItemClickListener.onItemClick(v,map);
                }
            });
        }
    }
    /**
     * Returns the input followed by a space and the weekday name, or the input unchanged when it
     * cannot be parsed as yyyy-MM-dd. DateFormat.parse reads from the start and may leave trailing
     * text unread, so a value with a time after the date still parses. A new SimpleDateFormat is
     * built on each call.
     */
    public String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            cal.setTime(f.parse(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
            return datetime;
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
        // directly: Sunday gives 0 (the first name) and Saturday gives 6 (the last).
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;

        return datetime+" "+weekDays[w];
    }

}

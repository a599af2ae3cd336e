/*
 * A RecyclerView adapter for a list of daily work logs. Each item is converted to a map through
 * JsonHelper. A row shows its date with the weekday appended, the day's summary and either a score
 * or an unscored label. Tapping a row reuses the hosting Activity's intent to open the details
 * screen for assessed logs, or the add/edit screen otherwise. That screen starts for a result with
 * todayTime as an extra. The context must be an Activity, because the click handler casts it.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityAddWorkLog;
import com.pribetro.school.view.oa.lx.ActivityWorkLogDetails;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AdapterWorkLog extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWorkLog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_work_log, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        VH holder = ((VH) holder1);
        // Binding converts the item through objToMap, but the click handler casts the raw item to
        // Map.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        holder.item_todayTime.setText(dateToWeek( StringUtil.formatNullTo_(""+map.get("todayTime"))));
        holder.item_todaySummarize .setText(StringUtil.formatNullTo_(""+map.get("todaySummarize")));

        // A score is shown whenever assessStatus is "1" or an assessment value is present; only a
        // row with neither shows the unscored label and hides btv_assessment.
        if("1".equals(StringUtil.formatNullTo_(""+map.get("assessStatus")))){
            holder.btv_assessStatus.setText("评分：");
            holder.btv_assessment.setVisibility(View.VISIBLE);
            holder.btv_assessment.setText(StringUtil.formatNullTo_(""+map.get("assessment")));
        }else{
            if("".equals(StringUtil.formatNullTo_(map.get("assessment")))){
                holder.btv_assessStatus.setText("未评分");
                holder.btv_assessment.setVisibility(View.GONE);
            }else{
                holder.btv_assessStatus.setText("评分：");
                holder.btv_assessment.setVisibility(View.VISIBLE);
                holder.btv_assessment.setText(StringUtil.formatNullTo_(""+map.get("assessment")));

            }
        }

    }



    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Parses the leading yyyy-MM-dd part of datetime and returns it with the weekday name
     * appended. On a parse failure the stack trace is printed and the input comes back unchanged,
     * so a blank or malformed date is still shown as given.
     */
    public  String dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            Date datet = null;
            // DateFormat.parse(String) reads only as much text as the pattern needs, so trailing
            // time text after the date is accepted.
            datet = f.parse(datetime);
            cal.setTime(datet);
        } catch (ParseException e) {
            e.printStackTrace();
            return datetime;
        }
        // Calendar numbers days from Sunday = 1 to Saturday = 7, so subtracting one indexes
        // weekDays directly: a Wednesday gives 4, index 3.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;

        return datetime + " " + weekDays[w];
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_todayTime;
        BaseTextView item_todaySummarize  ;
        BaseTextView btv_assessStatus ;
        BaseTextView btv_assessment;

        public VH(View itemView) {
            super(itemView);
            item_todayTime =itemView.findViewById(R.id.item_todayTime);
            item_todaySummarize=itemView.findViewById(R.id.item_todaySummarize);
            btv_assessStatus =itemView.findViewById(R.id.btv_assessStatus);
            btv_assessment =itemView.findViewById(R.id.btv_assessment);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Reusing getIntent() carries all of the current screen's extras forward; only
                    // the target class and todayTime are changed.
                    Intent intent  =((Activity)context).getIntent();

                    // Logs with assessStatus "1" open the read-only details screen; all others
                    // open the add screen so they can still be edited.
                    if("1".equals(StringUtil.formatNullTo_(""+map.get("assessStatus")))){
                        intent.setClass(context,ActivityWorkLogDetails.class);
                    }else{
                        intent.setClass(context,ActivityAddWorkLog.class);
                    }
                    if(map!=null){
                        intent.putExtra("todayTime",""+map.get("todayTime"));
                    }
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}

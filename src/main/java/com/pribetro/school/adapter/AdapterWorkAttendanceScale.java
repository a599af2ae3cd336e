/*
 * Shows one row per person of attendance statistics. Each row gets a running counter and fourteen
 * text cells filled from a Map, with several count/amount fields joined as "count/amount". Tapping
 * cells 3 to 10 opens a detail screen for that row's person. The detail intent carries the row's
 * userId, plus teamId and the start/end dates copied from the hosting Activity's own intent. Each
 * cell adds its own title and a page or type code. List elements must be Maps, and the context
 * must be an Activity.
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

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.oa.lx.ActivityAbnormalStatistics;
import com.pribetro.school.view.oa.lx.ActivityAttendanceRecord;
import com.pribetro.school.view.oa.lx.ActivityWorkMyClock;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkAttendanceScale extends RecyclerView.Adapter {
    /**
     * Used to inflate rows, and also cast to Activity to read the host screen's intent extras and
     * to start detail screens, so it must be an Activity.
     */
    private Context context;
    /**
     * Each element must be a Map holding one person's figures; its size is also the denominator in
     * every row's counter.
     */
    private List list;

    // 提供在Activity中创建Adapter的构造方法，在此构造方法中将数据源传入进来
    public AdapterWorkAttendanceScale(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    // 一定要返回当前的ViewHolder的实例，将加载出来的布局传入到构造方法当中去
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the item keep its layout params from the
        // XML, while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_attendance_scale, parent, false);
        return new VH(view);
    }

    // 用于对RecyclerView子项的数据进行赋值，会在每个子项被滚动到屏幕内的时候执行
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // The counter is the 1-based position in default color, followed by a grey "/size"; e.g.
        // position 0 of 12 items shows 1/12.
        vh.btv_0.setText(Html.fromHtml(((position + 1)) + "<font color='#999999'>" + "/" + list.size() + "</font>"));
        vh.btv_1.setText(StringUtil_LX.toNull(map.get("name")));
        vh.btv_2.setText(StringUtil_LX.toNull(map.get("totalDuration")));
        vh.btv_3.setText(StringUtil_LX.toNull(map.get("attendanceDays")));
        // Each pair is joined as count/amount text before the blanking helper sees it, e.g. 2 and
        // 15 become "2/15".
        vh.btv_4.setText(StringUtil_LX.toNull(map.get("lateEarlyCount") + "/" + map.get("lateEarlyMin")));
        vh.btv_5.setText(StringUtil_LX.toNull(map.get("earlyDelayCount") + "/" + map.get("earlyDelayMin")));
        vh.btv_6.setText(StringUtil_LX.toNull(map.get("levelCount") + "/" + map.get("levelHour")));
        vh.btv_7.setText(StringUtil_LX.toNull(map.get("overTimeCount") + "/" + map.get("overTimeHour")));
        vh.btv_8.setText(StringUtil_LX.toNull(map.get("travelCount") + "/" + map.get("travelHour")));
        vh.btv_9.setText(StringUtil_LX.toNull(map.get("goOutCount") + "/" + map.get("goOutHour")));
        vh.btv_10.setText(StringUtil_LX.toNull(map.get("lackDays")));
        vh.btv_11.setText(StringUtil_LX.toNull(map.get("outSignInDuration")));
        vh.btv_12.setText(StringUtil_LX.toNull(map.get("outSignInDayCount")));
        vh.btv_13.setText(StringUtil_LX.toNull(map.get("unWorkDuration")));
    }

    /**
     * 空值或零值转为空字符串
     */
    public static String toNull(Object object) {
        // String.valueOf turns a null argument into the text "null", which is then blanked along
        // with "0", "0.0" and "0/0.0". Any other value comes back as its text, e.g. 3 gives "3"
        // and 0.5 gives "0.5".
        String string = String.valueOf(object);
        return (string==null||"null".equals(string)||"0".equals(string)||"0.0".equals(string)||"0/0.0".equals(string))?"":""+string;
    }

    // 用于告诉RecyclerView有多少子项，直接返回数据源的长度
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the fourteen cells and acts as the click listener for cells 3 through 13. It resolves
     * the row at click time, so a recycled holder acts on the row currently bound to it.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        BaseTextView btv_0;
        BaseTextView btv_1;
        BaseTextView btv_2;
        BaseTextView btv_3;
        BaseTextView btv_4;
        BaseTextView btv_5;
        BaseTextView btv_6;
        BaseTextView btv_7;
        BaseTextView btv_8;
        BaseTextView btv_9;
        BaseTextView btv_10;
        BaseTextView btv_11;
        BaseTextView btv_12;
        BaseTextView btv_13;

        // 在此去获取布局文件item当中的任何控件
        public VH(View view) {
            super(view);
            btv_0 = (BaseTextView) view.findViewById(R.id.btv_0);
            btv_1 = (BaseTextView) view.findViewById(R.id.btv_1);
            btv_2 = (BaseTextView) view.findViewById(R.id.btv_2);
            btv_3 = (BaseTextView) view.findViewById(R.id.btv_3);
            btv_4 = (BaseTextView) view.findViewById(R.id.btv_4);
            btv_5 = (BaseTextView) view.findViewById(R.id.btv_5);
            btv_6 = (BaseTextView) view.findViewById(R.id.btv_6);
            btv_7 = (BaseTextView) view.findViewById(R.id.btv_7);
            btv_8 = (BaseTextView) view.findViewById(R.id.btv_8);
            btv_9 = (BaseTextView) view.findViewById(R.id.btv_9);
            btv_10 = (BaseTextView) view.findViewById(R.id.btv_10);
            btv_11 = (BaseTextView) view.findViewById(R.id.btv_11);
            btv_12 = (BaseTextView) view.findViewById(R.id.btv_12);
            btv_13 = (BaseTextView) view.findViewById(R.id.btv_13);
            // Cells 0 to 2 (counter, name, total duration) get no listener here.
            btv_3.setOnClickListener(this);
            btv_4.setOnClickListener(this);
            btv_5.setOnClickListener(this);
            btv_6.setOnClickListener(this);
            btv_7.setOnClickListener(this);
            btv_8.setOnClickListener(this);
            btv_9.setOnClickListener(this);
            btv_10.setOnClickListener(this);
            btv_11.setOnClickListener(this);
            btv_12.setOnClickListener(this);
            btv_13.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is returned while the holder is detached or being
            // removed. Returning early keeps list.get(-1) from throwing.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            Map map = (Map) list.get(adapterPosition);
            Intent intent = new Intent();
            // These extras are shared by every target. The team and date range come from the
            // hosting Activity's intent, so the detail screen works on the same team and period as
            // this list.
            intent.putExtra("userId", StringUtil.formatNullTo_(map.get("userId")));
            intent.putExtra("teamId", ((Activity) context).getIntent().getStringExtra("teamId"));
            intent.putExtra("startDate", ((Activity) context).getIntent().getStringExtra("startDate"));
            intent.putExtra("endDate", ((Activity) context).getIntent().getStringExtra("endDate"));
            // Each case sets a title of the person's name plus a record label.
            // ActivityAttendanceRecord is told apart only by type 1 to 5, and
            // ActivityAbnormalStatistics by type 3 or 4. The clock screen gets page 2 instead of a
            // type.
            switch (v.getId()) {
                case R.id.btv_3://考勤记录
                    intent.putExtra("page", 2);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的考勤记录");
                    intent.setClass(context, ActivityWorkMyClock.class);
                    context.startActivity(intent);
                    break;
                case R.id.btv_4://迟到早退统计
                    intent.putExtra("type", 3);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的迟到早退记录");
                    intent.setClass(context, ActivityAbnormalStatistics.class);
                    context.startActivity(intent);
                    break;
                case R.id.btv_5://早到延时统计
                    intent.putExtra("type", 4);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的早到延时记录");
                    intent.setClass(context, ActivityAbnormalStatistics.class);
                    context.startActivity(intent);
                    break;
                case R.id.btv_6://请假记录
                    intent.putExtra("type", 1);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的请假记录");
                    intent.setClass(context, ActivityAttendanceRecord.class);
                    context.startActivity(intent);
                    break;
                case R.id.btv_7://加班记录
                    intent.putExtra("type", 2);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的加班记录");
                    intent.setClass(context, ActivityAttendanceRecord.class);
                    context.startActivity(intent);
                    break;
                case R.id.btv_8://公差记录
                    intent.putExtra("type", 3);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的公差记录");
                    intent.setClass(context, ActivityAttendanceRecord.class);
                    context.startActivity(intent);
                    break;
                case R.id.btv_9://公出记录
                    intent.putExtra("type", 4);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的公出记录");
                    intent.setClass(context, ActivityAttendanceRecord.class);
                    context.startActivity(intent);
                    break;
                case R.id.btv_10://旷工记录
                    intent.putExtra("type", 5);
                    intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "的旷工记录");
                    intent.setClass(context, ActivityAttendanceRecord.class);
                    context.startActivity(intent);
                    break;
            }

        }
    }
}

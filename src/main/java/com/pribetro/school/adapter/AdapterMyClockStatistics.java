/*
 * Lists attendance statistics rows, each showing a type name, a value and a rank out of the total
 * user count, and in one mode lets rows open detailed record screens. Click handling is decided
 * once per holder, in the VH constructor, from the type field, so setType has to be called before
 * the RecyclerView creates holders; a later change only affects holders created afterwards. A
 * click copies userId, teamId, startDate and endDate from the hosting Activity's own Intent, then
 * picks the target screen and its "type" and "title" extras by adapter position.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityAbnormalStatistics;
import com.pribetro.school.view.oa.lx.ActivityAttendanceRecord;
import com.pribetro.school.view.oa.lx.ActivityWorkMyClock;

import java.util.List;
import java.util.Map;

/**
 * 用于考勤的统计
 */

public class AdapterMyClockStatistics extends RecyclerView.Adapter {
    private List list;
    private Context context;
    /**
     * Zero by default, which leaves rows without a click listener; 1 turns on the per-position
     * navigation.
     */
    private int type = 0;

    public AdapterMyClockStatistics(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Takes effect only for holders constructed after this call.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the item root's layout parameters are
        // kept.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_my_clock_statistice,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = (Map) list.get(i);

        vh.btv_1.setText(StringUtil.formatNullTo_(map.get("typeNme")));
        vh.btv_2.setText(StringUtil.formatNullTo_(map.get("value")));
        // Rank is shown as rank over total, e.g. rank 3 among 40 users reads "3/40".
        vh.btv_3.setText(StringUtil.formatNullTo_(map.get("rank")) + "/" + StringUtil.formatNullTo_(map.get("totalUserCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView btv_1;
        TextView btv_2;
        TextView btv_3;

        public VH(View itemView) {
            super(itemView);
            btv_1 = itemView.findViewById(R.id.btv_1);
            btv_2 = itemView.findViewById(R.id.btv_2);
            btv_3 = itemView.findViewById(R.id.btv_3);
            // Checked only here, so the listener exists only on holders built while type is 1.
            if (type == 1) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION means the holder is no longer bound to a position, so such
                        // clicks are ignored.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // 触发被点击的函数
                        Map map = (Map) list.get(position);
                        Intent intent = new Intent();
                        // The context must be an Activity; the four filter values are passed on
                        // unchanged from the Intent that opened it, so each target screen gets the
                        // same user, team and date range.
                        intent.putExtra("userId", ((Activity) context).getIntent().getStringExtra("userId"));
                        intent.putExtra("teamId", ((Activity) context).getIntent().getStringExtra("teamId"));
                        intent.putExtra("startDate", ((Activity) context).getIntent().getStringExtra("startDate"));
                        intent.putExtra("endDate", ((Activity) context).getIntent().getStringExtra("endDate"));
                        // Targets depend on position, not on the row's content, so the list order
                        // must match these cases: position 0 has no case and does nothing, 1 opens
                        // the clock records with page 2, 2 and 3 open the abnormal statistics, 4
                        // to 8 open the attendance records, and any position above 8 also does
                        // nothing.
                        switch (position) {
                            case 1:
                                intent.putExtra("page", 2);
                                intent.putExtra("title", "我的考勤记录");
                                intent.setClass(context, ActivityWorkMyClock.class);
                                context.startActivity(intent);
                                break;
                            case 2:
                                // The same "type" number means a different record kind depending
                                // on the target class: 3 here goes with the late and early-leave
                                // title, while on ActivityAttendanceRecord type 3 goes with the
                                // business-trip title.
                                intent.putExtra("type", 3);
                                intent.putExtra("title", "我的迟到早退记录");
                                intent.setClass(context, ActivityAbnormalStatistics.class);
                                context.startActivity(intent);
                                break;
                            case 3:
                                intent.putExtra("type", 4);
                                intent.putExtra("title", "我的早到延时记录");
                                intent.setClass(context, ActivityAbnormalStatistics.class);
                                context.startActivity(intent);
                                break;
                            case 4:
                                // Positions 4 to 8 map to types 1 to 5 on the same screen, so only
                                // the extras and title differ between these cases.
                                intent.putExtra("type", 1);
                                intent.putExtra("title", "我的请假记录");
                                intent.setClass(context, ActivityAttendanceRecord.class);
                                context.startActivity(intent);
                                break;
                            case 5:
                                intent.putExtra("type", 2);
                                intent.putExtra("title", "我的加班记录");
                                intent.setClass(context, ActivityAttendanceRecord.class);
                                context.startActivity(intent);
                                break;
                            case 6:
                                intent.putExtra("type", 3);
                                intent.putExtra("title", "我的公差记录");
                                intent.setClass(context, ActivityAttendanceRecord.class);
                                context.startActivity(intent);
                                break;
                            case 7:
                                intent.putExtra("type", 4);
                                intent.putExtra("title", "我的公出记录");
                                intent.setClass(context, ActivityAttendanceRecord.class);
                                context.startActivity(intent);
                                break;
                            case 8:
                                intent.putExtra("type", 5);
                                intent.putExtra("title", "我的旷工记录");
                                intent.setClass(context, ActivityAttendanceRecord.class);
                                context.startActivity(intent);
                                break;
                        }
                    }
                });

            }
        }
    }
}

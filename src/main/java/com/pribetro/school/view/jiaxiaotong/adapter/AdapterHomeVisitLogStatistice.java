/*
 * Shows per-teacher home-visit counts in a list and opens one teacher's visit log when a row is
 * tapped. Each bind converts the element to a Map through JsonHelper and fills six text views, the
 * first of which is a 1-based row number. The click handler in VH passes on everything the current
 * Activity was started with, plus the tapped row's userId, to ActivityHomeVisitLogTeacher.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.ActivityHomeVisitLogTeacher;

import java.util.List;
import java.util.Map;

public class AdapterHomeVisitLogStatistice extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterHomeVisitLogStatistice(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_home_visit_log_statistice, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Numbering starts at 1: the element at position 0 shows 1 and the one at position 9 shows
        // 10.
        vh.tv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("teacherName")));
        vh.tv_duty.setText(StringUtil.formatNullTo_(map.get("duty")));
        // The data key read here is leadClass, which differs from the view id's spelling; the key
        // is what must match the data.
        vh.tv_ledClass.setText(StringUtil.formatNullTo_(map.get("leadClass")));
        vh.tv_commCount.setText(StringUtil.formatNullTo_(map.get("visitCount")));
        vh.tv_commNum.setText(StringUtil.formatNullTo_(map.get("visitNum")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_num;
        private TextView tv_duty;
        private TextView tv_ledClass;
        private TextView tv_commCount;
        private TextView tv_commNum;

        public VH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_duty = (TextView) itemView.findViewById(R.id.tv_duty);
            tv_ledClass = (TextView) itemView.findViewById(R.id.tv_ledClass);
            tv_commCount = (TextView) itemView.findViewById(R.id.tv_commCount);
            tv_commNum = (TextView) itemView.findViewById(R.id.tv_commNum);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // NO_POSITION means the holder no longer has a position, for example during removal, so
                    // the tap is ignored.
                    if (pos == RecyclerView.NO_POSITION)
                        return;

                    // The raw element is cast to Map, unlike the objToMap conversion used when
                    // binding, so every element must already be a Map or this cast throws
                    // ClassCastException.
                    Map map = (Map) list.get(pos);
                    Intent intent = new Intent();
                    // context must be an Activity; its whole extras bundle is copied so the
                    // teacher screen receives the same inputs as this one.
                    intent.putExtras(((Activity) context).getIntent());
                    // Added after the copy, so the tapped row's userId replaces any userId
                    // inherited from the current screen.
                    intent.putExtra("userId", StringUtil.formatNullTo_(map.get("userId")));
                    intent.setClass(context, ActivityHomeVisitLogTeacher.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}

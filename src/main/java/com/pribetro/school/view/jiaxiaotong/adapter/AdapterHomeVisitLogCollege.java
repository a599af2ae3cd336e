/*
 * Lists per-college home-visit statistics and, for managers or leaders, opens a further screen for
 * the tapped college. Binding converts each element to a Map via JsonHelper and shows the name,
 * subCount, visitCount, avgVisitCountStr and rateStr values; some view ids use different names
 * from the keys they display. The click listener, attached once per holder, checks the launching
 * intent's flags and the type set through setType to pick the next screen. Because type is read
 * only at tap time, setType can be called at any point before the user taps.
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
import com.pribetro.school.view.jiaxiaotong.ActivityHomeVisitLogCollege;
import com.pribetro.school.view.jiaxiaotong.ActivityHomeVisitLogLeader;

import java.util.List;
import java.util.Map;

public class AdapterHomeVisitLogCollege extends RecyclerView.Adapter {
    /**
     * Chooses the screen opened on tap: 5 opens ActivityHomeVisitLogCollege, and any other value,
     * including the default 0, opens ActivityHomeVisitLogLeader.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterHomeVisitLogCollege(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private Context context;
    private List list;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_hom_visit_log_college, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_subCount.setText(StringUtil.formatNullTo_(map.get("subCount")));
        // tv_teachCommCount displays the visitCount key, and tv_avgCommCountStr below displays
        // avgVisitCountStr.
        vh.tv_teachCommCount.setText(StringUtil.formatNullTo_(map.get("visitCount")));
        vh.tv_avgCommCountStr.setText(StringUtil.formatNullTo_(map.get("avgVisitCountStr")));
        vh.tv_rateStr.setText(StringUtil.formatNullTo_(map.get("rateStr")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_subCount;
        private TextView tv_teachCommCount;
        private TextView tv_avgCommCountStr;
        private TextView tv_rateStr;

        public VH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_subCount = (TextView) itemView.findViewById(R.id.tv_subCount);
            tv_teachCommCount = (TextView) itemView.findViewById(R.id.tv_teachCommCount);
            tv_avgCommCountStr = (TextView) itemView.findViewById(R.id.tv_avgCommCountStr);
            tv_rateStr = (TextView) itemView.findViewById(R.id.tv_rateStr);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    // Taps do nothing unless the launching intent has isManage or isLeader equal
                    // to 1; a missing extra counts as 0. context must be an Activity for these
                    // casts.
                    if (((Activity) context).getIntent().getIntExtra("isManage", 0) == 1 || ((Activity) context).getIntent().getIntExtra("isLeader", 0) == 1) {
                        // The raw element is cast to Map, so every element must already be a Map
                        // or the tap throws ClassCastException.
                        Map map = (Map) list.get(pos);
                        Intent intent = new Intent();
                        // Copying all extras of the current screen first lets the next screen
                        // inherit them; the three putExtra calls below then overwrite any
                        // inherited keys with the same names.
                        intent.putExtras(((Activity) context).getIntent());
                        intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
                        intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));
                        // The name extra is taken from collegeName, not from the name key shown in
                        // the row.
                        intent.putExtra("name", StringUtil.formatNullTo_(map.get("collegeName")));
                        if (type == 5) {
                            intent.setClass(context, ActivityHomeVisitLogCollege.class);
                        } else {
                            intent.setClass(context, ActivityHomeVisitLogLeader.class);
                        }
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}

/*
 * Binds one row per map: exam student count, maximum score and top-one, top-ten and top-hundred
 * statistics as text, plus a horizontal nested list built from "stageVos". Clicks go back to the
 * hosting activity, which must be ActivityPredictionSimulatedAdmissionResults because context is
 * cast to it. Taps on the student-count or top-hundred-count cells call onCnlicItem with the row
 * map. A tap elsewhere on the row hands onItemClick an intent for that row's college. level is
 * read at bind time and at click time, so setLevel, which returns this for chaining, should be
 * called before rows bind.
 */
package com.pribetro.school.view.teache.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.lx.ActivityPredictionSimulatedAdmissionResults;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterPredictionSimulatedAdmissionResult extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * A level of "1" turns off the row drill-down and is passed to each nested adapter.
     */
    private String level;

    public AdapterPredictionSimulatedAdmissionResult setLevel(String level) {
        this.level = level;
        return this;
    }

    public AdapterPredictionSimulatedAdmissionResult(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_prediction_simulated_admission_results, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.tv_examStuCount.setText(StringUtil.formatNullTo_(map.get("examStuCount")));
        vh.tv_maxScore.setText(StringUtil.formatNullTo_(map.get("maxScore")));
        vh.tv_topOneCount.setText(StringUtil.formatNullTo_(map.get("topOneCount")));
        vh.tv_topTenCount.setText(StringUtil.formatNullTo_(map.get("topTenCount")));
        vh.tv_topOneHundredCount.setText(StringUtil.formatNullTo_(map.get("topOneHundredCount")));
        vh.tv_topOneHundredPer.setText(StringUtil.formatNullTo_(map.get("topOneHundredPer")));
        vh.tv_topOneHundredRateRank.setText(StringUtil.formatNullTo_(map.get("topOneHundredRateRank")));
        List list1 = JsonHelper.getInstance().objToList(map.get("stageVos"));
        // A new nested adapter is created on every bind from the row's "stageVos". A recycled
        // holder therefore never keeps the previous row's stage list.
        vh.brv_list.setAdapter(new AdapterPredictionSimulatedAdmissionResultsItem(context, list1).setLevel(level));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        private BaseRecyclerView brv_list;

        private TextView tv_examStuCount;
        private TextView tv_maxScore;
        private TextView tv_topOneCount;
        private TextView tv_topTenCount;
        private TextView tv_topOneHundredCount;
        private TextView tv_topOneHundredPer;
        private TextView tv_topOneHundredRateRank;

        public VH(View itemView) {
            super(itemView);

            tv_examStuCount = itemView.findViewById(R.id.tv_examStuCount);
            tv_maxScore = itemView.findViewById(R.id.tv_maxScore);
            tv_topOneCount = itemView.findViewById(R.id.tv_topOneCount);
            tv_topTenCount = itemView.findViewById(R.id.tv_topTenCount);
            tv_topOneHundredCount = itemView.findViewById(R.id.tv_topOneHundredCount);
            tv_topOneHundredPer = itemView.findViewById(R.id.tv_topOneHundredPer);
            tv_topOneHundredRateRank = itemView.findViewById(R.id.tv_topOneHundredRateRank);
            brv_list = itemView.findViewById(R.id.brv_list);

            // The nested list's horizontal layout manager is set once per holder here rather than
            // on each bind.
            brv_list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

            tv_examStuCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Rows whose student count is "0" ignore the tap, so the activity is never
                    // asked to list an empty set.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("examStuCount")))) {
                        return;
                    }
                    ((ActivityPredictionSimulatedAdmissionResults) context).onCnlicItem(v, map);
                }
            });
            tv_topOneHundredCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The top-hundred cell is guarded by the same examStuCount check, not by its
                    // own value.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("examStuCount")))) {
                        return;
                    }
                    ((ActivityPredictionSimulatedAdmissionResults) context).onCnlicItem(v, map);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The drill-down stops when level is "1" or when the host was launched with a
                    // unitTypeName extra. These checks run before the adapter position is read.
                    if ("1".equals(level)) {
                        return;
                    }
                    if (((Activity) context).getIntent().getStringExtra("unitTypeName") != null) {
                        return;
                    }
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    // Only collegeId and collegeName are put on the intent, each through
                    // formatNullTo_, and it targets the same activity class. Starting it is left
                    // to onItemClick.
                    Intent intent = new Intent();
                    intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
                    intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));
                    intent.setClass(context, ActivityPredictionSimulatedAdmissionResults.class);
                    ((ActivityPredictionSimulatedAdmissionResults) context).onItemClick(intent);
                }
            });

        }
    }

}

/*
 * Shows a ranking list in which each row shows its "rank" and a name. The name is the className
 * when level is "1" or the host activity was launched with a unitTypeName extra, and the
 * collegeName otherwise. The same two conditions block the row tap. In every other case a tap
 * hands the host's onItemClick an intent carrying that row's college id and name. context must be
 * an Activity for binding and an ActivityPredictionSimulatedAdmissionResults for clicks.
 */
package com.pribetro.school.view.teache.adapter;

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
import com.pribetro.school.view.teache.lx.ActivityPredictionSimulatedAdmissionResults;

import java.util.List;
import java.util.Map;

public class AdapterPredictionSimulatedAdmissionResultSchool extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private String level;

    public AdapterPredictionSimulatedAdmissionResultSchool setLevel(String level) {
        this.level = level;
        return this;
    }

    public AdapterPredictionSimulatedAdmissionResultSchool(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_prediction_simulated_admission_results_school, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.tv_rank.setText(StringUtil.formatNullTo_(map.get("rank")));
        // The intent extra is read again on every bind, so the choice follows the host's launch
        // intent rather than anything stored in the adapter.
        if ("1".equals(level)||((Activity) context).getIntent().getStringExtra("unitTypeName")!=null) {
            vh.tv_name.setText(StringUtil.formatNullTo_(map.get("className")));
        } else {
            vh.tv_name.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        private TextView tv_rank;
        private TextView tv_name;

        public VH(View itemView) {
            super(itemView);

            tv_rank = itemView.findViewById(R.id.tv_rank);
            tv_name = itemView.findViewById(R.id.tv_name);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These guards mirror the bind condition, so rows showing a class name cannot
                    // drill down.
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
                    // The row is read only after the position check, which skips taps on a holder
                    // being removed or rebound.
                    Map map = (Map) list.get(position);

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

/*
 * Shows one row per Map in the list with its student count, percentage and rank, and sends taps
 * back to the hosting ActivityPredictionSimulatedAdmissionResults. The context passed in must be
 * that activity, or the casts in the click handlers throw. A tap on the count hands the row's Map
 * to onCnlicItem, and a tap elsewhere on the row may hand onItemClick an Intent carrying the row's
 * college. The level set through setLevel and the unitTypeName extra of the activity's Intent are
 * read only at click time, so changing them later still changes what a tap does.
 */
package com.pribetro.school.view.teache.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.lx.ActivityPredictionSimulatedAdmissionResults;

import java.util.List;
import java.util.Map;

public class AdapterPredictionSimulatedAdmissionResultsItem extends RecyclerView.Adapter {
    private Context context;
    private List list;

    private String level;

    /**
     * Returns this so the call can be chained after the constructor; until it is called level is
     * null, which counts as not "1" in the row click check.
     */
    public AdapterPredictionSimulatedAdmissionResultsItem setLevel(String level) {
        this.level = level;
        return this;
    }

    public AdapterPredictionSimulatedAdmissionResultsItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_prediction_simulated_admission_results_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Each item is cast to Map, so the list may hold only Maps; a key missing from a map gives
        // null to formatNullTo_.
        Map map = (Map) list.get(position);
        vh.tv_stuCount.setText(StringUtil.formatNullTo_(map.get("stuCount")));
        vh.tv_percentage.setText(StringUtil.formatNullTo_(map.get("percentage")));
        vh.tv_rank.setText(StringUtil.formatNullTo_(map.get("rank")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_stuCount, tv_percentage, tv_rank;

        public VH(View itemView) {
            super(itemView);

            tv_stuCount = itemView.findViewById(R.id.tv_stuCount);
            tv_percentage = itemView.findViewById(R.id.tv_percentage);
            tv_rank = itemView.findViewById(R.id.tv_rank);

            // Once the count view has its own listener it takes its own taps, so a tap on the
            // count runs this handler and not the row handler below.
            tv_stuCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer bound.
                    // Reading list.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // A count that formats to "0" leaves the tap without effect, so cells with no
                    // students open nothing.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("stuCount")))) return;
                    ((ActivityPredictionSimulatedAdmissionResults) context).onCnlicItem(v, map);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row opens a college only when level is not "1" and the activity was
                    // started without a unitTypeName extra; in every other case a tap on the row
                    // does nothing.
                    if (!"1".equals(level) && ((Activity) context).getIntent().getStringExtra("unitTypeName") == null) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        Map map = (Map) list.get(position);

                        // The Intent is not started here; it goes to the activity's onItemClick
                        // with only the college id and name added.
                        Intent intent = new Intent();
                        intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
                        intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));
                        intent.setClass(context, ActivityPredictionSimulatedAdmissionResults.class);
                        ((ActivityPredictionSimulatedAdmissionResults) context).onItemClick(intent);
                    }
                }
            });
        }
    }
}

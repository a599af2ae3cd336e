/*
 * Binds a row of labelled cells, one per Map, each showing a label and a sort icon, and passes
 * taps to the hosting ActivityPredictionSimulatedAdmissionResults through onCnlicItemMenu. Each
 * label depends on the cell's position, on the level set through setLevel and on the unitTypeName
 * extra of the hosting activity's Intent. The icon and text colour follow each map's sortType, so
 * sorting state lives in the list's maps and is shown again on every bind.
 */
package com.pribetro.school.view.teache.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.lx.ActivityPredictionSimulatedAdmissionResults;

import java.util.List;
import java.util.Map;

public class AdapterPredictionSimulatedAdmissionResultsMenu extends RecyclerView.Adapter {
    private Context context;
    private List list;

    private String level;

    /**
     * Returns this for chaining; level is read on every bind, so a change only shows after the
     * adapter rebinds.
     */
    public AdapterPredictionSimulatedAdmissionResultsMenu setLevel(String level) {
        this.level = level;
        return this;
    }

    public AdapterPredictionSimulatedAdmissionResultsMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_prediction_simulated_admission_results_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // The last item always gets the fixed label and ignores grade and rankStage; with three
        // items, positions 0 and 1 show grade labels and position 2 shows the fixed one.
        if (position == list.size() - 1) {
            vh.tv_name.setText("总人数及比例");
        } else {
            // The test matches the row click test in the item adapter: level not "1" and no
            // unitTypeName extra choose the first label variant, anything else the second; both
            // put rankStage on a second line.
            if (!"1".equals(level) && ((Activity) context).getIntent().getStringExtra("unitTypeName") == null) {
                vh.tv_name.setText(StringUtil.formatNullTo_(map.get("grade")) + "档线：\n(区县" + StringUtil.formatNullTo_(map.get("rankStage")) + ")");
            } else {
                vh.tv_name.setText(StringUtil.formatNullTo_(map.get("grade")) + "档线：\n(全校" + StringUtil.formatNullTo_(map.get("rankStage")) + ")");
            }
        }

        // sortType "0" and "1" show the up and down icons and highlight the label; every other
        // value resets both, which recycled holders need so they do not keep a previous cell's
        // state.
        if ("0".equals(StringUtil.formatNullTo_(map.get("sortType")))) {
            vh.iv_px.setImageResource(R.mipmap.multilpe_sort_up);
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.c00A17A));
        } else if ("1".equals(StringUtil.formatNullTo_(map.get("sortType")))) {
            vh.iv_px.setImageResource(R.mipmap.multiple_sort_down);
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.c00A17A));
        } else {
            vh.iv_px.setImageResource(R.mipmap.multiple_sort_none);
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_black));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_px;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_px = itemView.findViewById(R.id.iv_px);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The whole Map, the last cell's included, goes to the activity, which must be
                    // the context given to the constructor or the cast throws.
                    Map map = (Map) list.get(position);

                    ((ActivityPredictionSimulatedAdmissionResults) context).onCnlicItemMenu(map);
                }
            });
        }
    }
}

/*
 * Fills each row of the reused item_work_achievements layout from one statistics entry converted
 * through JsonHelper. The cells keep their layout names: item_date holds the total score,
 * item_submitCount the day count and item_unSubmitCount the average.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * The user's own log score totals (ActivityWorkMyStatisticsLog), one row per entry of
 * /smartoffice/workjournal/getUserJournalTotal, in the same columns as AdapterWorkStatisticsLog:
 * name, total score, days and average score.
 */
public class AdapterMyStatisticsLog extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterMyStatisticsLog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The shared layout is inflated against parent without attaching it, so RecyclerView sizes
        // the row from its layout params.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_achievements, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The visibility and centring of the name and score cells are set on every bind, so the
        // shared layout's own settings for these cells do not apply.
        vh.item_name.setVisibility(View.VISIBLE);
        vh.item_name.setGravity(Gravity.CENTER);
        vh.item_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.item_date.setGravity(Gravity.CENTER);
        vh.item_date.setText(StringUtil.formatNullTo_(map.get("totalScore")));
        vh.item_submitCount.setText(StringUtil.formatNullTo_(map.get("dayCount")));
        vh.item_unSubmitCount.setText(StringUtil.formatNullTo_(map.get("averageScore")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The four cells are looked up once per inflated row and reused across binds.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_name;
        BaseTextView item_date;
        BaseTextView item_submitCount;
        BaseTextView item_unSubmitCount;

        public VH(View itemView) {
            super(itemView);
            item_name = itemView.findViewById(R.id.item_name);
            item_date = itemView.findViewById(R.id.item_date);
            item_submitCount = itemView.findViewById(R.id.item_submitCount);
            item_unSubmitCount = itemView.findViewById(R.id.item_unSubmitCount);
        }
    }
}

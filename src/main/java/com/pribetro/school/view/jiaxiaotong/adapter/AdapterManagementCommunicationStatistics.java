/*
 * Shows communication statistics rows, drawing the first row in black bold text and the rest in
 * normal weight with colored count cells. Binding converts each element to a Map, sets colors and
 * weights by position, hides the subCount column when the owning activity's current field is "4",
 * and then fills six text views. Taps on the subCount, teachCommCount and parentCommCount cells go
 * back to ActivityManagementCommunicationStatistics.onItemClick with the tapped view and the row's
 * raw Map, so the activity decides what each cell does.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.ActivityManagementCommunicationStatistics;

import java.util.List;
import java.util.Map;

public class AdapterManagementCommunicationStatistics extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * May be null; then the subCount column always stays visible and cell taps do nothing.
     */
    private ActivityManagementCommunicationStatistics activity;

    public AdapterManagementCommunicationStatistics(Context context, List list, ActivityManagementCommunicationStatistics activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_class_communication_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Both branches set every property they touch because a recycled holder keeps the styling
        // of the row it showed before. For example, a holder bound at position 0 and later rebound
        // at position 7 must switch from black bold back to c00A17A normal, or row 7 would stay
        // bold.
        if (position == 0) {
            vh.tv_subCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_teachCommCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_parentCommCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_subCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_teachCommCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_avgCommCountStr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_rateStr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_parentCommCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // Only the three clickable count cells are colored; this adapter never changes the
            // text color of the name, average and rate cells.
            vh.tv_subCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_teachCommCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_parentCommCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_subCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_teachCommCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_avgCommCountStr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_rateStr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_parentCommCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Visibility is also set in both branches because of recycling. current is read only at
        // bind time, so rows already shown change only after they are rebound.
        if (activity != null && "4".equals(activity.current)) {
            vh.tv_subCount.setVisibility(View.GONE);
        } else {
            vh.tv_subCount.setVisibility(View.VISIBLE);
        }
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_subCount.setText(StringUtil.formatNullTo_(map.get("subCount")));
        vh.tv_teachCommCount.setText(StringUtil.formatNullTo_(map.get("teachCommCount")));
        vh.tv_avgCommCountStr.setText(StringUtil.formatNullTo_(map.get("avgCommCountStr")));
        vh.tv_rateStr.setText(StringUtil.formatNullTo_(map.get("rateStr")));
        vh.tv_parentCommCount.setText(StringUtil.formatNullTo_(map.get("parentCommCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_name;
        private TextView tv_teachCommCount;
        private TextView tv_avgCommCountStr;
        private TextView tv_rateStr;
        private TextView tv_parentCommCount;
        private TextView tv_subCount;

        public VH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_teachCommCount = (TextView) itemView.findViewById(R.id.tv_teachCommCount);
            tv_avgCommCountStr = (TextView) itemView.findViewById(R.id.tv_avgCommCountStr);
            tv_rateStr = (TextView) itemView.findViewById(R.id.tv_rateStr);
            tv_parentCommCount = (TextView) itemView.findViewById(R.id.tv_parentCommCount);
            tv_subCount = (TextView) itemView.findViewById(R.id.tv_subCount);
            // Only these three cells get the listener; tapping the name, average or rate cell does
            // nothing.
            tv_subCount.setOnClickListener(this);
            tv_teachCommCount.setOnClickListener(this);
            tv_parentCommCount.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION)
                return;
            // The raw element is cast to Map, so every element must already be a Map. Passing v
            // lets onItemClick tell which of the three cells was tapped.
            Map map = (Map) list.get(pos);
            if (activity != null) activity.onItemClick(v, map);
        }
    }
}

/*
 * Shows rows of name, student count and percentage from a list of maps, and hands the tapped row's
 * map to the student2 ActivityPMNations. Binding and clicks both index the shared list by
 * position, so the list and the adapter's notifications have to change together.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.ActivityPMNations;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPMNations2 extends RecyclerView.Adapter {
    /**
     * Must be the student2 ActivityPMNations, because the click handler casts to it.
     */
    private Context context;
    private List list;

    public AdapterPMNations2(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_pm_nations2, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // The keys here are "name" and "totalStudent". Each value is turned into a string before
        // formatNullTo_, so a missing key reaches it as the text "null".
        vh.item_pm_nations_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.item_pm_nations_num.setText(StringUtil.formatNullTo_("" + map.get("totalStudent")));
        // The percent sign is added before formatNullTo_. A value of 12.5 shows as "12.5%", and a
        // missing "rands" reaches formatNullTo_ as "null%".
        vh.item_pm_nations_percent.setText(StringUtil.formatNullTo_(map.get("rands") + "%"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_pm_nations_color;
        BaseTextView item_pm_nations_name, item_pm_nations_num, item_pm_nations_percent;

        public VH(View itemView) {
            super(itemView);
            item_pm_nations_color = itemView.findViewById(R.id.item_pm_nations_color);
            item_pm_nations_name = itemView.findViewById(R.id.item_pm_nations_name);
            item_pm_nations_num = itemView.findViewById(R.id.item_pm_nations_num);
            item_pm_nations_percent = itemView.findViewById(R.id.item_pm_nations_percent);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Guards against NO_POSITION during removal or before layout.
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map data = (Map) list.get(position);
                    ((ActivityPMNations)context).onItemClick(data);
                }
            });
        }
    }
}

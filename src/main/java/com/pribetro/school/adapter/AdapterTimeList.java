/*
 * Shows time-list entries as rows with a name, a fixed fence label, repeat days, commute times and
 * a user count. A tap hands the entry back to the hosting ActivityTimeList through onItemClick.
 * Binding converts each item with JsonHelper.objToMap, but the click path casts the same item
 * straight to Map, so taps need Map instances.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivityTimeList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTimeList extends RecyclerView.Adapter {
    private List list;
    private Context context;

    public AdapterTimeList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the row's XML layout_width and layout_height are not applied, and the
        // layout manager supplies default params instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_timelist, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
       Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_timelist_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        // Every row gets the same label; no field of the item is read here.
        vh.item_timelist_fence.setText("已设置");
        vh.item_timelist_day.setText(StringUtil.formatNullTo_(map.get("repeatDay") + ""));
        String commuteTime = StringUtil.formatNullTo_(map.get("commuteTime")+"");
        // Each comma becomes a line break, so "08:00,17:00" shows as two lines.
        vh.item_timelist_time.setText(commuteTime.replaceAll(",", "\n"));
        vh.item_timelist_num.setText(StringUtil.formatNullTo_(map.get("userCount") + ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_timelist_name, item_timelist_fence, item_timelist_day, item_timelist_time, item_timelist_num;

        public VH(View itemView) {
            super(itemView);
            item_timelist_name = itemView.findViewById(R.id.item_timelist_name);
            item_timelist_fence = itemView.findViewById(R.id.item_timelist_fence);
            item_timelist_day = itemView.findViewById(R.id.item_timelist_day);
            item_timelist_time = itemView.findViewById(R.id.item_timelist_time);
            item_timelist_num = itemView.findViewById(R.id.item_timelist_num);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int postion = getAdapterPosition();
                    // Ignores taps on a holder that has lost its adapter position, for example
                    // during removal.
                    if (postion == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The constructor's context must be an ActivityTimeList, or the cast below
                    // throws ClassCastException.
                    Map map0 = (Map) list.get(postion);
                    ((ActivityTimeList) context).onItemClick(map0);
                }
            });
        }
    }

}

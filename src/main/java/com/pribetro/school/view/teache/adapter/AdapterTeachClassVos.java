/*
 * Shows class entries as selectable tags, one Map per row with "name" and "isDefault". The flagged
 * entry gets white text on the bg_lv_yuan2 background, and the others get black text on
 * bg_qianhui_yuan2. A tap makes the tapped entry the only one with isDefault = 1, redraws all
 * rows, then passes the view and map to the registered OnItemClickListener.
 */
package com.pribetro.school.view.teache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterTeachClassVos extends RecyclerView.Adapter {
    private Context context;
    private List list;

    /**
     * Must be set before any row is tapped. onClick calls it with no null check, so a tap without
     * a listener throws NullPointerException.
     */
    private OnItemClickListener onItemClickListener;
    /**
     * Returns this, so it can be chained right after the constructor.
     */
    public AdapterTeachClassVos setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public AdapterTeachClassVos(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teach_class_cos, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map obj = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.tv_stage.setText(StringUtil.formatNullTo_(obj.get("name")));
        // The tap handler stores integer 1, and this check compares the formatNullTo_ text with
        // "1". Both branches set color and background because holders are reused.
        if ("1".equals(StringUtil.formatNullTo_(obj.get("isDefault")))) {
            vh.tv_stage.setTextColor(context.getResources().getColor(R.color.white));
            vh.tv_stage.setBackgroundResource(R.drawable.bg_lv_yuan2);
        } else {
            vh.tv_stage.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_stage.setBackgroundResource(R.drawable.bg_qianhui_yuan2);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_stage;

        public VH(View itemView) {
            super(itemView);
            tv_stage = (TextView) itemView.findViewById(R.id.tv_stage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The click handler casts the entry straight to Map, while binding goes
                    // through objToMap.
                    Map map = (Map) list.get(position);//当前点中的菜单
                    // Every entry is cleared first, so at most one stays selected. The full redraw
                    // is needed because the previous selection can be any row.
                    for (Object bean : list) {
                        JsonHelper.getInstance().objToMap(bean).put("isDefault", 0);
                    }
                    map.put("isDefault", 1);
                    notifyDataSetChanged();
                    // The listener runs after the flags change, so the map it receives already has
                    // isDefault = 1.
                    onItemClickListener.onItemClick(v, map);
                }
            });
        }
    }
}

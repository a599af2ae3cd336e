/*
 * Shows options as selectable chips labelled by a configurable key, which defaults to
 * unitTypeName. Selection is kept in each item's "isChecked" entry: clicks write it and binding
 * reads it. Single mode checks only the tapped item and reports it to the listener, while multiple
 * mode toggles the item and reports nothing.
 */
package com.pribetro.school.view.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterMenu extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    private String key = "unitTypeName";
    /**
     * Only 1 means multiple choice; the default 0 or any other value gives single choice.
     */
    private int isMultiple;//0:单选，1：多选

    public AdapterMenu(Context context, List list) {
        this.isMultiple = 0;
        this.context = context;
        this.list = list;
    }

    public AdapterMenu setIsMultiple(int isMultiple) {
        this.isMultiple = isMultiple;
        return this;
    }

    /**
     * A new key only changes rows bound after it is set.
     */
    public AdapterMenu setKey(String key) {
        this.key = key;
        return this;
    }

    public AdapterMenu setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.tv_title.setText(StringUtil.formatNullTo_(map.get(key)));

        // A checked item (isChecked "1") gets white text on bg_lv_yuan2, and anything else gets
        // black text on bg_qianhui_yuan2. Both branches set both the colour and the background, so
        // a recycled row never keeps an old look.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.tv_title.setTextColor(context.getResources().getColor(R.color.white));
            vh.tv_title.setBackgroundResource(R.drawable.bg_lv_yuan2);
        } else {
            vh.tv_title.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_title.setBackgroundResource(R.drawable.bg_qianhui_yuan2);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_title;

        public VH(View itemView) {
            super(itemView);

            tv_title = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast to Map and changed in place, so the caller's list holds
                    // the selection state.
                    Map map = (Map) list.get(position);
                    // In multiple mode, isChecked 1 becomes 0, while 0 or a missing entry becomes
                    // 1, and only this row is redrawn.
                    if (isMultiple == 1) {//多选
                        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {//勾选变取消
                            map.put("isChecked", 0);
                        } else {//取消变勾选
                            map.put("isChecked", 1);
                        }
                        notifyItemChanged(position);
                    } else {//单选
                        // Every element is set to 0 before the tapped one is set to 1. The whole
                        // list is redrawn because the previously checked row could be anywhere.
                        for (Object o : list) {//清空
                            Map map1 = JsonHelper.getInstance().objToMap(o);
                            map1.put("isChecked", 0);
                        }
                        map.put("isChecked", 1);
                        notifyDataSetChanged();

                        // The listener receives the tapped item's Map.
                        onItemClickListener.onItemClick(v, map);
                    }
                }
            });
        }
    }
}

/*
 * Renders entries as selectable labels made of "num" and a unit suffix, and keeps at most one
 * entry checked after any tap. A tap clears "isChecked" on every entry, sets it on the tapped one,
 * redraws the whole list and then passes the tapped map to the listener. A checked label gets the
 * solid highlight colour with white text; the others get a grey outlined background with black
 * text.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSpaceUsageTypeSettingsDanYuan extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Stored and returned unchanged through getType and setType.
     */
    private int type;
    //region 点击事件
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    //endregion

    public int getType() {
        return type;
    }

    /**
     * Returns this, so the type can be set in the same expression that builds the adapter.
     */
    public AdapterSpaceUsageTypeSettingsDanYuan setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterSpaceUsageTypeSettingsDanYuan(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_lx_textview, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The number and suffix are concatenated, so a num of 3 gives "3单元".
        vh.btv_resultStr.setText(map.get("num") + "单元");

        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.btv_resultStr.setBackgroundResource(R.color.c00A17A);
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            vh.btv_resultStr.setBackgroundResource(R.drawable.bg_gray_line_nocorner);
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_resultStr;
        public VH(View itemView) {
            super(itemView);
            btv_resultStr = (BaseTextView) itemView.findViewById(R.id.btv_resultStr);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // Clearing every entry before setting the tapped one keeps the selection
                    // single, even if the list started with several entries checked.
                    for (Map map1 : (List<Map>) list) {
                        map1.put("isChecked", 0);
                    }
                    map.put("isChecked", 1);
                    // A full redraw is needed because the previously checked row, at an unknown
                    // position, also changes its look.
                    notifyDataSetChanged();
                    // The listener runs after the flags are updated, so it sees the new selection.
                    onItemClickListener.onItemClick(v, map);
                }
            });
        }
    }
}

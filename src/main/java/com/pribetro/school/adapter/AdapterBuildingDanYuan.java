/*
 * Shows a horizontal strip of unit buttons, each labelled with its item's num followed by 单元,
 * where tapping one makes it the single selected unit. Selection lives in each item's isChecked
 * entry. The click handler clears it on every item, sets it on the tapped one, rebinds all rows
 * and then hands the tapped map to the registered listener. Binding reads that flag back to pick
 * the green or gray style.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdapterBuildingDanYuan extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getType() {
        return type;
    }

    public AdapterBuildingDanYuan setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterBuildingDanYuan(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_lx_textview, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_resultStr.setText(map.get("num")+"单元");
        // Boolean.parseBoolean accepts only the text true (any case), so a missing or other flag
        // value binds the gray, unselected style.
        if (Boolean.parseBoolean(StringUtil.formatNullTo_(map.get("isChecked")))) {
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
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);
            WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = systemService.getDefaultDisplay().getWidth();
            int height = systemService.getDefaultDisplay().getHeight();
            // Each cell gets an equal share of the screen width, with at most 7 shares. For a 1080
            // px screen, 3 units give 360 px cells, and 10 units are capped at 7 and give 1080/7 =
            // 154 px. The list has at least one item here, because holders are only created for
            // existing items.
            int size = list.size();
            if (list.size()>7) {
                size = 7;
            }
            // -1 is MATCH_PARENT, so the cell fills the strip's height. The params are set by hand
            // because the row was inflated without a parent.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(width / size, -1));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Clearing every item before marking the tapped one leaves one unit selected,
                    // and notifyDataSetChanged rebinds all rows so the previous choice turns gray.
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        Map next = (Map) it.next();
                        next.put("isChecked", false);
                    }
                    map.put("isChecked", true);
                    notifyDataSetChanged();
                    // The listener runs after the flags change, so it gets the tapped map already
                    // marked true.
                    onItemClickListener.onItemClick(v,map);
                }
            });
        }
    }
}

/*
 * Shows stage labels as selectable chips and keeps the selection inside the list elements
 * themselves, under an isChecked entry. Binding reads the label under a configurable key,
 * unitTypeName by default, and picks the chip style from isChecked. A tap either toggles the
 * tapped row or moves the single selection, then asks RecyclerView to rebind. The setters return
 * the adapter so they can be chained after construction. They must be called before clicks arrive,
 * because the click path reads isMultiple and, in single mode, calls the listener.
 */
package com.pribetro.school.view.glzd.adapter;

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

/**
 * 学段 列表
 */
public class AdapterStage extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Called only in single-select mode, and called without a null check, so it must be set before
     * a single-select click.
     */
    private OnItemClickListener onItemClickListener;
    private String key="unitTypeName";
    /**
     * Only the value 1 enables multi-select; 0 or any other value behaves as single-select.
     */
    private int isMultiple=0;//0：单选,1：多选

    public AdapterStage(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 设置是否可多选
     */
    public AdapterStage setIsMultiple(int isMultiple) {
        this.isMultiple=isMultiple;
        return this;
    }

    /**
     * 设置分类key名称
     */
    public AdapterStage setKey(String key) {
        this.key=key;
        return this;
    }

    /**
     * 设置点击监听
     */
    public AdapterStage setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_stage, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Reads the label under the current key, so a setKey call made after rows are bound shows
        // only once they rebind.
        vh.tv_stage.setText(StringUtil.formatNullTo_(map.get(key)));
        // Only a formatted value of exactly "1" gets the selected style; anything else gets the
        // grey style.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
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
            tv_stage = itemView.findViewById(R.id.tv_stage);
            itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // NO_POSITION means the holder has no current position, so the click is
                    // ignored.
                    int adapterPosition = getAdapterPosition();
                    if(adapterPosition==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The element is cast, not converted, so the put calls below write into the
                    // caller's own list data.
                    Map map = (Map) list.get(adapterPosition);
                    // Multi-select only flips the tapped row and never notifies
                    // onItemClickListener.
                    if(isMultiple==1){//多选
                        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                            map.put("isChecked", 0);
                        } else {
                            map.put("isChecked", 1);
                        }
                        // Only the tapped row changed, so only that position is rebound.
                        notifyItemChanged(adapterPosition);
                    }else{//单选
                        // Clears isChecked on each element through objToMap, then marks the tapped
                        // one. Marking after the loop is needed because the loop also reaches the
                        // tapped element.
                        for (Object o : list) {
                            Map map1 = JsonHelper.getInstance().objToMap(o);
                            map1.put("isChecked", 0);
                        }
                        map.put("isChecked", 1);
                        // Every row may have lost its mark, so all rows are rebound; the listener
                        // then receives the tapped row's map with isChecked set to 1.
                        notifyDataSetChanged();
                        onItemClickListener.onItemClick(v,map);
                    }
                }
            });
        }
    }
}

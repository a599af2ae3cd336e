/*
 * Shows stages as chips with a single selection, kept in each row Map's isDefault entry. The chip
 * whose isDefault is "1" is drawn with white text on bg_lv_yuan2. A tap moves that mark to the
 * tapped row, redraws all rows and passes the view and the row Map to the OnItemClickListener set
 * through setOnItemClickListener.
 */
package com.pribetro.school.view.student2.lx.adapter;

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

public class AdapterStage extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterStage(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_stage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.tv_stage.setText(StringUtil.formatNullTo_(map.get("stage")));
        // Both branches set text color and background, so a recycled chip does not keep the
        // previous stage's look. Any value other than "1" counts as not default.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isDefault")))) {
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
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    // only the clicked stage stays marked as default
                    for (Object o : list) {
                        Map map1 = JsonHelper.getInstance().objToMap(o);
                        map1.put("isDefault", 0);
                    }
                    map.put("isDefault", 1);
                    notifyDataSetChanged();
                    // The listener is called without a null check, so it must be set before any
                    // stage is tapped.
                    onItemClickListener.onItemClick(v, map);
                }
            });
        }
    }

    /**
     * Set after construction. setOnItemClickListener returns the adapter so the call can be
     * chained, as in new AdapterStage(ctx, list).setOnItemClickListener(l).
     */
    private OnItemClickListener onItemClickListener;

    public AdapterStage setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}

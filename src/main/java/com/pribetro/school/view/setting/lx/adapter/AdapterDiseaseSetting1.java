/*
 * Lists config entries as rows showing each entry's "orderNum" and "value", and passes a tapped
 * row's map to an optional OnItemClickListener. Every bind and every click reads the list the
 * adapter was given. A click converts the item again at tap time, so the listener gets the current
 * entry, not the one converted at bind.
 */
package com.pribetro.school.view.setting.lx.adapter;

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
 * Config entries of one model (e.g. 证照类型): each row shows its order number and value. A row
 * click hands the row's map to the listener, which opens it for editing.
 */
public class AdapterDiseaseSetting1 extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    public AdapterDiseaseSetting1(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the adapter so it can be set in the same expression that builds it. It may be called
     * after rows exist, since a click reads the field only when the tap happens.
     */
    public AdapterDiseaseSetting1 setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_disease_setting1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_num.setText(StringUtil.formatNullTo_(map.get("orderNum")));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("value")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_num;
        private TextView tv_name;

        public VH(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives NO_POSITION while the row is being removed or
                    // before a pending change is laid out; returning then avoids list.get(-1).
                    // With no listener set, a tap does nothing.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION || onItemClickListener == null) {
                        return;
                    }
                    onItemClickListener.onItemClick(v, JsonHelper.getInstance().objToMap(list.get(adapterPosition)));
                }
            });
        }
    }
}

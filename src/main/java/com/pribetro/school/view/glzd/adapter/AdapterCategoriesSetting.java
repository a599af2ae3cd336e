/*
 * Binds the rule categories to RecyclerView rows, showing each row's orderNum and category through
 * StringUtil.formatNullTo_. The row click listener is attached once per holder. On a tap it looks
 * up the holder's current adapter position and passes that row, converted by objToMap, to the
 * OnItemClickListener that was set.
 */
package com.pribetro.school.view.glzd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * The categories of the rules: sort number ("orderNum") and name ("category"). A tap hands the
 * row's map to the listener (to edit it).
 */
public class AdapterCategoriesSetting extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    public AdapterCategoriesSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the shared type-column item layout, whose btv_num and btv_name views hold the two
        // fields.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_type_column_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_num.setText(StringUtil.formatNullTo_(map.get("orderNum")));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("category")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_name;

        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, not at bind time, so the map handed over
                    // belongs to the row shown now.
                    int position = getAdapterPosition();
                    // A tap is ignored while the holder has no adapter position or when no
                    // listener has been set.
                    if (position == RecyclerView.NO_POSITION || onItemClickListener == null) {
                        return;
                    }
                    onItemClickListener.onItemClick(v, JsonHelper.getInstance().objToMap(list.get(position)));
                }
            });
        }
    }
}

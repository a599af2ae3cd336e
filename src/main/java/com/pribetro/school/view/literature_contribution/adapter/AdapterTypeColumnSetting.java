/*
 * Binds each list entry, mapped through JsonHelper, to a number cell showing its sortNo and a name
 * cell. onMove reorders the list object given to the constructor, so getSortedDataList returns
 * that same object in its new order. The row click passes the tapped entry's map to the host's
 * setEdit only after setType(1).
 */
package com.pribetro.school.view.literature_contribution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.literature_contribution.ActivityTypeColumnSetting;
import com.pribetro.school.widget.BaseTextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Drag-sortable list of the types of the selected column ("sortNo", "name"). With type 1 a tap
 * opens the row for editing on ActivityTypeColumnSetting.
 */
public class AdapterTypeColumnSetting extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private int type = 0;

    public AdapterTypeColumnSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_type_column_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Shows the stored sortNo, not the row position, so the number does not change while rows
        // are dragged.
        vh.btv_num.setText(StringUtil.formatNullTo_(map.get("sortNo")));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The live list, in the order the drags left it.
     */
    public List getSortedDataList() {
        return list;
    }

    public void onMove(int oldPosition, int newPosition) {
        // Swaps the two entries in the shared list, e.g. onMove(0,1) turns [A,B,C] into [B,A,C];
        // notifyItemMoved animates the row without rebinding it.
        Collections.swap(list, oldPosition, newPosition);
        notifyItemMoved(oldPosition, newPosition);
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_name;

        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            // The click casts the context, so it must be an ActivityTypeColumnSetting for setEdit
            // to be reached.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row no longer stands for a list entry, so there is
                    // nothing to edit.
                    if (position == RecyclerView.NO_POSITION || type != 1) {
                        return;
                    }
                    ((ActivityTypeColumnSetting) context).setEdit(JsonHelper.getInstance().objToMap(list.get(position)));
                }
            });
        }
    }
}

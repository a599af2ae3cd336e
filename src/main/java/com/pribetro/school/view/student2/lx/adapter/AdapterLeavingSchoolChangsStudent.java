/*
 * Shows the selected students by name, read through JsonHelper, with one row each and a delete
 * icon wired once per holder. The delete handler finds the clicked element by its current
 * position, then removes it and redraws before passing it on, so the list given here must be
 * mutable.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.ActivityLeavingSchool;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Students picked for graduation leave, each with a delete icon. A delete removes the row from the
 * list (the activity's selection) and tells ActivityLeavingSchool, so context must be that
 * Activity.
 */
public class AdapterLeavingSchoolChangsStudent extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterLeavingSchoolChangsStudent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_textview_delete, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("name")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_resultStr;
        ImageView iv_delete;

        public VH(View itemView) {
            super(itemView);
            btv_resultStr = (BaseTextView) itemView.findViewById(R.id.btv_resultStr);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the element removed is the one this row shows now,
                    // not the one it was first bound to.
                    int position = getAdapterPosition();
                    // After notifyDataSetChanged, holders report NO_POSITION until the next
                    // layout. A quick second tap on the same icon is therefore ignored instead of
                    // removing a neighbour.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Taken before the remove, because the remove shifts every later element down
                    // one index. It is cast straight to Map, unlike the bind path, so each element
                    // must already be a Map or this click throws ClassCastException.
                    Map map = (Map) list.get(position);
                    list.remove(position);
                    // Redraws every row, which also rebinds the rows after the removed one at
                    // their new positions.
                    notifyDataSetChanged();
                    ((ActivityLeavingSchool) context).onDeleteStudent(map);
                }
            });
        }
    }
}

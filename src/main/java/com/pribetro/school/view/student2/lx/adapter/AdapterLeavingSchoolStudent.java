/*
 * Shows the students of a class as checkboxes. Each checkbox is labelled with the row Map's name
 * and is checked when isChecked is "1". A tap stores the new state as 1 or 0 in that Map and
 * reports it to the hosting ActivityLeavingSchool, which the context must be.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.ActivityLeavingSchool;

import java.util.List;
import java.util.Map;

public class AdapterLeavingSchoolStudent extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterLeavingSchoolStudent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_checbox, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.cb_student.setText(StringUtil.formatNullTo_(map.get("name")));
        // setChecked does not fire an OnClickListener, so binding never reports to the activity;
        // only user taps do.
        vh.cb_student.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isChecked"))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        CheckBox cb_student;

        public VH(View itemView) {
            super(itemView);
            cb_student = (CheckBox) itemView.findViewById(R.id.cb_student);
            // By the time onClick runs, the CheckBox has already toggled itself. isChecked()
            // therefore gives the new state, and no redraw is needed.
            cb_student.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition=getAdapterPosition();
                    if(adapterPosition==RecyclerView.NO_POSITION)return;
                    Map map= (Map) list.get(adapterPosition);
                    map.put("isChecked",cb_student.isChecked()?1:0);
                    ((ActivityLeavingSchool)context).onClickStudent(map,cb_student.isChecked());
                }
            });
        }
    }
}

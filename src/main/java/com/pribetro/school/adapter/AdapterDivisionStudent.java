/*
 * Lists students as checkboxes whose checked state mirrors each entry's "isChecked" value. Tapping
 * a checkbox writes 1 or 0 back into that entry's map and forwards the map and the new state to
 * ActivityStudentDivision.onClickStudent. No refresh is requested, because the checkbox already
 * shows its own new state. The context must be that activity, or the cast fails.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.ActivityStudentDivision;

import java.util.List;
import java.util.Map;

public class AdapterDivisionStudent extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterDivisionStudent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_checbox, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        viewHolder.cb_student.setText(StringUtil.formatNullTo_(map.get("name")));
        // Setting the state on every bind is needed because holders are recycled; setChecked does
        // not fire the OnClickListener, so binding never reports a click.
        viewHolder.cb_student.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isChecked"))));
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

            // CheckBox toggles itself before running its OnClickListener, so isChecked() here
            // already returns the new state.
            cb_student.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    // The entry is cast directly, so entries must be Map instances for the value
                    // to be stored.
                    map.put("isChecked", cb_student.isChecked() ? 1 : 0);
                    ((ActivityStudentDivision) context).onClickStudent(map, cb_student.isChecked());
                }
            });
        }
    }
}

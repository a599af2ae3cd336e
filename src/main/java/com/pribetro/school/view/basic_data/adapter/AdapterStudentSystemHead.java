/*
 * Lists the heads of one row as a column of names. A null list becomes an empty one, and each
 * entry is read as a map through JsonHelper, so only its memberName matters, whatever the entry's
 * type.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The heads (负责人) set for one student-system row: one member name per entry of its
 * directoerMembers. A missing list shows no names.
 */
public class AdapterStudentSystemHead extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterStudentSystemHead(Context context, List list) {
        this.context = context;
        // Replacing null with an empty list makes getItemCount 0 without any null checks later.
        this.list = list == null ? new ArrayList() : list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params and leaves adding it to RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_system_head, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // The entry is converted again on every bind, and only the "memberName" key is read from
        // it.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("memberName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}

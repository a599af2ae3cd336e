/*
 * Binds the top level of a three-level teaching list: each row is a session with a sessionName and
 * a subjectList. Binding hands that subject list to AdapterTeachingInformationItem on a nested
 * vertical list, which in turn nests teacher rows.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterTeachingInformation extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterTeachingInformation(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterTeachingInformation.VH(LayoutInflater.from(context).inflate(R.layout.item_teaching_information, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("sessionName")));
        // A new nested adapter is built on every bind from the row's subjectList, converted by
        // objToList. This fully replaces whatever the recycled holder's inner list showed before.
        AdapterTeachingInformationItem adapter = new AdapterTeachingInformationItem(context, JsonHelper.getInstance().objToList(map.get("subjectList")));
        vh.brv_list.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        TextView tv_name;
        private BaseSwipRecyclerView brv_list;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            brv_list = (BaseSwipRecyclerView) itemView.findViewById(R.id.brv_list);
            // The layout manager is set once when the holder is created, not on every bind, since
            // only the adapter changes per row.
            brv_list.setLayoutManager(new LinearLayoutManager(context));
        }
    }

}

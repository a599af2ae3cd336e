/*
 * Lays out a table as rows, where each row is a horizontal RecyclerView whose cells come from the
 * row Map's statisColVos list through AdapterTableContent.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import java.util.List;
import java.util.Map;

public class AdapterContent extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type = 0;

    public AdapterContent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_content, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = (Map) list.get(i);
        List list1 = (List) map.get("statisColVos");
        // A fresh AdapterTableContent is built on every bind, with the row index passed through
        // setPoi, which returns the adapter; recycled holders therefore never show an earlier
        // row's cells.
        vh.brv_day.setAdapter(new AdapterTableContent(context, list1).setPoi(i));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        RecyclerView brv_day;

        public VH(@NonNull View itemView) {
            super(itemView);
            brv_day = itemView.findViewById(R.id.brv_day);

            // The layout manager is set once per holder here; only the adapter changes on each
            // bind.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            brv_day.setLayoutManager(manager);


        }
    }

}

/*
 * Two-level list: each entry's name is shown above a nested list built from its "premises"
 * entries, which AdapterApplicationFaceBrushItem renders along with their own devices. Entries go
 * through objToMap before being read, and a new nested adapter is made on each bind so a recycled
 * row never keeps another entry's premises.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApplicationFaceBrush extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterApplicationFaceBrush(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_application_face_brush,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map itemData= JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(itemData.get("name")));

        // This local list shadows the field only here; getItemCount still counts the outer
        // entries.
        List list= JsonHelper.getInstance().objToList(itemData.get("premises"));
        AdapterApplicationFaceBrushItem adapter=new AdapterApplicationFaceBrushItem(context,list);
        vh.brv_day.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        BaseRecyclerView brv_day;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            brv_day = (BaseRecyclerView) itemView.findViewById(R.id.brv_day);
            // Each holder gets its own LinearLayoutManager, because a layout manager can be
            // attached to only one RecyclerView.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            brv_day.setLayoutManager(manager);
        }
    }
}

/*
 * Top level of a three-level dormitory distribution view. Each row is a building, labelled with
 * its area name and building name joined by a hyphen, and shows its room and student totals. It
 * holds a list of floors built by AdapterStudentDistributionFloors from the row's floors field,
 * and those floor rows in turn list rooms. The type field is only stored for callers; binding
 * ignores it.
 */
package com.pribetro.school.view.xsgy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterStudentDistribution extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type=type;
    }

    public AdapterStudentDistribution(Context context, List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_distribution, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position){
        final Map map = (Map) list.get(position);
        final VH vh = (VH) holder;
        // Area North and name 3 would show North-3; a missing part still leaves the hyphen.
        vh.tv_areaName.setText(StringUtil.formatNullTo_(map.get("areaName"))+"-"+StringUtil.formatNullTo_(map.get("name")));
        // Counts get a unit suffix, 间 for rooms and 人 for people, so 12 rooms show 12间.
        vh.tv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("roomAllCount"))+"间");
        vh.tv_studentCount.setText(StringUtil.formatNullTo_(map.get("studentCount"))+"人");
        // A new floors adapter is built on every bind, so a recycled holder shows the current
        // building's floors.
        vh.brv_list.setAdapter(new AdapterStudentDistributionFloors(context, JsonHelper.getInstance().objToList(map.get("floors"))));
    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_areaName;
        private TextView tv_roomAllCount;
        private TextView tv_studentCount;
        private BaseRecyclerView brv_list;

        public VH(View itemView){
            super(itemView);
            tv_areaName = itemView.findViewById(R.id.tv_areaName);
            tv_roomAllCount = itemView.findViewById(R.id.tv_roomAllCount);
            tv_studentCount = itemView.findViewById(R.id.tv_studentCount);
            brv_list = itemView.findViewById(R.id.brv_list);
            // Each holder's nested floor list gets its own vertical layout manager, set once here.
            brv_list.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}

/*
 * Binds a list of maps to one tv_stage label per row of item_student_statistics_menu. When type is
 * 5 the label shows "unitTypeName", otherwise "stage". No click handling is attached.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterStudentStatisticsMenu extends RecyclerView.Adapter  {
    private int type;

    /**
     * Returns this for chaining. A new type affects only rows bound afterwards, so rows already on
     * screen keep their old text until the adapter is told of a change.
     */
    public AdapterStudentStatisticsMenu setType(int type) {
        this.type = type;
        return this;
    }

    private Context context;
    private List list;
    public AdapterStudentStatisticsMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_statistics_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every element of list must be a Map, or this cast fails.
        Map cMap=(Map) list.get(position);
        VH vh=(VH) holder;
        if(type==5){
            vh.tv_stage.setText(StringUtil.formatNullTo_(cMap.get("unitTypeName")));
        }else{
            vh.tv_stage.setText(StringUtil.formatNullTo_(cMap.get("stage")));
        }
       
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        TextView tv_stage;
        public VH(View itemView) {
            super(itemView);
            tv_stage=(TextView)itemView.findViewById(R.id.tv_stage);
        }
    }
}

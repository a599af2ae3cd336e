/*
 * Binds the flat list of cell values for one row of a statistics table. The row's index in the
 * outer list comes from setPosition, and row 0 is drawn bold and ignores taps. Cells work in
 * groups of three: indices 0, 3, 6 and so on show tv_xian. When a listener is set, those cells are
 * coloured c00A17A and a tap reports the group index together with the row's sessionName. Without
 * a listener, a tap on any row other than 0 opens ActivityStudentInformationManagementMenu with
 * identifiers from the map given to setName.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickPoitionListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.ActivityStudentInformationManagementMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterStudentStatisticsItem extends RecyclerView.Adapter  {
    private Context context;
    private List list;
    /**
     * The row map supplied by setName is read only when a cell is tapped, so it must be set before
     * any tap on a row other than 0.
     */
    private Map cMap;

    private int position;//排序，如果为0为总的

    private OnItemClickPoitionListener onItemClickListener;

    /**
     * These setters return this so they can be chained after the constructor.
     */
    public AdapterStudentStatisticsItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdapterStudentStatisticsItem setName(Map cMap) {
        this.cMap = cMap;
        return this;
    }
    public AdapterStudentStatisticsItem setOnItemClickListener(OnItemClickPoitionListener listener){
        this.onItemClickListener=listener;
        return this;
    }
    public AdapterStudentStatisticsItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_statistics_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        vh.tv_name.setText(StringUtil.formatNullTo_(list.get(position)));
        // In this method the parameter position is the cell index, while this.position is the
        // index of the row in the outer list.
        if (this.position == 0) {
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if(position%3==0){
            vh.tv_xian.setVisibility(View.VISIBLE);
        }else{
            vh.tv_xian.setVisibility(View.GONE);
        }

        // Text colour is set only when a listener exists; without one, the cells keep their
        // existing text colour.
        if(onItemClickListener!=null){
            if(this.position!=0){
                if(position%3==0){
                    vh.tv_name.setTextColor(context.getResources().getColor(R.color.c00A17A));
                }else{
                    vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_gray));
                }
            }else{
                vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        TextView tv_name,tv_xian;
        public VH(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_xian=itemView.findViewById(R.id.tv_xian);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    if(AdapterStudentStatisticsItem.this.position==0){//第一行
                        return;
                    }
                    if(onItemClickListener!=null) {
                        // Empty cells are not reported. A cell at index 7 does nothing, since 7 %
                        // 3 is 1. At index 6 the listener receives group 2 and a map holding only
                        // sessionName.
                        if(!"".equals(StringUtil.formatNullTo_(list.get(position)))){
                            Map map=new HashMap();
                            map.put("sessionName",StringUtil.formatNullTo_(cMap.get("sessionName")));
                            if(position%3==0){
                                onItemClickListener.onItemClick(position/3,map);
                            }
                        }
                    }else {
                        Intent intent=new Intent();
                        // Every cell of the row opens the same screen, because the extras come
                        // from cMap and not from the tapped cell. The host extras are copied
                        // first, and the context must be an Activity.
                        intent.putExtras(((Activity)context).getIntent());
                        intent.putExtra("collegeId", StringUtil.formatNullTo_(cMap.get("collegeId")));
                        intent.putExtra("name", StringUtil.formatNullTo_(cMap.get("name")));
                        intent.putExtra("unitType", StringUtil.formatNullTo_(cMap.get("unitType")));
                        intent.putExtra("labels", ((Activity)context).getIntent().getStringExtra("labels"));
                        intent.setClass(context, ActivityStudentInformationManagementMenu.class);
                        ((Activity)context).startActivityForResult(intent,1);
                    }
                }
            });
        }
    }
}

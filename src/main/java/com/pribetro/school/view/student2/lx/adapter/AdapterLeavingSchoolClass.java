/*
 * Lists classes as single-choice tabs. Each tab shows the class name and the number of students in
 * its studentInfos list. The row whose isChecked is "1" is drawn highlighted. A tap clears
 * isChecked on every row, marks the tapped row, redraws all rows and reports the choice to the
 * hosting ActivityLeavingSchool, which the context must be.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.ActivityLeavingSchool;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterLeavingSchoolClass extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterLeavingSchoolClass(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_division_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // The label is className followed by the student count in brackets. For example, a class
        // with three entries in studentInfos shows name(3).
        vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("className"))+"("+JsonHelper.getInstance().objToList(map.get("studentInfos")).size()+")");
        // Both branches set visibility, typeface, color and size, because a recycled holder would
        // otherwise keep the previous row's style.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.tv_lvbiao.setVisibility(View.VISIBLE);
            vh.btv_resultStr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.btv_resultStr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }else{
            // INVISIBLE, not GONE, keeps the marker's space, so labels do not shift when the
            // selection moves.
            vh.tv_lvbiao.setVisibility(View.INVISIBLE);
            vh.btv_resultStr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.btv_resultStr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_lvbiao;
        BaseTextView btv_resultStr;

        public VH(View itemView) {
            super(itemView);
            tv_lvbiao=(TextView)itemView.findViewById(R.id.tv_lvbiao);
            btv_resultStr=(BaseTextView)itemView.findViewById(R.id.btv_resultStr);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition=getAdapterPosition();
                    if(adapterPosition==RecyclerView.NO_POSITION)return;
                    Map map= (Map) list.get(adapterPosition);
                    // single selection: clear all, then mark the clicked class
                    for (Object o : list) {
                        Map map1=JsonHelper.getInstance().objToMap(o);
                        map1.put("isChecked",0);
                    }
                    map.put("isChecked",1);
                    // The whole list is redrawn because the previously selected row may be
                    // anywhere. The activity is told only after the rows are updated.
                    notifyDataSetChanged();
                    ((ActivityLeavingSchool)context).onClickClass(map,adapterPosition);
                }
            });
        }
    }
}

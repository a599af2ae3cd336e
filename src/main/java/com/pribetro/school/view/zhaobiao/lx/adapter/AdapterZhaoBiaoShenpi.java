/*
 * Lists approval records read-only: who created each record and when, the goods name, the planned
 * and approved counts, and the approver with the approval time. Binding alternates the row
 * background by position. Tapping a row opens ActivityZhaoBiaoShenPiDetail for that record through
 * the hosting activity's startActivityForResult with request code 1. The adapter must therefore be
 * created with an ActivityZhaoBiaoShenPi as its context.
 */
package com.pribetro.school.view.zhaobiao.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoShenPi;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoShenPiDetail;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoShenpi extends RecyclerView.Adapter{

    private Context context;
    /**
     * List of Map records; getItemCount follows its size, and taps look rows up in it by adapter
     * position.
     */
    private List list;

    public AdapterZhaoBiaoShenpi(Context context, List list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_shenpi, parent,false));

    }
    /**
     * Holder that only caches the views; its single listener is on the whole row.
     */
    private class VH extends RecyclerView.ViewHolder{
        //不交互控件
        TextView  tv_userName;
        TextView  tv_createTime;
        TextView  tv_name;
        TextView  tv_planCount;
        TextView  tv_approvrerName;
        TextView  tv_approveTime;
        TextView  tv_approveCount;

        public VH(View i) {

            super(i);

            tv_userName=i.findViewById(R.id.tv_userName);
            tv_createTime=i.findViewById(R.id.tv_createTime);
            tv_name=i.findViewById(R.id.tv_name);
            tv_planCount=i.findViewById(R.id.tv_planCount);
            tv_approvrerName=i.findViewById(R.id.tv_approvrerName);
            tv_approveTime=i.findViewById(R.id.tv_approveTime);
            tv_approveCount=i.findViewById(R.id.tv_approveCount);



            //整条
            i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is NO_POSITION while the holder is not tied to a row; returning here
                    // avoids list.get(-1).
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return ;
                    }
                    Map info=(Map)list.get(position);
                    Intent intent=new Intent(context, ActivityZhaoBiaoShenPiDetail.class);
                    // The whole record goes to the detail screen as one JSON string under "data",
                    // and request code 1 is what the hosting activity receives back in
                    // onActivityResult.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(info));
                    ((ActivityZhaoBiaoShenPi)context).startActivityForResult(intent,1);
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH holder=(VH)viewHolder;

        // Even positions get white and odd ones cF6F6F6, e.g. rows 0, 1 and 2 are white, cF6F6F6,
        // white; both branches set a colour, so a recycled holder never keeps the previous row's
        // shade.
        if(i%2==0){
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }else{
            holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.cF6F6F6));

        }


        Map itemData=(Map)list.get(i);

        holder.tv_userName.setText(StringUtil.formatNullTo_(itemData.get("userName")));
        // Both time fields pass through formatNullTo_ before DateUtil.showDateTime, so the date
        // formatter receives a String rather than the raw map value.
        holder.tv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(itemData.get("createTime"))));

        holder.tv_name.setText(StringUtil.formatNullTo_(itemData.get("name")));
        holder.tv_planCount.setText(StringUtil.formatNullTo_(itemData.get("planCount")));
        // The key "approvrerName" is read exactly as written, so it must match the key in the
        // record maps.
        holder.tv_approvrerName.setText(StringUtil.formatNullTo_(itemData.get("approvrerName")));
        holder.tv_approveTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(itemData.get("approveTime"))));

        holder.tv_approveCount.setText(StringUtil.formatNullTo_(itemData.get("approveCount")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

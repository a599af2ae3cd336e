/*
 * Shows a ranking of people by their assets, one row each with rank, name, department, asset count
 * and total value, and opens ActivityMyAsset for the tapped person. onBindViewHolder turns each
 * entry into a Map through JsonHelper. The rank shown is the row position plus one, so the order
 * of the list is the ranking displayed, and the adapter does no sorting of its own. The click
 * listener passes userId, id, name and a fixed type of "1" to ActivityMyAsset, started for a
 * result with request code 2 through the hosting Activity.
 */
package com.pribetro.school.view.zichan.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.ActivityMyAsset;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 人员资产排名统计
 * */
public class AdapterPersonnelAssetsRankingStatistics extends RecyclerView.Adapter {
    /**
     * Must be an Activity, because the click listener casts it to Activity to call
     * startActivityForResult.
     */
    private Context context;
    private List list;
    private int type=1;

    public AdapterPersonnelAssetsRankingStatistics(Context context, List list){
        this.context=context;
        this.list=list;
    }
    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_personnel_assets_ranking_statistics,parent,false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        VH vh = (VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Rank is the position plus one, e.g. the third entry in the list shows rank 3 whatever
        // its asset count or value.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));//排序
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));//员工姓名
        // Department comes before its parent here, e.g. departmentName "B" with
        // parentDepartmentName "A" shows "B/A".
        vh.btv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName"))+"/"+StringUtil.formatNullTo_(map.get("parentDepartmentName")));//所在部门
        vh.btv_assetAllCount.setText(StringUtil.formatNullTo_(map.get("assetAllCount")));//资产数量
        vh.btv_assetTotalPrice.setText(StringUtil.formatNullTo_(map.get("assetTotalPrice")));//资产价值

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView
                btv_num,//排序
                btv_name,//员工姓名
                btv_departmentName,//所在部门
                btv_assetAllCount,//资产数量
                btv_assetTotalPrice;//资产价值

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);//员工姓名
            btv_num = itemView.findViewById(R.id.btv_num);//排序
            btv_departmentName = itemView.findViewById(R.id.btv_departmentName);//所在部门
            btv_assetAllCount = itemView.findViewById(R.id.btv_assetAllCount);//资产数量
            btv_assetTotalPrice = itemView.findViewById(R.id.btv_assetTotalPrice);//资产价值

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position, and returning here avoids
                    // list.get(-1).
                    if(position==RecyclerView.NO_POSITION)return;
                    // The entry is cast straight to Map, so entries must already be Maps for a tap
                    // to work.
                    Map map = (Map)list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("userId",StringUtil.formatNullTo_(map.get("userId")));
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    // type is put as the String "1", not an int, so the receiving screen must read
                    // it with getStringExtra; getIntExtra would return its default instead.
                    intent.putExtra("type","1");
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    intent.setClass(context, ActivityMyAsset.class);
                    ((Activity)context).startActivityForResult(intent,2);

                }
            });
        }
    }
}

/*
 * Lists assets as numbered rows and hands a tapped entry back to the hosting ActivityMyAsset.
 * onBindViewHolder turns each list entry into a Map through JsonHelper and fills the number, name,
 * asset number, category, brand and model. The VH listener reads the entry at the tapped position
 * and passes it to the activity's onItemClick instead of starting a screen itself.
 */
package com.pribetro.school.view.zichan.lx.adapter;

import android.content.Context;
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
 * 我的资产
 * */
public class AdapterMyAsset extends RecyclerView.Adapter {
    /**
     * Must be an ActivityMyAsset, since taps cast it to that class to call onItemClick; any other
     * context throws ClassCastException on the first tap.
     */
    private Context context;
    private List list;
    private int type=1;

    public AdapterMyAsset(Context context, List list){
        this.context=context;
        this.list=list;
    }
    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_asset,parent,false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        VH vh = (VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // The row number comes from the position rather than from any field, counting from 1, so
        // position 0 shows 1 and the numbers follow list order.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));//序号
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("assetName")));//资产名
        vh.btv_assetNum.setText(StringUtil.formatNullTo_(map.get("assetNum")));//资产码
        // Category is shown as parent/child, e.g. parentTypeName "A" and typeName "B" show "A/B".
        vh.btv_typeName.setText(StringUtil.formatNullTo_(map.get("parentTypeName")) + "/" + StringUtil.formatNullTo_(map.get("typeName")));//所属类别
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView
                btv_num,//序号
                btv_name,//资产名
                btv_assetNum,//资产码
                btv_typeName,//所属类别
                btv_brandName,//品牌
                btv_modelName;//型号

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);//资产名
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_assetNum = itemView.findViewById(R.id.btv_assetNum);//资产码
            btv_typeName = itemView.findViewById(R.id.btv_typeName);//所属类别
            btv_brandName = itemView.findViewById(R.id.btv_brandName);//品牌
            btv_modelName = itemView.findViewById(R.id.btv_modelName);//型号

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position, and list.get(-1) would throw.
                    if(position==RecyclerView.NO_POSITION)return;
                    // The entry is cast straight to Map, so entries must already be Maps for a tap
                    // to work.
                    Map map = (Map)list.get(position);
                    ((ActivityMyAsset)context).onItemClick(map);
                }
            });
        }
    }
}

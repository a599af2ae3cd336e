/*
 * Shows nodes of an asset tree, each held as a map, with the node's child count, name, counts,
 * original value, depreciation and current value. Tapping the child count opens
 * ActivityAssetInformationList for that node. Tapping anywhere else on the row opens
 * ActivityAssetList with the node's id, parentId and name. The host sets type and selectType
 * through setters, and both are read when a row is tapped and passed to either screen. The context
 * must be an Activity, because binding reads that Activity's intent.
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
import com.pribetro.school.view.zichan.lx.ActivityAssetInformationList;
import com.pribetro.school.view.zichan.lx.ActivityAssetList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 资产信息 树
 */
public class AdapterAssetInformation extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type = 1;
    /**
     * Defaults to 0 and is only forwarded to the next screen as the "selectType" extra.
     */
    private int selectType = 0;

    public AdapterAssetInformation(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from item_asset_information and is not attached to the parent here.
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_asset_information, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = JsonHelper.getInstance().objToMap(list.get(position));
        /*
            "childCount" (下级数量 ==0 只显示一个文件夹（下级无数据） >1 两个文件夹 点击下级文件夹跳转)
            "name": (0/名称/资产/表单)
            "assetNameCount": (资产名称数量/单位：个 )
            "quantity":（总数量/种类）
            "assetOriginalValue"  （资产原值/单位：元）
            "totalConsumption"  （总折旧/单位：元）
            "existingValue"  （现值/单位：元）*/
        vh.btv_childCount.setText(StringUtil.formatNullTo_(item.get("childCount")));
        vh.btv_name.setText(StringUtil.formatNullTo_(item.get("name")));
        vh.btv_assetNameCount.setText(StringUtil.formatNullTo_(item.get("assetNameCount")));
        vh.btv_quantity.setText(StringUtil.formatNullTo_(item.get("quantity")));
        vh.btv_assetOriginalValue.setText(StringUtil.formatNullTo_(item.get("assetOriginalValue")));
        vh.btv_totalConsumption.setText(StringUtil.formatNullTo_(item.get("totalConsumption")));
        vh.btv_existingValue.setText(StringUtil.formatNullTo_(item.get("existingValue")));
        // Depends on the host Activity's intent and not on the item, so every row in one screen
        // gets the same result. If that screen was started with an "id" string extra, the child
        // count is hidden on all rows.
        if (((Activity) context).getIntent().getStringExtra("id") != null) {
            vh.btv_childCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_childCount, btv_assetNameCount, btv_name, btv_quantity, btv_assetOriginalValue, btv_totalConsumption, btv_existingValue;

        /*
        "assetOriginalValue"  （资产原值/单位：元）
        "totalConsumption"  （总折旧/单位：元）
        "existingValue"  （现值/单位：元）
        "childCount" (0/下级数量 ==0 只显示一个文件夹（下级无数据） >1 两个文件夹 点击下级文件夹跳转)
        "assetNameCount": (0/资产名称数量/单位：个 )
        "quantity":（总数量/种类）
        "name": (0/名称/资产/表单)
        * */
        public VH(View itemView) {
            super(itemView);
            btv_childCount = itemView.findViewById(R.id.btv_childCount);//子结点数
            btv_assetNameCount = itemView.findViewById(R.id.btv_assetNameCount);//名称数量
            btv_name = itemView.findViewById(R.id.btv_name);//名称
            btv_quantity = itemView.findViewById(R.id.btv_quantity);//数量
            btv_assetOriginalValue = itemView.findViewById(R.id.btv_assetOriginalValue);//原值
            btv_totalConsumption = itemView.findViewById(R.id.btv_totalConsumption);//折旧
            btv_existingValue = itemView.findViewById(R.id.btv_existingValue);//现值

            btv_childCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when tapped, so the handler uses the item bound to this row at that
                    // moment.
                    int i = getAdapterPosition();
                    // NO_POSITION is returned while the holder is detached.
                    // Reading the list at that index would fail.
                    if (i == RecyclerView.NO_POSITION) return;
                    Map item = (Map) list.get(i);
                    // For example, childCount "3" at position 2 opens the child list. Position 0
                    // never opens it, even with childCount "5". A childCount of "0" does nothing
                    // at any position.
                    if ("0".equals(StringUtil.formatNullTo_(item.get("childCount"))) || i == 0)//没有下级或首项时不跳转
                        return;
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityAssetInformationList.class);
                    // These are read from the adapter fields at tap time, so setType or
                    // setSelectType called after binding still takes effect.
                    intent.putExtra("type", type);
                    intent.putExtra("selectType", selectType);
                    intent.putExtra("id", StringUtil.formatNullTo_(item.get("id")));
                    context.startActivity(intent);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = getAdapterPosition();
                    // Same guard as on the child count, because the holder may be detached when it
                    // is tapped.
                    if (i == RecyclerView.NO_POSITION) return;
                    Map item = (Map) list.get(i);
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityAssetList.class);
                    intent.putExtra("type", type);
                    intent.putExtra("selectType", selectType);
                    intent.putExtra("id", StringUtil.formatNullTo_(item.get("id")));/*资产树分类id*/
                    // parentId is passed on unchanged next to the node's id and name.
                    intent.putExtra("parentId", StringUtil.formatNullTo_(item.get("parentId")));/*0 根目录*/
                    intent.putExtra("name", StringUtil.formatNullTo_(item.get("name")));
                    context.startActivity(intent);
                }
            });
        }
    }
}

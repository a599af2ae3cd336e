/*
 * Lists assets to pick from, each row showing the name, the asset number, a parent/child type
 * path, the brand and the model, all read from a Map built by JsonHelper. Tapping a row reuses the
 * hosting Activity's own starting intent to open ActivityRegisterWarehousing. Whatever extras that
 * screen was started with travel along, plus the chosen asset's id. The screen is started for a
 * result with request code 1.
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
import com.pribetro.school.view.zichan.lx.ActivityRegisterWarehousing;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSelectAsset extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type=1;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterSelectAsset(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_asset, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("assetName")));
        vh.btv_assetNum.setText(StringUtil.formatNullTo_(map.get("assetNum")));
        // Joins parentTypeName and typeName with a slash; for example "Furniture" and "Desk" give
        // "Furniture/Desk". The slash is always added, even when either part comes out empty.
        vh.btv_typeName.setText(StringUtil.formatNullTo_(map.get("parentTypeName")) + "/" + StringUtil.formatNullTo_(map.get("typeName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_name;
        BaseTextView btv_assetNum;
        BaseTextView btv_typeName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_assetNum = itemView.findViewById(R.id.btv_assetNum);
            btv_typeName = itemView.findViewById(R.id.btv_typeName);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_modelName = itemView.findViewById(R.id.btv_modelName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast directly to Map, while binding converts it through
                    // objToMap.
                    Map map = (Map) list.get(position);

                    // getIntent returns the intent that started the host Activity. Adding id and
                    // changing its target class therefore alter that same intent object, and every
                    // extra already in it is forwarded. The context must be an Activity or the
                    // cast throws ClassCastException.
                    Intent intent= ((Activity)context).getIntent();
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    intent.setClass(context,ActivityRegisterWarehousing.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}

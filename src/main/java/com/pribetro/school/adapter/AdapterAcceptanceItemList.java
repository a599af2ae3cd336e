/*
 * Shows a flat list of assignee maps as coloured chips. Type "2" shows workerName on a blue
 * background; any other type shows teamName on a green background. Tapping a chip opens
 * ActivityAcceptanceSettingRepair for result with the title, name, id and type of that assignee,
 * so the context must be an Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.repair.ActivityAcceptanceSettingRepair;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAcceptanceItemList extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int isEdit;
    public AdapterAcceptanceItemList setEdit(int edit){
        this.isEdit=edit;
        return this;
    }

    public AdapterAcceptanceItemList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_textview_10dp, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        // Elements are cast straight to Map both here and in the click handler.
        Map map= (Map) list.get(position);
        if("2".equals(StringUtil.formatNullTo_(map.get("type")))){
            vh.btv_btv5.setText(StringUtil.formatNullTo_(map.get("workerName")));
            vh.btv_btv5.setBackgroundResource(R.drawable.bg_lan_yuan2);
        }else{
            vh.btv_btv5.setBackgroundResource(R.drawable.bg_lv_yuan2);
            vh.btv_btv5.setText(StringUtil.formatNullTo_(map.get("teamName")));
        }
        // The text colour is set to white on every bind, overriding whatever colour the shared
        // layout declares.
        vh.btv_btv5.setTextColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_btv5;

        public VH(View itemView) {
            super(itemView);
            btv_btv5 = itemView.findViewById(R.id.btv_btv5);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    Intent intent=new Intent(context, ActivityAcceptanceSettingRepair.class);
                    // The title and the keys read for name and id depend on the type. Worker rows
                    // send workerName and workerId; every other type sends teamName and teamId.
                    if("2".equals(StringUtil.formatNullTo_(map.get("type")))){
                        intent.putExtra("title","受理设置-维修工" );
                        intent.putExtra("name",StringUtil.formatNullTo_(map.get("workerName")));
                        intent.putExtra("id",StringUtil.formatNullTo_(map.get("workerId")));
                    }else{
                        intent.putExtra("title","受理设置-维修组" );
                        intent.putExtra("name",StringUtil.formatNullTo_(map.get("teamName")));
                        intent.putExtra("id",StringUtil.formatNullTo_(map.get("teamId")));
                    }
                    intent.putExtra("type",StringUtil.formatNullTo_(map.get("type")));
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}

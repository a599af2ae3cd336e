/*
 * Lists selectable entries, each with a base name, a service-area line, a last-used badge and an
 * edit button. Binding converts each list element to a Map through JsonHelper, while the click
 * handlers cast the element straight to Map, so clicks expect elements that already are Maps.
 * Tapping a row hands its Map to ActivitySelectDZPKF.onItemClick. Tapping edit opens
 * ActivityAddDZPKF for that entry with request code 1, so the outcome reaches the hosting
 * activity's onActivityResult rather than this adapter.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivityAddDZPKF;
import com.pribetro.school.view.yihaopin.lx.ActivitySelectDZPKF;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSelectDZPKF extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private int type = 1;


    public AdapterSelectDZPKF(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_dzpkf, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map m = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_baseName.setText(StringUtil.formatNullTo_(m.get("baseName")));
        // The label prefix is a fixed string with the service-area text appended, so the prefix
        // shows even when the value is missing.
        vh.btv_serviceAreaStr.setText("服务范围：" + StringUtil.formatNullTo_(m.get("serviceAreaStr")));
        // The edit button shows only when the entry's createUser, as a string, equals the userId
        // saved in SPUtil. The match is exact, so "12" and "012" differ.
        if (StringUtil.formatNullTo_(m.get("createUser")).equals(SPUtil.getInstance().getValue("userId",""))){
            vh.btv_open_edit.setVisibility(View.VISIBLE);
        }else {
            vh.btv_open_edit.setVisibility(View.GONE);
        }
        // Visibility is set both ways on every bind because holders are recycled; without the else
        // branch, a badge shown for an earlier row would stay visible.
        if ("1".equals(StringUtil.formatNullTo_(m.get("isLastUse")))) {
            vh.btv_isLastUse.setVisibility(View.VISIBLE);
        } else {
            vh.btv_isLastUse.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_open_edit;
        BaseTextView btv_serviceAreaStr;
        BaseTextView btv_baseName;
        BaseTextView btv_isLastUse;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_open_edit = itemView.findViewById(R.id.btv_open_edit);
            btv_serviceAreaStr = itemView.findViewById(R.id.btv_serviceAreaStr);
            btv_isLastUse = itemView.findViewById(R.id.btv_isLastUse);
            btv_baseName = itemView.findViewById(R.id.btv_baseName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the holder is not bound to a current row, so the tap is
                    // dropped instead of reading a wrong or out-of-range index.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivitySelectDZPKF) context).onItemClick(map);
                }
            });
            btv_open_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // The context is cast to Activity, so the adapter must be built with an
                    // Activity for this button to work.
                    Intent intent = new Intent();
                    intent.putExtra("page", 1);
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.setClass(context, ActivityAddDZPKF.class);
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}

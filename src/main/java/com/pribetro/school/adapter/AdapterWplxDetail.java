/*
 * Lists the people tied to one goods item, each a Map with "userName", "departmentName",
 * "quantity" and "receiveCount", numbered from 1. A tap copies "goodsId" from the hosting
 * Activity's "data" extra into the row Map, then opens ActivityWplxDetail2 with that Map as JSON
 * under "data". The host must be an Activity whose intent carries such JSON; "data" is the same
 * extra key AdapterWplx fills when it starts ActivityWplxDetail.
 */
package com.pribetro.school.adapter;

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
import com.pribetro.school.view.yihaopin.ActivityWplxDetail2;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWplxDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWplxDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wplx_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH myHolder = (VH) holder;

        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Numbering starts at 1 for each list, so position 3 shows 4.
        myHolder.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        myHolder.btv_userName.setText(StringUtil.formatNullTo_(map.get("userName")));
        myHolder.btv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
        myHolder.btv_quantity.setText(StringUtil.formatNullTo_(map.get("quantity")));
        myHolder.btv_receiveCount.setText(StringUtil.formatNullTo_(map.get("receiveCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num, btv_departmentName, btv_userName, btv_quantity, btv_receiveCount;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_departmentName = itemView.findViewById(R.id.btv_departmentName);
            btv_userName = itemView.findViewById(R.id.btv_userName);
            btv_quantity = itemView.findViewById(R.id.btv_quantity);
            btv_receiveCount = itemView.findViewById(R.id.btv_receiveCount);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Cast straight to Map, unlike the objToMap call in binding, so list elements
                    // must be Maps.
                    Map map = (Map) list.get(index);

                    Intent intent = new Intent(context, ActivityWplxDetail2.class);
                    // Parses the host intent's "data" JSON on every tap and puts its "goodsId"
                    // into the list's own Map, so the id stays in that row after the tap; a
                    // non-Activity context throws ClassCastException here.
                    map.put("goodsId",JsonHelper.getInstance().jsonToMap (((Activity)context).getIntent().getStringExtra("data")).get("goodsId"));
                    // The JSON is built after the put, so the started screen gets the row's fields
                    // plus "goodsId".
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    context.startActivity(intent);

                }
            });
        }
    }
}

/*
 * Lists warehousing registrations with a 1-based row number, asset name, brand, model, creation
 * time and a colour-coded approval status. Binding reads each element through a Map built by
 * JsonHelper. A row tap casts the element to Map and passes its id along with the approval status,
 * approver, time and reason to ActivityRegisterWarehousing. That screen is started for a result
 * with request code 1 from the hosting Activity.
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

public class AdapterWarehousing extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type=1;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterWarehousing(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_warehousing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The number is the adapter position plus one, so the first row shows 1. It follows list
        // order, not any field of the record, and changes when rows before it are inserted or
        // removed.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_assetName.setText(StringUtil.formatNullTo_(map.get("assetName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        vh.btv_createTime.setText(StringUtil.formatNullTo_(map.get("createTime")));
        // 0 is pending storage, 1 is approved and 2 is rejected. Other values clear the status
        // text so a recycled row shows nothing.
        switch (StringUtil.formatNullTo_(map.get("approveStatus"))){
            case "0":
                vh.btv_approveStatus.setText("待入库");
                vh.btv_approveStatus.setTextColor(context.getResources().getColor(R.color.c438FE2));
                break;
            case "1":
                vh.btv_approveStatus.setText("通过");
                vh.btv_approveStatus.setTextColor(context.getResources().getColor(R.color.text_black));
                break;
            case "2":
                vh.btv_approveStatus.setText("驳回");
                vh.btv_approveStatus.setTextColor(context.getResources().getColor(R.color.cFF9600));
                break;
            default:
                vh.btv_approveStatus.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_num;
        BaseTextView btv_assetName;
        BaseTextView btv_brandName;
        BaseTextView btv_modelName;
        BaseTextView btv_createTime;
        BaseTextView btv_approveStatus;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_assetName = itemView.findViewById(R.id.btv_assetName);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_modelName = itemView.findViewById(R.id.btv_modelName);
            btv_createTime = itemView.findViewById(R.id.btv_createTime);
            btv_approveStatus = itemView.findViewById(R.id.btv_approveStatus);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is seen when the row is being removed or the
                    // data changed before layout. Returning here keeps it from being used as a
                    // list index.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast directly to Map here, whereas binding goes through
                    // objToMap.
                    Map map = (Map) list.get(position);

                    Intent intent = new Intent();
                    // The extras are read from the row at tap time, so they reflect the list's
                    // contents then, not when the row was last bound.
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("approveStatus",StringUtil.formatNullTo_(map.get("approveStatus")));
                    intent.putExtra("approveUserName",StringUtil.formatNullTo_(map.get("approveUserName")));
                    intent.putExtra("approveTime",StringUtil.formatNullTo_(map.get("approveTime")));
                    intent.putExtra("approveReason",StringUtil.formatNullTo_(map.get("approveReason")));

                    // The cast below requires the adapter's context to be an Activity. Request
                    // code 1 identifies this launch in that Activity's onActivityResult.
                    intent.setClass(context, ActivityRegisterWarehousing.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}

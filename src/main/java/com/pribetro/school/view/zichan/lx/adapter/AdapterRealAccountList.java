/*
 * Shows one asset's inventory-check record per row: asset name and number, the person using it,
 * who checked it and when, and a colour-coded check status. Binding reads each element through a
 * Map built by JsonHelper. A row click casts the element to Map and opens
 * ActivityRegisterWarehousing for that asset's id with fixed extras. The click uses
 * startActivityForResult with request code 1, so the hosting Activity receives the result.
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

public class AdapterRealAccountList extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type=1;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterRealAccountList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_real_account_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("assetName")));
        vh.btv_assetNum.setText(StringUtil.formatNullTo_(map.get("assetNum")));
        vh.btv_usePeople.setText(StringUtil.formatNullTo_(map.get("usePeople")));
        // The checker's name gets the cF15A4A colour only when usePeople is non-empty and equals
        // checkUserName; otherwise it gets text_black. For example, usePeople "A" with
        // checkUserName "A" gives cF15A4A. usePeople "" gives text_black even when checkUserName
        // is also empty.
        if("".equals(StringUtil.formatNullTo_(map.get("usePeople")))||!StringUtil.formatNullTo_(map.get("usePeople")).equals(StringUtil.formatNullTo_(map.get("checkUserName")))){
            // The colour is set on every bind, in both branches, so a recycled holder never keeps
            // the other row's colour.
            vh.btv_checkUserName.setTextColor(context.getResources().getColor(R.color.text_black));
        }else {
            vh.btv_checkUserName.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }

        vh.btv_checkTime.setText(StringUtil.formatNullTo_(map.get("checkTime")));
        vh.btv_checkUserName.setText(StringUtil.formatNullTo_(map.get("checkUserName")));
        // Check statuses "1" to "4" map to the labels normal, idle, awaiting repair and awaiting
        // scrapping, each with its own colour. Any other value, including a missing one, clears
        // the text and sets no colour.
        switch (StringUtil.formatNullTo_(map.get("checkStatus"))){
            case "1":
                vh.btv_checkStatus.setText("正常");
                vh.btv_checkStatus.setTextColor(context.getResources().getColor(R.color.text_gray));
                break;
            case "2":
                vh.btv_checkStatus.setText("闲置");
                vh.btv_checkStatus.setTextColor(context.getResources().getColor(R.color.c438FE2));
                break;
            case "3":
                vh.btv_checkStatus.setText("待维修");
                vh.btv_checkStatus.setTextColor(context.getResources().getColor(R.color.c00A17A));
                break;
            case "4":
                vh.btv_checkStatus.setText("待报废");
                vh.btv_checkStatus.setTextColor(context.getResources().getColor(R.color.cFF9600));
                break;
            default:
                vh.btv_checkStatus.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_checkStatus;
        BaseTextView btv_name;
        BaseTextView btv_assetNum;
        BaseTextView btv_usePeople;
        BaseTextView btv_checkTime;
        BaseTextView btv_checkUserName;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_checkStatus = itemView.findViewById(R.id.btv_checkStatus);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_assetNum = itemView.findViewById(R.id.btv_assetNum);
            btv_usePeople = itemView.findViewById(R.id.btv_usePeople);
            btv_checkTime = itemView.findViewById(R.id.btv_checkTime);
            btv_checkUserName = itemView.findViewById(R.id.btv_checkUserName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast directly to Map here, unlike binding, which goes through
                    // objToMap.
                    Map map = (Map) list.get(position);
                    Intent intent=new Intent();
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    // isUserApply, check and operateType are the same for every row; only id comes
                    // from the tapped record.
                    intent.putExtra("isUserApply",1);
                    intent.putExtra("check",1);
                    intent.putExtra("operateType",7);
                    // The next line casts the adapter's context to Activity, so this adapter must
                    // be built with an Activity. Request code 1 is what that Activity sees in
                    // onActivityResult.
                    intent.setClass(context,ActivityRegisterWarehousing.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}

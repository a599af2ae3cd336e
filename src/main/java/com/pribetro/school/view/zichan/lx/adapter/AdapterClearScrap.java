/*
 * Lists asset records in four variants chosen by setType, and opens a follow-up screen when a row
 * is tapped. onBindViewHolder maps each element through JsonHelper and fills the common fields; a
 * type-specific switch then overwrites the date and operator cells. The click listener in VH
 * builds an Intent whose extras depend on the same type. It starts either
 * ActivityAddMaintainRepair (type 3) or ActivityApprovalRepairScrapReturnDetails with request code
 * 1, so the context passed in must be an Activity. setType does not refresh rows, so rows already
 * on screen keep their old content until they are bound again.
 */
package com.pribetro.school.view.zichan.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.ActivityAddMaintainRepair;
import com.pribetro.school.view.zichan.lx.ActivityApprovalRepairScrapReturnDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterClearScrap extends RecyclerView.Adapter {
    private Context context;
    private List list;
    //selects the shown date fields and the target screen on click (1 to 4)
    private int type = 1;

    public AdapterClearScrap(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_clear_scrap, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(pos));
        vh.btv_applyUserName.setText(StringUtil.formatNullTo_(map.get("usePeople")));
        vh.btv_departmentName.setText(StringUtil.formatNullTo_(map.get("parentDepartmentName")) + "/\n" + StringUtil.formatNullTo_(map.get("departmentName")));
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("assetName")));
        // Operator name and time are set here for every type, but the switch below replaces them
        // for types 1 to 4, so only a type outside that range keeps these values.
        vh.btv_operatorName.setText(StringUtil.formatNullTo_(map.get("operatorName")));
        vh.btv_operateTime.setText(StringUtil.formatNullTo_(map.get("operateTime")));
        vh.btv_assetNum.setText(StringUtil.formatNullTo_(map.get("assetNum")));
        vh.btv_num.setText(StringUtil.formatNullTo_(pos + 1));
        // Types 1 and 4 reuse the operator cell for a remaining-days count and hide the time cell,
        // while types 2 and 3 show operator and time. For example, type 1 shows expiryDate as the
        // date and remainderDays where the operator would be. Any other type leaves btv_applyTime
        // untouched, so it keeps whatever a recycled row last held.
        switch (type) {
            case 1:
                vh.btv_applyTime.setText(StringUtil.formatNullTo_(map.get("expiryDate")));
                vh.btv_operatorName.setText(StringUtil.formatNullTo_(map.get("remainderDays")));
                // Visibility is changed only here and in case 4, both to GONE; no branch in this
                // adapter sets it back to visible.
                vh.btv_operateTime.setVisibility(View.GONE);
                break;
            case 2:
                vh.btv_applyTime.setText(StringUtil.formatNullTo_(map.get("scrapTime")));
                vh.btv_operatorName.setText(StringUtil.formatNullTo_(map.get("operatorName")));
                vh.btv_operateTime.setText(StringUtil.formatNullTo_(map.get("operateTime")));
                break;
            case 3:
                vh.btv_applyTime.setText(StringUtil.formatNullTo_(map.get("repairTime")));
                vh.btv_operatorName.setText(StringUtil.formatNullTo_(map.get("operatorName")));
                vh.btv_operateTime.setText(StringUtil.formatNullTo_(map.get("operateTime")));
                break;
            case 4:
                vh.btv_applyTime.setText(StringUtil.formatNullTo_(map.get("repairDueDate")));
                vh.btv_operatorName.setText(StringUtil.formatNullTo_(map.get("remainderDays")));
                vh.btv_operateTime.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_applyUserName, btv_departmentName, btv_goodsName, btv_operatorName, btv_operateTime, btv_num, btv_assetNum, btv_applyTime;

        public VH(View itemView) {
            super(itemView);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_assetNum = (BaseTextView) itemView.findViewById(R.id.btv_assetNum);
            btv_departmentName = (BaseTextView) itemView.findViewById(R.id.btv_departmentName);
            btv_applyUserName = (BaseTextView) itemView.findViewById(R.id.btv_applyUserName);
            btv_operatorName = (BaseTextView) itemView.findViewById(R.id.btv_operatorName);
            btv_goodsName = (BaseTextView) itemView.findViewById(R.id.btv_goodsName);
            btv_operateTime = (BaseTextView) itemView.findViewById(R.id.btv_operateTime);
            btv_applyTime = (BaseTextView) itemView.findViewById(R.id.btv_applyTime);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A NO_POSITION result means the row is being removed or re-laid out, so the
                    // tap is dropped instead of reading list index -1.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The raw element is cast to Map here, whereas binding converted it with
                    // objToMap, so taps require the list to hold Maps.
                    Map<String, Object> map = (Map<String, Object>) list.get(pos);
                    Intent intent = new Intent();
                    // Status defaults to "1". Type 2 later puts "6" under the same key, which
                    // replaces this value.
                    intent.putExtra("status", "1");
                    if (type == 1) {
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("operateType", 6);

                    }
                    // Type 2 rows carry both an application id and an asset id. The asset id goes
                    // out under "id", the same key that the other types fill from the row's own
                    // id.
                    if (type == 2) {
                        intent.putExtra("applyId", StringUtil.formatNullTo_(map.get("applyId")));
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("assetId")));
                        intent.putExtra("operateType", 6);
                        intent.putExtra("status", "6");
                    }
                    if (type == 3) {
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("operateType", 5);
                    }
                    // Types 3 and 4 send operateType 5 and types 1 and 2 send 6; only type 4 adds
                    // open=1.
                    if (type == 4) {
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("operateType", 5);
                        intent.putExtra("open", 1);
                    }
                    // Added for every type, including values outside 1 to 4, which reach the
                    // details screen with only status "1" and return 1.
                    intent.putExtra("return", 1);

                    // Only type 3 opens the repair-entry screen: it reuses the row id as applyId,
                    // forwards assetNum and the goodsName key, and starts at page 1. Every other
                    // type opens the details screen.
                    if (type == 3) {
                        intent.putExtra("applyId", StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("assetNum", StringUtil.formatNullTo_(map.get("assetNum")));
                        intent.putExtra("goodsName", StringUtil.formatNullTo_(map.get("goodsName")));
                        intent.putExtra("page", 1);
                        intent.setClass(context, ActivityAddMaintainRepair.class);
                    } else {
                        intent.setClass(context, ActivityApprovalRepairScrapReturnDetails.class);
                    }
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}

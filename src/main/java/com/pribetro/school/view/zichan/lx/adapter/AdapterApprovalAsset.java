/*
 * Binds approval-application items, each held as a map, to rows showing the applicant, a two-line
 * department path, the asset number and name, the apply time, a coloured type badge and a status
 * label. Tapping a row chooses one of three detail screens from applyType and status. It passes
 * applyId, the asset id and status, and starts that screen for a result with request code 1. The
 * context must be an Activity, because the click handler casts it to start the screen.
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
import com.pribetro.school.view.zichan.lx.ActivityApprovalCollarBorrowDetails;
import com.pribetro.school.view.zichan.lx.ActivityApprovalRepairScrapReturnDetails;
import com.pribetro.school.view.zichan.lx.ActivityRegisterWarehousingDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 详情--审批记录列表
 */
public class AdapterApprovalAsset extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, so changes the caller makes appear after a notify. On bind the items go
     * through objToMap, but the click handler casts them straight to Map, so they must already be
     * maps.
     */
    private List list;
    private int type = 1;//1:详情--审批记录列表

    public AdapterApprovalAsset(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is inflated from item_approval_asset. The parent supplies layout params, and
        // the row is not attached here.
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_approval_asset, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Turns the raw list element into a map so its fields can be read by key.
        Map item = JsonHelper.getInstance().objToMap(list.get(position));
        /*"applyUserName"  (申请人)
    "parentDepartmentName"  (一级部门)
        "departmentName"  (二级部门)
            "assetNum"  (资产编号)
        "goodsName"  (资产名称)
            "applyType"  (领借类型)
            "approveStatus"  (审批状态：0 待审批 1 已审批 2已发放 3驳回 4已退还 5已维修 6已报废 7维修中)
            "applyTime"  (申请时间)*/
        vh.btv_applyUserName.setText(StringUtil.formatNullTo_(item.get("applyUserName")));
        // Puts the parent department, a slash and a line break before the sub-department. For
        // example, "A" and "B" appear as "A/" on one line and "B" on the next.
        vh.btv_departmentName.setText(StringUtil.formatNullTo_(item.get("parentDepartmentName")) + "/\n" + StringUtil.formatNullTo_(item.get("departmentName")));
        vh.btv_assetNum.setText(StringUtil.formatNullTo_(item.get("assetNum")));
        vh.btv_name.setText(StringUtil.formatNullTo_(item.get("goodsName")));
        vh.btv_applyTime.setText(StringUtil.formatNullTo_(item.get("applyTime")));
        // Types 1 and 2 share the grey " 领借 " badge, and types 3 and 4 share the blue " 退还 "
        // badge. There is no default case, so any other code keeps the badge text and background
        // left on this recycled view by an earlier row.
        switch (StringUtil.formatNullTo_(item.get("applyType"))) {// （领借类型）1:借用；2:领取;3: 操作员还；4 采购员还 5:维修 6:报废
            case "1":
                vh.btv_applyType.setText(" 领借 ");
                vh.btv_applyType.setBackgroundResource(R.color.text_gray999);
                break;
            case "2":
                vh.btv_applyType.setText(" 领借 ");
                vh.btv_applyType.setBackgroundResource(R.color.text_gray999);
                break;
            case "3":
                vh.btv_applyType.setText(" 退还 ");
                vh.btv_applyType.setBackgroundResource(R.color.c438FE2);
                break;
            case "4":
                vh.btv_applyType.setText(" 退还 ");
                vh.btv_applyType.setBackgroundResource(R.color.c438FE2);
                break;
            case "5":
                vh.btv_applyType.setText(" 维修 ");
                vh.btv_applyType.setBackgroundResource(R.color.cFF9600);
                break;
            case "6":
                vh.btv_applyType.setText(" 报废 ");
                vh.btv_applyType.setBackgroundResource(R.color.cF15A4A);
                break;
        }
        // Codes 3 to 7 all use the same red text. A code outside 0 to 7 clears the text so a
        // recycled row shows nothing.
        switch (StringUtil.formatNullTo_(item.get("approveStatus"))) {
            case "0":
                vh.btv_status.setText("待审批");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.c438FE2));
                break;
            case "1":
                vh.btv_status.setText("已审批");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.c00A17A));
                break;
            case "2":
                vh.btv_status.setText("已发放");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.text_gray));
                break;
            case "3":
                vh.btv_status.setText("驳回");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
            case "4":
                vh.btv_status.setText("已退还");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
            case "5":
                vh.btv_status.setText("已维修");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
            case "6":
                vh.btv_status.setText("已报废");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
            case "7":
                vh.btv_status.setText("维修中");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
            default:
                vh.btv_status.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder so binding does not search the view tree again.
         */
        BaseTextView btv_departmentName, btv_applyUserName, btv_assetNum, btv_name, btv_applyType, btv_applyTime, btv_status;

        public VH(View itemView) {
            super(itemView);
            btv_departmentName = itemView.findViewById(R.id.btv_departmentName);//申请部门
            btv_applyUserName = itemView.findViewById(R.id.btv_applyUserName);//申请人
            btv_assetNum = itemView.findViewById(R.id.btv_assetNum);//资产编号
            btv_name = itemView.findViewById(R.id.btv_name);//名称
            btv_applyType = itemView.findViewById(R.id.btv_applyType);//领用类型
            btv_applyTime = itemView.findViewById(R.id.btv_applyTime);//申请时间
            btv_status = itemView.findViewById(R.id.btv_status);//状态


            // Set once for each holder. The position is read when the row is tapped, so the click
            // acts on whichever item is bound to the row at that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = getAdapterPosition();
                    // NO_POSITION is returned while the holder is detached or its
                    // position is pending. Using it would index outside the list.
                    if (i == RecyclerView.NO_POSITION) return;
                    Map item = (Map) list.get(i);
                    Intent intent = new Intent();
                    // "applyId" carries the application's own id, while "id" carries the asset's
                    // id.
                    intent.putExtra("applyId", StringUtil.formatNullTo_(item.get("id")));
                    intent.putExtra("id", StringUtil.formatNullTo_(item.get("assetId")));
                    intent.putExtra("status", StringUtil.formatNullTo_(item.get("status")));

                    // Any applyType other than "1" or "2", including 3 to 6 or an empty value,
                    // opens the return, repair and scrap details. For example, applyType "5" goes
                    // there, and applyType "2" with status "2" opens the warehousing detail.
                    if (!"1".equals(StringUtil.formatNullTo_(item.get("applyType"))) && !"2".equals(StringUtil.formatNullTo_(item.get("applyType")))) {//（领借类型）1:借用；2:领取;3: 操作员还；4 采购员还 5:维修 6:报废
                        //退还 维修 报废
                        intent.setClass(context, ActivityApprovalRepairScrapReturnDetails.class);
                    } else {
                        //入库或者领借
                        if ("2".equals(StringUtil.formatNullTo_(item.get("status")))) {//入库
                            intent.setClass(context, ActivityRegisterWarehousingDetail.class);
                        } else {//领借
                            // Only "1" or "2" can reach this branch, so parseInt gets a number.
                            // For example, applyType "1" with status "0" opens the borrow details
                            // with operateType 1.
                            intent.putExtra("operateType", Integer.parseInt(StringUtil.formatNullTo_(item.get("applyType"))));//领取并启用，领借
                            intent.setClass(context, ActivityApprovalCollarBorrowDetails.class);
                        }
                    }
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}

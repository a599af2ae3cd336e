/*
 * Shows asset applications (collect, borrow, return, give back, repair, scrap) as list rows, and
 * opens the matching screen when a row is tapped. onCreateViewHolder inflates one item layout per
 * row and builds a VH that looks up its text views once. onBindViewHolder turns each list entry
 * into a Map through JsonHelper and fills the row, mapping the applyType and status codes to a
 * label and a color. The VH click listener reads the same entry by adapter position, copies its
 * ids and status into an Intent, and picks the target activity from applyType and status. Every
 * launch uses request code 1 through the hosting Activity, so the result comes back to that
 * Activity's onActivityResult.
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
import com.pribetro.school.view.zichan.lx.ActivityAddMaintainRepair;
import com.pribetro.school.view.zichan.lx.ActivityApprovalCollarBorrowDetails;
import com.pribetro.school.view.zichan.lx.ActivityApprovalRepairScrapReturnDetails;
import com.pribetro.school.view.zichan.lx.ActivityRegisterWarehousingDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 领用，退回，归还
 * */
public class AdapterCollectReturnBorrow extends RecyclerView.Adapter {
    /**
     * Must be an Activity: the click listener casts it to Activity to call startActivityForResult,
     * and a plain Context would throw ClassCastException on the first tap.
     */
    private Context context;
    /**
     * Bind and click both read entries from this list by position, and getItemCount reads its
     * current size, so the list must stay in step with what RecyclerView has been told through
     * notify calls.
     */
    private List list;
    private int type=1;
    public AdapterCollectReturnBorrow(Context context, List list){
        this.context=context;
        this.list=list;
    }
    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is passed
        // only so the layout's params are resolved against it.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_collect_return_borrow,parent,false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        VH vh = (VH)holder;
        // The entry is turned into a Map so each field can be read by its key name below.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        vh.btv_applyUserName.setText(StringUtil.formatNullTo_(map.get("applyUserName")));//申请人名
        // Parent department and department are split over two lines, e.g. parentDepartmentName "A"
        // and departmentName "B" show "A/" and then "B" on the next line.
        vh.btv_departmentName.setText(StringUtil.formatNullTo_(map.get("parentDepartmentName"))+"/\n"+StringUtil.formatNullTo_(map.get("departmentName")));
        vh.btv_assetNum.setText(StringUtil.formatNullTo_(map.get("assetNum")));//资产码
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("goodsName")));//资产名
        vh.btv_applyTime.setText(StringUtil.formatNullTo_(map.get("applyTime")));//申请时间

        // Codes 1 and 2 share the same gray label, 3 and 4 are blue, 5 is orange and 6 is red; the
        // code is compared as a string, so "1" matches but "1.0" does not.
        switch (StringUtil.formatNullTo_(map.get("applyType"))){
            case "1":
                vh.btv_applyType.setText(" 领借 ");
                vh.btv_applyType.setBackgroundResource(R.color.text_gray999);
                break;
            case "2":
                vh.btv_applyType.setText(" 领借 ");
                vh.btv_applyType.setBackgroundResource(R.color.text_gray999);
                break;
            case "3":
                vh.btv_applyType.setText(" 归还 ");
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

        // Unknown status codes fall to default and show empty text, e.g. status "9" leaves the
        // status view blank.
        switch (StringUtil.formatNullTo_(map.get("status"))){
            case "0":
                vh.btv_status.setText("待审批");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.c438FE2));
                break;
            case "1":
                vh.btv_status.setText("审批中");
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
                vh.btv_status.setText("已退回");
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
        return list.size();
    }
    /**
     * Looks up the row's views once when the holder is created, so binding only has to set text
     * and colors.
     */
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView
                btv_departmentName,
                btv_applyUserName,
                 btv_assetNum,//资产码
                 btv_name,//名
                 btv_applyType,//类型
                 btv_applyTime,//时间
                 btv_status; //审批状态

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_departmentName = itemView.findViewById(R.id.btv_departmentName);//所属部门
            btv_applyUserName = itemView.findViewById(R.id.btv_applyUserName);
            btv_assetNum = itemView.findViewById(R.id.btv_assetNum);//资产码
            btv_name = itemView.findViewById(R.id.btv_name);//名
            btv_applyType = itemView.findViewById(R.id.btv_applyType);//类型
            btv_applyTime = itemView.findViewById(R.id.btv_applyTime);//时间
            btv_status = itemView.findViewById(R.id.btv_status);//审批状态

            // The listener is attached once per holder and outlives rebinds, so it resolves the
            // position at tap time instead of keeping the position it was first bound with.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or
                    // a layout is pending. Calling list.get(-1) would throw.
                    if(position==RecyclerView.NO_POSITION)return;
                    // The entry is cast straight to Map here, so entries must already be Maps for
                    // a tap to work.
                    Map map = (Map)list.get(position);
                    Intent intent = new Intent();
                    // Every branch that starts an activity carries these three extras: applyId
                    // from the entry's id, id from assetId, and the status code.
                    intent.putExtra("applyId",StringUtil.formatNullTo_(map.get("id")));//申请表 id
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("assetId")));//资产id
                    intent.putExtra("status",StringUtil.formatNullTo_(map.get("status")));//状态

                    // Codes outside "1" to "6" match no case, so the tap starts nothing.
                    switch (StringUtil.formatNullTo_(map.get("applyType"))){
                        //1领取，2借用，3归还，4退还，5维修, 6报废
                        //status状态：0待审批，1审批中，2已发放，3驳回, 4已退回, 5已维修, 6已报废,7维修中
                        case "1":
                            // For collect and borrow, status "2" (issued) opens the warehousing
                            // detail and any other status opens the approval detail; e.g.
                            // applyType "1" with status "0" goes to
                            // ActivityApprovalCollarBorrowDetails with grant 1 and operateType 1.
                            intent.putExtra("grant",1);
                            intent.putExtra("operateType",1);//领取
                            if("2".equals(StringUtil.formatNullTo_(map.get("status")))){
                                intent.setClass(context,ActivityRegisterWarehousingDetail.class);
                            }else {
                                intent.setClass(context,ActivityApprovalCollarBorrowDetails.class);
                            }
                            ((Activity)context).startActivityForResult(intent,1);
                            break;
                        case "2":
                            intent.putExtra("grant",1);
                            intent.putExtra("operateType",2);//借用
                            if("2".equals(StringUtil.formatNullTo_(map.get("status")))){
                                intent.setClass(context, ActivityRegisterWarehousingDetail.class);
                            }else {
                                intent.setClass(context, ActivityApprovalCollarBorrowDetails.class);
                            }
                            ((Activity)context).startActivityForResult(intent,1);
                            break;
                        case "3":
                            // Return, give back and scrap always open the same detail screen with
                            // return 1; only operateType (3, 4 or 6) tells them apart.
                            intent.putExtra("operateType",3);//归还
                            intent.putExtra("return",1);
                            intent.setClass(context,ActivityApprovalRepairScrapReturnDetails.class);
                            ((Activity)context).startActivityForResult(intent,1);
                            break;
                        case "4":
                            intent.putExtra("operateType",4);//退还
                            intent.putExtra("return",1);
                            intent.setClass(context,ActivityApprovalRepairScrapReturnDetails.class);
                            ((Activity)context).startActivityForResult(intent,1);
                            break;
                        case "5":
                            intent.putExtra("operateType",5);//维修
                            intent.putExtra("return",1);
                            // A repair in progress (status "7") opens ActivityAddMaintainRepair
                            // with the asset number, goods name and repairType 1; every other
                            // repair status opens the same detail screen as return and scrap.
                            if("7".equals(StringUtil.formatNullTo_(map.get("status")))){
                                intent.putExtra("assetNum", StringUtil.formatNullTo_(map.get("assetNum")));
                                intent.putExtra("goodsName", StringUtil.formatNullTo_(map.get("goodsName")));
                                intent.putExtra("repairType", 1);
                                intent.setClass(context,ActivityAddMaintainRepair.class);
                            }else {
                                intent.setClass(context,ActivityApprovalRepairScrapReturnDetails.class);
                            }
                            ((Activity)context).startActivityForResult(intent,1);
                            break;
                        case "6":
                            intent.putExtra("operateType",6);//报废
                            intent.putExtra("return",1);
                            intent.setClass(context,ActivityApprovalRepairScrapReturnDetails.class);
                            ((Activity)context).startActivityForResult(intent,1);
                            break;
                    }
                }
            });
        }
    }
}

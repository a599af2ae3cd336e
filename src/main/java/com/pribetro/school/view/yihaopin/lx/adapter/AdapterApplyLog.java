/*
 * Lists past applications with their quantities, approver and giver names, and three times.
 * Tapping a row serializes that row's map to JSON and passes it as the "data" extra. Applications
 * whose status is "0" open ActivityApplyUse for a result under request code 1, and all others open
 * ActivityApplyDetail just for viewing. The constructor's context must be an ActivityApplylog,
 * since both launches cast it to that type.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyDetail;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.view.yihaopin.lx.ActivityApplylog;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApplyLog extends RecyclerView.Adapter {
    /**
     * Elements must be Maps; binding and clicks cast them directly.
     */
    private List list;
    private Context context;

    public AdapterApplyLog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_applylog, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = (Map) list.get(position);
        vh.btv_applyNum.setText(StringUtil.formatNullTo_(item.get("applyNum")));
        vh.btv_approveUserName.setText(StringUtil.formatNullTo_(item.get("approveUserName")));
        vh.btv_giveUserName.setText(StringUtil.formatNullTo_(item.get("giveUserName")));
        // Each timestamp passes through formatNullTo_ and then DateUtil.showDateTime, so the text
        // shown is whatever showDateTime returns for the formatted value.
        vh.btv_applyTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(item.get("applyTime"))));
        vh.btv_approveTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(item.get("approveTime"))));
        vh.btv_giveTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(item.get("giveTime"))));
        vh.btv_giveNum.setText(StringUtil.formatNullTo_(item.get("giveNum")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_applyTime;
        BaseTextView btv_applyNum;
        BaseTextView btv_approveUserName;
        BaseTextView btv_approveTime;
        BaseTextView btv_giveUserName;
        BaseTextView btv_giveTime;
        BaseTextView btv_giveNum;


        public VH( View itemView) {
            super(itemView);
            btv_applyTime = (BaseTextView)itemView.findViewById(R.id.btv_applyTime);
            btv_applyNum = (BaseTextView)itemView.findViewById(R.id.btv_applyNum);
            btv_approveUserName = (BaseTextView)itemView.findViewById(R.id.btv_approveUserName);
            btv_approveTime = (BaseTextView)itemView.findViewById(R.id.btv_approveTime);
            btv_giveUserName = (BaseTextView)itemView.findViewById(R.id.btv_giveUserName);
            btv_giveTime = (BaseTextView)itemView.findViewById(R.id.btv_giveTime);
            btv_giveNum = (BaseTextView)itemView.findViewById(R.id.btv_giveNum);
            // Attached once per holder, and the position is looked up at click time, so a recycled
            // holder acts on the item it is bound to now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // -1 is the value of RecyclerView.NO_POSITION; the holder is not tied to an
                    // item, so the tap is ignored.
                    if(position  == -1){
                        return ;
                    }
                    Map map = (Map) list.get(position);
                    // Concatenating with "" turns a missing status into the string "null", which
                    // is not "0", so such a row opens the detail screen.
                    String status = map.get("status")+"";
                    // status "0" means the application can still be edited
                    if(!status.equals("0")){
                        Intent it = new Intent(context, ActivityApplyDetail.class);
                        it.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        ((ActivityApplylog)context).startActivity(it);
                    }else{
                        // The result returns to ActivityApplylog under request code 1, which tells
                        // it the edit screen was the one that finished.
                        Intent it = new Intent(context, ActivityApplyUse.class);
                        it.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        ((ActivityApplylog)context).startActivityForResult(it, 1);
                    }


                }
            });
        }
    }
}

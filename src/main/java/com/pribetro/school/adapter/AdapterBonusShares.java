/*
 * Lists fund-incentive allocation records, converting each one to a map with JsonHelper. Each row
 * shows a 1-based row number, the award name, bonus, assignee count, issue time and a text label
 * for the allocation type. Tapping a row opens ActivityBonusSharesDetails for a result with
 * request code 1. The intent carries the record's teamId and id plus the userRole extra copied
 * from the hosting activity's own intent, so the context must be an Activity.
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
import com.pribetro.school.view.oa.lx.ActivityBonusSharesDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 功能:资金激励分配列表
 */
public class AdapterBonusShares extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterBonusShares(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the item layout's own layout
        // params without adding the view to the parent here.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_bonus_shares, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map<Object, Object> map = JsonHelper.getInstance().objToMap(list.get(position));
        // Integer addition runs before string concatenation, so position 0 displays 1 and position
        // 9 displays 10.
        vh.btv_num.setText(position + 1 + "");
        vh.btv_awardsName.setText(StringUtil.formatNullTo_(map.get("awardsName")));
        vh.btv_bouns.setText(StringUtil.formatNullTo_(map.get("bouns")));
        vh.btv_assignNum.setText(StringUtil.formatNullTo_(map.get("assignNum")));
        vh.btv_issueTime.setText(StringUtil.formatNullTo_(map.get("issueTime")));

        // Type codes arrive as strings. A code outside 1–4 clears the label text in this bind.
        String assignType = StringUtil.formatNullTo_(map.get("assignType"));
        // 分配类型：1 等值分配 2 权值分配 3 考核分配 4 权值考核分配
        switch (assignType) {
            // The switch compares whole strings, so a code written as 01 would reach the default
            // branch.
            case "1":
                vh.btv_assignType.setText("等值分配");
                break;
            case "2":
                vh.btv_assignType.setText("权值分配");
                break;
            case "3":
                vh.btv_assignType.setText("考核分配");
                break;
            case "4":
                vh.btv_assignType.setText("权值考核分配");
                break;
            default:
                vh.btv_assignType.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_assignType, btv_num, btv_awardsName, btv_bouns, btv_assignNum, btv_issueTime;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_assignType = itemView.findViewById(R.id.btv_assignType);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_awardsName = itemView.findViewById(R.id.btv_awardsName);
            btv_bouns = itemView.findViewById(R.id.btv_bouns);
            btv_assignNum = itemView.findViewById(R.id.btv_assignNum);
            btv_issueTime = itemView.findViewById(R.id.btv_issueTime);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The click path casts the item directly, so items must already be Map
                    // instances, while binding goes through objToMap.
                    Map<Object, Object> map = (Map<Object, Object>) list.get(position);
                    // 跳转详情
                    Intent intent = new Intent();
                    intent.putExtra("teamId", StringUtil.formatNullTo_(map.get("teamId")));
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    // userRole is read from the hosting activity's intent at click time. The
                    // details screen therefore receives whatever role that activity was started
                    // with, or null if it had none.
                    intent.putExtra("userRole", ((Activity) context).getIntent().getStringExtra("userRole"));
                    // Setting the class makes this an explicit intent that targets the details
                    // screen directly.
                    intent.setClass(context, ActivityBonusSharesDetails.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}

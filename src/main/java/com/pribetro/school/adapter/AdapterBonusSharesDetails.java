/*
 * Lists the people in one fund-incentive allocation, converting each item to a map with
 * JsonHelper. Each row shows a 1-based row number, name, bonus and identity number. An allocation
 * type, set once for the whole list through setAssignType, decides which extra columns become
 * visible: weight for 2, total score for 3, and both for 4. A status marker is shown only for
 * items whose status is 1.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 功能:资金激励分配 详情
 */
public class AdapterBonusSharesDetails extends RecyclerView.Adapter {

    private Context context;
    private List list;
    // 2权值分配 3考核分配 4权值考核分配
    private String assignType = "1";

    public AdapterBonusSharesDetails(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Call this before the list is bound, or notify the adapter afterwards, because the type is
     * read only in onBindViewHolder. The default 1 and any unknown code match no case, so both
     * extra columns keep whatever visibility they already had.
     */
    public void setAssignType(String assignType) {
        this.assignType = assignType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_bonus_shares_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map<Object, Object> map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_num.setText(position + 1 + "");
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_bouns.setText(StringUtil.formatNullTo_(map.get("bouns")));
        vh.btv_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
        // Weight and score texts are filled for every row even when their columns stay hidden, so
        // switching the type needs only a rebind.
        vh.btv_assignWeight.setText(StringUtil.formatNullTo_(map.get("assignWeight")));
        vh.btv_totalScore.setText(StringUtil.formatNullTo_(map.get("totalScore")));

        // 分配类型：1 等值分配 2 权值分配 3 考核分配 4 权值考核分配
        switch (assignType) {
            case "2":
                vh.btv_assignWeight.setVisibility(View.VISIBLE);
                break;
            case "3":
                vh.btv_totalScore.setVisibility(View.VISIBLE);
                break;
            case "4":
                vh.btv_assignWeight.setVisibility(View.VISIBLE);
                vh.btv_totalScore.setVisibility(View.VISIBLE);
                break;
        }
        // Resetting the marker to visible first matters because holders are recycled. Without it,
        // a holder that once showed a status other than 1 would stay blank. INVISIBLE keeps the
        // marker's space in the layout, unlike GONE.
        vh.btv_status.setVisibility(View.VISIBLE);
        if (!"1".equals(StringUtil.formatNullTo_(map.get("status")))) {
            vh.btv_status.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_status, btv_totalScore, btv_assignWeight, btv_num, btv_name, btv_bouns, btv_identityNo;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_status = itemView.findViewById(R.id.btv_status);
            btv_totalScore = itemView.findViewById(R.id.btv_totalScore);
            btv_assignWeight = itemView.findViewById(R.id.btv_assignWeight);

            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_bouns = itemView.findViewById(R.id.btv_bouns);
            btv_identityNo = itemView.findViewById(R.id.btv_identityNo);
        }
    }
}

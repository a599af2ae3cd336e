/*
 * Shows the same allocation detail rows in a selection mode for batch grants, reusing the details
 * item layout and adding a check image to each row. Each item carries its own assignType, which
 * picks the extra weight and score columns. Each item also carries an isChecked flag, which picks
 * the chosen or unchosen image. Tapping a row flips isChecked in the item map itself and rebinds
 * that row, so the selection lives in the caller's list and can be read back from it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 功能:资金激励分配 详情--批量派发
 */
public class AdapterBonusSharesGrant extends RecyclerView.Adapter {

    private Context context;
    private List list;
    // 2权值分配 3考核分配 4权值考核分配
    private String assignType = "1";

    public AdapterBonusSharesGrant(Context context, List list) {
        this.context = context;
        this.list = list;
    }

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

        // Columns follow each item's own assignType value, so rows of different types can sit in
        // one list.
        String assignType = StringUtil.formatNullTo_(map.get("assignType"));
        // 分配类型：1 等值分配 2 权值分配 3 考核分配 4 权值考核分配
        vh.btv_assignWeight.setVisibility(View.GONE);
        // Both columns are hidden first, so a recycled holder drops any columns shown for an
        // earlier row. Code 1 or any unknown value leaves both hidden.
        vh.btv_totalScore.setVisibility(View.GONE);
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
        vh.iv_checked.setVisibility(View.VISIBLE);

        // An isChecked of 1 shows the chosen image. Anything else, including a missing flag, shows
        // the unchosen one.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_checked;
        BaseTextView btv_totalScore, btv_assignWeight, btv_num, btv_name, btv_bouns, btv_identityNo;

        public VH(@NonNull View itemView) {
            super(itemView);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            btv_totalScore = itemView.findViewById(R.id.btv_totalScore);
            btv_assignWeight = itemView.findViewById(R.id.btv_assignWeight);

            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_bouns = itemView.findViewById(R.id.btv_bouns);
            btv_identityNo = itemView.findViewById(R.id.btv_identityNo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The item is cast directly, so it must be a mutable Map. The toggle writes
                    // into that same object, which is why the change persists across rebinds and
                    // is visible to the list's owner.
                    Map<Object, Object> map = (Map<Object, Object>) list.get(position);

                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }


                    // notifyItemChanged rebinds only this row and redraws its image from the
                    // updated map. For example, a row with isChecked 0 becomes 1 and shows the
                    // chosen image.
                    notifyItemChanged(position);
                }
            });
        }
    }
}

/*
 * Shows one scoring row per entry with a 1-based number, name, total score and five rating counts,
 * and reports taps on a count to the owning fragment. Each count cell is tied to a fixed rating
 * label, from 很好 for the first to 很差 for the fifth, and a tap passes the row's map and that label
 * to the fragment's itemOnClick. Count cells that read "0" are drawn in text_grayqian and the
 * others in c00A17A, so the colour follows the bound value. List elements are cast straight to Map
 * both when binding and on taps.
 */
package com.pribetro.school.view.cleaning_greening.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.FragmentManagementProtectionEvaluation;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 评分
 */

public class AdapterManagementProtectionEvaluation extends RecyclerView.Adapter{
    private List list;
    private Context context;
    private int type;
    /**
     * Receives the count taps; onClick calls it with no null check, so the adapter must be built
     * with a fragment.
     */
    private FragmentManagementProtectionEvaluation fragmentManagementProtectionEvaluation;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterManagementProtectionEvaluation(Context context, List list, FragmentManagementProtectionEvaluation fragmentManagementProtectionEvaluation) {
        this.context = context;
        this.list = list;
        this.fragmentManagementProtectionEvaluation = fragmentManagementProtectionEvaluation;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_management_protection_evaluation, viewGroup, false);
        return new VH(v);
    }

    /**
     * One OnClickListener serves all five count cells, and it tells them apart by view id.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        BaseTextView
                btv_num,
                btv_name,
                btv_totalScore,
                btv_oneCount,
                btv_twoCount,
                btv_threeCount,
                btv_fourCount,
                btv_fiveCount;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_totalScore = itemView.findViewById(R.id.btv_totalScore);
            btv_oneCount = itemView.findViewById(R.id.btv_oneCount);
            btv_twoCount = itemView.findViewById(R.id.btv_twoCount);
            btv_threeCount = itemView.findViewById(R.id.btv_threeCount);
            btv_fourCount = itemView.findViewById(R.id.btv_fourCount);
            btv_fiveCount = itemView.findViewById(R.id.btv_fiveCount);
            // Only the five count cells listen, so taps on the number, name or total score do
            // nothing here.
            btv_oneCount.setOnClickListener(this);
            btv_twoCount.setOnClickListener(this);
            btv_threeCount.setOnClickListener(this);
            btv_fourCount.setOnClickListener(this);
            btv_fiveCount.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Taps on a holder that is not tied to a row are
            // ignored.
            if(position ==RecyclerView.NO_POSITION ){
                return;
            }

            Map map = (Map) list.get(position);
            // A view whose id matches no case falls through the switch and nothing happens.
            switch (view.getId()){
                case R.id.btv_oneCount:
                    // The fragment gets the row's own map object from the list, not a copy, along
                    // with the label for the tapped column; the third cell, for example, sends
                    // "一般".
                    fragmentManagementProtectionEvaluation.itemOnClick(map,"很好");
                    break;
                case R.id.btv_twoCount:
                    fragmentManagementProtectionEvaluation.itemOnClick(map,"好");
                    break;
                case R.id.btv_threeCount:
                    fragmentManagementProtectionEvaluation.itemOnClick(map,"一般");
                    break;
                case R.id.btv_fourCount:
                    fragmentManagementProtectionEvaluation.itemOnClick(map,"差");
                    break;
                case R.id.btv_fiveCount:
                    fragmentManagementProtectionEvaluation.itemOnClick(map,"很差");
                    break;
            }
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Map map = (Map) list.get(i);
        VH holder = (VH) viewHolder;
        // Numbers follow the list index plus one, so the element at index 0 shows "1", whatever
        // fields the map holds.
        holder.btv_num.setText(StringUtil.formatNullTo_(i + 1));
        holder.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        holder.btv_totalScore.setText(StringUtil.formatNullTo_(map.get("totalScore")));
        holder.btv_oneCount.setText(StringUtil.formatNullTo_(map.get("oneCount")));
        holder.btv_twoCount.setText(StringUtil.formatNullTo_(map.get("twoCount")));
        holder.btv_threeCount.setText(StringUtil.formatNullTo_(map.get("threeCount")));
        holder.btv_fourCount.setText(StringUtil.formatNullTo_(map.get("fourCount")));
        holder.btv_fiveCount.setText(StringUtil.formatNullTo_(map.get("fiveCount")));

       // Only the exact text "0" counts as empty: 0 turns the cell grey, while 3, or text such as
       // "0.0", keeps c00A17A. Both branches set a colour because holders are reused, and setting
       // only one would leave a recycled cell in the previous row's colour.
       if("0".equals(StringUtil.formatNullTo_(map.get("oneCount")))){
           holder.btv_oneCount.setTextColor(context.getResources().getColor(R.color.text_grayqian));
       }else{
           holder.btv_oneCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
       }

       if("0".equals(StringUtil.formatNullTo_(map.get("twoCount")))){
            holder.btv_twoCount.setTextColor(context.getResources().getColor(R.color.text_grayqian));
        }else{
            holder.btv_twoCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
        }

       if("0".equals(StringUtil.formatNullTo_(map.get("threeCount")))){
            holder.btv_threeCount.setTextColor(context.getResources().getColor(R.color.text_grayqian));
        }else{
            holder.btv_threeCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
        }

       if("0".equals(StringUtil.formatNullTo_(map.get("fourCount")))){
            holder.btv_fourCount.setTextColor(context.getResources().getColor(R.color.text_grayqian));
        }else{
            holder.btv_fourCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
        }

       if("0".equals(StringUtil.formatNullTo_(map.get("fiveCount")))){
            holder.btv_fiveCount.setTextColor(context.getResources().getColor(R.color.text_grayqian));
        }else{
            holder.btv_fiveCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}

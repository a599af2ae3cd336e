/*
 * Shows a numbered list of communication statistics in a RecyclerView, with one row for each
 * element of the caller's list. While binding, each element is turned into a Map by JsonHelper,
 * and its name, sex/age, commCount and parentName values are written into a reused row view. Rows
 * have no click handling.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 沟通统计
 */
public class AdapterCommunicationStatistics extends RecyclerView.Adapter{
    /**
     * Held by reference and not copied, so getItemCount follows whatever the caller later puts in
     * this list.
     */
    private List list;
    private Context context;
    private int type=0;

    public AdapterCommunicationStatistics(Context context, List list){
        this.context = context;
        this.list = list;
    }

    public void setType(int type){
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_communication_statistics, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VH.
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The row number is the 1-based position: the third row (position 2) shows 3.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only a formatted sex value of exactly "0" shows 男 (male), and any other value shows 女
        // (female). For example, sex 1 with age 9 gives 女/9.
        vh.btv_sex_age.setText((("0".equals(StringUtil.formatNullTo_(map.get("sex"))))?"男":"女") + "/" + StringUtil.formatNullTo_(map.get("age")));
        vh.btv_commCount.setText(StringUtil.formatNullTo_(map.get("commCount")));
        vh.btv_parentName.setText(StringUtil.formatNullTo_(map.get("parentName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name,btv_num, btv_sex_age,
            btv_commCount,btv_parentName;

        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_sex_age = itemView.findViewById(R.id.btv_sex_age);
            btv_commCount = itemView.findViewById(R.id.btv_commCount);
            btv_parentName = itemView.findViewById(R.id.btv_parentName);
        }
    }
}

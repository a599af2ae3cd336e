/*
 * Converts each list item to a map with JsonHelper and copies three of its keys into the row's
 * text views. The time is shown exactly as stored, with no date formatting, and rows take no taps.
 */
package com.pribetro.school.adapter;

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
 * The approval notes of an application ("signApproves"): who wrote each, when, and the note.
 */
public class AdapterWorkApprovalExplain extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list is kept by reference and read without a null check, so the caller must pass a list,
     * empty if there are no notes.
     */
    private List list;

    public AdapterWorkApprovalExplain(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_approval_explain, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // All three fields go through StringUtil.formatNullTo_ instead of being set from the raw
        // map values.
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
        vh.btv_content.setText(StringUtil.formatNullTo_(map.get("content")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        BaseTextView btv_time;
        BaseTextView btv_content;

        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_time = itemView.findViewById(R.id.btv_time);
            btv_content = itemView.findViewById(R.id.btv_content);
        }
    }
}

/*
 * Lists people with their communication counts. Each bind converts the list element to a Map via
 * JsonHelper and fills a 1-based row number, name, a sex label, commCount and duty. Rows have no
 * click handling.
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

public class AdapterMyCommunicationStatistics extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type = 1;

    public AdapterMyCommunicationStatistics(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_my_communication_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // 1-based numbering: position 0 shows 1 and position 2 shows 3.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only the exact text "0" gives the first label. Any other value, including whatever
        // formatNullTo_ returns for a missing sex key, gives the second label.
        vh.btv_sex.setText("0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女");
        vh.btv_commCount.setText(StringUtil.formatNullTo_(map.get("commCount")));
        vh.btv_duty.setText(StringUtil.formatNullTo_(map.get("duty")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_name;
        BaseTextView btv_sex;
        BaseTextView btv_commCount;
        BaseTextView btv_duty;

        /**
         * Each view is looked up once when the holder is created, so later binds for recycled rows
         * only set text.
         */
        public VH(View itemView) {
            super(itemView);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_sex = (BaseTextView) itemView.findViewById(R.id.btv_sex);
            btv_commCount = (BaseTextView) itemView.findViewById(R.id.btv_commCount);
            btv_duty = (BaseTextView) itemView.findViewById(R.id.btv_duty);
        }
    }
}

/*
 * A RecyclerView adapter for a roster of people, one map per row, showing a running number, name,
 * sex, age and whether the person is a student or staff. It supports drag reordering: onMove swaps
 * two entries in the backing list and notifies the view. getSortedDataList then hands back that
 * same reordered list.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdapterWorkPeople extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterWorkPeople(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_work_people, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VH h = ((VH) holder);
        Map map = (Map) list.get(position);
        // The running number comes from the adapter position plus one, so the first row shows 1.
        h.btv_number.setText(""+(position+1));
        h.btv_name.setText(StringUtil.formatNullTo_(""+map.get("name")));
        // Only "0" maps to 男; any other value, including a missing key, shows 女.
        if("0".equals(StringUtil.formatNullTo_(""+map.get("sex")))){
            h.btv_sex.setText("男");
        }else{
            h.btv_sex.setText("女");
        }

        h.btv_age.setText(StringUtil.formatNullTo_(""+map.get("age")));
        // userType "1" shows 学生; every other value shows 职工.
        h.btv_userType.setText("1".equals(StringUtil.formatNullTo_( ""+map.get("userType")))?"学生":"职工");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Collections.swap exchanges only the two given entries. Moving from 0 to 2 in one call would
     * swap rows 0 and 2 and leave row 1 in place, so a drag must be reported one adjacent step at
     * a time. Out-of-range positions throw IndexOutOfBoundsException.
     */
    public void onMove(int fromPosition, int toPosition) {
        // 更新数据集中的位置
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

    }
    /**
     * Returns the adapter's own list instance, so it reflects every swap made by onMove.
     */
    public List getSortedDataList() {
        return list;
    }
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_number;
        BaseTextView btv_name;
        BaseTextView btv_sex;
        BaseTextView btv_age;
        BaseTextView btv_userType;

        public VH(View itemView) {
            super(itemView);
            btv_number =itemView.findViewById(R.id.btv_number);
            btv_name =itemView.findViewById(R.id.btv_name);
            btv_sex =itemView.findViewById(R.id.btv_sex);
            btv_age =itemView.findViewById(R.id.btv_age);
            btv_userType =itemView.findViewById(R.id.btv_userType);

        }
    }
}

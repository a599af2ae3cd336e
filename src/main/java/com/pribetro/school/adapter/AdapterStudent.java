/*
 * Shows students as numbered rows of name, sex, age, nation and session plus class, falling back
 * to alternative keys when the first key gives an empty value. onMove reorders the backing list in
 * place, and getSortedDataList returns that same list, so a caller can read the new order after
 * rows are moved.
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

/*
 *
 * 学校中的学生
 */
public class AdapterStudent extends RecyclerView.Adapter {
    private Context context;
    /**
     * Entries are cast directly to Map; onMove reorders this list in place.
     */
    private List   list;
    private int  type;


    public void setType(int type) {
        this.type = type;
    }


    public AdapterStudent(Context context, List list) {
        this.context = context;
        this.list = list;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student,null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map data = (Map)list.get(position);


        vh.btv_number.setText(position+1+"");

        // When formatNullTo_ of "name" gives an empty string, "studentName" is shown instead;
        // nation and class below follow the same fallback pattern.
        if("".equals(StringUtil.formatNullTo_(data.get("name")))){
            vh.btv_name.setText(StringUtil.formatNullTo_(data.get("studentName")+""));

        }else{
            vh.btv_name.setText(StringUtil.formatNullTo_(data.get("name")+""));

        }
        // Only "0" shows 男; every other value, including a missing sex, shows 女.
        if("0".equals(StringUtil.formatNullTo_(data.get("sex")+""))){
            vh.btv_sex.setText("男");

        }else{
            vh.btv_sex.setText("女");
        }

        vh.btv_age.setText(StringUtil.formatNullTo_(data.get("age")+""));

        if("".equals(StringUtil.formatNullTo_(data.get("nationName")))){
            vh.btv_nationName.setText(StringUtil.formatNullTo_(data.get("nation")+""));

        }else{
            vh.btv_nationName.setText(StringUtil.formatNullTo_(data.get("nationName")+""));

        }
        // The class line is sessionName, a space, then className, or classRealName when className
        // is empty.
        if("".equals(StringUtil.formatNullTo_(data.get("className")))){
            vh.btv_userType.setText(StringUtil.formatNullTo_(data.get("sessionName")) + " " +StringUtil.formatNullTo_(data.get("classRealName")));

        }else{
            vh.btv_userType.setText(StringUtil.formatNullTo_(data.get("sessionName")) + " " + StringUtil.formatNullTo_(data.get("className")));

        }



    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Swaps only the two positions: with [A, B, C], onMove(0, 2) gives [C, B, A]. Moving an item
     * across several rows therefore needs one call per step to shift the rows in between.
     */
    public void onMove(int fromPosition, int toPosition) {


        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Returns the live list, not a copy, so later moves also change what the caller holds.
     */
    public List getSortedDataList(){
        return list;
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_nationName;
        BaseTextView btv_number;
        BaseTextView btv_name;
        BaseTextView btv_sex;
        BaseTextView btv_age;
        BaseTextView btv_userType;





        public VH(View itemView) {
            super(itemView);
            btv_nationName = (BaseTextView)itemView.findViewById(R.id.btv_nationName);
            btv_number = (BaseTextView)itemView.findViewById(R.id.btv_number);
            btv_name = (BaseTextView)itemView.findViewById(R.id.btv_name);
            btv_sex = (BaseTextView)itemView.findViewById(R.id.btv_sex);
            btv_age = (BaseTextView)itemView.findViewById(R.id.btv_age);
            btv_userType = (BaseTextView)itemView.findViewById(R.id.btv_userType);




        }
    }

}

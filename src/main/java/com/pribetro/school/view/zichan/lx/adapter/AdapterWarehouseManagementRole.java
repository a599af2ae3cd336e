/*
 * Shows one staff member per row: name, a sex/age pair, job title and phone, each read from a Map
 * built by JsonHelper. The rows have no click handling.
 */
package com.pribetro.school.view.zichan.lx.adapter;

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

public class AdapterWarehouseManagementRole extends RecyclerView.Adapter{
    private Context context;
    private List list;

    public AdapterWarehouseManagementRole(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_warehouse_management_role, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // A sex value of "1" shows 女 (female); any other value, including a missing one, shows 男
        // (male). A slash and the age follow, so sex "1" with age "35" gives "女/35".
        vh.btv_sex_age.setText(("1".equals(StringUtil.formatNullTo_(map.get("sex")))?"女":"男")+"/"+StringUtil.formatNullTo_(map.get("age")));
        vh.btv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
        vh.btv_phone.setText(StringUtil.formatNullTo_(map.get("phone")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Holds the four text views found once per inflated row, so binding does not repeat the
     * findViewById lookups.
     */
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_sex_age;
        BaseTextView btv_jobTitle;
        BaseTextView btv_name;
        BaseTextView btv_phone;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_sex_age = itemView.findViewById(R.id.btv_sex_age);
            btv_jobTitle = itemView.findViewById(R.id.btv_jobTitle);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_phone = itemView.findViewById(R.id.btv_phone);
        }
    }

}

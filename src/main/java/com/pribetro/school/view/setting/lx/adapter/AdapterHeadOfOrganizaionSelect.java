/*
 * Shows a numbered list of people, one row per map: name, sex and age, job name and title, and
 * phone. Each value is turned into text through formatNullTo_.
 */
package com.pribetro.school.view.setting.lx.adapter;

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

public class AdapterHeadOfOrganizaionSelect extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type=1;

    public AdapterHeadOfOrganizaionSelect(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    public AdapterHeadOfOrganizaionSelect setType(int type){
        this.type = type;
        return this;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_head_of_organization_select, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map obj = JsonHelper.getInstance().objToMap(list.get(position));
        // Numbers start at 1 from the adapter position, so they change whenever rows shift and are
        // rebound.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_name.setText(StringUtil.formatNullTo_(obj.get("name")));
        // A "sex" value of "1" shows 女; any other value, including a missing one, shows 男. For
        // example, sex 1 with age 30 gives "女/30".
        vh.btv_sex_age.setText(("1".equals(StringUtil.formatNullTo_(obj.get("sex")))?"女":"男")+"/"+StringUtil.formatNullTo_(obj.get("age")));
        // The slash is always added, so a row that has only a job name ends with a trailing slash.
        vh.btv_jobTitleName.setText(StringUtil.formatNullTo_(obj.get("jobName"))+"/"+StringUtil.formatNullTo_(obj.get("jobTitle")));
        vh.btv_phone.setText(StringUtil.formatNullTo_(obj.get("phone")));
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_name;
        BaseTextView btv_sex_age;
        BaseTextView btv_jobTitleName;
        BaseTextView btv_phone;
        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_sex_age = itemView.findViewById(R.id.btv_sex_age);
            btv_jobTitleName = itemView.findViewById(R.id.btv_jobTitleName);
            btv_phone = itemView.findViewById(R.id.btv_phone);
        }
    }
}

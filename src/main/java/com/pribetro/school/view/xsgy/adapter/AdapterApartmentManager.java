/*
 * Lists staff entries as numbered rows showing name, sex and age, job title and job name, and
 * phone. Tapping a row posts that person's bpDireUserId and name as a NameListBean on RxBus, for
 * whatever subscriber is listening. The adapter reads the caller's list directly, so the caller
 * must notify it after changing that list. The type field is only stored and returned; binding
 * does not read it.
 */
package com.pribetro.school.view.xsgy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterApartmentManager extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type=type;
    }

    public AdapterApartmentManager(Context context, List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position){
        final Map map = (Map) list.get(position);
        final VH vh = (VH) holder;
        // Row numbers are one-based: position 0 shows 1.
        vh.tv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only a sex value of "0" shows 男; anything else, including a missing value, shows 女. For
        // example, sex 1 and age 20 show 女/20.
        vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex")))?"男":"女")+"/"+StringUtil.formatNullTo_(map.get("age")));
        // Both parts pass through formatNullTo_, so the slash is shown even when either part is
        // missing.
        vh.tv_jobTitleName.setText(StringUtil.formatNullTo_(map.get("jobTitle"))+"/"+StringUtil.formatNullTo_(map.get("jobName")));
        vh.tv_telephone.setText(StringUtil.formatNullTo_(map.get("telephone")));
    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_num;
        private TextView tv_name;
        private TextView tv_sex_age;
        private TextView tv_jobTitleName;
        private TextView tv_telephone;

        public VH(View itemView){
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
            tv_jobTitleName = itemView.findViewById(R.id.tv_jobTitleName);
            tv_telephone = (TextView) itemView.findViewById(R.id.tv_telephone);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // The position is read at click time, not captured at bind time, so the map
                    // matches the row as it is now.
                    int position = getAdapterPosition();
                    // The holder can lose its position before the
                    // click is handled, and list.get(-1) would throw.
                    if(position == RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) list.get(position);
                    JsonHelper.getInstance().mapToJson(map);
                    // Any RxBus subscriber for NameListBean receives the tapped person's id and
                    // name.
                    RxBus.getInstance().post(new NameListBean(StringUtil.formatNullTo_(map.get("bpDireUserId")), StringUtil.formatNullTo_(map.get("name"))));
                }
            });
        }
    }
}

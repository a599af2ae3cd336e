/*
 * Displays a read-only numbered list of people, each row showing name, sex, phone and department
 * read from a Map per row. Rows have no click handling, so the adapter only renders the list it is
 * given.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRepairWorkAcceptor extends RecyclerView.Adapter{

    private Context context;
    private List list;
    private int type;
    private int single;

    public void setType(int type) {
        this.type = type;
    }

    public void setSingle(int single) {
        this.single = single;
    }

    /**
     * The list is held by reference; changes made by the caller show only after a notify call.
     */
    public AdapterRepairWorkAcceptor(Context context, List list) {
        this.context=context;
        this.list=list;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_repair_work_acceptor,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        // Each element must be a Map or the cast throws.
        Map map= (Map) list.get(position);
        // A sex value of "0" shows 男, and any other value, including a missing one, shows 女.
        String sex=StringUtil.formatNullTo_(map.get("sex")).equals("0")?"男":"女";
        // Row numbers start at 1, taken from position plus one.
        vh.brv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.brv_realName.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.brv_sex.setText(sex);
        vh.brv_phone.setText(StringUtil.formatNullTo_(map.get("phone")));
        vh.brv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {

        BaseTextView brv_num,brv_realName,brv_sex,brv_phone,brv_departmentName;
        /**
         * Looks up the five text views once per holder so binding only sets their text.
         */
        public VH(View itemView) {
            super(itemView);
            brv_num=itemView.findViewById(R.id.brv_num);
            brv_realName=itemView.findViewById(R.id.brv_realName);
            brv_sex=itemView.findViewById(R.id.brv_sex);
            brv_phone=itemView.findViewById(R.id.brv_phone);
            brv_departmentName=itemView.findViewById(R.id.brv_departmentName);
        }
    }
}

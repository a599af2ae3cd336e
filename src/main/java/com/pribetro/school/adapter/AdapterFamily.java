/*
 * Shows family-member rows, each with a check mark, and any number of rows can be checked at once.
 * The check state lives in each item's "isChecked" entry: binding reads it to choose the icon, and
 * a tap flips it between 1 and 0 and redraws only that row. Because the maps are changed in place,
 * whoever passed the list sees the selections directly.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFamily extends RecyclerView.Adapter{
    private Context context;
    /**
     * Elements are cast directly to Map in both binding and clicks.
     */
    private List list;
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterFamily(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_family,null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        Map map= (Map) list.get(position);
        // Row numbers are 1-based: position 0 shows 1.
        vh.btv_number.setText(""+(position+1));
        vh.btv_name.setText(StringUtil.formatNullTo_(""+map.get("name")));
        // Only a sex value that formats to "0" shows 男; every other value shows 女.
        if("0".equals(StringUtil.formatNullTo_(""+map.get("sex")))){
            vh.btv_sex.setText("男");
        }else {
            vh.btv_sex.setText("女");
        }
        vh.btv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
        vh.btv_age.setText(StringUtil.formatNullTo_(map.get("age")));
        vh.btv_relation.setText(StringUtil.formatNullTo_(map.get("relation")));
        // A value that formats to "1" counts as checked. Anything else, such as the 0 written by a
        // tap, shows the unchosen icon.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{

        BaseTextView btv_number;
        BaseTextView btv_name;
        BaseTextView btv_sex;
        BaseTextView btv_departmentName;
        BaseTextView btv_age;
        BaseTextView btv_relation;
        private ImageView iv_checked;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_departmentName=itemView.findViewById(R.id.btv_departmentName);
            iv_checked=itemView.findViewById(R.id.iv_checked);
            btv_age=itemView.findViewById(R.id.btv_age);
            btv_number=itemView.findViewById(R.id.btv_number);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_sex=itemView.findViewById(R.id.btv_sex);
            btv_relation=itemView.findViewById(R.id.btv_relation);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at click time because this listener is created once per
                    // holder and the holder is reused for other rows.
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION) return;
                    Map map= (Map) list.get(position);
                    // Toggle: a checked row becomes 0 and any other value becomes 1.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked",0);
                    }else {
                        map.put("isChecked",1);
                    }
                    // Only this row changes, so a single-item notify is enough and avoids
                    // rebinding the rest.
                    notifyItemChanged(position);
                }
            });
        }
    }
}

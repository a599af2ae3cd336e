/*
 * Lists search results as numbered rows of name, sex, age, department and user type, converting
 * each element with objToMap. Tapping a row passes its element, cast to Map, to the hosting
 * ActivityRyglSearch's add method. The adapter must therefore be created with that Activity as its
 * context, and the list must hold Maps for taps to work.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityRyglSearch;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRyglSearch extends RecyclerView.Adapter {

    private int type;
    private Context context;
    private List list;

    public AdapterRyglSearch(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false lets the item keep the layout params
        // declared on its root.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_rygl_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The row number is 1-based: position 0 shows 1.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only "1" shows female. "0", any other value and a missing sex all show male.
        vh.btv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男");
        vh.btv_age.setText(StringUtil.formatNullTo_(map.get("age")));
        vh.btv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));

        // userType 1 to 4 map to student, staff, alumni and family. Any other value shows empty
        // text here.
        vh.btv_type.setText("");
        // The checks compare the same value, so at most one can match; the earlier clear keeps a
        // recycled holder from showing another row's type.
        if ("1".equals(StringUtil.formatNullTo_(map.get("userType")))) {
            vh.btv_type.setText("学生");
        }
        if ("2".equals(StringUtil.formatNullTo_(map.get("userType")))) {
            vh.btv_type.setText("职工");
        }
        if ("3".equals(StringUtil.formatNullTo_(map.get("userType")))) {
            vh.btv_type.setText("校友");
        }
        if ("4".equals(StringUtil.formatNullTo_(map.get("userType")))) {
            vh.btv_type.setText("家属");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_num;
        BaseTextView btv_name;
        BaseTextView btv_sex;
        BaseTextView btv_age;
        BaseTextView btv_departmentName;
        BaseTextView btv_type;

        public VH(@NonNull View itemView) {
            super(itemView);

            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_sex = itemView.findViewById(R.id.btv_sex);
            btv_age = itemView.findViewById(R.id.btv_age);
            btv_departmentName = itemView.findViewById(R.id.btv_departmentName);
            btv_type = itemView.findViewById(R.id.btv_type);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard keeps NO_POSITION, returned during removal or layout, out of
                    // list.get.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    ((ActivityRyglSearch) context).add(map);
                }
            });
        }
    }

}

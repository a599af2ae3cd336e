/*
 * Shows students as numbered rows of name, sex, age, session and class, and opens a health screen
 * for the tapped student. onBindViewHolder reads each list element as a Map and fills the row's
 * text from it. The click listener is set up once per holder, and when a row is tapped it looks
 * the Map up again by adapter position. The Context passed in must be an Activity, because the
 * click handler casts it both to read the current intent and to start the next screen.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.ActivityStudentHealth;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Raw Adapter over a raw List: elements are cast to Map at bind and click time, so an element of
 * any other type throws ClassCastException there.
 */
public class AdapterStudentAbnormalCondition extends RecyclerView.Adapter {
    private Context context;
    /**
     * The constructor keeps the caller's reference and getItemCount reads its live size, so the
     * owner must notify the adapter after changing this list.
     */
    private List list;

    public AdapterStudentAbnormalCondition(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_abnormal_condition, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map=(Map) list.get(position);
        // Row numbers are one-based: position 0 shows as 1, position 9 as 10.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));   //序号
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name"))); //学生姓名
        // Only a formatted sex value equal to "1" shows 女; every other value shows 男.
        vh.btv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男"); //学生性别
        vh.btv_age.setText(StringUtil.formatNullTo_(map.get("age"))); //学生年龄
        vh.btv_jobTitle.setText(StringUtil.formatNullTo_(map.get("sessionName"))); //学生级
        vh.btv_jobName.setText(StringUtil.formatNullTo_(map.get("className")));   //学生班名称
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_sex,btv_age,btv_name,btv_num,btv_jobTitle,btv_jobName;

        /**
         * The listener is attached once per holder rather than per bind, so it must read the
         * current adapter position instead of capturing the position the row was bound at.
         */
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_sex = (BaseTextView) itemView.findViewById(R.id.btv_sex);
            btv_age = (BaseTextView) itemView.findViewById(R.id.btv_age);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_jobTitle = (BaseTextView) itemView.findViewById(R.id.btv_jobTitle);
            btv_jobName = (BaseTextView) itemView.findViewById(R.id.btv_jobName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the holder is not
                    // tied to an item, for example just after a removal. Indexing the list with it
                    // would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map=(Map) list.get(position);
                    // The new intent starts empty, and the activity that receives it is launched
                    // with request code 1, which is the code the hosting Activity's
                    // onActivityResult sees for its result.
                    Intent intent=new Intent();
                    // The hosting activity's extras are copied first, so studentId and name, put
                    // afterwards, replace any carried-over keys with the same names.
                    intent.putExtras(((Activity)context).getIntent());
                    intent.setClass(context,ActivityStudentHealth.class);
                    intent.putExtra("studentId",StringUtil.formatNullTo_(map.get("studentId")));
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}

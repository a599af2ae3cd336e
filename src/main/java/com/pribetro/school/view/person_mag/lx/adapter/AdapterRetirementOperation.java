/*
 * Shows selectable staff rows for the retirement operation screen. Each row has a number, name,
 * sex/age, job and title, college, level and department, plus a check image driven by each map's
 * isChecked key. Tapping a row flips isChecked inside the caller's list, redraws that row, then
 * calls the fragment's getStatistics, so the fragment is told after every toggle.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.FragmentRetirementOperation;

import java.util.List;
import java.util.Map;

public class AdapterRetirementOperation extends RecyclerView.Adapter{
    private Context context;
    private FragmentRetirementOperation fragment;
    private List list;

    public AdapterRetirementOperation(Context context, List list, FragmentRetirementOperation fragment) {
        this.context = context;
        this.list=list;
        this.fragment=fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_retirement_operation,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map=(Map)list.get(position);
        VH vh=(VH)holder;
        // The row number is position plus one, so it renumbers whenever rows shift.
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // A sex value of "0" shows 男 and anything else shows 女. On the next line, job name and job
        // title are joined with a slash.
        vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex")))?"男":"女")+"/"+StringUtil.formatNullTo_(map.get("age")));
        vh.tv_jobTitleName.setText(StringUtil.formatNullTo_(map.get("jobName"))+"/"+StringUtil.formatNullTo_(map.get("jobTitle")));
        vh.tv_collegeName.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        vh.tv_levelName.setText(StringUtil.formatNullTo_(map.get("levelName")));
        vh.tv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
        // Any isChecked value that does not format to "1", a missing one included, shows the
        // unchecked image.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked"))))
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        else
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        TextView tv_departmentName;
        TextView tv_levelName;
        ImageView iv_checked;
        TextView tv_num;
        TextView tv_name;
        TextView tv_sex_age;
        TextView tv_jobTitleName;
        TextView tv_collegeName;
        public VH(View itemView) {
            super(itemView);
            tv_departmentName=(TextView)itemView.findViewById(R.id.tv_departmentName);
            tv_levelName=(TextView)itemView.findViewById(R.id.tv_levelName);
            iv_checked=(ImageView)itemView.findViewById(R.id.iv_checked);
            tv_num=(TextView)itemView.findViewById(R.id.tv_num);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);
            tv_sex_age=(TextView)itemView.findViewById(R.id.tv_sex_age);
            tv_jobTitleName=(TextView)itemView.findViewById(R.id.tv_jobTitleName);
            tv_collegeName=(TextView)itemView.findViewById(R.id.tv_collegeName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // Clicks that arrive while the holder has no adapter position, as during
                    // removal, are ignored, so list.get is never given -1.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map=(Map)list.get(position);
                    // The toggle writes 0 or 1 back into the row map, so the choice lasts across
                    // rebinds and scrolling.
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) map.put("isChecked",0);
                    else map.put("isChecked",1);
                    // Only this row is redrawn, so its check image updates before the fragment
                    // recomputes its statistics.
                    notifyItemChanged(position);
                    fragment.getStatistics();
                }
            });
        }

    }
}

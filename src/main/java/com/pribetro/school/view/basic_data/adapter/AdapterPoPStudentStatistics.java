/*
 * Shows one row per college, with its total, male and female student counts, in a popup list. A
 * tap on a non-zero count builds an intent, copies in the host Activity's launch extras, adds a
 * title and a type of 0, 1 or 2 for all, male or female students, and the inner onItemClick opens
 * the person list screen filtered by collegeId. Rows must be Map entries read by position.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickPoitionListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.ActivityPMPersonList;

import java.util.List;
import java.util.Map;

//书院学生统计弹出列表适配器
public class AdapterPoPStudentStatistics extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private OnItemClickPoitionListener onItemClickListener;
    private int type;

    /**
     * Returns the adapter itself so the call can be chained right after the constructor.
     */
    public AdapterPoPStudentStatistics setOnItemClickListener(OnItemClickPoitionListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterPoPStudentStatistics(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_pop_student_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // The row label comes from collegeName, and onItemClick sends this same value as both name
        // and collegeName.
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        vh.tv_totalEmpl.setText(StringUtil.formatNullTo_(map.get("totalCount")));//已册学生总数
        vh.tv_menTotal.setText(StringUtil.formatNullTo_(map.get("maleCount")));//男
        vh.tv_womenTotal.setText(StringUtil.formatNullTo_(map.get("femaleCount")));//女
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only the three count cells take taps; the name cell has no listener.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView tv_name;
        TextView tv_totalEmpl;
        TextView tv_menTotal;
        TextView tv_womenTotal;
        public VH(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_totalEmpl = itemView.findViewById(R.id.tv_totalEmpl);
            tv_menTotal = itemView.findViewById(R.id.tv_menTotal);
            tv_womenTotal = itemView.findViewById(R.id.tv_womenTotal);

            // One listener serves all three cells; onClick tells them apart by view id.
            tv_totalEmpl.setOnClickListener(this);
            tv_menTotal.setOnClickListener(this);
            tv_womenTotal.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is gone or not yet laid out.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Map map = (Map) list.get(position);
            Intent intent = new Intent();
            // The context must be an Activity, or this cast throws ClassCastException. Extras are
            // copied first, so the title and type written after this replace any launch extras
            // with the same keys.
            intent.putExtras(((Activity)context).getIntent());//接受Activity传来的参数
            switch (v.getId()) {
                case R.id.tv_totalEmpl:
                    // A count of "0" opens nothing; for example, a college with maleCount "0"
                    // ignores taps on its male cell.
                    if ("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))){
                        return;
                    }
                    //学生名单
                    intent.putExtra("title","全部学生名单");
                    // Type 0, 1 or 2 picks all, male or female students on the list screen, paired
                    // with the matching title.
                    intent.putExtra("type",0);//0 全部学生，1 男学生，2 女学生
                    onItemClick(intent,map);
                    break;
                case R.id.tv_menTotal:
                    if ("0".equals(StringUtil.formatNullTo_(map.get("maleCount")))){
                        return;
                    }
                    intent.putExtra("title","男学生名单");
                    intent.putExtra("type",1);//0 全部学生，1 男学生，2 女学生
                    onItemClick(intent,map);
                    break;
                case R.id.tv_womenTotal:
                    if ("0".equals(StringUtil.formatNullTo_(map.get("femaleCount")))){
                        return;
                    }
                    intent.putExtra("title","女学生名单");
                    intent.putExtra("type",2);//0 全部学生，1 男学生，2 女学生
                    onItemClick(intent,map);
                    break;

                default:
                    break;
            }
        }

        //统计人员名单
        public void onItemClick(Intent intent, Map map) {
            // The shared last step for all three taps: adds the college filter and the
            // isStatistics flag of 1 to the intent prepared by the caller, then starts the list.
            intent.setClass(context, ActivityPMPersonList.class);
            intent.putExtra("collegeId",StringUtil.formatNullTo_(map.get("collegeId")));
            intent.putExtra("name",StringUtil.formatNullTo_(map.get("collegeName")));
            intent.putExtra("collegeName",StringUtil.formatNullTo_(map.get("collegeName")));
            intent.putExtra("isStatistics",1);//是否是统计列表
            context.startActivity(intent);
        }
    }

}

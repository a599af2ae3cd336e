/*
 * Binds a table of student counts with one row per list element, where row 0 is a styled header
 * and every other row is a unit whose count cells can be tapped to drill down. The host
 * ActivityStudentInformationManagement supplies the level code current, which decides which
 * columns show and which map keys fill them, and also supplies next, the labels and its launch
 * intent. Count cells open a deeper copy of the same activity, hand a student-list intent to the
 * host's onItemClick, or open ActivityStudentNation. Each of these intents first copies the host's
 * launch extras and then overrides the row-specific keys. When a title has been set through
 * setTitle, it decides the class column's visibility after the level rules have run.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.basic_data.ActivityStudentNation;
import com.pribetro.school.view.student2.lx.ActivityStudentInformationManagement;

import java.util.List;
import java.util.Map;

import static com.pribetro.school.util.StringUtil.formatNullTo_;

/**
 * Rows are read as maps in two ways: binding converts each element through JsonHelper.objToMap,
 * while every click handler casts the element to Map directly, so elements reaching the click
 * paths must already be maps.
 */
public class AdapterStudentInformationManagement extends RecyclerView.Adapter{
    private Context context;
    private List list;

    /**
     * Only the exact value "年级数" keeps the class column visible on bind; any other non-null title
     * hides it, and null leaves the level rules in charge. It takes effect only on the next bind,
     * so rows already on screen change only after the adapter is notified.
     */
    public void setTitle(String title) {
        this.text = title;
    }

    /**
     * Host activity, read on every bind and click for current, next, isHaveLearnStageMenu,
     * getLabels and its launch intent.
     */
    private ActivityStudentInformationManagement activity;
    /**
     * Title from setTitle; null until it is set.
     */
    private String text;

    public AdapterStudentInformationManagement(Context context, List list, ActivityStudentInformationManagement activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_information_management, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Each element is converted to a map through JsonHelper before its keys are read.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Row 0 is the header row
        if (position == 0) {
            vh.itemView.setBackgroundResource(R.color.cF6F6F6);
            vh.tv_childOrgCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_facultyCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_classCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_totalCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_maleCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_femaleCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_nationCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_childOrgCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_facultyCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_classCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_totalCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_maleCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_femaleCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_nationCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            vh.itemView.setBackgroundResource(R.color.white);
            vh.tv_childOrgCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_facultyCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_classCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_totalCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_maleCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_femaleCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_nationCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_childOrgCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_facultyCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_classCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_totalCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_maleCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_femaleCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_nationCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Level "4" hides both the faculty and class columns, and level "3" hides only the class
        // column. Nothing in this adapter makes the faculty column visible again, and the title
        // check below is the only place that restores the class column.
        if ("4".equals(activity.current)) {
            vh.tv_facultyCount.setVisibility(View.GONE);
            vh.tv_classCount.setVisibility(View.GONE);
        }
        if ("3".equals(activity.current)) {
            vh.tv_classCount.setVisibility(View.GONE);
        }
        // The class column is filled first at every level, and the title check below can then show
        // or hide it, overriding the level rules above; for example, current "4" with the title
        // "年级数" ends with the class column visible.
        vh.tv_classCount.setText(formatNullTo_(map.get("classCount")));
        if (text != null) {
            if (text.equals("年级数")) {
                vh.tv_classCount.setText(formatNullTo_(map.get("classCount")));
                vh.tv_classCount.setVisibility(View.VISIBLE);
            } else {
                vh.tv_classCount.setVisibility(View.GONE);
            }
        }
        vh.tv_name.setText(formatNullTo_(map.get("name")));
        vh.tv_totalCount.setText(formatNullTo_(map.get("totalCount")));
        vh.tv_childOrgCount.setText(formatNullTo_(map.get("childOrgCount")));
        // At any level other than "1", the child-org column is hidden and the faculty, female and
        // male columns read facultyCount, femaleCount and maleCount.
        if (!"1".equals(activity.current)) {
            vh.tv_childOrgCount.setVisibility(View.GONE);
            vh.tv_facultyCount.setText(formatNullTo_(map.get("facultyCount")));
            vh.tv_femaleCount.setText(formatNullTo_(map.get("femaleCount")));
            vh.tv_maleCount.setText(formatNullTo_(map.get("maleCount")));
        } else {
            // At level "1" the key set depends on LoginStateHelper.isDaXue(). When it is true, all
            // four columns use the *Count keys; when it is false, the child-org column is hidden
            // and the faculty, male and female columns show childCount, menCount and womenCount
            // instead.
            if (LoginStateHelper.isDaXue()){
                vh.tv_childOrgCount.setText(formatNullTo_(map.get("childOrgCount")));
                vh.tv_facultyCount.setText(formatNullTo_(map.get("facultyCount")));
                vh.tv_femaleCount.setText(formatNullTo_(map.get("femaleCount")));
                vh.tv_maleCount.setText(formatNullTo_(map.get("maleCount")));
            }else {
                vh.tv_childOrgCount.setVisibility(View.GONE);
                vh.tv_facultyCount.setText(formatNullTo_(map.get("childCount")));
                vh.tv_maleCount.setText(formatNullTo_(map.get("menCount")));
                vh.tv_femaleCount.setText(formatNullTo_(map.get("womenCount")));
            }

        }
        vh.tv_nationCount.setText(formatNullTo_(map.get("nationCount")));
    }

    @Override
    public int getItemCount() {
        // The count includes the header, since the header is element 0 of list.
        return list.size() ;
    }

    /**
     * Holds the row's eight cells. The total, male, female and nation cells share the onClick
     * method below, while the class, child-org and faculty cells each get their own listener that
     * reopens ActivityStudentInformationManagement with a chosen level.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_name, tv_childOrgCount, tv_facultyCount, tv_classCount, tv_totalCount, tv_maleCount, tv_femaleCount, tv_nationCount;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_childOrgCount = itemView.findViewById(R.id.tv_childOrgCount);
            tv_facultyCount = itemView.findViewById(R.id.tv_facultyCount);
            tv_classCount = itemView.findViewById(R.id.tv_classCount);
            tv_totalCount = itemView.findViewById(R.id.tv_totalCount);
            tv_maleCount = itemView.findViewById(R.id.tv_maleCount);
            tv_femaleCount = itemView.findViewById(R.id.tv_femaleCount);
            tv_nationCount = itemView.findViewById(R.id.tv_nationCount);
            tv_totalCount.setOnClickListener(this);
            tv_maleCount.setOnClickListener(this);
            tv_femaleCount.setOnClickListener(this);
            tv_nationCount.setOnClickListener(this);
            // Opens the host activity at level "4" for this row, carrying department, major,
            // session, name and stage. The tap is ignored on the header row and when the row's
            // sub-count reads "0": facultyCount when isDaXue() is true and childCount otherwise,
            // which are the keys that fill the faculty column at level "1".
            tv_classCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the holder is not bound to a
                    // position. Indexing list with it would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (LoginStateHelper.isDaXue()) {
                        if ("0".equals(formatNullTo_(map.get("facultyCount"))) || getAdapterPosition() == 0) {
                            return;
                        }
                    } else {
                        if ("0".equals(formatNullTo_(map.get("childCount"))) || getAdapterPosition() == 0) {
                            return;
                        }
                    }
                    Intent intent = new Intent();
                    // Starts from every extra of the host's launch intent so values passed into
                    // the current screen travel on to the next one; the putExtra calls after it
                    // replace any keys of the same name.
                    intent.putExtras(activity.getIntent());
                    intent.putExtra("isHaveLearnStageMenu", activity.isHaveLearnStageMenu);
                    intent.putExtra("current", "4");
                    intent.putExtra("departmentId", formatNullTo_(map.get("departmentId")));
                    intent.putExtra("majorId", formatNullTo_(map.get("majorId")));
                    intent.putExtra("sessionName", formatNullTo_(map.get("sessionName")));
                    intent.putExtra("name", formatNullTo_(map.get("name")));
                    intent.putExtra("stage", formatNullTo_(map.get("stage")));
                    intent.putExtra("labels", activity.getLabels());
                    intent.setClass(context, ActivityStudentInformationManagement.class);
                    context.startActivity(intent);
                }
            });
            // Reopens the host activity at the same level, since current is passed unchanged,
            // scoped to this row's departmentId; it is ignored on the header and when
            // childOrgCount reads "0".
            tv_childOrgCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if ("0".equals(formatNullTo_(map.get("childOrgCount"))) || getAdapterPosition() == 0) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtras(activity.getIntent());
                    intent.putExtra("isHaveLearnStageMenu", activity.isHaveLearnStageMenu);
                    intent.putExtra("current", activity.current);
                    intent.putExtra("departmentId", formatNullTo_(map.get("departmentId")));
                    intent.putExtra("name", formatNullTo_(map.get("name")));
                    intent.putExtra("labels", activity.getLabels());
                    intent.putExtra("stage", formatNullTo_(map.get("stage")));
                    intent.setClass(context, ActivityStudentInformationManagement.class);
                    context.startActivity(intent);
                }
            });
            // Uses the same guards as the class cell, but the new screen opens at the host's next
            // level instead of a fixed "4".
            tv_facultyCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (LoginStateHelper.isDaXue()) {
                        if ("0".equals(formatNullTo_(map.get("facultyCount"))) || getAdapterPosition() == 0) {
                            return;
                        }
                    } else {
                        if ("0".equals(formatNullTo_(map.get("childCount"))) || getAdapterPosition() == 0) {
                            return;
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtras(activity.getIntent());
                    intent.putExtra("isHaveLearnStageMenu", activity.isHaveLearnStageMenu);
                    intent.putExtra("current", activity.next);
                    intent.putExtra("departmentId", formatNullTo_(map.get("departmentId")));
                    intent.putExtra("majorId", formatNullTo_(map.get("majorId")));
                    intent.putExtra("sessionName", formatNullTo_(map.get("sessionName")));
                    intent.putExtra("name", formatNullTo_(map.get("name")));
                    intent.putExtra("stage", formatNullTo_(map.get("stage")));
                    intent.putExtra("labels", activity.getLabels());
                    intent.setClass(context, ActivityStudentInformationManagement.class);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Shared handler for the total, male, female and nation cells. The header row and rows
         * whose tapped count reads "0" do nothing, so no empty list is opened, and in that case
         * the intent built beforehand is simply dropped.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (position == 0) {
                return;
            }
            Map map = (Map) list.get(position);
            Intent intent = new Intent();
            intent.putExtras(activity.getIntent());
            // The first three cases hand the intent to the host's onItemClick with a title and,
            // for male and female, a sex filter of "0" or "1". The nation case starts
            // ActivityStudentNation directly at page 1 with the row's stage, major, session, class
            // and nation ids.
            switch (v.getId()) {
                case R.id.tv_totalCount:
                    if ("0".equals(formatNullTo_(map.get("totalCount")))) {
                        return;
                    }
                    intent.putExtra("title", "全部学生名单");
                    activity.onItemClick(intent, map);
                    break;
                case R.id.tv_maleCount:
                    if ("0".equals(formatNullTo_(map.get("maleCount")))) {
                        return;
                    }
                    intent.putExtra("title", "男学生名单");
                    intent.putExtra("sex", "0");
                    activity.onItemClick(intent, map);
                    break;
                case R.id.tv_femaleCount:
                    if ("0".equals(formatNullTo_(map.get("femaleCount")))) {
                        return;
                    }
                    intent.putExtra("title", "女学生名单");
                    intent.putExtra("sex", "1");
                    activity.onItemClick(intent, map);
                    break;
                case R.id.tv_nationCount:
                    if ("0".equals(formatNullTo_(map.get("nationCount")))) {
                        return;
                    }
                    intent.putExtra("stage", formatNullTo_(map.get("stage")));
                    intent.putExtra("majorId", formatNullTo_(map.get("majorId")));
                    intent.putExtra("sessionName", formatNullTo_(map.get("sessionName")));
                    intent.putExtra("className", formatNullTo_(map.get("className")));
                    intent.putExtra("nationId", formatNullTo_(map.get("nationId")));
                    intent.putExtra("page", 1);
                    intent.putExtra("title", "各民族学生统计");
                    intent.setClass(context, ActivityStudentNation.class);
                    context.startActivity(intent);
                    break;
            }

        }
    }
}

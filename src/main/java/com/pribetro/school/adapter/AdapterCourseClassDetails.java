/*
 * Binds a list of maps, one per course session, into numbered rows showing subject, week range
 * with a parity label, teacher, room and student count. Tapping a row's student count opens
 * ActivityStudent for that row's id, together with the class name given through setClassName. It
 * starts that screen for a result, so the adapter must be built with an Activity context.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityStudent;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCourseClassDetails extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each element is cast to Map both when binding and on click, so every element must be a Map.
     * The caller's list object itself is kept, so later changes to it show once the adapter is
     * notified.
     */
    private List list;
    /**
     * Stays null until setClassName is called. It is read at click time rather than bind time, so
     * setting it after the rows are bound still reaches the "className" extra.
     */
    private String className;

    public void setClassName(String className) {
        this.className = className;
    }

    public AdapterCourseClassDetails(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the layout's own size attributes while
        // leaving the attaching to RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_course_class_details, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // The shown number is 1-based, so the row at position 2 shows "3".
        vh.btv_num.setText((position + 1) + "");
        vh.btv_subjectName.setText(StringUtil.formatNullTo_(map.get("subjectName")));
        String startWeek = StringUtil.formatNullTo_(map.get("startWeek"));
        String endWeek = StringUtil.formatNullTo_(map.get("endWeek"));
        // Example: startWeek 1, endWeek 16 and weekType "1" give "1~16周(单周)". A weekType of "2"
        // gives the 双周 label, and any other value gives 全部.
        if ("1".equals(StringUtil.formatNullTo_(map.get("weekType")))) {
            vh.btv_weeks.setText(startWeek + "~" + endWeek + "周(单周)");
        } else if ("2".equals(StringUtil.formatNullTo_(map.get("weekType")))) {
            vh.btv_weeks.setText(startWeek + "~" + endWeek + "周(双周)");
        } else {
            vh.btv_weeks.setText(startWeek + "~" + endWeek + "周(全部)");
        }
        vh.btv_teachName.setText(StringUtil.formatNullTo_(map.get("teachName")));
        vh.btv_roomNum.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        vh.btv_studentCount.setText(StringUtil.formatNullTo_(map.get("studentCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        private BaseTextView btv_num;
        private BaseTextView btv_subjectName;
        private BaseTextView btv_weeks;
        private BaseTextView btv_teachName;
        private BaseTextView btv_roomNum;
        private BaseTextView btv_studentCount;

        public VH(View itemView) {
            super(itemView);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_subjectName = (BaseTextView) itemView.findViewById(R.id.btv_subjectName);
            btv_weeks = (BaseTextView) itemView.findViewById(R.id.btv_weeks);
            btv_teachName = (BaseTextView) itemView.findViewById(R.id.btv_teachName);
            btv_roomNum = (BaseTextView) itemView.findViewById(R.id.btv_roomNum);
            btv_studentCount = (BaseTextView) itemView.findViewById(R.id.btv_studentCount);
            btv_studentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or
                    // before layout; list.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);//当前课时
                    Intent intent = new Intent();
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("className", className);
                    intent.putExtra("page", 1);
                    // Request code 1 is used here. The cast to Activity throws ClassCastException
                    // on click if the adapter was created with a non-Activity context.
                    intent.setClass(context, ActivityStudent.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });

        }
    }
}

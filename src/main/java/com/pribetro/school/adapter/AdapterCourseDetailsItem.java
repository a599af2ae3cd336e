/*
 * Renders one timetable entry per map: weeks, subject, teacher, a week-parity label, room, and a
 * field listing either students or classes. When "isFixedClass" is "0" that field is titled 课堂学生
 * and shows "classStuCount". Otherwise it is titled 固定班级 and lists each entry in
 * "timeTableClasses" as major, session and class name joined together. The type set by setType
 * chooses which of the room, class and teacher blocks are visible. Tapping the field opens
 * ActivityStudent with the entry's students as JSON, plus id and collegeId for fixed-class
 * entries.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityStudent;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCourseDetailsItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * 1 shows room and teacher and hides the class block. 2 shows room and class and hides
     * teacher. Any other value, including the default 0, hides room and shows class and teacher.
     */
    private int type = 0;
    private int count = 0;

    public AdapterCourseDetailsItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Both setters return this so AdapterCourseDetails can configure a new instance in one
     * expression.
     */
    public AdapterCourseDetailsItem setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterCourseDetailsItem setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_add_course_item_details, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.btv_weeks.setText(StringUtil.formatNullTo_(map.get("weeks")));
        vh.btv_subjectName.setText(StringUtil.formatNullTo_(map.get("subjectName")));
        vh.btv_teach.setText(StringUtil.formatNullTo_(map.get("teachName")));
        // Any weekType other than "1" or "2" falls through to the 全部 label.
        if ("1".equals(StringUtil.formatNullTo_(map.get("weekType")))){
            vh.btv_weekName.setText("单周");
        }else if ("2".equals(StringUtil.formatNullTo_(map.get("weekType")))){
            vh.btv_weekName.setText("双周");
        }else {
            vh.btv_weekName.setText("全部");
        }

        if ("0".equals(StringUtil.formatNullTo_(map.get("isFixedClass")))) {
            String classStuCount = StringUtil.formatNullTo_(map.get("classStuCount"));
            // Commas become line breaks, so "12,30" shows as two lines, "12" and "30".
            vh.btv_select.setText(classStuCount.replace(",", "\n"));
            vh.btv_title.setText("课堂学生");
        } else {
            vh.btv_title.setText("固定班级");
            // A newline is added only before the second and later classes, so two classes A and B
            // give "A\nB", with no leading or trailing break.
            StringBuffer classStr = new StringBuffer();
            List timeTableClasses = JsonHelper.getInstance().objToList(map.get("timeTableClasses"));
            for (Object o : timeTableClasses) {
                Map classMap = JsonHelper.getInstance().objToMap(o);
                if (classStr.length() > 0) {
                    classStr.append("\n" + StringUtil.formatNullTo_(classMap.get("majorName")) + StringUtil.formatNullTo_(classMap.get("sessionName")) + StringUtil.formatNullTo_(classMap.get("className")));
                } else {
                    classStr.append(StringUtil.formatNullTo_(classMap.get("majorName")) + StringUtil.formatNullTo_(classMap.get("sessionName")) + StringUtil.formatNullTo_(classMap.get("className")));
                }

            }
            // The empty case still sets the text, so a recycled holder never keeps an earlier
            // row's class list.
            if (timeTableClasses.size() > 0){
                vh.btv_select.setText(classStr);
            } else {
                vh.btv_select.setText("");
            }
        }
        vh.btv_roomNum.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        // Every branch sets all three blocks, because a recycled holder may carry visibility from
        // a row bound under different settings.
        if (type == 1) {
            vh.ll_room.setVisibility(View.VISIBLE);
            vh.ll_bj.setVisibility(View.GONE);
            vh.ll_teach.setVisibility(View.VISIBLE);
        } else if (type == 2) {

            vh.ll_room.setVisibility(View.VISIBLE);
            vh.ll_bj.setVisibility(View.VISIBLE);
            vh.ll_teach.setVisibility(View.GONE);
        } else {
            vh.ll_room.setVisibility(View.GONE);
            vh.ll_bj.setVisibility(View.VISIBLE);
            vh.ll_teach.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_weeks;
        private BaseTextView btv_subjectName;
        private BaseTextView btv_weekName;
        private BaseTextView btv_teach, btv_title;
        private LinearLayout ll_room;
        private LinearLayout ll_teach;
        private LinearLayout ll_bj;
        private BaseTextView btv_select;
        private BaseTextView btv_roomNum;

        public VH(View itemView) {
            super(itemView);
            ll_room = (LinearLayout) itemView.findViewById(R.id.ll_room);
            ll_teach = (LinearLayout) itemView.findViewById(R.id.ll_teach);
            ll_bj = (LinearLayout) itemView.findViewById(R.id.ll_bj);
            btv_roomNum = (BaseTextView) itemView.findViewById(R.id.btv_roomNum);
            btv_title = (BaseTextView) itemView.findViewById(R.id.btv_title);
            btv_teach = (BaseTextView) itemView.findViewById(R.id.btv_teach);
            btv_weekName = (BaseTextView) itemView.findViewById(R.id.btv_weekName);
            btv_weeks = (BaseTextView) itemView.findViewById(R.id.btv_weeks);
            btv_subjectName = (BaseTextView) itemView.findViewById(R.id.btv_subjectName);
            btv_select = (BaseTextView) itemView.findViewById(R.id.btv_select);
            // Clears any compound drawables the layout puts on these four text views.
            btv_subjectName.setCompoundDrawables(null, null, null, null);
            btv_teach.setCompoundDrawables(null, null, null, null);
            btv_select.setCompoundDrawables(null, null, null, null);
            btv_roomNum.setCompoundDrawables(null, null, null, null);
            btv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is seen while the row is being removed or
                    // before layout; list.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);//当前课时
                    // The students list is turned back into JSON and sent under "json" with
                    // "isEdit" 1, for fixed-class and student entries alike.
                    List students = JsonHelper.getInstance().objToList(map.get("students"));//课堂学生
                    Intent intent = new Intent();
                    intent.putExtra("isEdit", 1);
                    intent.putExtra("json", JsonHelper.getInstance().listToJson(students));
                    if (!"0".equals(StringUtil.formatNullTo_(map.get("isFixedClass")))) {//固定班级，就把信息传给详情
                        intent.putExtra("page", 1);
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
                    }
                    intent.setClass(context, ActivityStudent.class);
                    // This is a plain startActivity, so no result comes back to the screen hosting
                    // this list.
                    context.startActivity(intent);
                }
            });
        }
    }
}

/*
 * Shows one editable card per course entry, each a Map in the shared list, and turns taps on the
 * card into edits of that entry. The radio group writes isFixedClass straight into the map. The
 * subject, room, class and student fields each start an activity for a result, with request codes
 * 1, 4, 5 and 3. Each of these always passes count and the row position, so the answer can be tied
 * back to one entry. The teacher field instead goes through ActivityAddCourse.openTeacher, so the
 * context must be an Activity, and an ActivityAddCourse for that tap.
 */
package com.pribetro.school.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityAddCourse;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.kebiao.ActivitySelectBuilding;
import com.pribetro.school.view.kebiao.ActivitySelectClass;
import com.pribetro.school.view.kebiao.ActivitySeleteCourse;
import com.pribetro.school.view.kebiao.ActivityStudent;
import com.pribetro.school.view.kebiao.adapter.AdapterAddCourseClass;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAddCourseItem extends RecyclerView.Adapter {
    /**
     * Entries are cast to Map on every bind and click, and the map objects are edited in place, so
     * the list the host passed in sees each change without any copy.
     */
    private List list;
    private Context context;
    /**
     * Chooses which of the room, class and teacher rows are shown, as applied at the end of
     * onBindViewHolder; it defaults to 0.
     */
    private int type=0;
    /**
     * Not shown anywhere; it is only forwarded as the count extra on every intent these cards
     * build, including the one given to openTeacher.
     */
    private int count;
    public AdapterAddCourseItem(Context context, List list){
        this.context = context;
        this.list = list;
    }

    /**
     * Returns the adapter so setType and setCount can be chained after construction; neither calls
     * notify, so a change made after the list is on screen only appears on rows bound later.
     */
    public AdapterAddCourseItem setType(int type){
        this.type=type;
        return this;
    }

    public AdapterAddCourseItem setCount(int count){
        this.count=count;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_add_course_item, viewGroup,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = (Map) list.get(i);
        vh.btv_weeks.setText(StringUtil.formatNullTo_(map.get("weeks")));
        vh.btv_subjectName.setText(StringUtil.formatNullTo_(map.get("subjectName")));
        vh.btv_teach.setText(StringUtil.formatNullTo_(map.get("teachName")));
        // weekType "1" and "2" pick the single-week and double-week labels; any other value falls
        // through to the all-weeks label.
        if("1".equals(StringUtil.formatNullTo_(map.get("weekType")))){
            vh.btv_weekName.setText("单周");
        }else if("2".equals(StringUtil.formatNullTo_(map.get("weekType")))){
            vh.btv_weekName.setText("双周");
        }else{
            vh.btv_weekName.setText("全部");
        }
        // The label counts the entries in the students list, so three chosen students show 3.
        vh.btv_select.setText("已选择"+JsonHelper.getInstance().objToList(map.get("students")).size()+"人");
        // A new nested adapter is built on every bind from timeTableClasses, so a recycled card
        // never keeps the class list of the entry it showed before.
        vh.btv_class.setAdapter(new AdapterAddCourseClass(context,JsonHelper.getInstance().objToList(map.get("timeTableClasses"))));
        // isFixedClass "0" means students are picked per lesson: the student picker shows and the
        // class list and its picker hide, while any other value shows the fixed class instead.
        // Calling check() here can fire the listener set in VH, which writes the shown choice back
        // into the map as the number 0 or 1.
        if("0".equals(StringUtil.formatNullTo_(map.get("isFixedClass")))){
            vh.rg_bj.check(R.id.rb_2);
            vh.btv_title.setText("课堂学生");
            vh.btv_select.setVisibility(View.VISIBLE);
            vh.btv_class.setVisibility(View.GONE);
            vh.tv_className.setVisibility(View.GONE);
        }else{
            vh.btv_select.setVisibility(View.GONE);
            vh.btv_class.setVisibility(View.VISIBLE);
            vh.tv_className.setVisibility(View.VISIBLE);
            vh.btv_title.setText("固定班级");
            vh.rg_bj.check(R.id.rb_1);
        }
        //班级 教室  老师 班负责老师
        vh.btv_roomNum.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        // type 1 shows room and teacher and hides class; type 2 shows room and class and hides
        // teacher; any other type, such as the default 0, hides room and shows class and teacher.
        if(type==1){
            vh.ll_room.setVisibility(View.VISIBLE);
            vh.ll_bj.setVisibility(View.GONE);
            vh.ll_teach.setVisibility(View.VISIBLE);
        }else if(type==2){
            vh.ll_room.setVisibility(View.VISIBLE);
            vh.ll_bj.setVisibility(View.VISIBLE);
            vh.ll_teach.setVisibility(View.GONE);
        }else{
            vh.ll_room.setVisibility(View.GONE);
            vh.ll_bj.setVisibility(View.VISIBLE);
            vh.ll_teach.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    
    /**
     * Views and listeners are set up once per holder. Each listener looks up its entry through
     * getAdapterPosition at tap time, so a recycled holder edits the entry it is currently
     * showing.
     */
    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_className;
        private BaseTextView btv_roomNum;
        private LinearLayout ll_room;
        private LinearLayout ll_teach;
        private BaseTextView btv_teach;
        private BaseTextView btv_weekName;
        private BaseTextView btv_weeks;
        private BaseTextView btv_subjectName;
        private BaseTextView btv_select;
        private BaseRecyclerView btv_class;
        private LinearLayout ll_bj;
        private BaseTextView btv_title;
        private RadioGroup rg_bj;
        public VH(@NonNull View itemView) {
            super(itemView);
            tv_className = itemView.findViewById(R.id.tv_className);
            btv_roomNum = itemView.findViewById(R.id.btv_roomNum);
            ll_room = itemView.findViewById(R.id.ll_room);
            ll_teach =itemView.findViewById(R.id.ll_teach);
            ll_bj =itemView.findViewById(R.id.ll_bj);
            btv_title = itemView.findViewById(R.id.btv_title);
            rg_bj = itemView.findViewById(R.id.rg_bj);
            btv_teach = itemView.findViewById(R.id.btv_teach);
            btv_weekName = itemView.findViewById(R.id.btv_weekName);
            btv_weeks = itemView.findViewById(R.id.btv_weeks);
            btv_subjectName = itemView.findViewById(R.id.btv_subjectName);
            btv_select = itemView.findViewById(R.id.btv_select);
            btv_class = itemView.findViewById(R.id.btv_class);
            // The nested class list needs a layout manager before it can lay out any rows.
            btv_class.setLayoutManager(new LinearLayoutManager(context));
            rg_bj.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // NO_POSITION means the holder has no entry right now, for example while it is
                    // being removed, so there is nothing to update.
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // rb_1 stores 1 (fixed class) and any other button stores 0 (lesson students).
                    // The visibility switch repeats the one in onBindViewHolder, so the card
                    // changes at once without a rebind.
                    if(checkedId==R.id.rb_1 ){
                        //固定班级
                        map.put("isFixedClass",1);
                        btv_title.setText("固定班级");
                        btv_select.setVisibility(View.GONE);
                        btv_class.setVisibility(View.VISIBLE);
                        tv_className.setVisibility(View.VISIBLE);
                    }else{
                        map.put("isFixedClass",0);
                        btv_title.setText("课堂学生");
                        btv_select.setVisibility(View.VISIBLE);
                        btv_class.setVisibility(View.GONE);
                        tv_className.setVisibility(View.GONE);
                    }
                }
            });
            btv_subjectName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Request code 1 marks this as the subject pick; the current subject name goes
                    // along with the row position.
                    Intent intent = new Intent();
                    intent.setClass(context, ActivitySeleteCourse.class);
                    intent.putExtra("count",count);
                    intent.putExtra("subjectName", StringUtil.formatNullTo_(map.get("subjectName")));
                    intent.putExtra("position",getAdapterPosition());
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });

            btv_roomNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 4 with type 0 opens building selection for this row's room.
                    Intent intent = new Intent();
                    intent.setClass(context, ActivitySelectBuilding.class);
                    intent.putExtra("count",count);
                    intent.putExtra("position",getAdapterPosition());
                    intent.putExtra("type",0);
                    ((Activity)context).startActivityForResult(intent,4);
                }
            });
            tv_className.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 5 with type 2; calendarId is copied unchanged from the intent
                    // that started the host activity.
                    Intent intent = new Intent();
                    intent.setClass(context, ActivitySelectClass.class);
                    intent.putExtra("count",count);
                    intent.putExtra("type",2);
                    intent.putExtra("position",getAdapterPosition());
                    intent.putExtra("calendarId",((Activity)context).getIntent().getStringExtra("calendarId"));
                    ((Activity)context).startActivityForResult(intent,5);
                }
            });

            btv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The current students are sent as JSON. With at least one student already
                    // chosen, the list screen opens; otherwise the chooser opens directly. Both
                    // use request code 3.
                    List listType = JsonHelper.getInstance().objToList(map.get("students"));
                    Intent intent  = new Intent();
                    intent.putExtra("count",count);
                    intent.putExtra("type",2);
                    intent.putExtra("position",getAdapterPosition());
                    intent.putExtra("json",JsonHelper.getInstance().listToJson(listType));
                    if(listType.size()>0){
                        intent.setClass(context, ActivityStudent.class);
                    }else{
                        intent.setClass(context, ActivityChoosingStudents.class);
                    }
                    ((Activity) context).startActivityForResult(intent,3);
                }
            });

            btv_teach.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // A teacher can only be picked once a subject is set; with an empty subject a
                    // prompt asks to choose the course first and nothing else happens.
                    if("".equals(StringUtil.formatNullTo_(map.get("subjectName")))){
                        ToastUtil.showToast("请先选择课程");
                        return;
                    }
                    // Nothing is started here: the intent, marked with type 1 and single 1, is
                    // handed to the host's openTeacher.
                    Intent intent = new Intent();
                    intent.putExtra("subjectName",StringUtil.formatNullTo_(map.get("subjectName")));
                    intent.putExtra("count",count);
                    intent.putExtra("type",1);//编辑单个
                    intent.putExtra("single",1);
                    intent.putExtra("position",getAdapterPosition());
                    ((ActivityAddCourse)context).openTeacher(intent);
                }
            });
        }
    }
}

/*
 * Renders one row per room on a building floor and routes taps on parts of a row to timetable or
 * student screens. Each list element is turned into a map, and its number, timetable, teacher and
 * class views are filled from it. Callers construct it with a context and a list, then set isClass
 * before any row binds, because every bind reads it to choose roomNum or roomName. They may also
 * set type, which picks the arrow images and background. Each click handler rereads its row by
 * adapter position and starts an activity for result with request code 1, copying the host
 * activity's extras first.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityStudent;
import com.pribetro.school.view.kebiao.ActivityTimetable;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterBuildingClassFloorsRoom extends RecyclerView.Adapter {


    /**
     * Must be an Activity: the photo scan and every click handler cast it to start activities and
     * to read the host intent.
     */
    private Context context;
    /**
     * Backing data shared by binding and the click handlers; each element is read as a map of room
     * fields, and its size is the item count.
     */
    private List list;
    /**
     * Layout variant: 0 and 1 each show one arrow image with mirrored backgrounds, and any other
     * value hides both arrows.
     */
    private int type;
    /**
     * Compared with "0" on every bind, so it has to be set before the first row binds; "0" shows
     * roomNum, anything else shows roomName.
     */
    String isClass;

    /**
     * Returns this so it can be chained after the constructor.
     */
    public AdapterBuildingClassFloorsRoom setType(int type) {
        this.type = type; return this;
    }

    public void setIsClass(String isClass) { this.isClass = isClass; }

    public AdapterBuildingClassFloorsRoom(Context context, List list) {
        this.context = context;
        this.list = list;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row gets layout params from the
        // RecyclerView while the adapter still controls when it is added.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_class_floors_room,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VH vh = (VH) holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        if(isClass.equals("0")){
            vh.btv_num.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        }else{
            vh.btv_num.setText(StringUtil.formatNullTo_(map.get("roomName")));
        }
        // A row has three looks: timetable with no current subject, timetable with a subject, and
        // no timetable. Holders are recycled, so each branch sets the visibility of every view it
        // depends on, leaving nothing over from the previous row.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isHaveTimeTable")))){
            //有课表
            if("".equals(StringUtil.formatNullTo_(map.get("subjectName")))){
                vh.btv_subjectName.setText("当前无课程");
                vh.btv_subjectName.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                vh.btv_subjectName.setVisibility(View.VISIBLE);
                vh.btv_name.setText(StringUtil.formatNullTo_(map.get("spaceTypeName"))+"\n"+StringUtil.formatNullTo_(map.get("area"))+"㎡");
                vh.iv_photo.setVisibility(View.GONE);
                vh.btv_sessionName.setVisibility(View.GONE);
                vh.btv_students.setVisibility(View.GONE);
            }else{
                // Colour is reset here because the empty-subject branch may have turned this
                // recycled view red.
                vh.btv_subjectName.setTextColor(context.getResources().getColor(R.color.text_black));
                vh.btv_subjectName.setVisibility(View.VISIBLE);
                vh.iv_photo.setVisibility(View.VISIBLE);
                vh.btv_sessionName.setVisibility(View.VISIBLE);
                vh.btv_students.setVisibility(View.VISIBLE);
                vh.btv_name.setText(StringUtil.formatNullTo_(map.get("teachName")));
                vh.btv_subjectName.setText(StringUtil.formatNullTo_(map.get("subjectName")));
                vh.btv_subjectName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Only fixed-class rows list classes; all other timetable rows get a gray label
                // with a different outline.
                if ("1".equals(StringUtil.formatNullTo_(map.get("isFixedClass")))){
                    //固定班级(获取第一个班级)
                    List timeTableClasses = JsonHelper.getInstance().objToList(map.get("timeTableClasses"));
                    if (timeTableClasses.size()>0){
                        // With one class the label is majorName, sessionName and className joined
                        // with no separator.
                        String text=StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(timeTableClasses.get(0)).get("majorName"))
                                +StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(timeTableClasses.get(0)).get("sessionName"))
                                +StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(timeTableClasses.get(0)).get("className"));
                        // With several classes the joined name is replaced by the count, e.g.
                        // three entries give "3个班级"; tapping the label then offers a picker.
                        if(timeTableClasses.size()>1){
                            text=timeTableClasses.size()+"个班级";
                        }
                        vh.btv_sessionName.setText(text);
                    }else{
                        vh.btv_sessionName.setText("无班级");
                    }

                    // Blue outline and text go with the fixed-class case, the only case the
                    // label's click handler acts on.
                    vh.btv_sessionName.setBackgroundResource(R.drawable.bg_lan_xian);
                    vh.btv_sessionName.setTextColor(context.getResources().getColor(R.color.c438FE2));
                }else{
                    vh.btv_sessionName.setText("无固定班级");
                    vh.btv_sessionName.setTextColor(context.getResources().getColor(R.color.text_gray999));
                    vh.btv_sessionName.setBackgroundResource(R.drawable.bg_lv_xian2);
                }
                // default_head is passed twice, as placeholder and as fallback image; the photo
                // value is turned into a string by concatenation before loading and scanning.
                GlideUtil.setRoundBmp_centerCrop(context,map.get("teachPhoto") + "",R.drawable.default_head,R.drawable.default_head,vh.iv_photo,true);
                SingleImgScan.scan((Activity) context,vh.iv_photo,map.get("teachPhoto") + "");

            }
            // Course icon for rooms with a timetable; the no-timetable branch swaps in the blank
            // version, while the icon's click handler opens the room timetable in both cases.
            vh.iv_isCourse.setImageResource(R.mipmap.class_schedule);

        }else{
            //无课表
            vh.btv_name.setText(StringUtil.formatNullTo_(map.get("spaceTypeName"))+"\n"+StringUtil.formatNullTo_(map.get("area"))+"㎡");
            vh.btv_subjectName.setVisibility(View.GONE);
            vh.iv_photo.setVisibility(View.GONE);
            vh.btv_sessionName.setVisibility(View.GONE);
            vh.btv_students.setVisibility(View.GONE);
            vh.iv_isCourse.setImageResource(R.mipmap.class_schedule_blank);
        }

        // Applied after the content branches and independent of them, so every row of this adapter
        // shares one arrow and background style.
        if(type==0){
            vh.iv_left.setVisibility(View.GONE);
            vh.iv_right.setVisibility(View.VISIBLE);
            vh.ll_bg.setBackgroundResource(R.mipmap.set_leftroom_model);
        }else if(type==1){
            vh.iv_left.setVisibility(View.VISIBLE);
            vh.iv_right.setVisibility(View.GONE);
            vh.ll_bg.setBackgroundResource(R.mipmap.set_rightroom_model);
        }else{
            vh.iv_left.setVisibility(View.GONE);
            vh.iv_right.setVisibility(View.GONE);
            vh.ll_bg.setBackgroundResource(R.drawable.bg_lv_xian_lou2);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Looks up every view and wires every click handler once per holder; handlers find their row
     * through getAdapterPosition at click time rather than a captured position, so they follow the
     * holder after it is rebound.
     */
    private class VH extends RecyclerView.ViewHolder{

        BaseTextView btv_students;
        BaseTextView btv_name;
        ImageView iv_photo;
        ImageView iv_isCourse;
        BaseTextView btv_sessionName;
        BaseTextView btv_subjectName;
        BaseTextView btv_num;
        ImageView iv_left;
        ImageView iv_right;
        LinearLayout ll_bg,ll_kb;
        public VH(View itemView) {
            super(itemView);
            ll_kb=itemView.findViewById(R.id.ll_kb);
            btv_students=itemView.findViewById(R.id.btv_students);
            btv_name=itemView.findViewById(R.id.btv_name);
            iv_photo=itemView.findViewById(R.id.iv_photo);
            iv_isCourse=itemView.findViewById(R.id.iv_isCourse);
            btv_sessionName=itemView.findViewById(R.id.btv_sessionName);
            btv_subjectName=itemView.findViewById(R.id.btv_subjectName);
            btv_num=itemView.findViewById(R.id.btv_num);
            iv_left=itemView.findViewById(R.id.iv_left);
            iv_right=itemView.findViewById(R.id.iv_right);
            ll_bg=itemView.findViewById(R.id.ll_bg);

            // Opens this room's timetable without checking isHaveTimeTable.
            iv_isCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or
                    // laid out. list.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map=(Map)list.get(position);

                    Intent intent = new Intent();
                    // Host extras are copied first so the extras put afterwards override any of
                    // the same key, such as title or type.
                    intent.putExtras(((Activity)context).getIntent());
                    intent.putExtra("title",StringUtil.formatNullTo_(map.get("roomNum"))+"教室课表");
                    intent.putExtra("roomNum",StringUtil.formatNullTo_(map.get("roomNum")));
                    intent.putExtra("roomId",StringUtil.formatNullTo_(map.get("roomId")));
                    // type 0 goes with room fields here; the other handlers send 1 with class
                    // fields and 2 with teacher fields.
                    intent.putExtra("type",0);
                    // calendarId is added only when DataTransfer holds a value that is non-empty
                    // after formatting; otherwise whatever the copied host extras hold stays.
                    if(!"".equals(StringUtil.formatNullTo_(DataTransfer.getData()))){
                        intent.putExtra("calendarId", StringUtil.formatNullTo_(DataTransfer.getData()));
                    }
                    intent.setClass(context, ActivityTimetable.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
            btv_sessionName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map=(Map)list.get(position);
                    // Non-fixed rows ignore the tap, matching the gray label shown for them.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isFixedClass")))) {
                        //固定班级
                        final List timeTableClasses = JsonHelper.getInstance().objToList(map.get("timeTableClasses"));
                        // Several classes: one label per class is built in the same order as
                        // timeTableClasses, so the picker's options1 index selects the matching
                        // class. This local list shadows the adapter's list field inside the
                        // block.
                        if (timeTableClasses.size() > 1) {
                            List list = new ArrayList<>();
                            for (Object obj : timeTableClasses
                            ) {
                                list.add(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(obj).get("majorName"))
                                        + StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(obj).get("sessionName"))
                                        + StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(obj).get("className")));
                            }
                            WheelPickerHelper helper = new WheelPickerHelper();
                            helper.showOnePicker(context, list, false, new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                    Intent intent = new Intent();
                                    intent.putExtras(((Activity)context).getIntent());
                                    // map is the tapped room and map2 the chosen class: id comes
                                    // from the room, every other extra from the class.
                                    Map map2 = JsonHelper.getInstance().objToMap(timeTableClasses.get(options1));
                                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                                    // The title is sessionName and className plus the timetable
                                    // suffix, leaving out majorName, which the row label includes.
                                    intent.putExtra("title", StringUtil.formatNullTo_(map2.get("sessionName")) + StringUtil.formatNullTo_(map2.get("className")) + "课表");
                                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map2.get("sessionName")));
                                    intent.putExtra("className", StringUtil.formatNullTo_(map2.get("className")));
                                    intent.putExtra("faculty", StringUtil.formatNullTo_(map2.get("faculty")));
                                    intent.putExtra("stage", StringUtil.formatNullTo_(map2.get("stage")));
                                    intent.putExtra("majorId", StringUtil.formatNullTo_(map2.get("majorId")));
                                    intent.putExtra("type",1);
                                    intent.setClass(context, ActivityTimetable.class);
                                    ((Activity)context).startActivityForResult(intent,1);
                                }
                            });
                        }else{
                            // Exactly one class opens its timetable directly; with zero classes
                            // the tap does nothing.
                            if (timeTableClasses.size() > 0) {
                                Map map2 = JsonHelper.getInstance().objToMap(timeTableClasses.get(0));
                                Intent intent = new Intent();
                                intent.putExtras(((Activity)context).getIntent());
                                intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                                intent.putExtra("title", StringUtil.formatNullTo_(map2.get("sessionName")) + StringUtil.formatNullTo_(map2.get("className")) + "课表");
                                intent.putExtra("sessionName", StringUtil.formatNullTo_(map2.get("sessionName")));
                                intent.putExtra("className", StringUtil.formatNullTo_(map2.get("className")));
                                intent.putExtra("faculty", StringUtil.formatNullTo_(map2.get("faculty")));
                                intent.putExtra("stage", StringUtil.formatNullTo_(map2.get("stage")));
                                intent.putExtra("majorId", StringUtil.formatNullTo_(map2.get("majorId")));
                                intent.putExtra("type",1);
                                intent.setClass(context, ActivityTimetable.class);
                                ((Activity)context).startActivityForResult(intent,1);
                            }
                        }
                    }
                }
            });
            btv_students.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map=(Map)list.get(position);

                    // The student list opens only for rooms with a timetable, keyed by the room's
                    // id and sent with page 1.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isHaveTimeTable")))) {
                        Intent intent = new Intent();
                        intent.putExtras(((Activity)context).getIntent());
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("page", 1);
                        intent.setClass(context, ActivityStudent.class);
                        ((Activity)context).startActivityForResult(intent,1);
                    }
                }
            });
            ll_kb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map=(Map)list.get(position);

                    // The teacher timetable needs both a timetable and a non-empty teachName, so
                    // no-course rows do not react; teachId is sent as id together with type 2.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isHaveTimeTable")))&&!"".equals(StringUtil.formatNullTo_(map.get("teachName")))) {
                        Intent intent = new Intent();
                        intent.putExtras(((Activity)context).getIntent());
                        intent.putExtra("title",StringUtil.formatNullTo_(map.get("teachName"))+"老师课表");
                        intent.putExtra("id",StringUtil.formatNullTo_(map.get("teachId")));
                        intent.putExtra("name",StringUtil.formatNullTo_(map.get("teachName")));
                        intent.putExtra("type",2);
                        intent.setClass(context, ActivityTimetable.class);
                        ((Activity)context).startActivityForResult(intent,1);
                    }
                }
            });
        }
    }
}

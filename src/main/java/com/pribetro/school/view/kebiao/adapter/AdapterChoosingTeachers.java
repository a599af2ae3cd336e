/*
 * Lists teachers with a 1-based number, name, sex/age, subject and photo, plus a fourth column
 * whose content depends on type. Tapping a row does one of two things depending on the host
 * intent's "page" extra. If it is 2, the teacher is handed back as a selection through
 * DataTransfer and the host finishes. Otherwise ActivityTimetable opens for that teacher, using
 * the calendarId set through setCalendarId. The context is cast to Activity for image viewing,
 * reading the intent, results and starting screens, so it must be an Activity.
 */
package com.pribetro.school.view.kebiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityTimetable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterChoosingTeachers extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * Empty until setCalendarId is called, and sent as the calendarId extra when a teacher's
     * timetable is opened.
     */
    private String calendarId = "";
    /**
     * Defaults to 0. It selects what the fourth column shows and is put into the selection result
     * as "type".
     */
    private int type;
    public AdapterChoosingTeachers(Context context, List list){
        this.context = context;
        this.list = list;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int index){
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_choosing_teachers, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
        VH vh = (VH)holder;
        Map map = (Map) list.get(position);
        // Numbering starts at 1, so position 0 shows "1".
        vh.tv_num.setText(StringUtil.formatNullTo_((position + 1)));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("teachName")));
        // A sex value of "0" gives 男 and any other value, including a missing one, gives 女. For
        // example, sex 0 and age 35 show "男/35".
        vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女") + "/" + StringUtil.formatNullTo_(map.get("age")));
        // Type 0 shows totalClassHours. Any other type shows job information.
        if (type == 0) {
            vh.tv_jobName_jobTitle.setText(StringUtil.formatNullTo_(map.get("totalClassHours")));
        } else {
            // With no jobName only jobTitle is shown. Otherwise both appear as "jobTitle/jobName".
            if (StringUtil.formatNullTo_(map.get("jobName")).equals("")) {
                vh.tv_jobName_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
            } else {
                vh.tv_jobName_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")) + "/" + StringUtil.formatNullTo_(map.get("jobName")));
            }
        }
        vh.tv_subject.setText(StringUtil.formatNullTo_(map.get("subject")));
        // The default head image is both the placeholder and the error image. The same URL is then
        // given to SingleImgScan for iv_photo.
        GlideUtil.setNormalBmp_fitCenter(context, StringUtil.formatNullTo_(map.get("largeImageUrl")), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        SingleImgScan.scan((Activity) context, vh.iv_photo, StringUtil.formatNullTo_(map.get("largeImageUrl")));
    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        TextView tv_num,tv_name,tv_sex_age,tv_jobName_jobTitle,tv_subject;
        ImageView iv_photo;

        public VH(View itemView){
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_sex_age = (TextView) itemView.findViewById(R.id.tv_sex_age);
            tv_jobName_jobTitle = (TextView) itemView.findViewById(R.id.tv_jobName_jobTitle);
            tv_subject = (TextView) itemView.findViewById(R.id.tv_subject);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){return;}
                    Map map = (Map) list.get(position);
                    // A page extra of 2 marks selection mode, where the tap returns the teacher
                    // instead of opening a timetable.
                    if (((Activity) context).getIntent().getIntExtra("page", 0) == 2) {
                        List list = new ArrayList();
                        // The row map itself is modified, copying id into memberId and teachName
                        // into name, so the adapter's own list element changes too.
                        map.put("memberId", map.get("id"));
                        map.put("name", map.get("teachName"));
                        list.add(map);
                        Map mapx = new HashMap();
                        mapx.put("list", list);
                        mapx.put("type", type);
                        // The selected teacher travels through DataTransfer as a one-element list
                        // plus type, not through the intent. The host's own intent is returned
                        // with RESULT_OK.
                        DataTransfer.setData(mapx);
                        ((Activity) context).setResult(Activity.RESULT_OK, ((Activity) context).getIntent());
                        ((Activity) context).finish();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtras(((Activity) context).getIntent());
                        // The title is the teacher's name followed by 老师课表. The extra type is
                        // fixed at 2 for this screen.
                        intent.putExtra("title", StringUtil.formatNullTo_(map.get("teachName"))+"老师课表");
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("calendarId", calendarId);
                        intent.putExtra("name", StringUtil.formatNullTo_(map.get("teachName")));
                        intent.putExtra("type", 2);
                        intent.setClass(context, ActivityTimetable.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }
}

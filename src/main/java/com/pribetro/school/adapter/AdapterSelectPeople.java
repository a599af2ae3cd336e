/*
 * Binds a list of person rows, each a Map, into selectable RecyclerView items, and turns a tap
 * into an outcome chosen by the type field and by extras on the host Activity's launching Intent.
 * onBindViewHolder reads each row's fields and its isChecked flag. The holder constructor, run
 * once per created view, picks one of two click listeners from the isInput extra. The input
 * listener either opens ActivityTimetable, returns the row to the caller through setResult and
 * finish, or hands it to ActivitySelectPeople. The other listener toggles isChecked in the shared
 * list and refreshes. The context must be an Activity, because both binding and holder creation
 * cast it.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityTimetable;
import com.pribetro.school.view.oa.ActivitySelectPeople;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterSelectPeople extends RecyclerView.Adapter {
    private Context context;
    /**
     * Rows are Maps read by key. The click listeners write isChecked, id and name2 back into these
     * same Map objects, so the list passed to the constructor sees the changes.
     */
    private List list;
    /**
     * Selects both the organization text used in binding and the click outcome: 1 opens a
     * timetable, 2 returns a student, 4 delegates to ActivitySelectPeople, and any other value
     * returns a member with detailed extras.
     */
    private int type;
    /**
     * When 1, the non-input listener clears the other rows before checking the tapped one; any
     * other value lets rows toggle independently.
     */
    private int single;// 单选 =1

    public void setType(int type) {
        this.type = type;
    }

    public void setSingle(int single) {
        this.single = single;
    }

    public AdapterSelectPeople(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_people, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Codes "0" and "1" become 男 and 女. Any other value, including "null" for a missing key,
        // is shown as is.
        String sex = "" + map.get("sex");
        if (sex.equals("0")) {
            sex = "男";
        } else if (sex.equals("1")) {
            sex = "女";
        }
        int age = getAgeByBirthday("" + map.get("birthday"));
        // Stays empty when the row has no organization map, which makes the branches below fall
        // back to college and department.
        String organization = "";
        Map org = (Map) map.get("organization");
        if (org != null) {
            organization = "" + org.get("name");
        }
        // Rows are numbered from 1, so position 0 shows "1".
        vh.btv_num.setText(position + 1 +"");
        vh.btv_name.setText(StringUtil.formatNullTo_( map.get("name")+""));
        vh.btv_sex.setText(sex);
        vh.btv_age.setText(StringUtil.formatNullTo_( map.get("age")));
        // Type 1 and the default case share one rule: show the organization name when present,
        // otherwise the college on one line with the department in parentheses below. Type 2
        // always uses college and department, and also fills and shows the session and class line.
        if(type == 1) {
            if ("".equals(organization)) {
                vh.btv_organization.setText(StringUtil.formatNullTo_( map.get("collegeName"))+"\n("+StringUtil.formatNullTo_( map.get("departmentName"))+")");
            } else {
                vh.btv_organization.setText(StringUtil.formatNullTo_( organization));
            }
        }else if(type  == 2){
            vh.btv_organization.setText(StringUtil.formatNullTo_( map.get("collegeName"))+"\n("+StringUtil.formatNullTo_( map.get("departmentName"))+")");
            vh.btv_sessionName.setText(StringUtil.formatNullTo_( map.get("sessionName"))+"\n"+StringUtil.formatNullTo_(map.get("className")));
            vh.btv_sessionName.setVisibility(View.VISIBLE);
        } else{
            if ("".equals(organization)) {
                vh.btv_organization.setText(StringUtil.formatNullTo_( map.get("collegeName"))+"\n("+StringUtil.formatNullTo_( map.get("departmentName"))+")");
            } else {
                vh.btv_organization.setText(StringUtil.formatNullTo_( organization));
            }
        }

        // When the host's isChecked extra is 1, the selection icon is hidden on every bound row.
        if(((Activity)context).getIntent().getIntExtra("isChecked",0) == 1){
            vh.iv_select.setVisibility(View.GONE);
        }

        // The btv_isUser marker is shown only when the row has a non-empty userId.
        if("".equals(StringUtil.formatNullTo_(map.get("userId")))){
            vh.btv_isUser.setVisibility(View.GONE);
        }else{
            vh.btv_isUser.setVisibility(View.VISIBLE);
        }

        // isChecked is compared as a string, so both the Integer 0 or 1 written by the listeners
        // and a "1" from the source data select the checked icon.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_select.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_select.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }


    /**
     * 根据年月日计算年龄
     */
    public int getAgeByBirthday( String myBirthDate) {
        // Empty or null input returns 0. A missing birthday arrives as the string "null", which is
        // not empty and so goes on to parsing.
        if (TextUtils.isEmpty(myBirthDate)) {
            return 0;
        } else {
            int userAge;
            //需要转换的时间格式
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // c first holds today's date, so the current year, month (shifted from zero-based to
            // 1..12) and day are read before c is reused for the birth date.
            Calendar c = Calendar.getInstance();
            int nowYear = c.get(Calendar.YEAR);
            int nowMonth = c.get(Calendar.MONTH) + 1;
            int nowDay = c.get(Calendar.DATE);
            // An unparseable string, such as "null", is only logged. c then still holds today's
            // date, so the result is 0.
            try {
                c.setTime(format.parse(myBirthDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            int myBirthYear = c.get(Calendar.YEAR);
            int myBirthMonth = c.get(Calendar.MONTH) + 1;
            int myBirthDay = c.get(Calendar.DATE);
            // The year difference is reduced by one only when today falls before the birth month
            // and day within the year. For example, a difference of 30 with the birthday later in
            // the year returns 29, while the same month on or after the birth day keeps 30. A
            // difference of 0 is left at 0.
            userAge = nowYear - myBirthYear;
            if (nowMonth > myBirthMonth) {
                userAge = userAge;
            } else if (nowMonth == myBirthMonth && nowDay >= myBirthDay) {
                if (userAge == 0) {
                    userAge = userAge;
                } else {
                    userAge = userAge;
                }
            } else {
                if (userAge == 0) {
                    userAge = userAge;
                } else {
                    userAge = userAge - 1;
                }
            }
            return userAge;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The constructor also installs the row's click listener. The choice between the two listeners
     * is made from the isInput extra when the holder is created, not on each bind.
     */
    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_select;
        BaseTextView btv_isUser;
        BaseTextView btv_sessionName;
        BaseTextView btv_num;
        BaseTextView btv_name;
        BaseTextView btv_sex;
        BaseTextView btv_age;
        BaseTextView btv_organization;
        public VH(View itemView) {
            super(itemView);
            btv_isUser = itemView.findViewById(R.id.btv_isUser);
            btv_sessionName = itemView.findViewById(R.id.btv_sessionName);
            iv_select = itemView.findViewById(R.id.iv_select);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_sex = itemView.findViewById(R.id.btv_sex);
            btv_age = itemView.findViewById(R.id.btv_age);
            btv_organization = itemView.findViewById(R.id.btv_organization);
            // An isInput value of 1 hides the selection icon while keeping its space, and makes a
            // tap act on the single tapped row at once.
            if(((Activity)context).getIntent().getIntExtra("isInput",0) ==1){
                iv_select.setVisibility(View.INVISIBLE);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // NO_POSITION means the holder no longer maps to a row.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map map = (Map) list.get(position);
                        // With the isUser extra at 1, a row with an empty userId is refused with a
                        // toast and nothing else happens.
                        if (((Activity)context).getIntent().getIntExtra("isUser",0) ==1 && "".equals(StringUtil.formatNullTo_(map.get("userId")))){
                            ToastUtil.showToast("请选择平台认证用户");
                            return;
                        }
                        if(type == 1){
                            Intent intent = new Intent();
                            intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")) + "老师课表");
                            // The timetable id is memberId when present, and the row's id
                            // otherwise.
                            if ("".equals(StringUtil.formatNullTo_(map.get("memberId")))) {
                                intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                            } else {
                                intent.putExtra("id", StringUtil.formatNullTo_(map.get("memberId")));
                            }
                            intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                            // The whole row goes along as JSON under data, type 2 is passed to
                            // ActivityTimetable, and its result returns to the host under request
                            // code 1.
                            intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                            intent.putExtra("type", 2);
                            // A non-empty value held in DataTransfer is forwarded as calendarId.
                            if(!"".equals(StringUtil.formatNullTo_(DataTransfer.getData())))
                                intent.putExtra("calendarId", StringUtil.formatNullTo_(DataTransfer.getData()));
                            intent.setClass(context, ActivityTimetable.class);
                            ((Activity)context).startActivityForResult(intent,1);
                        }else if(type == 2){
                            Intent intent = new Intent();
                            // Copies every extra of the Intent that launched the host, then adds
                            // the student's id, name and JSON row, returns them as RESULT_OK and
                            // closes the screen.
                            intent.putExtras(((Activity)context).getIntent());
                            intent.putExtra("studentId", StringUtil.formatNullTo_(map.get("id")));
                            intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                            intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                            ((Activity)context).setResult(Activity.RESULT_OK, intent);
                            ((Activity)context).finish();
                        }else if(type == 4) {
                            ((ActivitySelectPeople) context).getStaffHouseByMember(map);
                        }
                        else{
                            // Starts from the host's own extras as well, so the caller gets back
                            // what it sent plus the member's fields added below.
                            Intent intent = new Intent();
                            intent.putExtras(((Activity)context).getIntent());
                            intent.putExtra("memberId", StringUtil.formatNullTo_(map.get("memberId")));
                            // The three photo checks overwrite one another, so the last non-empty
                            // one wins: largeImageUrl over largePortrait over imageUrl.
                            if(!"".equals(StringUtil.formatNullTo_(map.get("imageUrl")))){
                                intent.putExtra("photo", StringUtil.formatNullTo_(map.get("imageUrl")));
                            }
                            if(!"".equals(StringUtil.formatNullTo_(map.get("largePortrait")))){
                                intent.putExtra("photo", StringUtil.formatNullTo_(map.get("largePortrait")));
                            }
                            if(!"".equals(StringUtil.formatNullTo_(map.get("largeImageUrl")))){
                                intent.putExtra("photo", StringUtil.formatNullTo_(map.get("largeImageUrl")));
                            }
                            intent.putExtra("identityNo", StringUtil.formatNullTo_(map.get("identityNo")));
                            intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                            intent.putExtra("telephone", StringUtil.formatNullTo_(map.get("telephone")));
                            // A row without a userId sends its id as userId instead.
                            if("".equals(StringUtil.formatNullTo_( map.get("userId")))){
                                //非认证用户
                                intent.putExtra("userId", StringUtil.formatNullTo_( map.get("id")));
                            }else{
                                intent.putExtra("userId", StringUtil.formatNullTo_( map.get("userId")));
                            }
                            intent.putExtra("departmentName", StringUtil.formatNullTo_(map.get("departmentName")));
                            intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("departmentId")));
                            // These writes change the row itself before it is serialized at the
                            // end: its id becomes memberId and name2 takes the host's name extra.
                            // The data JSON therefore carries these values, not the row as first
                            // loaded.
                            map.put("id",StringUtil.formatNullTo_(map.get("memberId")));
                            map.put("name2",((Activity)context).getIntent().getStringExtra("name"));
                            intent.putExtra("peoplesName", StringUtil.formatNullTo_(map.get("peoplesName")));
                            intent.putExtra("professionalEmphasis", StringUtil.formatNullTo_(map.get("professionalEmphasis")));
                            intent.putExtra("graduatedSchool", StringUtil.formatNullTo_(map.get("graduatedSchool")));
                            intent.putExtra("nativePlace", StringUtil.formatNullTo_(map.get("nativePlace")));
                            // Alongside the Intent, the row is also published through DataTransfer
                            // as a map holding this type and a one-item list.
                            List selectList = new ArrayList();
                            selectList.add(map);
                            Map data = new HashMap();
                            data.put("type",type);
                            data.put("list",selectList);
                            DataTransfer.setData(data);
                            intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                            ((Activity)context).setResult(Activity.RESULT_OK, intent);
                            ((Activity)context).finish();
                        }
                    }
                });
            }else{
                // Without isInput, a tap changes selection state instead of leaving the screen.
                // The exception is type 4, which still delegates to ActivitySelectPeople.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map map = (Map) list.get(position);
                        if (((Activity)context).getIntent().getIntExtra("isUser",0) ==1 && "".equals(StringUtil.formatNullTo_( map.get("userId")))){
                            ToastUtil.showToast("请选择平台认证用户");
                            return;
                        }
                        if(type == 4) {
                            ((ActivitySelectPeople) context).getStaffHouseByMember(map);
                        }else {
                            // In single mode, tapping a checked row unchecks it. Tapping another
                            // row first puts isChecked 0 on the objToMap result of each row, then
                            // checks the tapped one, and the whole list is redrawn because other
                            // rows may change.
                            if(single == 1){
                                if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                                    map.put("isChecked", 0);
                                } else {
                                    for (Object o:list){
                                        Map map1 = JsonHelper.getInstance().objToMap(o);
                                        map1.put("isChecked", 0);
                                    }
                                    map.put("isChecked", 1);
                                }
                                notifyDataSetChanged();
                            }else {
                                // Multiple mode flips only the tapped row and redraws just that
                                // item. Checking also stamps the host's name2 extra on the row,
                                // and unchecking leaves that value in place.
                                if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                                    map.put("isChecked", 0);
                                } else {
                                    map.put("isChecked", 1);
                                    L.i(((Activity) context).getIntent().getStringExtra("name2") + "=====");
                                    map.put("name2", ((Activity) context).getIntent().getStringExtra("name2"));
                                }
                                notifyItemChanged(position);
                            }
                        }
                    }
                });
            }

        }
    }
}

/*
 * Shows people for a selection screen and reports a tapped person to the owning fragment. Binding
 * converts each list element to a map through JsonHelper and reads its boolean "c" flag to choose
 * the checked or unchecked images. It then fills two sets of text views from the same record: one
 * set uses a sex/age pair, with the age worked out by getAgeByBirthday from "birthday", and the
 * other uses the record's own "age" field. The row click casts the raw element to Map and passes
 * it to onPersonClick.
 */
package com.pribetro.school.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentSelectPersonByOrgPerson;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AdapterSelectPersonByOrgPerson extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private FragmentSelectPersonByOrgPerson fragment;

    public AdapterSelectPersonByOrgPerson(Context context, List list, FragmentSelectPersonByOrgPerson fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_selectperson_byorg_person, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Unboxing requires every record to carry "c" as a Boolean; a missing flag throws
        // NullPointerException here.
        boolean c = (boolean) map.get("c");
        if (c) {
            vh.item_selectpbyorg_person_state.setBackgroundResource(R.mipmap.pess);
        } else {
            vh.item_selectpbyorg_person_state.setBackgroundResource(R.drawable.uncheck);
        }
        if (c) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
        // The unplatform label is hidden on every row regardless of the record.
        vh.item_selectpbyorg_person_unplatform.setVisibility(View.GONE);
        String sex = "" + map.get("sex");
        // Code "0" maps to 男 and "1" maps to 女. Any other value is shown as it stands, and a
        // missing sex shows as "null".
        sex = sex.equals("0") ? "男" : (sex.equals("1") ? "女" : sex);
        // A missing birthday arrives as the text "null", which is not empty, so it fails to parse.
        // The calendar then still holds today, and the age comes out as 0.
        String age = "" + getAgeByBirthday("" + map.get("birthday"));
        Map org = (Map) map.get("organization");
        String zhiwu = "";
        if (org != null)
            zhiwu = "" + org.get("name");
        vh.item_selectpbyorg_person_num.setText(StringUtil.formatNullTo_(map.get("employeeCode")));
        vh.item_selectpbyorg_person_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.item_selectpbyorg_person_sex_age.setText(sex + "/" + age);
        vh.item_selectpbyorg_person_zhiwu.setText(StringUtil.formatNullTo_(zhiwu));

        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        String sexNew = StringUtil.formatNullTo_(map.get("sex"));
        // Unlike the mapping above, only "1" gives 女, and every other value, missing included,
        // gives 男.
        vh.btv_sex.setText("1".equals(sexNew)?"女":"男");
        // Uses the record's stored age rather than computing one from the birthday.
        vh.btv_age.setText(StringUtil.formatNullTo_(map.get("age")));
        vh.btv_collegeName.setText(StringUtil.formatNullTo_(map.get("collegeName")));
    }

    /** 
     * 根据生日 获取年龄
     * @param age 生日字符窜 2000-01-00
     * @return 年龄
     */  
    @SuppressLint("SimpleDateFormat")  
    public  int getAgeByBirthday(String age){  
        // Null or empty input returns 0 before any parsing.
        if (TextUtils.isEmpty(age)){  
            return 0;  
        }  
        // The current date is read into plain ints first because the same Calendar is then
        // overwritten with the birthday.
        Calendar cal = Calendar.getInstance();  
        int yearNow = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added on both sides to compare the months as
        // 1–12.
        int monthNow = cal.get(Calendar.MONTH)+1;  
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);  
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {  
            // If parsing fails, the calendar keeps the current time, so the birth year equals this
            // year and the result is 0.
            cal.setTime(format.parse(age));  
        } catch (ParseException e) {  
            e.printStackTrace();  
        }
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth= cal.get(Calendar.MONTH)+1;  
        int dayOfMonthBirth= cal.get(Calendar.DAY_OF_MONTH);  
        // Starts from the plain year difference, then subtracts one if this year's birthday has
        // not yet come.
        int age2 = yearNow - yearBirth;
        // Example: today is in month 3 and the birth month is 5, with a year difference of 10. The
        // month test takes the else branch and returns 9. With equal months, the day comparison
        // decides instead.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    // The != 0 guard makes a birthday later in the current year give 0 rather than
                    // -1.
                    if (age2!=0){
                        age2--;
                    }  
                }  
            } else {
                // monthNow<monthBirth  
                if (age2!=0){
                    age2--;  
                }  
            }  
        }  
        return age2;  
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds both sets of views bound in onBindViewHolder.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_sex;
        BaseTextView btv_age;
        BaseTextView btv_collegeName;
        ImageView iv_checked;
        BaseTextView btv_num;
        BaseTextView btv_name;
        TextView item_selectpbyorg_person_state;
        BaseTextView item_selectpbyorg_person_num;
        BaseTextView item_selectpbyorg_person_name;
        BaseTextView item_selectpbyorg_person_sex_age;
        BaseTextView item_selectpbyorg_person_zhiwu;
        BaseTextView item_selectpbyorg_person_unplatform;

        public VH(View itemView) {
            super(itemView);
            btv_sex = (BaseTextView) itemView.findViewById(R.id.btv_sex);
            btv_age = (BaseTextView) itemView.findViewById(R.id.btv_age);
            btv_collegeName = (BaseTextView) itemView.findViewById(R.id.btv_collegeName);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            item_selectpbyorg_person_state = (TextView) itemView.findViewById(R.id.item_selectpbyorg_person_state);
            item_selectpbyorg_person_num = (BaseTextView) itemView.findViewById(R.id.item_selectpbyorg_person_num);
            item_selectpbyorg_person_name = (BaseTextView) itemView.findViewById(R.id.item_selectpbyorg_person_name);
            item_selectpbyorg_person_sex_age = (BaseTextView) itemView.findViewById(R.id.item_selectpbyorg_person_sex_age);
            item_selectpbyorg_person_zhiwu = (BaseTextView) itemView.findViewById(R.id.item_selectpbyorg_person_zhiwu);
            item_selectpbyorg_person_unplatform = (BaseTextView) itemView.findViewById(R.id.item_selectpbyorg_person_unplatform);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // Casts the raw element, while binding converts it through objToMap, so clicks
                    // need elements that are already Maps.
                    Map map = (Map) list.get(position);
                    fragment.onPersonClick(map);
                }
            });
        }
    }
}

/*
 * Renders people rows from a list of maps, combining number, name, sex and age, an organization
 * and job line, ID number, a student or employee number, an authentication badge and a head image.
 * Which fields show depends on fragmentRygl.getType(), which is read on every bind, so the
 * fragment's type must be set before rows bind. Missing map values go through "" + value and
 * become the text "null", which is why several checks compare against "null". Tapping the image
 * calls fragmentRygl.setImage with the row position, and tapping elsewhere on the row passes its
 * map to fragmentRygl.add.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentRygl;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AdapterRyglPerson extends RecyclerView.Adapter {

    private FragmentRygl fragmentRygl;
    private Context context;
    private List list;

    public AdapterRyglPerson(Context context, List list,FragmentRygl fragmentRygl) {
        this.context = context;
        this.list = list;
        this.fragmentRygl = fragmentRygl;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_rygl_person, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);

        // The shown number is 1-based, so position 0 prints 1.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));

         String numStr="";
        // "0" shows male and "1" female. Anything else, including a missing value that became
        // "null", shows unknown sex.
        String sex="" + map.get("sex");
        if (sex.equals("0")) {
            sex = "男";
        } else if (sex.equals("1")) {
            sex = "女";
        } else {
            sex = "性别未知";
        }

        // Age is first derived from the birthday and is replaced only when the map has a non-null
        // age. A missing birthday becomes the string "null", fails to parse, and yields 0.
        String age="" + getAgeByBirthday(""+map.get("birthday"));
        if(map.get("age")!=null){
            age = "" + map.get("age");
        }

        // The organization entry is read as a nested map. When it is present, its parentNameAll
        // feeds the organization line; otherwise nation stays empty.
        Map organizationMap=(Map)map.get("organization");
        String nation="";
        if(organizationMap!=null){
            nation = "" + organizationMap.get("parentNameAll");
        }
        vh.item_rygl_person_nation.setText(Html.fromHtml("<font color='#999999'>民族：</font>" + StringUtil.formatNullTo_(map.get("nationName"))));
        // The nation text is filled in, but the view is always hidden.
        vh.item_rygl_person_nation.setVisibility(View.GONE);

        vh.item_rygl_person_njbj.setText(Html.fromHtml("<font color='#999999'>年级班级：</font>" + StringUtil.formatNullTo_(map.get("sessionName")) + StringUtil.formatNullTo_(map.get("className"))));

        String getJobTitle = ""+map.get("jobTitle");
        String zuzhi = "";
        // The organization line joins the parent name and the job title and skips either part that
        // printed as "null". With only a job title "B" the result is seven spaces then "B"; with
        // only a name "A" it is just "A".
        if(!nation.equals("null")){
            zuzhi = zuzhi+nation;
        }
        if(!getJobTitle.equals("null")){
            zuzhi = zuzhi+"       "+getJobTitle;
        }

        String zhuangTai;
        // A row without userId gets the gray style and a hidden badge. A row with a userId shows
        // the green authenticated badge.
        if (map.get("userId") == null) {
            vh.item_rygl_person_state.setTextColor(context.getResources().getColor(R.color.gray));
            vh.item_rygl_person_state.setBackgroundResource(R.drawable.bg_gray_line);
            vh.item_rygl_person_state.setVisibility(View.GONE);
            zhuangTai = "非平台用户";
        } else {
            vh.item_rygl_person_state.setTextColor(context.getResources().getColor(R.color.green));
            vh.item_rygl_person_state.setBackgroundResource(R.drawable.bg_green_line);
            vh.item_rygl_person_state.setVisibility(View.VISIBLE);
            zhuangTai = "认证";
        }


        // Types 1 and 3 label the number as a student number and type 2 as an employee code. Types
        // 0, 4 and any other leave numStr empty, so the number line is hidden further down.
        switch (fragmentRygl.getType()) {
            case 0:
                break;
            case 1:
                numStr = "<font color='#999999'>学号：</font>" +  StringUtil.formatNullTo_(map.get("studentNo"));
                break;
            case 2:
                numStr = "<font color='#999999'>工号：</font>" +  StringUtil.formatNullTo_(map.get("employeeCode"));
                break;
            case 3:
                numStr = "<font color='#999999'>学号：</font>" +  StringUtil.formatNullTo_(map.get("studentNo"));
                break;
            case 4:
                break;
        }

        vh.item_rygl_person_name.setText(""+map.get("name"));

        // Types 2 and 4 show job title and job name and hide grade and class; every other type
        // does the opposite.
        if(fragmentRygl.getType()==2 || fragmentRygl.getType()==4){
            vh.item_rygl_person_zhiwu.setText(Html.fromHtml("<font color='#999999'>职务：</font>" +  StringUtil.formatNullTo_(map.get("jobTitle"))));
            vh.item_rygl_person_zhicheng.setText(Html.fromHtml("<font color='#999999'>职称：</font>" +  StringUtil.formatNullTo_(map.get("jobName"))));
            vh.item_rygl_person_zhiwu.setVisibility(View.VISIBLE);
            vh.item_rygl_person_zhicheng.setVisibility(View.VISIBLE);
            vh.item_rygl_person_njbj.setVisibility(View.GONE);
        }else{
            vh.item_rygl_person_zhiwu.setVisibility(View.GONE);
            vh.item_rygl_person_zhicheng.setVisibility(View.GONE);
            vh.item_rygl_person_njbj.setVisibility(View.VISIBLE);
        }
       
        vh.item_rygl_person_state.setText(zhuangTai);
        vh.item_rygl_person_sex_age.setText(sex + " / " + age);
        // The line is hidden when neither the parent name nor the job title was present.
        if(zuzhi.equals("") || zuzhi.equals("null")){
            vh.item_rygl_person_zuzhi.setVisibility(View.GONE);
        }else {
            vh.item_rygl_person_zuzhi.setVisibility(View.VISIBLE);
            vh.item_rygl_person_zuzhi.setText(zuzhi);
        }

        vh.item_rygl_person_idnum.setText(Html.fromHtml("<font color='#999999'>身份证号：</font>" + StringUtil.formatNullTo_(map.get("identityNo"))));

        if(numStr.equals("") || numStr.equals("null")){
            vh.item_rygl_person_num.setVisibility(View.GONE);
        }else {
            vh.item_rygl_person_num.setVisibility(View.VISIBLE);
            vh.item_rygl_person_num.setText(Html.fromHtml(numStr));
        }

        // imageUrl is preferred, with a fallback to largeImageUrl whenever imageUrl does not start
        // with "http". That includes a missing value printed as "null".
        String imageUrl=""+map.get("imageUrl");
        if(!imageUrl.startsWith("http")){
            imageUrl=""+map.get("largeImageUrl");
        }
        vh.item_rygl_person_icon.setVisibility(View.VISIBLE);
        GlideUtil.setNormalBmp_fitCenter(context,imageUrl, R.drawable.default_head, R.drawable.default_head, vh.item_rygl_person_icon,true);

    }


    /**
     * 根据生日计算年龄
     *
     * @param geShiHua 生日，格式 yyyy-MM-dd
     * @return 年龄
     */
    public static int getAgeByBirthday(String geShiHua) {
        // TextUtils.isEmpty covers both null and "", and either returns 0.
        if (TextUtils.isEmpty(geShiHua)) {
            return 0;
        }
        // 当前时间
        Calendar cal = Calendar.getInstance();
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd");
        // On a parse error the exception is only printed and cal keeps the current time. The birth
        // fields then equal the current ones, so the result is 0.
        try {
            cal.setTime(sdf.parse(geShiHua));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 出生时间
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH) + 1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // 计算年龄
        int yearMinus = yearNow - yearBirth;
        // One year is subtracted when this year's birthday has not come yet: the current month is
        // before the birth month, or it is the same month and an earlier day. Example: checked in
        // month 3 for a birth in month 5 of a year 24 back, yearMinus drops from 24 to 23; checked
        // on day 1 of month 5 for a birth on day 1 of month 5, it stays 24. The yearMinus != 0
        // guard keeps a birth in the current year from going to -1.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    if (yearMinus != 0) {
                        yearMinus--;
                    }
                }
            } else {
                if (yearMinus != 0) {
                    yearMinus--;
                }
            }
        }
        int age = yearMinus;// 最终年龄
        return age;
    }



    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_num;
        BaseTextView btv_professionalEmphasis;
        BaseTextView item_rygl_person_name;
        BaseTextView item_rygl_person_state;//认证状态
        BaseTextView item_rygl_person_sex_age;
        BaseTextView item_rygl_person_zuzhi;
        BaseTextView item_rygl_person_idnum;
        BaseTextView item_rygl_person_num;//学号工号
        ImageView item_rygl_person_icon;

        BaseTextView item_rygl_person_zhiwu;
        BaseTextView item_rygl_person_zhicheng;
        BaseTextView item_rygl_person_nation;//民族
        BaseTextView item_rygl_person_njbj;

        public VH(@NonNull View itemView) {
            super(itemView);

            btv_num = itemView.findViewById(R.id.btv_num);
            btv_professionalEmphasis = itemView.findViewById(R.id.btv_professionalEmphasis);
            item_rygl_person_name = itemView.findViewById(R.id.item_rygl_person_name);

            item_rygl_person_state = itemView.findViewById(R.id.item_rygl_person_state);
            item_rygl_person_sex_age = itemView.findViewById(R.id.item_rygl_person_sex_age);
            item_rygl_person_zuzhi = itemView.findViewById(R.id.item_rygl_person_zuzhi);
            item_rygl_person_idnum = itemView.findViewById(R.id.item_rygl_person_idnum);
            item_rygl_person_num = itemView.findViewById(R.id.item_rygl_person_num);

            item_rygl_person_icon = itemView.findViewById(R.id.item_rygl_person_icon);
            item_rygl_person_zhiwu = itemView.findViewById(R.id.item_rygl_person_zhiwu);
            item_rygl_person_zhicheng = itemView.findViewById(R.id.item_rygl_person_zhicheng);
            item_rygl_person_nation = itemView.findViewById(R.id.item_rygl_person_nation);
            item_rygl_person_njbj = itemView.findViewById(R.id.item_rygl_person_njbj);

            // Because the image has its own click listener, it consumes its taps, so they reach
            // setImage and not the row click below.
            item_rygl_person_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentRygl.setImage(getAdapterPosition());
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard keeps NO_POSITION, returned while a row is being removed or laid
                    // out, out of list.get.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    fragmentRygl.add(map);
                }
            });
        }
    }

}

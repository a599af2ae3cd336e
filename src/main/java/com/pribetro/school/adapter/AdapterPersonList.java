/*
 * Renders a person list row for staff or students and opens a detail screen when the row is
 * tapped. onBindViewHolder converts each element to a map with JsonHelper, then derives a sex
 * label, an age from the birthday and the organization name. It picks which number field to show
 * from the type reported by the hosting ActivityPersonList. getAgeByBirthday counts whole years
 * against the current date. The row click reads the same list element directly as a Map, adds a
 * studentId key to it, and passes the row, its position and the whole list as JSON to
 * ActivityEmpInfo.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.ActivityEmpInfo;
import com.pribetro.school.view.setting.ActivityPersonList;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AdapterPersonList extends RecyclerView.Adapter{
    /**
     * Binding casts this to ActivityPersonList and clicks cast it to Activity, so it must be an
     * ActivityPersonList.
     */
    private Context context;
    /**
     * Elements are read through JsonHelper.objToMap when binding but cast straight to Map on
     * click, so they must be Map instances for the click to work.
     */
    private List list;

    public AdapterPersonList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_personlist,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        Map data= JsonHelper.getInstance().objToMap(list.get(position));

        // The unplatform marker shows only when the record has no userId.
        if (data.get("userId")==null){
            vh.item_personlist_unplatform.setVisibility(View.VISIBLE);
        }else{
            vh.item_personlist_unplatform.setVisibility(View.GONE);
        }
        // Values other than "0" and "1" are shown unchanged, including a missing sex, which the
        // concatenation turns into "null".
        String sex=""+data.get("sex");
        if (sex.equals("0"))//0男;1女
            sex="男";
        else if (sex.equals("1"))
            sex="女";
        // A missing birthday becomes the string "null", which fails to parse, so the age shown is
        // 0.
        String age=""+getAgeByBirthday(""+data.get("birthday"));
        Map organization = (Map) data.get("organization");
        String bmzyStr="";
        if (organization!=null){
            String orgName="" + organization.get("name");
            bmzyStr=orgName;
        }
        String num="";
        // Type "1" shows employeeCode and "2" shows studentNo; any other type leaves the number
        // empty before formatNullTo_.
        if (((ActivityPersonList)context).getType().equals("1")){//教职工
            num=""+data.get("employeeCode");
        }else if (((ActivityPersonList)context).getType().equals("2")){//学生
            num=""+data.get("studentNo");
        }
        vh.item_personlist_num.setText(StringUtil.formatNullTo_(num));
        vh.item_personlist_name.setText(StringUtil.formatNullTo_(data.get("name")));
        vh.item_personlist_sex_age.setText(sex+"/"+age);
        vh.item_personlist_bmzy.setText(StringUtil.formatNullTo_(bmzyStr));


        // This second label set numbers rows from one, so position 0 shows 1.
        vh.btv_num.setText(StringUtil.formatNullTo_(position +1));
        vh.btv_name.setText(StringUtil.formatNullTo_(data.get("name")));
        // Unlike the first label set, anything but "1", including a missing value, is shown as 男
        // here.
        vh.btv_sex.setText(StringUtil.formatNullTo_(data.get("sex")).equals("1") ? "女":"男");
        vh.btv_age.setText(StringUtil.formatNullTo_(data.get("age")));
        vh.btv_collegeName.setText(StringUtil.formatNullTo_(data.get("departmentName")));
    }

    /**
     * Returns whole years between a yyyy-MM-dd birthday and today, minus one when this year's
     * birthday is still ahead. The subtraction is skipped when the year difference is already 0. A
     * parse failure leaves the calendar on today, so the result is 0.
     */
    public int getAgeByBirthday(String birthday) {

        if (TextUtils.isEmpty(birthday)) {

            return 0;
        }



        // Today's fields are read before cal is reused to hold the birthday, so the order of these
        // reads matters.
        Calendar cal = Calendar.getInstance();

        int yearNow = cal.get(Calendar.YEAR);

        // Calendar.MONTH is zero-based, hence the +1 on both the current and the birthday month.
        int monthNow = cal.get(Calendar.MONTH) + 1;

        int dayNow = cal.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {

            cal.setTime(sdf.parse(birthday));

        } catch (ParseException e) {

            e.printStackTrace();

        }



        int yearBir = cal.get(Calendar.YEAR);

        int monthBir = cal.get(Calendar.MONTH) + 1;

        int dayBir = cal.get(Calendar.DAY_OF_MONTH);



        // 初步，估算

        int age = yearNow - yearBir;



        // Example: birthday month 8 day 20, today month 8 day 10, year difference 15; the month
        // matches and the day is earlier, so the result is 14. A month 9 birthday with today in
        // month 8 also gives 14.
        if (monthNow <= monthBir) {

            if (monthNow == monthBir) {

                if (dayNow < dayBir)

                    if (age != 0)

                        age -= 1;

            } else {

                if (age != 0)

                    age -= 1;

            }

        }



        return age;

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_sex,btv_age,btv_collegeName,
                btv_num,btv_name,
                item_personlist_num,item_personlist_name,item_personlist_sex_age,item_personlist_bmzy,
                item_personlist_unplatform;
        public VH(View itemView) {
            super(itemView);
            btv_sex=itemView.findViewById(R.id.btv_sex);
            btv_age=itemView.findViewById(R.id.btv_age);
            btv_collegeName=itemView.findViewById(R.id.btv_collegeName);

            btv_num=itemView.findViewById(R.id.btv_num);
            btv_name=itemView.findViewById(R.id.btv_name);
            item_personlist_num = itemView.findViewById(R.id.item_personlist_num);
            item_personlist_name = itemView.findViewById(R.id.item_personlist_name);
            item_personlist_sex_age = itemView.findViewById(R.id.item_personlist_sex_age);
            item_personlist_bmzy = itemView.findViewById(R.id.item_personlist_bmzy);
            item_personlist_unplatform = itemView.findViewById(R.id.item_personlist_unplatform);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or
                    // is not yet laid out.
                    if (position==RecyclerView.NO_POSITION)
                        return;
                    // The list element itself is changed here: studentId is copied from id before
                    // the list is serialized, so the list JSON sent along also carries it for this
                    // row.
                    Map data= (Map) list.get(position);
                    data.put("studentId", ""+data.get("id"));
                    //跳转个人简洁页
                    Intent it=new Intent(context, ActivityEmpInfo.class);
                    it.putExtra("data",JsonHelper.getInstance().mapToJson(data));
                    it.putExtra("position",position);
                    it.putExtra("list",JsonHelper.getInstance().listToJson(list));
                    //点击查看全校通过member表id
                    it.putExtra("employyeeId", ""+data.get("memberId"));
                    // departMentId is forwarded from the hosting Activity's own intent; when that
                    // extra is absent it becomes the string "null".
                    it.putExtra("departMentId", ""+((Activity)context).getIntent().getStringExtra("departMentId"));
                    context.startActivity(it);
                }
            });
        }
    }


}

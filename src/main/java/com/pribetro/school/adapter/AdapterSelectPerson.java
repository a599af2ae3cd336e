/*
 * Shows selectable person rows, each a Map, with a Boolean under the key c as each row's selection
 * flag. onBindViewHolder draws two parallel sets of views from the same row, with a state
 * background and a check icon both following c. The click listener, set once per holder, rejects
 * rows with no userId. Otherwise it asks the host ActivitySelectPerson whether only one row may be
 * chosen, rewrites c in the shared list and redraws everything. The context must be that Activity
 * for clicks to work.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.weixiu.ActivitySelectPerson;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AdapterSelectPerson extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each row must hold a Boolean under c, because the cast and unboxing in onBindViewHolder and
     * in the click listener fail on a missing value.
     */
    private List list;


    public AdapterSelectPerson(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_selectperson, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // c drives both the state background and the check icon, so the two always agree.
        boolean check = (boolean) map.get("c");

        if (check)
            vh.item_selectp_state.setBackgroundResource(R.mipmap.pess);
        else
            vh.item_selectp_state.setBackgroundResource(R.drawable.uncheck);

        if (check) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }

        // A null userId ends with btv_userId invisible, while any userId ends with
        // item_selectp_unplatform gone. Each branch touches only its own view.
        if (map.get("userId") == null){
            vh.btv_userId.setVisibility(View.VISIBLE);
            vh.btv_userId.setVisibility(View.INVISIBLE);
        } else {
            //是否是平台用户
            vh.item_selectp_unplatform.setVisibility(View.VISIBLE);
            vh.item_selectp_unplatform.setVisibility(View.GONE);

        }

        // Codes "0" and "1" become 男 and 女. Any other value, including "null" for a missing key,
        // is kept raw.
        String sex = "" + map.get("sex");
        if (sex.equals("0")) {
            sex = "男";
        } else if (sex.equals("1")) {
            sex = "女";
        }

        // A missing birthday becomes the string "null", which fails to parse and yields age 0.
        String birthday = "" + map.get("birthday");
        int age = getAgeByBirthday(birthday);
        String organization = "";
        Map org = (Map) map.get("organization");
        if (org != null) {
            organization = "" + org.get("name");
        }

        vh.item_selectp_num.setText(StringUtil.formatNullTo_(map.get("employeeCode")+""));
        vh.item_selectp_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        // For example, sex "1" with age 30 gives "女/30".
        vh.item_selectp_sex_age.setText(sex + "/" + age);
        // Empty when the row has no organization map.
        vh.item_selectp_zhiwu.setText(organization);

        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Unlike item_selectp_sex_age, any value other than "1", including a missing one, is shown
        // as 男.
        vh.btv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex")))?"女":"男");
        vh.btv_age.setText(StringUtil.formatNullTo_(map.get("age")));
        vh.btv_collegeName.setText(StringUtil.formatNullTo_(map.get("collegeName")));

    }


    /**
     * 根据年月日计算年龄
     */
    public int getAgeByBirthday(String myBirthDate) {
        // Empty or null input returns 0 without parsing.
        if (TextUtils.isEmpty(myBirthDate)) {
            return 0;
        } else {
            int userAge;
            //需要转换的时间格式
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // c first supplies today's year, month (1..12) and day, then is reused for the birth
            // date.
            Calendar c = Calendar.getInstance();
            //当前时间的年月日
            int nowYear = c.get(Calendar.YEAR);
            int nowMonth = c.get(Calendar.MONTH) + 1;
            int nowDay = c.get(Calendar.DATE);

            // On a parse failure c keeps today's date, so the result is 0.
            try {
                c.setTime(format.parse(myBirthDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            //生日的年月日
            int myBirthYear = c.get(Calendar.YEAR);
            int myBirthMonth = c.get(Calendar.MONTH) + 1;
            int myBirthDay = c.get(Calendar.DATE);

            // The difference drops by one only when today is before the birthday within the year.
            // For example, 30 with the birthday still to come returns 29. A difference of 0 stays
            // 0.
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

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_checked;
        BaseTextView btv_collegeName;
        BaseTextView btv_num;
        BaseTextView btv_name;
        BaseTextView btv_sex;
        BaseTextView btv_age;
        BaseTextView btv_userId;
        TextView item_selectp_state;
        BaseTextView item_selectp_num;
        BaseTextView item_selectp_name;
        BaseTextView item_selectp_sex_age;
        BaseTextView item_selectp_zhiwu;
        BaseTextView item_selectp_unplatform;

        public VH(View itemView) {
            super(itemView);

            btv_sex = itemView.findViewById(R.id.btv_sex);
            btv_age = itemView.findViewById(R.id.btv_age);
            btv_collegeName = itemView.findViewById(R.id.btv_collegeName);

            iv_checked = itemView.findViewById(R.id.iv_checked);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_userId = itemView.findViewById(R.id.btv_userId);
            item_selectp_state = itemView.findViewById(R.id.item_selectp_state);
            item_selectp_num = itemView.findViewById(R.id.item_selectp_num);
            item_selectp_name = itemView.findViewById(R.id.item_selectp_name);
            item_selectp_sex_age = itemView.findViewById(R.id.item_selectp_sex_age);
            item_selectp_zhiwu = itemView.findViewById(R.id.item_selectp_zhiwu);
            item_selectp_unplatform = itemView.findViewById(R.id.item_selectp_unplatform);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Rows with a null userId cannot be selected at all and only raise a toast.
                    if(map.get("userId") == null){
                        ToastUtil.showToast("不能选择非平台用户哦");
                        return;
                    }
                    // In single mode the tapped row becomes true and every other row false, so
                    // tapping an already selected row keeps it selected. Otherwise only the tapped
                    // row's flag flips. The whole list is redrawn because single mode can change
                    // every row.
                    if (((ActivitySelectPerson) context).isOnlySelectOne()) {
                        for (int i = 0; i < list.size(); i++) {
                            Map m = (Map) list.get(i);
                            if (i == position) {
                                m.put("c", true);
                            } else {
                                m.put("c", false);
                            }
                        }
                    } else {
                        map.put("c", !(boolean) map.get("c"));
                    }
                    notifyDataSetChanged();
                }
            });

        }
    }
}

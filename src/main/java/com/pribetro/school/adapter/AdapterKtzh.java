/*
 * Turns a list of person records into checkable rows for FragmentKtzh, and the fragment's getType
 * value picks one of three label sets for each row. Each bind converts the element to a Map
 * through JsonHelper and turns missing values into display text with StringUtil.formatNullTo_. The
 * label sets are: student number; opener and open time; or closer and close time. A tap flips the
 * element's "c" flag and rebinds that row so the check icon follows the flag, then hands the
 * element to the fragment's add method. getAgeByBirthday is a standalone static helper that this
 * adapter's binding does not call.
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
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentKtzh;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AdapterKtzh extends RecyclerView.Adapter {
    private Context context;
    /**
     * Shared with the VH click handler: binding reads elements through objToMap, but a tap casts
     * the element straight to Map, so elements must be Maps for clicks to work.
     */
    private List list;
    /**
     * Supplies the display mode through getType on every bind and receives each tapped element
     * through add.
     */
    private FragmentKtzh fragmentKtzh;

    public AdapterKtzh(Context context, List list, FragmentKtzh fragmentKtzh) {
        this.context = context;
        this.list = list;
        this.fragmentKtzh = fragmentKtzh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root element's layout_ size attributes, so
        // RecyclerView gives the row its default wrap-content size.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_ktzh, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Prefixing "" turns a missing sex into the text "null", which falls into the unknown
        // branch; only "0" and "1" map to a gender.
        String sex = "" + map.get("sex");
        if (sex.equals("0")) sex = "男";
        else if (sex.equals("1")) sex = "女";
        else sex = "性别未知";
        String age = map.get("age") + "";

        Map organization = (Map) map.get("organization");
        String level1NameTmp = "";
        if (organization != null) {
            level1NameTmp = "" + organization.get("parentNameAll");
        }

        vh.item_rygl_person_nation.setText("民族:" + StringUtil.formatNullTo_("" + map.get("peoplesName")));
        vh.item_rygl_person_njbj.setText("年级班级:" + StringUtil.formatNullTo_(map.get("sessionName") + StringUtil.formatNullTo_(map.get("className"))));
        String job = "" + map.get("getJobTitle");

        String organ = "";
        if (!level1NameTmp.equals("null")) {
            organ = "" + level1NameTmp;
        }

        String state;
        // Rows without a userId hide the state badge, but its gray colour and background are still
        // set so a recycled holder does not keep the green styling of a platform user.
        if (map.get("userId") == null) {
            vh.item_rygl_person_state.setTextColor(context.getResources().getColor(R.color.gray));
            vh.item_rygl_person_state.setBackgroundResource(R.drawable.bg_gray_line);
            vh.item_rygl_person_state.setVisibility(View.GONE);
            state = "非平台用户";
        } else {
            vh.item_rygl_person_state.setTextColor(context.getResources().getColor(R.color.green));
            vh.item_rygl_person_state.setBackgroundResource(R.drawable.bg_green_line);
            vh.item_rygl_person_state.setVisibility(View.VISIBLE);
            state = "平台用户";
        }

        String gong = "学号：" + "        " + StringUtil.formatNullTo_("" + map.get("studentNo"));

        vh.item_rygl_person_state.setText(state);
        vh.item_rygl_person_sex_age.setText(sex + " / " + age);
        if (gong.equals("") || gong.equals("null")) {
            vh.item_rygl_person_num.setVisibility(View.GONE);
        } else {
            vh.item_rygl_person_num.setVisibility(View.VISIBLE);
        }

        vh.item_rygl_person_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.item_rygl_person_zhiwu.setText("入学年级：" + StringUtil.formatNullTo_("" + map.get("sessionName")));
        vh.item_rygl_person_zhicheng.setText("班级：" + StringUtil.formatNullTo_("" + map.get("className")));
        vh.item_rygl_person_idnum.setText("手机号：" + StringUtil.formatNullTo_("" + map.get("telephone")));
        // Mode 1 shows the student number and hides the grade/class line; mode 2 reuses both views
        // for opener and open time; any other value shows closer and close time.
        if (fragmentKtzh.getType() == 1) {
            vh.item_rygl_person_num.setText(gong);
            vh.item_rygl_person_njbj.setVisibility(View.GONE);
        } else if (fragmentKtzh.getType() == 2) {
            vh.item_rygl_person_njbj.setVisibility(View.VISIBLE);
            vh.item_rygl_person_num.setText("开通人:" + StringUtil.formatNullTo_(map.get("openUser")));
            vh.item_rygl_person_njbj.setText("开通时间：" + StringUtil.formatNullTo_("" + map.get("openTime")));
        } else {
            vh.item_rygl_person_njbj.setVisibility(View.VISIBLE);
            vh.item_rygl_person_num.setText("关闭人:" + StringUtil.formatNullTo_(map.get("closeUser")));
            vh.item_rygl_person_njbj.setText("关闭时间：" + StringUtil.formatNullTo_("" + map.get("closeTime")));
        }
        // A missing imageUrl becomes "null", which fails the http check, so largeImageUrl is tried
        // next; an https value also passes the prefix test, and when neither value starts with
        // http the icon is hidden.
        String pic = "" + map.get("imageUrl");
        if (!pic.startsWith("http")) {
            pic = "" + map.get("largeImageUrl");
        }
        if (pic.startsWith("http")) {
            vh.item_rygl_person_icon.setVisibility(View.VISIBLE);
            GlideUtil.setRoundBmp_centerCrop(context, pic, vh.item_rygl_person_icon, true);
        } else {
            vh.item_rygl_person_icon.setVisibility(View.GONE);
        }

        // A missing "c" counts as unchecked; a present value must be a Boolean or the cast fails.
        if (map.get("c") != null ? (Boolean) map.get("c") : false) {
            vh.item_ktzh_check.setBackgroundResource(R.mipmap.choosen_yellow);
        } else {
            vh.item_ktzh_check.setBackgroundResource(R.mipmap.unchoosen_gray);
        }

    }

    /**
     * 根据生日（yyyy-MM-dd）计算年龄
     */
    public static int getAgeByBirthday(String birthday) {
        // Null or empty input returns 0 without parsing.
        if (TextUtils.isEmpty(birthday)) return 0;
        // One Calendar is reused: today's fields are read first, then the same instance is
        // overwritten with the birthday.
        Calendar cal = Calendar.getInstance();
        //当前日期年月日
        int currentYear = cal.get(Calendar.YEAR);
        // Calendar months are zero-based, so both months get +1 and are compared on a 1 to 12
        // scale.
        int currentMonth = cal.get(Calendar.MONTH) + 1;
        int currentDay = cal.get(Calendar.DAY_OF_MONTH);
        //输入Date日期的年月日
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // On a parse failure the exception is only printed and cal still holds today, so both
            // sets of fields match and the result is 0.
            cal.setTime(sdf.parse(birthday));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int age = 0;
        int birthdayYear = cal.get(Calendar.YEAR);
        int birthdayMonth = cal.get(Calendar.MONTH) + 1;
        int birthdayDay = cal.get(Calendar.DAY_OF_MONTH);
        //判断年月日大小比较年龄
        //当前年减去出生年
        age = currentYear - birthdayYear;
        //今年生日未到则减一
        if (currentMonth > birthdayMonth) {
        } else if (currentMonth == birthdayMonth) {
            //当前日在生日日之前，年龄减一，反之不减
            if (currentDay < birthdayDay && age != 0) age -= 1;
        } else if (age != 0) age -= 1;
        // Example: born in month 8 on day 15, ten years before the current year, with today in
        // month 5 gives 10 - 1 = 9; in month 8 on day 14 it is also 9, and on day 15 it is 10. The
        // age != 0 guard keeps a birthday later in the current year at 0 instead of -1.
        return age;


    }


    @Override
    public int getItemCount() {
        // Assumes the list given to the constructor is non-null.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_rygl_person_name;
        BaseTextView item_rygl_person_state;
        BaseTextView item_rygl_person_sex_age;
        BaseTextView item_rygl_person_zuzhi;
        BaseTextView item_rygl_person_idnum;
        BaseTextView item_rygl_person_num;
        ImageView item_rygl_person_icon;
        BaseTextView item_rygl_person_zhiwu;
        BaseTextView item_rygl_person_zhicheng;

        BaseTextView item_rygl_person_nation;
        BaseTextView item_rygl_person_njbj;
        TextView item_ktzh_check;

        public VH(View itemView) {
            super(itemView);
            item_rygl_person_name = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_name);
            item_rygl_person_state = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_state);
            item_rygl_person_sex_age = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_sex_age);
            item_rygl_person_zuzhi = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_zuzhi);
            item_rygl_person_idnum = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_idnum);
            item_rygl_person_num = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_num);
            item_rygl_person_icon = (ImageView) itemView.findViewById(R.id.item_rygl_person_icon);
            item_rygl_person_zhiwu = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_zhiwu);
            item_rygl_person_zhicheng = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_zhicheng);
            item_rygl_person_nation = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_nation);
            item_rygl_person_njbj = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_njbj);
            item_ktzh_check = (TextView) itemView.findViewById(R.id.item_ktzh_check);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the item is removed or a
                    // layout is pending.
                    if (position == RecyclerView.NO_POSITION) return;
                    // Works on the raw list element, not the objToMap result used in binding, so
                    // the flag is stored in the list itself.
                    Map map = (Map) list.get(position);
                    Boolean checked = (Boolean) map.get("c");
                    // Null or false becomes true, and true becomes false.
                    map.put("c", checked == null || !checked);
                    // Rebinding makes the check icon reflect the flag that was just written.
                    notifyItemChanged(position);

                    // Called on both checking and unchecking taps, always after the flag has
                    // already been flipped.
                    fragmentKtzh.add(map);

                }
            });
        }
    }
}

/*
 * Shows a list of patient records as numbered RecyclerView rows and lets the user tick rows on and
 * off. Each element is turned into a Map through JsonHelper at bind time to fill the text, photo
 * and check icon. A row tap writes an "isChecked" value of 0 or 1 straight into the element of the
 * list given to the constructor, then rebinds that row. So the selection lives in that shared
 * list, and the caller reads it from there.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.List;
import java.util.Map;

public class AdapterSelectPatient extends RecyclerView.Adapter {
    private Context context;
    private List list;

    private OnItemClickListener onItemClickListener;

    public AdapterSelectPatient setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public AdapterSelectPatient(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, as RecyclerView attaches the row view itself.
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_select_patient, parent, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Row numbers start at 1, so position 0 shows "1".
        vh.tv_num.setText(StringUtil_LX.toNull(position + 1));
        vh.tv_name.setText(StringUtil_LX.toNull(map.get("name")));
        // Each comma in the disease text becomes a line break, so "a,b" shows on two lines.
        vh.tv_disease.setText(StringUtil_LX.toNull(map.get("disease")).replace(",", "\n"));
        // A userType of "1" shows stage and major each on its own line, then session and class
        // name joined with no separator; any other value shows job name and job title as
        // "name/title".
        if ("1".equals(StringUtil.formatNullTo_(map.get("userType")))) {
            vh.tv_type.setText(showText(StringUtil.formatNullTo_(map.get("stage"))) + showText(StringUtil.formatNullTo_(map.get("majorName"))) + StringUtil.formatNullTo_(map.get("sessionName")) + StringUtil.formatNullTo_(map.get("className")));
        } else {
            vh.tv_type.setText(StringUtil.formatNullTo_(map.get("jobName")) + "/" + StringUtil.formatNullTo_(map.get("jobTitle")));
        }
        // Only "1" and "2" set a text colour; any other value shows empty text.
        if ("1".equals(StringUtil.formatNullTo_(map.get("drugControl")))) {//1药物控制正常  2药物控制异常
            vh.tv_drugControl.setText("正常");
            vh.tv_drugControl.setTextColor(context.getResources().getColor(R.color.text_black));
        } else if ("2".equals(StringUtil.formatNullTo_(map.get("drugControl")))) {
            vh.tv_drugControl.setText("异常");
            vh.tv_drugControl.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        } else {
            vh.tv_drugControl.setText("");
        }
        // Only a sex of "0" shows 男; any other value, missing included, shows 女.
        vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女") + "/" + StringUtil.formatNullTo_(map.get("age")));
        // The photo value is joined with "" so a string is always passed, even when the key is
        // missing.
        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("photo"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        // Casts the context to Activity, so the adapter must be built with an Activity context.
        SingleImgScan.scan((Activity) context, vh.iv_photo, "" + map.get("photo"));
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    /**
     * Adds a trailing line break only to non-empty text, so empty fields leave no blank line; "X"
     * gives "X\n" and "" gives "".
     */
    private String showText(String str) {
        if ("".equals(str)) {
            return "";
        }
        return str + "\n";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        private ImageView iv_checked;
        private ImageView iv_photo;
        private TextView tv_num;
        private TextView tv_name;
        private TextView tv_disease;
        private TextView tv_type;
        private TextView tv_sex_age;
        private TextView tv_drugControl;


        public VH(@NonNull View itemView) {
            super(itemView);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_disease = itemView.findViewById(R.id.tv_disease);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
            tv_drugControl = itemView.findViewById(R.id.tv_drugControl);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row that is being removed or waiting for layout has no adapter position,
                    // so the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Reads the element directly as a Map, not through objToMap, so the change
                    // below lands in the caller's list.
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    // Rebinds only this row so the check icon follows the new flag.
                    notifyItemChanged(position);
                }
            });
        }
    }
}

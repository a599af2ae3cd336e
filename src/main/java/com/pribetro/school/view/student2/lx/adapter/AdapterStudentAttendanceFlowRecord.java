/*
 * Binds attendance punch records to rows showing photo, sex, device number, name, punch time,
 * temperature, session plus class, and an in/out marker. onBindViewHolder converts each list
 * element to a Map through JsonHelper and then reads it field by field. Holders are recycled, so
 * every colored view gets a color in every branch. For the time text, this relies on the default
 * colors that each holder saves when it is built. The Context must be an Activity, since it is
 * cast for SingleImgScan.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Rows are display-only: no click listener is attached in this adapter.
 */
public class AdapterStudentAttendanceFlowRecord extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterStudentAttendanceFlowRecord(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_attendance_flow_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Elements go through JsonHelper.objToMap here instead of the plain cast the other
        // adapters use.
        Map item = JsonHelper.getInstance().objToMap(list.get(position));

        // Concatenating with "" turns a missing photo into the text "null"; default_head is passed
        // for both drawable arguments.
        GlideUtil.setRoundBmp_fitCenter(context, "" + item.get("photo"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        // The cast to Activity throws ClassCastException if the adapter was built with a
        // non-Activity Context.
        SingleImgScan.scan((Activity) context, vh.iv_photo, "" + item.get("photo"));
        vh.btv_sex.setText("1".equals(StringUtil.formatNullTo_(item.get("sex"))) ? "女" : "男");//性别
        vh.btv_num.setText(StringUtil.formatNullTo_(item.get("deviceNum")));//设备号
        vh.btv_name.setText(StringUtil.formatNullTo_(item.get("name")));//姓名
        vh.btv_time.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(item.get("signTime"))));//打卡时间
        // When the formatted temperature is empty, parsing is skipped and black is used. A
        // non-empty value must be numeric, because Double.parseDouble throws NumberFormatException
        // otherwise. Example: 37.5 is above 37.2 and shows red, while 37.2 itself is not greater
        // and stays black.
        if (!("").equals(StringUtil.formatNullTo_(item.get("temp")))) {
            if (Double.parseDouble(StringUtil.formatNullTo_(item.get("temp"))) > 37.2) {
                vh.btv_temp.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                // Each branch sets a color so that a recycled holder which last showed a red
                // reading does not keep it.
                vh.btv_temp.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        } else {
            vh.btv_temp.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        vh.btv_temp.setText(StringUtil.formatNullTo_(item.get("temp")));
        // Session and class names are joined with no separator.
        vh.btv_sessionName_ClassName.setText(StringUtil.formatNullTo_(item.get("sessionName")) + StringUtil.formatNullTo_(item.get("className")));//班级

        // The else branch restores the colors saved in the holder, undoing the c438FE2 color a
        // recycled holder may still carry from a signType "1" row.
        if ("1".equals(StringUtil.formatNullTo_(item.get("signType")))) {
            vh.btv_time.setTextColor(context.getResources().getColor(R.color.c438FE2));
        } else {
            vh.btv_time.setTextColor(vh.timeColors);
        }
        // A type value of "1" shows 入 (in); every other value shows 出 (out), each with its own
        // color.
        if ("1".equals(StringUtil.formatNullTo_(item.get("type")))) {
            vh.btv_inout.setText("入");
            vh.btv_inout.setTextColor(context.getResources().getColor(R.color.c00A17A));
        } else {
            vh.btv_inout.setText("出");
            vh.btv_inout.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num, btv_sex, btv_name, btv_time, btv_inout, btv_sessionName_ClassName, btv_temp;
        ImageView iv_photo;
        /**
         * Holds btv_time's layout text colors, so bind can reset them without a fixed color
         * resource.
         */
        ColorStateList timeColors;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            btv_sex = (BaseTextView) itemView.findViewById(R.id.btv_sex);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_inout = (BaseTextView) itemView.findViewById(R.id.btv_inout);
            btv_sessionName_ClassName = (BaseTextView) itemView.findViewById(R.id.btv_sessionName_ClassName);
            btv_time = (BaseTextView) itemView.findViewById(R.id.btv_time);
            // Must run before any bind recolors btv_time, while it still has its layout colors.
            timeColors = btv_time.getTextColors();
            btv_temp = (BaseTextView) itemView.findViewById(R.id.btv_temp);
        }
    }
}

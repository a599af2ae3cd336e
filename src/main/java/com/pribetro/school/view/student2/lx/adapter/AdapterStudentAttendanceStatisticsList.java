/*
 * Shows numbered student rows with photo, name, session plus class, duration, and one switchable
 * column. isTYI decides that column's content on each bind: 1 shows signTime, and any other value
 * shows count. Because it is read at bind time, a change applies only to rows bound afterwards, so
 * the owner has to notify the adapter to refresh rows already on screen. The Context must be an
 * Activity, since it is cast for SingleImgScan. Rows carry no click handling.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterStudentAttendanceStatisticsList extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * It starts at 0, so count is shown until setIsTYI(1) is called.
     */
    private int isTYI = 0; //1 显示签到时间，其他显示次数

    public void setIsTYI(int isTYI) {
        this.isTYI = isTYI;
    }

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterStudentAttendanceStatisticsList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_attendance_statistic_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each element must be a Map; any other type throws ClassCastException on this cast.
        Map item = (Map) list.get(position);
        VH vh = (VH) holder;
        // Row numbers are one-based: position 4 shows 5.
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.tv_name.setText(StringUtil.formatNullTo_(item.get("name")));
        // Both branches write to tv_signTime, so that single view holds either the time or the
        // count.
        if (isTYI == 1) {
            vh.tv_signTime.setText(StringUtil.formatNullTo_(item.get("signTime")));
        } else {
            vh.tv_signTime.setText(StringUtil.formatNullTo_(item.get("count")));
        }

        vh.tv_duration.setText(StringUtil.formatNullTo_(item.get("duration")));
        // Session and class names are joined with no separator.
        vh.tv_sessionName_className.setText(StringUtil.formatNullTo_(item.get("sessionName")) + StringUtil.formatNullTo_(item.get("className")));

        // Rounded, center-cropped photo, with default_head for both drawable arguments;
        // concatenating with "" turns a missing photo into the text "null".
        GlideUtil.setRoundBmp_centerCrop(context, "" + item.get("photo"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        SingleImgScan.scan((Activity) context, vh.iv_photo, "" + item.get("photo"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private ImageView iv_photo;
        private TextView tv_num, tv_name, tv_sessionName_className, tv_signTime, tv_duration;

        public VH(@NonNull View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_sessionName_className = (TextView) itemView.findViewById(R.id.tv_sessionName_className);
            tv_signTime = (TextView) itemView.findViewById(R.id.tv_signTime);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
        }
    }
}

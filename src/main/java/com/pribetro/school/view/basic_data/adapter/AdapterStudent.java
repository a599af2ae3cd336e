/*
 * Shows students, each a Map, in the same row layout as the personnel list, and opens
 * ActivityStudentInfo for a tapped student. onBindViewHolder fills a row from the Map at its
 * position. The click listener in VH copies the Map's id into a studentId entry, serializes the
 * whole Map to JSON with JsonHelper and passes it as the data extra. The list is held by reference
 * and the click writes into its elements, so an entry keeps its studentId after its first tap.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityStudentInfo;

import java.util.List;
import java.util.Map;

public class AdapterStudent extends RecyclerView.Adapter {
    /**
     * Shared with the caller; elements must be Maps, and clicks add a studentId key to them.
     */
    private List list;
    private Context context;

    public AdapterStudent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_personnel_management_alumnus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // One-based row number: position 0 shows 1.
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only "0" maps to 男 (male); every other value shows 女 (female). With sex "1" and age 9
        // the text reads 女/9.
        vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女") + "/" + StringUtil.formatNullTo_(map.get("age")));
        // Each info line puts a grey label before the value, joined into one string before
        // Html.fromHtml parses it. The class line below reads className.
        vh.tv_telephone.setText(Html.fromHtml("<font color='#999999'>身份证号：</font>" + StringUtil.formatNullTo_(map.get("identityNo"))));
        vh.tv_workUnit.setText(Html.fromHtml("<font color='#999999'>学号：</font>" + StringUtil.formatNullTo_(map.get("studentNo"))));
        // Cleared on every bind so a recycled row does not keep old text. This adapter never
        // touches the stage view, which keeps whatever the layout gives it.
        vh.tv_relation.setText("");
        vh.tv_jobTitle.setText(Html.fromHtml("<font color='#999999'>入学年级：</font>" + StringUtil.formatNullTo_(map.get("sessionName"))));
        vh.tv_jobName.setText(Html.fromHtml("<font color='#999999'>班级：</font>" + StringUtil.formatNullTo_(map.get("className"))));
        GlideUtil.setRoundBmp_centerCrop(context, map.get("imageUrl") + "", R.drawable.default_head, R.drawable.default_head, vh.iv_photo,true);
        // The cast means the context must be an Activity.
        SingleImgScan.scan((Activity) context, vh.iv_photo, map.get("imageUrl") + "");
        // The badge shows only when isUser is "1", and both branches set the visibility for
        // recycled rows.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isUser")))) {
            vh.tv_isUser.setVisibility(View.VISIBLE);
        } else {
            vh.tv_isUser.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_num;
        private ImageView iv_photo;
        private TextView tv_name;
        private TextView tv_isUser;
        private TextView tv_sex_age;
        private TextView tv_telephone;
        private TextView tv_workUnit;
        private TextView tv_relation;
        private TextView tv_jobTitle;
        private TextView tv_jobName;

        public VH(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_isUser = (TextView) itemView.findViewById(R.id.tv_isUser);
            tv_sex_age = (TextView) itemView.findViewById(R.id.tv_sex_age);
            tv_telephone = (TextView) itemView.findViewById(R.id.tv_telephone);
            tv_workUnit = (TextView) itemView.findViewById(R.id.tv_workUnit);
            tv_relation = (TextView) itemView.findViewById(R.id.tv_relation);
            tv_jobTitle = (TextView) itemView.findViewById(R.id.tv_jobTitle);
            tv_jobName = (TextView) itemView.findViewById(R.id.tv_jobName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position at click time; a holder that is mid-removal reports NO_POSITION and
                    // the tap is dropped.
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(p);
                    Intent intent = new Intent(context, ActivityStudentInfo.class);
                    // Adds studentId to the same Map held in the list, so later serializations of
                    // this row include it; a missing id becomes the string "null".
                    map.put("studentId", map.get("id") + "");
                    // The receiving screen gets the whole row as one JSON string, not as separate
                    // extras.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    context.startActivity(intent);
                }
            });
        }
    }
}

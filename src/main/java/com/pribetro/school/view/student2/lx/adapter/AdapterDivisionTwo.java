/*
 * Displays a read-only list of students, one Map per row. Each row shows a 1-based number, name,
 * sex, age, session, class, total score and a round photo. Rows have no click handlers. The photo
 * view is passed to SingleImgScan.scan together with the context cast to Activity, so the context
 * must be an Activity.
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

public class AdapterDivisionTwo extends RecyclerView.Adapter {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private Context context;
    private List list;

    public AdapterDivisionTwo(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_division_two, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // Row numbers count from 1, so position 0 shows 1.
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only "1" shows 女. Any other value, including a missing key, shows 男.
        vh.tv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男");
        vh.tv_age.setText(StringUtil.formatNullTo_(map.get("age")));
        vh.tv_sessionName.setText(StringUtil.formatNullTo_(map.get("sessionName")));
        vh.tv_className.setText(StringUtil.formatNullTo_(map.get("className")));
        vh.tv_totalScore.setText(StringUtil.formatNullTo_(map.get("totalScore")));
        // "" + map.get gives the text "null" when imageUrl is missing. default_head is passed as
        // both the placeholder image and the error image.
        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("imageUrl"), R.drawable.default_head,
                R.drawable.default_head, vh.iv_photo, true);

        // Runs on every bind, so a recycled holder's photo view is paired with the current row's
        // URL.
        SingleImgScan.scan((Activity) context, vh.iv_photo, "" + map.get("imageUrl"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_num;
        ImageView iv_photo;
        TextView tv_sex;
        TextView tv_name;
        TextView tv_age;
        TextView tv_sessionName;
        TextView tv_className;
        TextView tv_totalScore;

        public VH(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_age = (TextView) itemView.findViewById(R.id.tv_age);
            tv_sessionName = (TextView) itemView.findViewById(R.id.tv_sessionName);
            tv_className = (TextView) itemView.findViewById(R.id.tv_className);
            tv_totalScore = (TextView) itemView.findViewById(R.id.tv_totalScore);
        }
    }
}

/*
 * Shows students from Maps in item_division_select_student_list rows with name, sex, age, session,
 * class, a round photo and a check icon, and lets the user check any number of them. A tap flips
 * only the tapped entry's isChecked between 0 and 1 in the caller's list and redraws just that
 * row. The caller then reads the selection back from its own Maps. The photo goes through
 * GlideUtil with default_head as placeholder and error image, and SingleImgScan is given the same
 * view and URL on each bind.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterDivisionSelectStudentList  extends RecyclerView.Adapter {
    private List list;
    /**
     * Must be an Activity because each bind casts it for SingleImgScan.
     */
    private Context context;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterDivisionSelectStudentList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_division_select_student_list, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Map item = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_name.setText(StringUtil.formatNullTo_(item.get("name")));
        // "1" shows 女, and any other or missing value shows 男.
        vh.tv_sex.setText("1".equals(StringUtil.formatNullTo_(item.get("sex")))?"女":"男");
        vh.tv_age.setText(StringUtil.formatNullTo_(item.get("age")));
        vh.tv_sessionName.setText(StringUtil.formatNullTo_(item.get("sessionName")));
        vh.tv_className.setText(StringUtil.formatNullTo_(item.get("className")));
        // A missing imageUrl becomes the string "null" through concatenation.
        GlideUtil.setRoundBmp_centerCrop(context, ""+item.get("imageUrl"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        SingleImgScan.scan((Activity) context, vh.iv_photo, ""+item.get("imageUrl"));
        // Both branches set the icon, so a recycled row never keeps another entry's state.
        if("1".equals(StringUtil.formatNullTo_(item.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {

        ImageView iv_checked,iv_photo;
        TextView tv_sex,tv_name,tv_age,tv_sessionName,tv_className;

        public VH(View itemView) {
            super(itemView);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_age = (TextView) itemView.findViewById(R.id.tv_age);
            tv_sessionName = (TextView) itemView.findViewById(R.id.tv_sessionName);
            tv_className = (TextView) itemView.findViewById(R.id.tv_className);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map item = (Map) list.get(position);
                    // Unlike the session list, other entries are left untouched, so several can be
                    // checked at once; a missing flag counts as unchecked and becomes 1.
                    if("1".equals(StringUtil.formatNullTo_(item.get("isChecked")))){
                        item.put("isChecked", 0);
                    }else {
                        item.put("isChecked", 1);
                    }
                    // Only this row's state changed, so only it is rebound.
                    notifyItemChanged(position);
                }
            });
        }
    }
}

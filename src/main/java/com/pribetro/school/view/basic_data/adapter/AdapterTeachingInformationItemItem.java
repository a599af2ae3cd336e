/*
 * Binds the innermost teacher rows of the teaching list, showing teacher name, class names, remark
 * and a round photo. For super managers, tapping a row opens ActivityTeachingInformationAdd with
 * the row as JSON, through startActivityForResult with request code 1. The context must be an
 * Activity, since it is cast directly.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityTeachingInformationAdd;

import java.util.List;
import java.util.Map;

public class AdapterTeachingInformationItemItem extends RecyclerView.Adapter {

    private Context context;
    /**
     * Holds the teacherList of one subject, built by the parent adapter on each of its binds.
     */
    private List list;

    public AdapterTeachingInformationItemItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teaching_information_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_teachName.setText(StringUtil.formatNullTo_(map.get("teachName")));
        vh.tv_classNames.setText(StringUtil.formatNullTo_(map.get("classNames")));
        vh.tv_remark.setText(StringUtil.formatNullTo_(map.get("remark")));
        // String concatenation turns a null empPhoto into the text "null", which is then passed as
        // the URL. default_head serves as both placeholder and error image.
        GlideUtil.setRoundBmp_centerCrop(context, map.get("empPhoto") + "", R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);

        // The same concatenated URL string is handed to SingleImgScan along with the photo view.
        SingleImgScan.scan(((Activity) context), vh.iv_photo, map.get("empPhoto") + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_xian;
        private ImageView iv_photo;
        private TextView tv_teachName;
        private TextView tv_classNames;
        private TextView tv_remark;

        public VH(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_teachName = itemView.findViewById(R.id.tv_teachName);
            tv_classNames = itemView.findViewById(R.id.tv_classNames);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            tv_xian = itemView.findViewById(R.id.tv_xian);

            // The listener is attached only for super managers at holder creation, so other users
            // get rows that do nothing when tapped.
            if (LoginStateHelper.isSuperManager()) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is looked up at tap time, so a recycled holder opens the row it
                        // currently shows.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map map = (Map) list.get(position);

                        Intent intent = new Intent();
                        // The full row goes as JSON under "data", and the result returns to the
                        // host activity's onActivityResult with request code 1.
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        intent.setClass(context, ActivityTeachingInformationAdd.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });
            }
        }
    }

}

/*
 * Lists received comments, each a Map with photo, name, comment and updateTime fields, in the
 * item_work_receive_log layout. The photo goes to GlideUtil as a rounded, center-cropped image
 * with default_head as fallback, and is also handed to SingleImgScan with the same URL. The
 * context must be an Activity because SingleImgScan takes one.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkReceiveLog extends RecyclerView.Adapter {

    private List list;
    private Context context;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterWorkReceiveLog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is null, so the item layout's root layout params are not applied.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_receive_log, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // A missing photo key becomes the string "null", which is what GlideUtil then receives as
        // the URL.
        GlideUtil.setRoundBmp_centerCrop(context, map.get("photo") + "", R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        // The cast throws ClassCastException if the adapter was built with a non-Activity context.
        SingleImgScan.scan((Activity) context, vh.iv_photo, map.get("photo") + "");
        // The +"" runs before formatNullTo_, so a missing name reaches it as the text "null"
        // rather than as null; the same holds for comment and updateTime.
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        vh.btv_comment.setText(StringUtil.formatNullTo_(map.get("comment") + ""));
        // The time is read from the map key "updateTime".
        vh.btv_updateTime.setText(StringUtil.formatNullTo_(map.get("updateTime") + ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        BaseTextView btv_name;
        BaseTextView btv_comment;
        BaseTextView btv_updateTime;

        public VH(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_comment = itemView.findViewById(R.id.btv_comment);
            btv_updateTime = itemView.findViewById(R.id.btv_updateTime);
        }
    }
}

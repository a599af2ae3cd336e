/*
 * Binds one group's apps as grid cells with a name and an image. A tap opens ActivityAppIntroduce
 * for a result. The tap chooses the screen's ENTER_TYPE from leixing, which the parent group
 * adapter sets after construction, and from whether the logged-in user is a super manager. Every
 * tap also sends the icon, the name and the module id.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yingyong.ActivityAppIntroduce;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApplicationItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int isEdit = 0;
    /**
     * Decides ENTER_TYPE on tap: "1" gives CANNOT_EDIT; any other non-null value gives CAN_EDIT
     * only for a super manager; null adds no ENTER_TYPE extra at all.
     */
    private String leixing;

    /**
     * Returns this so it can be chained onto the constructor, as AdapterApplication does.
     */
    public AdapterApplicationItem setIsEdit(int isEdit) {
        this.isEdit = isEdit;
        return this;
    }

    public AdapterApplicationItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_application_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        VH vh = (VH) holder;

        Map app = JsonHelper.getInstance().objToMap(list.get(index));

        vh.btv_name.setText(StringUtil.formatNullTo_(app.get("name")));

        // img is passed to the image loader unchanged, but the click handler later requires it to
        // be an Integer.
        GlideUtil.setNormalBmp_fitCenter(context,app.get("img"),vh.iv_img,true);
    }

    public void setIsleixing(String leixinge){
        this.leixing = leixinge;
        Log.e("1123-assdg","setIsleixing: "+leixing);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        public ImageView iv_img;
        public BaseTextView btv_name;


        public VH(View itemView) {
            super(itemView);

            btv_name = itemView.findViewById(R.id.btv_name);
            iv_img = itemView.findViewById(R.id.iv_img);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at tap time, so a recycled holder reports its current
                    // item; NO_POSITION taps are ignored.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Map map = (Map) list.get(adapterPosition);
                    Intent intent = new Intent(context, ActivityAppIntroduce.class);
                    // When leixing is null, the intent still goes out, but it carries no
                    // ENTER_TYPE extra.
                    if (leixing != null){
                        if (leixing.equals("1")) { //是否是推荐应用
                            intent.putExtra("ENTER_TYPE", "CANNOT_EDIT");
                        } else { //界面应用
                            if (LoginStateHelper.isSuperManager()) { //超级管理员
                                intent.putExtra("ENTER_TYPE", "CAN_EDIT");
                            } else { //非超级管理员
                                intent.putExtra("ENTER_TYPE", "CANNOT_EDIT");
                            }
                        }
                    }

                    // The cast throws if img holds anything other than an Integer, for example a
                    // string.
                    intent.putExtra("icon", ((Integer) map.get("img")).intValue());
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("moudleId", StringUtil.formatNullTo_(map.get("moudleId")));
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
    }


}

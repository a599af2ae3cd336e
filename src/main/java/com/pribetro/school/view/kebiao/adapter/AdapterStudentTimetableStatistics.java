/*
 * Shows one row per college with its name and round logo, converting each element with JsonHelper
 * for display. Tapping a row starts ActivitySchoolTimetable with the host's extras plus the
 * college's id and name. The context is cast to Activity for image viewing and for reading the
 * intent, so it must be an Activity.
 */
package com.pribetro.school.view.kebiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivitySchoolTimetable;

import java.util.List;
import java.util.Map;

public class AdapterStudentTimetableStatistics extends RecyclerView.Adapter{
    private Context context;
    private List list;

    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterStudentTimetableStatistics(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int index){
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_communication_subordinate_units, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
        VH vh = (VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Appending "" turns a missing logo into the string "null" rather than null. The image
        // loader and SingleImgScan both get that same string.
        GlideUtil.setRoundBmp_centerCrop(context, map.get("logo") + "", R.drawable.rc_plugin_default, R.drawable.rc_plugin_default, vh.iv_logo, true);
        SingleImgScan.scan((Activity) context, vh.iv_logo, map.get("logo") + "");
    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        TextView tv_name;
        ImageView iv_logo;

        public VH(View itemView){
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){return;}
                    // The click casts the element straight to Map, unlike binding, which converts
                    // it with objToMap.
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtras(((Activity) context).getIntent());
                    // The row's id is sent as collegeId. The name is sent twice, as name and as
                    // collegeName.
                    intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("name")));
                    intent.setClass(context, ActivitySchoolTimetable.class);
                    // Started with startActivity, so no result comes back to this screen.
                    context.startActivity(intent);
                }
            });
        }
    }
}

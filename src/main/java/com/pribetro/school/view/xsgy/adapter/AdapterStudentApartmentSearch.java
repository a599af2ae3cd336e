/*
 * Shows student search results with apartment info. Each row has a photo, name, stage, program,
 * session plus class, and address. Tapping a row opens ActivityApartmentRoomDetails for that row's
 * roomId. The context must be an Activity, because both the image viewer call and the click
 * handler cast it to one. Results from the details screen return to that activity with request
 * code 1.
 */
package com.pribetro.school.view.xsgy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentRoomDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStudentApartmentSearch extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterStudentApartmentSearch(Context context,List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_apartment_search, parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position){
        VH vh= (VH) holder;
        Map map= (Map) list.get(position);
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // The view named for sex is filled from the stage field.
        vh.btv_sex.setText(StringUtil.formatNullTo_(map.get("stage")));
        vh.btv_program.setText(StringUtil.formatNullTo_(map.get("program")));
        // Session and class names are joined with no separator, so session A and class B show AB.
        vh.btv_sessionName.setText(StringUtil.formatNullTo_(map.get("sessionName"))+StringUtil.formatNullTo_(map.get("className")));
        vh.btv_address.setText(StringUtil.formatNullTo_(map.get("address")));
        //头像
        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("largeImageUrl"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        // Done on every bind, so a recycled holder is given the current row's URL.
        SingleImgScan.scan((Activity) context, vh.iv_photo, "" + map.get("largeImageUrl"));
    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private ImageView iv_photo;
        BaseTextView btv_name;
        BaseTextView btv_sex;
        BaseTextView btv_program;
        BaseTextView btv_sessionName;
        BaseTextView btv_address;

        public VH(View itemView){
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            btv_name =itemView.findViewById(R.id.btv_name);
            btv_sex =itemView.findViewById(R.id.btv_sex);
            btv_program =itemView.findViewById(R.id.btv_program);
            btv_sessionName =itemView.findViewById(R.id.btv_sessionName);
            btv_address =itemView.findViewById(R.id.btv_address);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // Checked against NO_POSITION because the holder may be detached when the
                    // click is handled, and list.get(-1) would throw.
                    final int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION)
                        return ;
                    Map map= (Map) list.get(position);
                    Intent intent = new Intent();
                    // roomId is sent as a string and is the only extra the details screen is given
                    // here.
                    intent.putExtra("roomId",StringUtil.formatNullTo_(map.get("roomId")));
                    // The start call below casts the context to Activity, so a non-Activity
                    // context would throw ClassCastException on tap.
                    intent.setClass(context, ActivityApartmentRoomDetails.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}

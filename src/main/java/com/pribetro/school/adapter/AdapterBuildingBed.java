/*
 * Shows a grid of beds and marks each one as occupied when it carries a non-empty name. Its
 * behaviour depends on extras in the host activity's launch intent. isStudent and page decide
 * whether the delete icon appears, and isStudent also decides whether a tap opens student
 * selection for that bed or the room's bed setting page. Deletion is handed to
 * ActivityBuildingBedSetting.deleteBed, so the context must be that activity for the delete icon
 * to work. setRoomNum supplies the room number that the setting path forwards and returns the
 * adapter for chaining.
 */
package com.pribetro.school.adapter;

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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.xsgy.ActivityBuildingBedRoomSetting;
import com.pribetro.school.view.xsgy.ActivityBuildingBedSetting;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingBed extends RecyclerView.Adapter {
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num,btv_name;
        ImageView iv_delete,iv_photo,iv_kc;

        public VH(View itemView) {
            super(itemView);
            btv_num=itemView.findViewById(R.id.btv_num);
            iv_delete=itemView.findViewById(R.id.iv_delete);
            iv_photo=itemView.findViewById(R.id.iv_photo);
            btv_name=itemView.findViewById(R.id.btv_name);
            iv_kc=itemView.findViewById(R.id.iv_kc);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Unlike onBindViewHolder, this casts the raw element, so the list must hold
                    // Map instances for taps to work.
                    Map map = (Map) list.get(position);
                    Intent it=new Intent();
                    // The host activity's intent is read on every tap, so the context must be an
                    // Activity.
                    if(((Activity)context).getIntent().getIntExtra("isStudent",0)==1){//跳转学生选择页
                        // Request code 2 marks a return from student selection and request code 1
                        // a return from room setting, so the host's onActivityResult can tell them
                        // apart.
                        it.putExtra("type",2);
                        it.putExtra("isInput",1);
                        it.putExtra("bedId", StringUtil.formatNullTo_(map.get("id")));
                        it.setClass(context, ActivityChoosingStudents.class);
                        ((Activity)context).startActivityForResult(it,2);
                    }
                    else {//跳转宿舍床位设置页
                        // roomNum comes from setRoomNum and stays an empty string when that was
                        // never called.
                        it.putExtra("roomId",StringUtil.formatNullTo_(map.get("roomId")));
                        it.putExtra("roomNum",roomNum);
                        it.setClass(context, ActivityBuildingBedRoomSetting.class);
                        ((Activity)context).startActivityForResult(it,1);
                    }



                }
            });
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The row's own map goes to the host, which decides how the bed is removed.
                    Map map = (Map) list.get(position);
                    ((ActivityBuildingBedSetting)context).deleteBed(map);
                }
            });

        }

    }

    private List list;
    private Context context;
    /**
     * Defaults to empty so the setting page always receives a string.
     */
    private String roomNum="";
    private int type;

    public AdapterBuildingBed(Context context , List list) {
        this.context = context;
        this.list=list;
    }

    public AdapterBuildingBed setRoomNum(String roomNum){
        this.roomNum=roomNum;
       return this;
    }

    public int getType() {
        return type;
    }

    public AdapterBuildingBed setType(int type) {
        this.type = type;
        return  this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_bed, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // One-based seat number: position 0 displays 1.
        vh.btv_num.setText(position+1+"");
        // A non-empty name marks an occupied bed, which shows its photo and name. Otherwise only
        // the iv_kc image is shown, and the name and delete icon are hidden.
        if(!"".equals(StringUtil.formatNullTo_(map.get("name")))){
            // The delete icon's final state comes from the isStudent check further down, because
            // that check runs after this one.
            if(((Activity)context).getIntent().getIntExtra("page",0)==0)
            {
                vh.iv_delete.setVisibility(View.VISIBLE);
            }
            else
            {
                vh.iv_delete.setVisibility(View.GONE);
            }

            vh.btv_name.setVisibility(View.VISIBLE);
            vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
            // The URL is built by concatenation, so a missing largeImageUrl is passed as the text
            // "null". default_head is passed for both fallback images.
            GlideUtil.setNormalBmp_fitCenter(context, map.get("largeImageUrl")+"", R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
            if(((Activity)context).getIntent().getIntExtra("isStudent",0)==1) {
                vh.iv_delete.setVisibility(View.VISIBLE);

            }
            else {
                vh.iv_delete.setVisibility(View.GONE);
            }
            vh.iv_photo.setVisibility(View.VISIBLE);
            vh.iv_kc.setVisibility(View.GONE);
        }else {
            vh.iv_kc.setVisibility(View.VISIBLE);
            vh.iv_photo.setVisibility(View.GONE);
            vh.iv_delete.setVisibility(View.GONE);
            vh.btv_name.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

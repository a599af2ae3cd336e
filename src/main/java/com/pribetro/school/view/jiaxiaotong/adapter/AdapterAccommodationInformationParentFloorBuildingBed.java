/*
 * Fills the bed grid of one room, one cell per bed, numbered from 1. A bed with a non-empty name
 * shows the name and a photo loaded through Glide. A bed with an empty name shows the iv_kc icon
 * instead. The host activity's "isEnableFaceDiscern" extra decides, together with the bed's
 * onlineStatus, whether an occupied bed's photo is hidden.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//住宿信息家长 具体楼层房间床位的人员
public class AdapterAccommodationInformationParentFloorBuildingBed extends RecyclerView.Adapter {
    /**
     * Cast to Activity when binding to read intent extras, so it must be the hosting Activity.
     */
    private Context context;
    /**
     * Bed entries, each read as a map with name, largeImageUrl and onlineStatus.
     */
    private List list;
    private String roomTitle="";

    public AdapterAccommodationInformationParentFloorBuildingBed(Context context, List list) {
        this.context=context;
        this.list=list;
    }

    public AdapterAccommodationInformationParentFloorBuildingBed setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
        return this;
    }

    private int type;
    public int getType() {
        return type;
    }
    public AdapterAccommodationInformationParentFloorBuildingBed setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_floor_building_bed,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // Numbers come from the list position: position 0 shows "1", position 3 shows "4".
        vh.btv_num.setText(""+(position+1));

        // An empty formatted name marks a vacant bed.
        if(!"".equals(StringUtil.formatNullTo_(map.get("name")))){
            // iv_delete stays hidden in both branches, so it never appears here.
            vh.iv_delete.setVisibility(View.GONE);
            vh.btv_name.setVisibility(View.VISIBLE);
            vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
            // default_head is passed for both fallback images; the "" prefix makes the URL
            // argument a String even when the value is not one.
            GlideUtil.setNormalBmp_fitCenter(context,""+map.get("largeImageUrl"), R.drawable.default_head,R.drawable.default_head,vh.iv_photo,true);
            // The photo is hidden only when the extra equals 1 and onlineStatus is "2"; a missing
            // extra counts as 0, so the photo shows.
            if(((Activity)context).getIntent().getIntExtra("isEnableFaceDiscern",0)==1&&"2".equals(StringUtil.formatNullTo_(map.get("onlineStatus")))){
                vh.iv_photo.setVisibility(View.GONE);
            }else{
                vh.iv_photo.setVisibility(View.VISIBLE);
            }
            vh.iv_kc.setVisibility(View.GONE);
        }else {
            // Vacant bed: only the iv_kc icon and the number stay visible.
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

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_kc,iv_delete,iv_photo;
        BaseTextView btv_num,btv_name;

        public VH(View itemView) {
            super(itemView);
            iv_kc=itemView.findViewById(R.id.iv_kc);
            btv_num=itemView.findViewById(R.id.btv_num);
            iv_delete=itemView.findViewById(R.id.iv_delete);
            iv_photo=itemView.findViewById(R.id.iv_photo);
            btv_name=itemView.findViewById(R.id.btv_name);
        }
    }
}

/*
 * Shows the beds of one room, one grid cell per bed, numbered from 1; a bed map with a non-empty
 * name shows that name and a photo loaded from largeImageUrl, and any other bed shows only the
 * iv_kc image. The room title and type are set through setters that return the adapter so they can
 * be chained onto the constructor.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 楼层  -  楼栋  楼层宿舍床位
 */
public class AdapterApartmentSelectRoomFloorBuildingBed extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;
    private String roomTitle = "";

    public AdapterApartmentSelectRoomFloorBuildingBed(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns this so it can be chained onto the constructor, as the floor item adapter does when
     * it builds a bed grid.
     */
    public AdapterApartmentSelectRoomFloorBuildingBed setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
        return this;
    }

    public int getType() {
        return type;
    }

    public AdapterApartmentSelectRoomFloorBuildingBed setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_floor_building_bed, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map taskMap = JsonHelper.getInstance().objToMap(list.get(position));
        // Bed numbers are 1-based, e.g. position 0 shows "1".
        vh.btv_num.setText("" + (position + 1));

        // Each view's visibility is set in both branches because holders are recycled between
        // occupied and empty beds; iv_delete is hidden in both.
        if (!"".equals(StringUtil.formatNullTo_(taskMap.get("name")))) {
            vh.iv_delete.setVisibility(View.GONE);
            vh.btv_name.setVisibility(View.VISIBLE);
            vh.btv_name.setText(StringUtil.formatNullTo_(taskMap.get("name")));
            // Glide shows default_head while loading and on error, and the same URL is passed to
            // SingleImgScan.scan along with the photo view.
            GlideUtil.setNormalBmp_fitCenter(context, taskMap.get("largeImageUrl") + "", R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
            SingleImgScan.scan((Activity) context, vh.iv_photo, taskMap.get("largeImageUrl") + "");
            vh.iv_photo.setVisibility(View.VISIBLE);
            vh.iv_kc.setVisibility(View.GONE);
        } else {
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
        ImageView iv_kc;
        BaseTextView btv_num;
        ImageView iv_delete;
        ImageView iv_photo;
        BaseTextView btv_name;

        public VH(@NonNull View itemView) {
            super(itemView);
            iv_kc = itemView.findViewById(R.id.iv_kc);
            btv_num = itemView.findViewById(R.id.btv_num);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            btv_name = itemView.findViewById(R.id.btv_name);
        }
    }
}

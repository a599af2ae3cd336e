/*
 * Lists face devices as Maps, with a tick icon whose behaviour depends on the adapter-wide mode
 * held in isChecked. In mode 1, the default, ticks are shown and tapping a row flips that device's
 * own isChecked flag in its map; in any other mode ticks are hidden and taps do nothing. Because
 * the maps are changed in place, whoever owns the list sees the selections without a callback.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCheckedFaceEquipment extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Adapter-wide mode, separate from each device map's own isChecked key; 1 enables ticks and
     * toggling.
     */
    private int isChecked=1;
    public AdapterCheckedFaceEquipment(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns this so it can be chained after the constructor. It does not notify, so it must be
     * set before the adapter is attached, or the caller must refresh the list afterwards.
     */
    public AdapterCheckedFaceEquipment setIsChecked(int isChecked) {
        this.isChecked = isChecked;
        return AdapterCheckedFaceEquipment.this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_checked_face_equipment,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map itemData=(Map) list.get(position);
        vh.btv_name.setText(StringUtil.formatNullTo_(itemData.get("name")));
        vh.btv_brand.setText(StringUtil.formatNullTo_(itemData.get("brand")));
        // Only the text "0" shows 入; anything else, including a missing value, shows 出.
        vh.btv_inout.setText(StringUtil.formatNullTo_(itemData.get("inout")).equals("0")?"入":"出");
        vh.btv_macAddress.setText(StringUtil.formatNullTo_(itemData.get("macAddress")));
        vh.btv_location.setText(StringUtil.formatNullTo_(itemData.get("location")));

        // The tick is shown only when the adapter's mode is 1. Its image then follows the row's own isChecked
        // flag.
        vh.iv_checked.setVisibility(isChecked==1?View.VISIBLE:View.GONE);
        if ("1".equals(StringUtil.formatNullTo_(itemData.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_name;
        private BaseTextView btv_brand;
        private BaseTextView btv_inout;
        private BaseTextView btv_macAddress;
        private BaseTextView btv_location;
        private ImageView iv_checked;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_brand = (BaseTextView) itemView.findViewById(R.id.btv_brand);
            btv_inout = (BaseTextView) itemView.findViewById(R.id.btv_inout);
            btv_macAddress = (BaseTextView) itemView.findViewById(R.id.btv_macAddress);
            btv_location = (BaseTextView) itemView.findViewById(R.id.btv_location);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Taps are ignored while the holder has no position or when the mode is not 1,
                    // so a read-only list cannot change any flag.
                    if (position == RecyclerView.NO_POSITION || isChecked != 1) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Toggle example: a device whose flag reads "1" becomes 0, and one with 0 or
                    // no key becomes 1; then only this row is rebound to redraw its tick.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                    }else{
                        map.put("isChecked",1);
                    }
                    notifyItemChanged(position);
                }
            });
        }
    }
}

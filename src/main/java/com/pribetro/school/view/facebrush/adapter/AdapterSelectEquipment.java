/*
 * Lists devices with their name, brand, direction, location, face system name and a check mark.
 * Tapping a row toggles its selection. Each tap flips isChecked in the row's map, rebinds that row
 * and asks the hosting ActivitySelectEquipment to recount. That host reads the same maps, so
 * selection state lives in the shared list itself and not in the adapter.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivitySelectEquipment;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 功能：待选设备列表
 */
public class AdapterSelectEquipment extends RecyclerView.Adapter {

    /**
     * Must be an ActivitySelectEquipment: the click handler casts it to call getStatistics.
     */
    private Context                  context;
    /**
     * Every element is cast straight to Map in both bind and click, so it must be a mutable map.
     */
    private List                   list;

    public AdapterSelectEquipment(Context context, List list) {
        super();
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_equipment, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Unlike the other adapters here, the element is used directly with no JSON conversion.
        Map map = (Map) list.get(position);
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_brand.setText(StringUtil.formatNullTo_(map.get("brand")));
        // An inout of "0" shows 入, and any other value, a missing one included, shows 出.
        vh.btv_inout.setText(StringUtil.formatNullTo_(map.get("inout")).equals("0")?"入":"出");
        vh.btv_inout.setText(StringUtil.formatNullTo_(map.get("inout")).equals("0")?"入":"出");
        vh.btv_location.setText(StringUtil.formatNullTo_(map.get("location")));
        vh.btv_faceSystemName.setText(StringUtil.formatNullTo_(map.get("faceSystemName")));
        // Made visible on every bind, so a recycled row always shows its check mark.
        vh.iv_checked.setVisibility(View.VISIBLE);
        // Only the exact string "1" counts as checked. Any other value shows the unchecked icon.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_name;
        private BaseTextView btv_brand;
        private BaseTextView btv_inout;
        private BaseTextView btv_location;
        private BaseTextView btv_faceSystemName;
        private ImageView    iv_checked;

        public VH(View itemView) {
            super(itemView);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_brand = (BaseTextView) itemView.findViewById(R.id.btv_brand);
            btv_inout = (BaseTextView) itemView.findViewById(R.id.btv_inout);
            btv_location = (BaseTextView) itemView.findViewById(R.id.btv_location);
            btv_faceSystemName = (BaseTextView) itemView.findViewById(R.id.btv_faceSystemName);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            // Flips isChecked between 1 and 0, treating anything other than "1" as unchecked. It
            // refreshes only this row, then calls the activity's getStatistics after the map
            // already holds the new state.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION appears while the row is being removed or before the layout
                    // settles. Returning keeps list.get from being called with -1.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    notifyItemChanged(position);
                    ((ActivitySelectEquipment) context).getStatistics();
                }
            });
        }
    }

}

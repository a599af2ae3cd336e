/*
 * Lists buildings, showing each one's name with its 1-based position, its station counts and a
 * structure label from a fixed code table, and opens ActivityStationAddUserFloor for the tapped
 * building. The click handler passes the building's name, id and structure on as intent extras. It
 * adds isDanBian for structure code "5" and forwards the hosting Activity's "page" extra. The
 * floor screen's adapters read these extras back.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.officespace.ActivityStationAddUserFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStationAddUserItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterStationAddUserItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the item root's XML layout params apply.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_room_property_settings_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VH vh = (VH) holder;
        // Entries may be any form JsonHelper can turn into a Map, while the click handler needs
        // real Map instances.
        Map data = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(data.get("name")));
        vh.btv_roomAllCount.setText(StringUtil.formatNullTo_(data.get("allStationCount")));
        vh.btv_typeRoomCount.setText(StringUtil.formatNullTo_(data.get("useStationCount")));
        vh.btv_standRoomCount.setText(StringUtil.formatNullTo_(data.get("unUseStationCount")));
        // This replaces the text set a few lines above: the entry at position 0 named "A" shows "
        // 1  A".
        vh.btv_name.setText("   " + (position + 1) + "  " + StringUtil.formatNullTo_(data.get("name") + ""));

        // Structure codes "1" to "5" each get a fixed label. Any other value, or a missing one,
        // clears the text so a recycled holder keeps no old label.
        if ("1".equals(StringUtil.formatNullTo_(data.get("structure")))) {
            vh.btv_type.setText("过道筒子楼");
        } else if ("2".equals(StringUtil.formatNullTo_(data.get("structure")))) {
            vh.btv_type.setText("板式楼");
        } else if ("3".equals(StringUtil.formatNullTo_(data.get("structure")))) {
            vh.btv_type.setText("点式楼");
        } else if ("4".equals(StringUtil.formatNullTo_(data.get("structure")))) {
            vh.btv_type.setText("楼外设施");
        } else if ("5".equals(StringUtil.formatNullTo_(data.get("structure")))) {
            vh.btv_type.setText("单面楼");
        } else {
            vh.btv_type.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_roomAllCount;
        BaseTextView btv_typeRoomCount;
        BaseTextView btv_standRoomCount;
        BaseTextView btv_name;
        BaseTextView btv_type;

        public VH(View itemView) {
            super(itemView);
            btv_roomAllCount = itemView.findViewById(R.id.btv_roomAllCount);
            btv_typeRoomCount = itemView.findViewById(R.id.btv_typeRoomCount);
            btv_standRoomCount = itemView.findViewById(R.id.btv_standRoomCount);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_type = itemView.findViewById(R.id.btv_type);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the holder is being removed
                    // or waits for layout.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // The direct cast requires the list entries to be Map instances.
                    Map data = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("name", StringUtil.formatNullTo_(data.get("name")));
                    intent.putExtra("premisesId", StringUtil.formatNullTo_(data.get("id")));
                    // Structure "5" is sent as structure "1" plus isDanBian 1.
                    // AdapterStationAddUserFloor reads isDanBian to hide the left room column and
                    // to fill the right one from "rooms".
                    if ("5".equals(StringUtil.formatNullTo_(data.get("structure")))) {
                        intent.putExtra("structure", "1");
                        intent.putExtra("isDanBian", 1);
                    } else {
                        intent.putExtra("structure", StringUtil.formatNullTo_(data.get("structure")));
                    }
                    // The page value is passed on so the room cells on the floor screen open the
                    // right detail screen. If the hosting intent has no page extra, it is sent as
                    // 0.
                    intent.putExtra("page", ((Activity) context).getIntent().getIntExtra("page", 0));
                    intent.setClass(context, ActivityStationAddUserFloor.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}

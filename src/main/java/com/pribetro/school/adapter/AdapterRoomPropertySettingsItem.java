/*
 * Lists buildings with their counts, an index-prefixed name and a structure label. Tapping a
 * building opens a floor or building settings screen for it. Rows are read through
 * JsonHelper.objToMap for display, but the click handler casts the list entry to Map directly. The
 * click copies the hosting Activity's intent extras into the new intent, so the context must be an
 * Activity.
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
import com.pribetro.school.view.room.ActivityRoomPropertySettingsBuilding;
import com.pribetro.school.view.room.ActivityRoomPropertySettingsFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRoomPropertySettingsItem extends RecyclerView.Adapter {
    private OnItemClickListener onItemClickListener;
    private Context context;
    private List list;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterRoomPropertySettingsItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_room_property_settings_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_typeRoomCount.setText(StringUtil.formatNullTo_(map.get("typeRoomCount")));
        vh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("roomAllCount")));
        vh.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("standRoomCount")));
        // Replaces the name set above with a 1-based index prefix: position 0 with name "East"
        // shows "   1  East". The "" prefix turns a missing name into the text "null" before
        // StringUtil.formatNullTo_ is applied.
        vh.btv_name.setText("   " + (position + 1) + "  " + StringUtil.formatNullTo_("" + map.get("name")));
        //楼体结构类型 1:过道筒子楼 2:板式楼 3:点式楼 4:楼外设施 5:单面楼
        if("1".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("过道筒子楼");
        }else if("2".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("板式楼");
        }else if("3".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("点式楼");
        }else if("4".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("楼外设施");
        }else if("5".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("单面楼");
        }else {
            vh.btv_type.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_typeRoomCount;
        BaseTextView btv_roomAllCount;
        BaseTextView btv_standRoomCount;
        BaseTextView btv_name;
        BaseTextView btv_type;

        public VH(View itemView) {
            super(itemView);
            btv_typeRoomCount = itemView.findViewById(R.id.btv_typeRoomCount);
            btv_roomAllCount = itemView.findViewById(R.id.btv_roomAllCount);
            btv_standRoomCount = itemView.findViewById(R.id.btv_standRoomCount);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_type = itemView.findViewById(R.id.btv_type);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int postion = getAdapterPosition();
                    if (postion == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(postion);
                    Intent intent = new Intent();
                    // Copying the current extras first gives the next screen every extra this
                    // screen received. The id and name added next replace any copied values under
                    // the same keys.
                    intent.putExtras(((Activity) context).getIntent());
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                    // Structure codes 1 and 5 open the floor screen; every other code, including a
                    // missing one, opens the building screen. Request code 1 returns the result to
                    // the hosting Activity.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("structure"))) || "5".equals(StringUtil.formatNullTo_(map.get("structure")))) {
                        intent.setClass(context, ActivityRoomPropertySettingsFloor.class);
                    } else {
                        intent.setClass(context, ActivityRoomPropertySettingsBuilding.class);
                    }

                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}

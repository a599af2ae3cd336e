/*
 * Shows one row per building in a settings list: its 1-based index and name, three count fields,
 * and a type label taken from the structure code. Tapping a row starts
 * ActivityOfficeSpaceSettingsFloor for a result. Binding reads each item through
 * JsonHelper.objToMap, but the click handler casts the same element straight to Map, so the list
 * must hold maps. The Context must be an Activity, because the click handler reads extras from the
 * host's launch intent and calls startActivityForResult on it.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.officespace.ActivityOfficeSpaceSettingsFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterOfficeSpaceSettingsItem extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing items, read by adapter position both when binding and when clicking; getItemCount
     * returns its size, so it must not be null.
     */
    private List list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterOfficeSpaceSettingsItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout and viewType is ignored, since the adapter has only
        // one kind of row.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_room_property_settings_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // objToMap lets the keys below be read whatever form the item has; a key that is absent
        // gives null from Map.get, and every value goes through formatNullTo_ before display.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("officeRoomCount")));
        vh.btv_typeRoomCount.setText(StringUtil.formatNullTo_(map.get("noHaveStationRoomCount")));
        vh.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("allStationCount")));
        // The name shown is prefixed with the 1-based row position, so position 2 with name A
        // displays as "   3  A".
        vh.btv_name.setText("   " + (position + 1) + "  " + StringUtil.formatNullTo_("" + map.get("name")));
        // Structure codes 1 to 5 each map to a fixed label; any other value, including none, sets
        // empty text, so a recycled holder does not keep the label of an earlier row.
        if ("1".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("过道筒子楼");

        } else if ("2".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("板式楼");
        } else if ("3".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("点式楼");
        } else if ("4".equals(StringUtil.formatNullTo_(map.get("structure")))) {
            vh.btv_type.setText("楼外设施");
        } else if ("5".equals(StringUtil.formatNullTo_(map.get("structure")))) {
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
        BaseTextView btv_roomAllCount,  btv_typeRoomCount,btv_standRoomCount, btv_name,btv_type;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_roomAllCount = itemView.findViewById(R.id.btv_roomAllCount);
            btv_typeRoomCount = itemView.findViewById(R.id.btv_typeRoomCount);
            btv_standRoomCount = itemView.findViewById(R.id.btv_standRoomCount);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_type = itemView.findViewById(R.id.btv_type);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    // NO_POSITION means the row was removed or is not yet
                    // laid out, so there is nothing to open.
                    if (p == RecyclerView.NO_POSITION) return;
                    // The element is cast directly to Map here, so clicks work only when list
                    // items are Map instances, even though binding goes through objToMap.
                    Map map = (Map) list.get(p);
                    Intent intent = new Intent();
                    // The same id value is sent as both the id and the premisesId extra.
                    intent.putExtra("id", StringUtil.formatNullTo_( map.get("id")));
                    intent.putExtra("name", StringUtil.formatNullTo_( map.get("name")));
                    // teamId, page (default 0) and collegeId are forwarded from the intent that
                    // started the host Activity, which requires context to be an Activity.
                    intent.putExtra("teamId", ((Activity)context).getIntent().getStringExtra("teamId"));
                    intent.putExtra("page",((Activity)context).getIntent().getIntExtra("page",0));
                    intent.putExtra("premisesId", StringUtil.formatNullTo_(map.get("id")));
                    // single-sided buildings open as structure 1 with the one-side flag
                    if("5".equals(StringUtil.formatNullTo_(map.get("structure")))){
                        intent.putExtra("structure", "1");
                        intent.putExtra("isDanBian", 1);
                    }else{
                        intent.putExtra("structure", StringUtil.formatNullTo_(map.get("structure")));
                    }
                    intent.putExtra("collegeId", ((Activity) context).getIntent().getStringExtra("collegeId"));
                    intent.putExtra("teamId", ((Activity) context).getIntent().getStringExtra("teamId"));
                    // Started for a result with request code 1, so the host Activity receives the
                    // outcome in onActivityResult.
                    intent.setClass(context, ActivityOfficeSpaceSettingsFloor.class);
                   ((Activity)context).startActivityForResult(intent,1);
                }
            });

        }
    }
}

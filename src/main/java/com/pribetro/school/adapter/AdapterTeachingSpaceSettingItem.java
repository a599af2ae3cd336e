/*
 * Lists buildings as rows, each showing a 1-based index, the name and three room counts, and opens
 * a per-building settings screen on tap. The click builds an Intent from the row map plus teamId,
 * page and collegeId copied from the hosting Activity's own Intent. The row's structure value
 * picks the target screen. The result comes back to that Activity under request code 1.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityTeachingSpaceSettingBuildingFloor;
import com.pribetro.school.view.kebiao.ActivityTeachingSpaceSettingFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeachingSpaceSettingItem extends RecyclerView.Adapter {
    private Context context;
    /**
     * Building maps keyed by id, name, structure and the three room counts.
     */
    private List list;

    public AdapterTeachingSpaceSettingItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_office_space_setting, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Position is zero-based, so row 0 named "A" reads "   1  A".
        vh.btv_name.setText("   " + (position + 1) + "  " + StringUtil.formatNullTo_(map.get("name") + ""));
        vh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("roomAllCount") + ""));
        vh.btv_officeRoomCount.setText(StringUtil.formatNullTo_(map.get("teachRoomCount") + ""));
        vh.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("standRoomCount") + ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name, btv_roomAllCount, btv_officeRoomCount, btv_standRoomCount;

        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_roomAllCount = itemView.findViewById(R.id.btv_roomAllCount);
            btv_officeRoomCount = itemView.findViewById(R.id.btv_officeRoomCount);
            btv_standRoomCount = itemView.findViewById(R.id.btv_standRoomCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION guards against a holder no longer tied to a row.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // The row id is sent twice, as id and as premisesId.
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                    // These casts need the adapter to be built with an Activity context; any other
                    // Context throws ClassCastException on tap.
                    intent.putExtra("teamId", ((Activity) context).getIntent().getStringExtra("teamId"));
                    intent.putExtra("page", ((Activity) context).getIntent().getIntExtra("page", 0));
                    intent.putExtra("premisesId", StringUtil.formatNullTo_(map.get("id")));
                    // structure "5" is forwarded as "1" with isDanBian 1, but the screen choice
                    // below still tests the original value, so "5" opens the building-floor
                    // screen.
                    if ("5".equals(StringUtil.formatNullTo_(map.get("structure")))) {
                        intent.putExtra("structure", "1");
                        intent.putExtra("isDanBian", 1);
                    } else {
                        intent.putExtra("structure", StringUtil.formatNullTo_(map.get("structure")));
                    }
                    intent.putExtra("collegeId", ((Activity) context).getIntent().getStringExtra("collegeId"));
                    //楼层或楼栋
                    if ("1".equals(StringUtil.formatNullTo_(map.get("structure")))) {//楼层
                        intent.setClass(context, ActivityTeachingSpaceSettingFloor.class);
                    } else {
                        intent.setClass(context, ActivityTeachingSpaceSettingBuildingFloor.class);
                    }
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}

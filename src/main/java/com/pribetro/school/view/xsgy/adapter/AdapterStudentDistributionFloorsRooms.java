/*
 * Binds a list of room maps for one floor as a grid of room-number cells, and a tap on a cell
 * opens ActivityApartmentRoomDetails for that room with request code 1. The caller passes the list
 * to the constructor and should call setFloorNum before any tap, because the floor number is
 * spliced into the room title built on click. The context must be an Activity: the building name
 * comes from its launching intent's "name" extra, and the screen is started through it.
 */
package com.pribetro.school.view.xsgy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentRoomDetails;

import java.util.List;
import java.util.Map;

/**
 * 功能：----学生分配----每楼层的所有房间
 */
public class AdapterStudentDistributionFloorsRooms extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each element is cast to Map on bind and on click; the "roomNum" and "id" keys are read.
     */
    private List list;
    private String floorNum;
    private int type;
    /**
     * Returns this so it can be chained straight after the constructor.
     */
    public AdapterStudentDistributionFloorsRooms setFloorNum(String floorNum) {
        this.floorNum = floorNum;
        return this;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterStudentDistributionFloorsRooms(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_distribution_floors_rooms, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both the bind and the click handler index the same list, so the list must not be
        // replaced without notifying the adapter.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_roomNum.setText(StringUtil.formatNullTo_(map.get("roomNum")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_roomNum;

        public VH(@NonNull View itemView) {
            super(itemView);
            tv_roomNum = itemView.findViewById(R.id.tv_roomNum);  //房间号
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while the item is being removed
                    // or not yet laid out, and list.get(-1) would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("roomId", StringUtil.formatNullTo_(map.get("id")));
                    // Title example: name "A栋", floorNum "3" and roomNum "301" give "A栋3层301号房间".
                    intent.putExtra("roomTitle", ((Activity) context).getIntent().getStringExtra("name") + floorNum + "层" + StringUtil.formatNullTo_(map.get("roomNum")) + "号房间");
                    intent.setClass(context, ActivityApartmentRoomDetails.class);
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}

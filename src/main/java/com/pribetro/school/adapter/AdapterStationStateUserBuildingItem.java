/*
 * Shows the rooms of one floor as cards, each labelled with its room number. A room whose
 * "stations" list has entries shows its room name and a nested two-column grid of
 * AdapterStationStateFloorBuildingUser. That nested adapter gets a title built from the intent's
 * "name" extra, floorNum and the room number, for example "A", "3" and "101" give "A3层101号房间". A
 * room with no stations shows its space type and area instead. When the host intent's page is 1,
 * tapping a card opens room details with the same title and the room id.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.officespace.ActivityOfficeSpaceRoomDetails;

import java.util.List;
import java.util.Map;

public class AdapterStationStateUserBuildingItem extends RecyclerView.Adapter {
	private Context context;
	private List list;
	/**
	 * Placed between the building name and "层" in room titles; if setFloorNum is never called, the
	 * text "null" appears there.
	 */
	private String floorNum;

	public AdapterStationStateUserBuildingItem setFloorNum(String floorNum) {
		this.floorNum = floorNum;
		return this;
	}

	public AdapterStationStateUserBuildingItem(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_bed_room, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
		VH holder = (VH) holder1;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		holder.btv_num.setText(StringUtil.formatNullTo_(map.get("roomNum")));
		// The room's stations decide which of the two card layouts is shown.
		List stations=JsonHelper.getInstance().objToList(map.get("stations"));
		if(stations.size()>0){
			holder.btv_dormType.setText(StringUtil.formatNullTo_(map.get("roomName")));
			// A new nested adapter is built on every bind, so the grid always matches the room now
			// bound.
			holder.brv_roomStaffs.setAdapter(new AdapterStationStateFloorBuildingUser(context,stations).setRoomTitle(((Activity)context).getIntent().getStringExtra("name")+floorNum+"层"+StringUtil.formatNullTo_(map.get("roomNum"))+"号房间"));
			holder.btv_spaceTypeName.setVisibility(View.GONE);
			holder.brv_roomStaffs.setVisibility(View.VISIBLE);
		}else {
			// Cleared so a recycled card does not keep an earlier room's name.
			holder.btv_dormType.setText("");
			holder.btv_spaceTypeName.setVisibility(View.VISIBLE);
			holder.brv_roomStaffs.setVisibility(View.GONE);
			// Two lines of text, for example spaceTypeName "Office" and area "20" give "Office"
			// over "20㎡".
			holder.btv_spaceTypeName.setText(StringUtil.formatNullTo_(map.get("spaceTypeName")) + "\n" + StringUtil.formatNullTo_(map.get("area")) + "㎡");
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		com.pribetro.school.widget.BaseTextView btv_num;
		com.pribetro.school.widget.BaseTextView btv_dormType;
		com.pribetro.school.widget.BaseTextView btv_spaceTypeName;
		com.pribetro.school.widget.BaseRecyclerView brv_roomStaffs;
		private CheckBox cb_checked;
		public VH(View itemView) {
			super(itemView);
			cb_checked = itemView.findViewById(R.id.cb_checked);
			btv_dormType = itemView.findViewById(R.id.btv_dormType);
			btv_spaceTypeName = itemView.findViewById(R.id.btv_spaceTypeName);
			btv_num = itemView.findViewById(R.id.btv_num);
			brv_roomStaffs = itemView.findViewById(R.id.brv_roomStaffs);
			// The grid is set once per holder, before any adapter is attached, and places two
			// stations per row.
			brv_roomStaffs.setLayoutManager(new GridLayoutManager(context, 2));
			cb_checked.setVisibility(View.GONE);
			// Tap handling is attached only when page is 1; with any other page, cards ignore
			// taps.
			if(((Activity)context).getIntent().getIntExtra("page",0)==1){
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int position = getAdapterPosition();
						if (position == RecyclerView.NO_POSITION) {
							return;
						}
						Map map = (Map) list.get(position);
						Intent intent = new Intent();
						// Uses the same title format as the nested adapter, so the detail screen
						// and the popups show matching room titles.
						intent.putExtra("roomTitle",((Activity)context).getIntent().getStringExtra("name")+floorNum+"层"+StringUtil.formatNullTo_(map.get("roomNum"))+"号房间");
						intent.putExtra("roomId",StringUtil.formatNullTo_(map.get("id")));
						intent.setClass(context, ActivityOfficeSpaceRoomDetails.class);
						((Activity) context).startActivityForResult(intent, 1);
					}
				});
			}

		}
	}
}

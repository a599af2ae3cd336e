/*
 * Lists floors with room and station counts and a checkbox whose state lives in each row map as
 * isChecked. Tapping the checkbox flips that value, rebinds the row and calls RoomCount on the
 * host, which must be ActivityOfficeSpaceSettingsFloor. Tapping elsewhere on the row opens
 * ActivityBuildingStationSetting with all of the host's extras plus this floor's id and number,
 * using request code 1.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.officespace.ActivityBuildingStationSetting;
import com.pribetro.school.view.officespace.ActivityOfficeSpaceSettingsFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterOfficeSpaceSettingsFloor extends RecyclerView.Adapter {
	private Context context;
	private List list;
	private boolean isEdit=false;
	public AdapterOfficeSpaceSettingsFloor(Context context, List list) {
		this.context = context;
		this.list = list;
	}
	/**
	 * Stores the flag and rebinds every row through notifyDataSetChanged.
	 */
	public void setEdit(boolean edit){
		isEdit=edit;
		notifyDataSetChanged();
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_setting_floor, viewGroup,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH bh = (VH) holder;
		// Elements must be mutable Maps, since the checkbox handler writes isChecked back into
		// them.
		Map map = (Map) list.get(position);
		bh.btv_name.setText(StringUtil.formatNullTo_(map.get("floorNum")) + "F");
		bh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("officeRoomCount")));
		bh.btv_officeRoomCount.setText(StringUtil.formatNullTo_(map.get("noHaveStationRoomCount") ));
		bh.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("allStationCount") ));
		// The check state is set in both branches because holders are recycled; otherwise a reused
		// checkbox would keep the previous row's state.
		if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){

			bh.cb_checked.setChecked(true);
		}else{

			bh.cb_checked.setChecked(false);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	private class VH extends RecyclerView.ViewHolder {
		CheckBox cb_checked;
		BaseTextView btv_name;
		BaseTextView btv_roomAllCount;
		BaseTextView btv_officeRoomCount;
		BaseTextView btv_standRoomCount;

		public VH(View itemView) {
			super(itemView);
			cb_checked= itemView.findViewById(R.id.cb_checked);
			btv_name = itemView.findViewById(R.id.btv_name);
			btv_roomAllCount = itemView.findViewById(R.id.btv_roomAllCount);
			btv_officeRoomCount = itemView.findViewById(R.id.btv_officeRoomCount);
			btv_standRoomCount = itemView.findViewById(R.id.btv_standRoomCount);
			cb_checked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					Map map = (Map) list.get(position);
					// A value that reads as "1" becomes 0, and anything else, including a missing
					// key, becomes 1.
					if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
						map.put("isChecked",0);
					}else{
						map.put("isChecked",1);
					}
					// The map is updated before the row is rebound and before RoomCount runs, so
					// the host sees the new value.
					notifyItemChanged(position);
					((ActivityOfficeSpaceSettingsFloor)context).RoomCount();
				}
			});
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					Map map = (Map) list.get(position);
					Intent intent = new Intent();
					// Copying all of the host's extras first means the puts that follow overwrite
					// any keys with the same name.
					intent.putExtras(((Activity)context).getIntent());
					intent.putExtra("floorId", StringUtil.formatNullTo_(map.get("id")));
					// The host's name extra becomes this screen's title.
					intent.putExtra("title", ((Activity)context).getIntent().getStringExtra("name"));
					intent.putExtra("structure", ((Activity)context).getIntent().getStringExtra("structure"));
					intent.putExtra("collegeId", ((Activity)context).getIntent().getStringExtra("collegeId"));
					intent.putExtra("teamId", ((Activity)context).getIntent().getStringExtra("teamId"));
					intent.putExtra("floorNum", StringUtil.formatNullTo_(map.get("floorNum")));
					intent.setClass(context, ActivityBuildingStationSetting.class);
					((Activity)context).startActivityForResult(intent,1);
				}
			});
		}
	}
}

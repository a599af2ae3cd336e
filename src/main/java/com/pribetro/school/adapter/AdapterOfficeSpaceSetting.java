/*
 * Lists buildings with their room counts, and a tap opens the next settings screen for that
 * building. The tap forwards the building's id, name and structure, plus the teamId, page and
 * collegeId extras from the hosting Activity's own intent. A structure of "1" opens the floor
 * settings screen, and any other value opens the slab screen. Both use request code 1, so the host
 * gets the result.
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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.officespace.ActivityBuildingSlab;
import com.pribetro.school.view.officespace.ActivityOfficeSpaceSettingFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterOfficeSpaceSetting extends RecyclerView.Adapter {
	private Context context;
	private List list;

	public AdapterOfficeSpaceSetting(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// Inflating with a null root means the item root's layout_* attributes are not applied, so
		// RecyclerView gives the view its default layout params.
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_office_space_setting, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH bh = (VH) holder;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		// Example: position 2 with name A shows "   3  A". The name is concatenated with "" before
		// formatNullTo_, so a missing name arrives as the string "null".
		bh.btv_name.setText("   "+(position+1)+"  " + StringUtil.formatNullTo_(map.get("name") + ""));
		bh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("roomAllCount") + ""));
		bh.btv_officeRoomCount.setText(StringUtil.formatNullTo_(map.get("officeRoomCount") + ""));
		bh.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("standRoomCount") + ""));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	private class VH extends RecyclerView.ViewHolder {
		/** 楼栋名称 */
		BaseTextView btv_name;
		/** 房间总数 */
		BaseTextView btv_roomAllCount;
		BaseTextView btv_officeRoomCount;
		BaseTextView btv_standRoomCount;

		public VH(View itemView) {
			super(itemView);
			btv_name = itemView.findViewById(R.id.btv_name);
			btv_roomAllCount = itemView.findViewById(R.id.btv_roomAllCount);
			btv_officeRoomCount = itemView.findViewById(R.id.btv_officeRoomCount);
			btv_standRoomCount = itemView.findViewById(R.id.btv_standRoomCount);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// NO_POSITION means the holder has no current adapter position, so the tap is
					// dropped.
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					// The element is cast straight to Map here, although binding goes through
					// objToMap.
					Map map = (Map) list.get(position);
					Intent intent = new Intent();
					// The building id is sent twice, under id and under premisesId.
					intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
					intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
					intent.putExtra("teamId", ((Activity) context).getIntent().getStringExtra("teamId"));
					// page falls back to 0 when the host's intent has no page extra.
					intent.putExtra("page", ((Activity) context).getIntent().getIntExtra("page",0));
					intent.putExtra("premisesId", StringUtil.formatNullTo_(map.get("id")));
					intent.putExtra("structure", StringUtil.formatNullTo_(map.get("structure")));
					intent.putExtra("collegeId", ((Activity) context).getIntent().getStringExtra("collegeId"));
					// structure picks the target screen: "1" opens the floor settings screen, and
					// anything else, including missing, opens the slab screen.
					if("1".equals(StringUtil.formatNullTo_(map.get("structure")))){
						intent.setClass(context, ActivityOfficeSpaceSettingFloor.class);
					}else{
						intent.setClass(context, ActivityBuildingSlab.class);
					}
					((Activity) context).startActivityForResult(intent, 1);
				}
			});
		}
	}
}

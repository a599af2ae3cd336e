/*
 * Lists the floors of a building with room counts, each labelled by floor number. A tap opens
 * ActivityBuildingFloorGongWei with the row's floorId sent as id, its premisesId, and the host
 * intent's teamId and page. It uses request code 1, so the hosting Activity gets the result.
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
import com.pribetro.school.view.officespace.ActivityBuildingFloorGongWei;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterOfficeSpaceSettingFloor extends RecyclerView.Adapter {
	private Context context;
	private List list;

	public AdapterOfficeSpaceSettingFloor(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// With a null root the item root's layout_* attributes are ignored, and RecyclerView
		// supplies default layout params.
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_office_space_setting_floor, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH bh = (VH) holder;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		// The floor label is floorNum with F appended, so a floorNum of 3 shows 3F, and a missing
		// one shows just the suffix after formatNullTo_.
		bh.btv_name.setText(StringUtil.formatNullTo_(map.get("floorNum")) + "F");
		bh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("roomAllCount") + ""));
		bh.btv_officeRoomCount.setText(StringUtil.formatNullTo_(map.get("officeRoomCount") + ""));
		bh.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("standRoomCount") + ""));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		BaseTextView btv_name;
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
					// Taps on a holder without a current adapter position, such as during removal,
					// are ignored.
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					// The click handler needs Map elements, because it casts directly rather than
					// using objToMap.
					Map map = (Map) list.get(position);
					Intent intent = new Intent();
					// The next screen's id is the row's floorId, not its id.
					intent.putExtra("id", StringUtil.formatNullTo_(map.get("floorId")));
					intent.putExtra("premisesId", StringUtil.formatNullTo_(map.get("premisesId")));
					intent.putExtra("teamId", ((Activity) context).getIntent().getStringExtra("teamId"));
					// page defaults to 0 when the host intent does not carry it.
					intent.putExtra("page", ((Activity) context).getIntent().getIntExtra("page",0));
					intent.setClass(context, ActivityBuildingFloorGongWei.class);
					((Activity) context).startActivityForResult(intent, 1);
				}
			});
		}
	}
}

/*
 * Shows groups with summary counts, and each row holds a nested vertical list of that group's
 * premises. Every bind builds a new AdapterOfficeSpaceSettingsItem from the row's premises entry,
 * so the nested list always reflects the current row. Rows have no click handling here.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterOfficeSpaceSettings extends RecyclerView.Adapter {
	private Context context;
	private List list;

	public AdapterOfficeSpaceSettings(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_room_property_setting, viewGroup,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH bh = (VH) holder;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		bh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
		// The view names don't match the keys: btv_roomAllCount shows officeRoomCount,
		// btv_typeRoomCount shows noHaveStationRoomCount, and btv_standRoomCount shows
		// allStationCount.
		bh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("officeRoomCount")));
		bh.btv_typeRoomCount.setText(StringUtil.formatNullTo_(map.get("noHaveStationRoomCount")));
		bh.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("allStationCount")));
		// A recycled holder's nested list is replaced with a fresh adapter for this row's
		// premises, converted through objToList.
		bh.brv_day.setAdapter(new AdapterOfficeSpaceSettingsItem(context, JsonHelper.getInstance().objToList(map.get("premises"))));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		BaseTextView btv_name;
		BaseTextView btv_roomAllCount;
		BaseTextView btv_typeRoomCount;
		BaseTextView btv_standRoomCount;
		BaseRecyclerView brv_day;

		public VH(View itemView) {
			super(itemView);
			btv_roomAllCount = itemView.findViewById(R.id.btv_roomAllCount);
			btv_typeRoomCount = itemView.findViewById(R.id.btv_typeRoomCount);
			btv_standRoomCount = itemView.findViewById(R.id.btv_standRoomCount);
			btv_name = itemView.findViewById(R.id.btv_name);
			brv_day = itemView.findViewById(R.id.brv_day);
			// The layout manager is set once per holder, because a RecyclerView needs one before
			// it can lay out, and it stays in place across rebinds.
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			brv_day.setLayoutManager(linearLayoutManager);
		}
	}
}

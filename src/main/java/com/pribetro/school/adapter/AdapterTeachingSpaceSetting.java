/*
 * Shows each classroom group as a titled row holding its own vertical list: the title comes from
 * the element's name, and the element's premises list feeds a nested
 * AdapterTeachingSpaceSettingItem built on each bind.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 教室
 */
public class AdapterTeachingSpaceSetting extends RecyclerView.Adapter {
	private Context context;
	private List list;
	private OnItemClickListener onItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public AdapterTeachingSpaceSetting(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		VH viewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_title_recycler, parent, false));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH viewHolder = ((VH) holder);
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		// Text colour, background and visibility are set on every bind so a recycled row does not
		// keep these properties from a different group.
		viewHolder.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
		viewHolder.btv_resultStr.setBackgroundResource(R.color.cf2fbf9);
		viewHolder.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("name")));
		// A fresh nested adapter is built on every bind from the premises value converted by
		// objToList, replacing whatever the recycled row showed before.
		AdapterTeachingSpaceSettingItem mAdapter=new AdapterTeachingSpaceSettingItem(context, JsonHelper.getInstance().objToList(map.get("premises")));
		viewHolder.brv_day.setAdapter(mAdapter);
		viewHolder.btv_resultStr.setVisibility(View.VISIBLE);
	}
	
	private class VH extends RecyclerView.ViewHolder {
		BaseTextView btv_resultStr;
		BaseRecyclerView brv_day;

		public VH(View itemView) {
			super(itemView);
			btv_resultStr = (BaseTextView) itemView.findViewById(R.id.btv_resultStr);
			brv_day = (BaseRecyclerView) itemView.findViewById(R.id.brv_day);
			// The layout manager is attached once per holder, in the constructor, and stays with
			// the nested list across rebinds; without one the nested RecyclerView lays out no
			// items.
			LinearLayoutManager manager = new LinearLayoutManager(context);
			brv_day.setLayoutManager(manager);
			
		}
	}
}

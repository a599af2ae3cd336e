/*
 * Shows search results stored as Maps, one row each with name, type, address and distance. A row
 * tap acts in one of two modes chosen by setType. In mode 1 the row's coordinates and name go back
 * to the calling Activity as its result, and that Activity finishes. In any other mode the row's
 * id opens ActivityCultureSceneryDetails. The click handler casts the context to Activity.
 */
package com.pribetro.school.view.culture_scenery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.culture_scenery.ActivityCultureSceneryDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCultureScenerySearch extends RecyclerView.Adapter {
	/**
	 * Starts at 0, the normal search mode. Both onBindViewHolder and the click handler read it.
	 */
	private int type = 0;
	private Context context;

	/**
	 * 0:普通搜索 1、选取地图位置
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}

	private List list;

	public AdapterCultureScenerySearch(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_culture_scenery_search, parent, false);
		return new VH(view);
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = (Map)this.list.get(position);
		vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
		vh.btv_typeName.setText(StringUtil.formatNullTo_(map.get("typeName")));
		vh.btv_address.setText(StringUtil.formatNullTo_(map.get("address")));
		vh.tv_juli.setText(StringUtil.formatNullTo_(map.get("distance"))+"km");
		// Mode 1 hides the separator and sets the distance to INVISIBLE, so the distance still
		// takes its space in the row layout.
		if (type==1){
			vh.btv_gang.setVisibility(View.GONE);
			vh.tv_juli.setVisibility(View.INVISIBLE);
		}else{
			vh.tv_juli.setVisibility(View.VISIBLE);
		}
	}

	public int getItemCount() {
		return this.list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		private BaseTextView btv_name;
		private BaseTextView btv_gang;
		private BaseTextView btv_typeName;
		private BaseTextView btv_address;
		TextView tv_juli;

		public VH(View itemView) {
			super(itemView);
			btv_name = itemView.findViewById(R.id.btv_name);
			btv_gang = itemView.findViewById(R.id.btv_gang);
			btv_typeName = itemView.findViewById(R.id.btv_typeName);
			btv_address = itemView.findViewById(R.id.btv_address);
			tv_juli = itemView.findViewById(R.id.tv_juli);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//选取地图位置   用户点选之后返回结果
					//设置返回结果
					int i = getAdapterPosition();
					if (i == RecyclerView.NO_POSITION) {
						return;
					}

					Map map = (Map)list.get(i);
					Intent intent = new Intent();
					// Latitude and longitude go through Double.parseDouble, so "31.23" becomes
					// 31.23. A value that is not a number throws NumberFormatException before any
					// result is set.
					if(type == 1){
						intent.putExtra("latitude", Double.parseDouble(StringUtil.formatNullTo_(map.get("latitude"))));
		    				intent.putExtra("longitude", Double.parseDouble(StringUtil.formatNullTo_(map.get("longitude"))));
		    				intent.putExtra("fuTitle", StringUtil.formatNullTo_(map.get("name")));
						((Activity)context).setResult(Activity.RESULT_OK,intent);
						((Activity)context).finish();
					} else {
						// Request code 1 sends the details screen's result to the host Activity's
						// onActivityResult.
						intent.setClass(context, ActivityCultureSceneryDetails.class);
						intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
						((Activity)context).startActivityForResult(intent, 1);
					}
				}
			});
		}
	}
}

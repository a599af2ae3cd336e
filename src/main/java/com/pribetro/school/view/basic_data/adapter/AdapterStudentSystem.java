/*
 * Lists one map per row with a name, two counts and an action label, and nests a second list built
 * from the row's "directoerMembers" entry. Taps are handed back to the owning
 * ActivityStudentSystem. A tap on the child count calls its onItemClick with an intent carrying
 * the current activity's extras, and a tap on the action label calls its setPosition with the row
 * and its map. Binding reads the activity's current field and the click path reads its next field,
 * so rows depend on that activity's state at each bind and tap.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityStudentSystem;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterStudentSystem extends RecyclerView.Adapter {
	private ActivityStudentSystem fragment;
	private Context context;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	private int type;

	private List    list;
	public AdapterStudentSystem(Context context, List list, ActivityStudentSystem fragment) {
		this.context = context;
		this.list = list;
		this.fragment = fragment;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_system, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Map map =(Map) list.get(position);
		VH vh = (VH) holder;
		vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
		// A fresh nested adapter is built on every bind, so the nested list reflects the bound map
		// even when the holder is reused for another row.
		AdapterStudentSystemHead adapterStudentSystemHead = new AdapterStudentSystemHead(context, JsonHelper.getInstance().objToList(map.get("directoerMembers")));
		vh.brv_list.setAdapter(adapterStudentSystemHead);
		if(position == 0){
			vh.itemView.setBackgroundResource(R.color.transparent);
		}else{
			vh.itemView.setBackgroundResource(R.color.white);
		}
		// The comparison is made against the literal, so a null current field simply does not
		// match.
		if("4".equals(fragment.current)){
			vh.tv_childCount.setVisibility(View.GONE);
		}

		vh.tv_childCount.setText(StringUtil.formatNullTo_(map.get("childCount")));
		vh.tv_dirCount.setText(StringUtil.formatNullTo_(map.get("dirCount")));
		// A dirCount that formats to "0" switches the label's text and background. For users who
		// are not super managers, the label is hidden with INVISIBLE rather than GONE, so it still
		// takes its space in the row.
		if("0".equals(StringUtil.formatNullTo_(map.get("dirCount")))){
			vh.tv_open.setText("去设置");
			vh.tv_open.setBackgroundResource(R.drawable.bg_cheng_yuan2);
			if(!LoginStateHelper.isSuperManager()){
				vh.tv_open.setVisibility(View.INVISIBLE);
			}
		}else{
			vh.tv_open.setVisibility(View.VISIBLE);
			vh.tv_open.setText("查看详情");
			vh.tv_open.setBackgroundResource(R.drawable.bg_lv_yuan2);
		}
	}
	@Override
	public int getItemCount()
	{
		return list.size();
	}
	private class VH extends RecyclerView.ViewHolder   implements View.OnClickListener{
		TextView      tv_dirCount;
		TextView      tv_open;
		TextView      tv_name;
		TextView      tv_childCount;
		BaseRecyclerView brv_list;
		public VH(View itemView) {
			super(itemView);
			tv_dirCount =(TextView) itemView.findViewById(R.id.tv_dirCount);
			tv_open =(TextView) itemView.findViewById(R.id.tv_open);
			tv_name =(TextView) itemView.findViewById(R.id.tv_name);
			tv_childCount =(TextView) itemView.findViewById(R.id.tv_childCount);
			brv_list =(BaseRecyclerView) itemView.findViewById(R.id.brv_list);
			brv_list.setLayoutManager(new LinearLayoutManager(context));
			tv_childCount.setOnClickListener(this);
			tv_open.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int position = getAdapterPosition();
			if(position==RecyclerView.NO_POSITION){
				return;
			}
			Map map = (Map) list.get(position);
			Intent intent = new Intent();
			// The new intent copies every extra of the hosting activity's intent, so context must
			// be an Activity for the cast to succeed.
			intent.putExtras(((Activity)context).getIntent());
			switch (v.getId()) {
				case R.id.tv_childCount:
					// Taps on a zero child count, or made while the activity's next field is "0",
					// do nothing.
					if("0".equals(StringUtil.formatNullTo_(map.get("childCount")))){
						return;
					}
					if("0".equals(fragment.next)){
						return;
					}
					fragment.onItemClick(intent,map);
					break;
				case R.id.tv_open:
					// The action label passes both the adapter position and the row map, leaving
					// the activity to decide what to open.
					fragment.setPosition(position,map);
					break;
			}
		}
	}


}

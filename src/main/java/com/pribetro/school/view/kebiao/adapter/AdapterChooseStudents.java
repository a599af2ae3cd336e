/*
 * Shows an organisation summary table, one row per unit with a name and up to three counts. Row 0
 * is styled as a header row and ignores taps. Tapping a count drills down. The child-organisation
 * count reopens ActivityChoosingStudents at the same level for that department. The faculty count
 * opens it at the level in activity.next. The total count hands the row to activity.onItemClick.
 * Every launch carries the current activity's extras forward and uses request code 1. The level in
 * activity.current decides which count columns appear and which map keys fill them.
 */
package com.pribetro.school.view.kebiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;

import java.util.List;
import java.util.Map;

public class AdapterChooseStudents extends RecyclerView.Adapter{
	private Context context;
	private List list;
	private ActivityChoosingStudents activity;

	public AdapterChooseStudents(Context context, List list,ActivityChoosingStudents activity) {
		this.context = context;
		this.list = list;
		this.activity = activity;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_choose_students, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh=(VH) holder;
		// Binding converts each item with objToMap, but the click handlers cast items directly to
		// Map, so taps only work when items are already Maps.
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		// Both branches set every colour and typeface because recycled holders keep the styling of
		// the row they last showed.
		if(position==0){
			vh.itemView.setBackgroundResource(R.color.cF6F6F6);
			vh.tv_childOrgCount.setTextColor(context.getResources().getColor(R.color.text_black));
			vh.tv_facultyCount.setTextColor(context.getResources().getColor(R.color.text_black));
			vh.tv_totalCount.setTextColor(context.getResources().getColor(R.color.text_black));
			vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			vh.tv_childOrgCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			vh.tv_facultyCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			vh.tv_totalCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}else {
			vh.itemView.setBackgroundResource(R.color.white);
			vh.tv_childOrgCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
			vh.tv_facultyCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
			vh.tv_totalCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
			vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			vh.tv_childOrgCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			vh.tv_facultyCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			vh.tv_totalCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}
		// current is read from the activity on every bind, and these calls only ever hide views;
		// nothing here makes them visible again.
		if(!"1".equals(activity.current)){
			vh. tv_childOrgCount.setVisibility(View.GONE);
		}
		if("4".equals(activity.current)){
			vh. tv_facultyCount.setVisibility(View.GONE);
		}
		// For example, at level "1" a university login shows childOrgCount and facultyCount, other
		// logins show childCount in the faculty column, and any other level shows facultyCount,
		// which level "4" has already hidden.
		if(!"1".equals(activity.current)){
			vh.tv_childOrgCount.setVisibility(View.GONE);
			vh.tv_facultyCount.setText(StringUtil.formatNullTo_(map.get("facultyCount")));
		}else {
			if(LoginStateHelper.isDaXue()){
				vh.tv_childOrgCount.setText(StringUtil.formatNullTo_(map.get("childOrgCount")));
				vh.tv_facultyCount.setText(StringUtil.formatNullTo_(map.get("facultyCount")));
			}else {
				vh.tv_childOrgCount.setVisibility(View.GONE);
				vh.tv_facultyCount.setText(StringUtil.formatNullTo_(map.get("childCount")));
			}

		}
		vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
		vh.tv_totalCount.setText(StringUtil.formatNullTo_(map.get("totalCount")));

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView tv_name;
		private TextView tv_childOrgCount;
		private TextView tv_facultyCount;
		private TextView tv_totalCount;

		public VH(View itemView) {
			super(itemView);
			tv_name=(TextView) itemView.findViewById(R.id.tv_name);
			tv_childOrgCount=(TextView) itemView.findViewById(R.id.tv_childOrgCount);
			tv_facultyCount=(TextView) itemView.findViewById(R.id.tv_facultyCount);
			tv_totalCount=(TextView) itemView.findViewById(R.id.tv_totalCount);
			// The total column uses the holder's own onClick, while the two other columns get
			// anonymous listeners.
			tv_totalCount.setOnClickListener(this);
			tv_childOrgCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int pos = getAdapterPosition();
					if (pos == RecyclerView.NO_POSITION) {
						return;
					}
					Map map        = (Map) list.get(pos);
					// A zero count has nothing to drill into, and row 0 is the header row.
					if("0".equals(StringUtil.formatNullTo_(map.get("childOrgCount")))||getAdapterPosition()==0){
						return;
					}
					Intent intent= new Intent();
					intent.putExtras(activity.getIntent());
					// The child-organisation drill passes the activity's current level, so the new
					// screen stays on the same level but is scoped to departmentId.
					intent.putExtra("isHaveLearnStageMenu",activity.isHaveLearnStageMenu);
					intent.putExtra("current",activity.current);
					intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("departmentId")));
					intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
					intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
					intent.setClass(context, ActivityChoosingStudents.class);
					activity.startActivityForResult(intent, 1);
				}
			});
			tv_facultyCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int pos = getAdapterPosition();
					if (pos == RecyclerView.NO_POSITION) {
						return;
					}
					Map      map = (Map) list.get(pos);
					if("0".equals(StringUtil.formatNullTo_(map.get("facultyCount")))||getAdapterPosition()==0){
						return;
					}
					Intent intent = new Intent();
					intent.putExtras(activity.getIntent());
					intent.putExtra("isHaveLearnStageMenu",activity.isHaveLearnStageMenu);
					// The faculty drill moves to the next level and also passes majorId and
					// sessionName from the row.
					intent.putExtra("current", activity.next);
					intent.putExtra("departmentId", StringUtil.formatNullTo_(map.get("departmentId")));
					intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
					intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
					intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
					intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
					intent.setClass(context, ActivityChoosingStudents.class);
					// Request code 1 is the same for both drills, so the activity's result
					// handling cannot tell them apart by code.
					activity.startActivityForResult(intent,1);
				}
			});
		}

		@Override
		public void onClick(View v) {
			final int pos = getAdapterPosition();
			if (pos == RecyclerView.NO_POSITION) {
				return;
			}
			if(getAdapterPosition()==0){
				return;
			}
			Map map = (Map) list.get(pos);
			Intent intent = new Intent();
			intent.putExtras(activity.getIntent());
			// The prepared intent already holds the caller's extras; onItemClick receives it
			// together with the row, unless the total is zero.
			if (v.getId() == R.id.tv_totalCount) {
				if("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))){
					return;
				}
				activity.onItemClick(intent,map);
			}
		}
	}
}

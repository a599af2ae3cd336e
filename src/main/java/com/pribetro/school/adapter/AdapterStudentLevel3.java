/*
 * Binds the third and last menu level. Each row Map supplies a "name" label and a "c" flag;
 * because this level has no nested list, "c" only changes the label colour. A click reports level
 * 3, the row list, the clicked map and this adapter to whichever listeners are set, then toggles
 * the clicked row, clears the others and redraws.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityHealthStateTotal;
import com.pribetro.school.view.sudent.FragmentStudentManage;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStudentLevel3 extends RecyclerView.Adapter {
	private Context context;
	private List list;
	private FragmentStudentManage fragmentStudentManage;
	private ActivityHealthStateTotal activityHealthStateTotal;

	public AdapterStudentLevel3(Context context, List list) {
		this.context = context;
		this.list=list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_xzqh_menu3, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = (Map) list.get(position);
		// A missing name becomes the text "null" through the concatenation before formatNullTo_
		// sees it.
		vh.item_xzqh_menu3_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
		// A missing "c" reads as unselected and gives text_black; true gives yellow.
		boolean c= map.get("c") != null ? (boolean) map.get("c") : false;
		if (c) {
            vh.item_xzqh_menu3_name.setTextColor(context.getResources().getColor(R.color.yellow));
		} else {
            vh.item_xzqh_menu3_name.setTextColor(context.getResources().getColor(R.color.text_black));
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		BaseTextView item_xzqh_menu3_name;
		BaseTextView item_xzqh_menu3_arr;

		public VH(View itemView) {
			super(itemView);
			item_xzqh_menu3_name = (BaseTextView) itemView.findViewById(R.id.item_xzqh_menu3_name);
			item_xzqh_menu3_arr = (BaseTextView) itemView.findViewById(R.id.item_xzqh_menu3_arr);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					// Returning here avoids calling list.get with -1.
					if (position == RecyclerView.NO_POSITION) return;
					Map data =(Map) list.get(position);
					// The listeners run before the toggle, so data still shows the row's previous
					// "c".
					if(fragmentStudentManage!=null){
						fragmentStudentManage.onItemClick(3,list,data,AdapterStudentLevel3.this);
					}
					if(activityHealthStateTotal!=null){
						activityHealthStateTotal.onItemClick(3,list,data,AdapterStudentLevel3.this);
					}
					// Only this list's flags change; level-one and level-two flags stay as they
					// are, so the parent rows remain open.
					for (int i = 0; i < list.size(); i++) {
						Map _data =(Map)list.get(i);
						if (i == position) {
							// Toggling lets a second click deselect a row. For example, with row 1
							// selected, clicking row 1 clears every row, while clicking row 2
							// selects only row 2. The cast requires the clicked row to already
							// hold a Boolean "c".
							boolean c=(boolean)_data.get("c");
							_data.put("c", !c);
						} else {
							_data.put("c", false);
						}
					}
					// A full redraw is used because the previous selection may be on any row.
					notifyDataSetChanged();
				}
			});
		}

	}

	public FragmentStudentManage getFragmentStudentManage() {
		return fragmentStudentManage;
	}

	public void setFragmentStudentManage(FragmentStudentManage fragmentStudentManage) {
		this.fragmentStudentManage = fragmentStudentManage;
	}

	public ActivityHealthStateTotal getActivityHealthStateTotal() {
		return activityHealthStateTotal;
	}

	public void setActivityHealthStateTotal(ActivityHealthStateTotal activityHealthStateTotal) {
		this.activityHealthStateTotal = activityHealthStateTotal;
	}
}

/*
 * Binds the second menu level inside one first-level row, using the same Map keys: "name" for the
 * label, "c" for the expanded state and "list" for the third-level maps. Each bind creates an
 * AdapterStudentLevel3 over the child list and hands it the listeners received from
 * AdapterStudentLevel1. A click reports level 2 to the listeners, toggles the clicked row,
 * collapses its siblings, resets every third-level flag in this list and redraws only this
 * adapter.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityHealthStateTotal;
import com.pribetro.school.view.sudent.FragmentStudentManage;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStudentLevel2 extends RecyclerView.Adapter {
	private Context context;
	private List list;
	private FragmentStudentManage fragmentStudentManage;
	private ActivityHealthStateTotal activityHealthStateTotal;

	public AdapterStudentLevel2(Context context, List list) {
		this.context = context;
		this.list=list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_xzqh_menu2, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = (Map) list.get(position);
		// As at level one, a missing name becomes the text "null" before formatting.
		vh.item_xzqh_menu2_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
		// When "list" is null, the nested list's adapter is cleared here.
		if (map.get("list") != null) {
			// The third-level list is shared by reference, so the resets done on click appear when
			// the new level-three adapter binds those maps.
			vh.list3=(List)map.get("list");
			vh.adapterStudentLevel3 = new AdapterStudentLevel3(context, vh.list3);
			vh.adapterStudentLevel3.setFragmentStudentManage(fragmentStudentManage);
			vh.adapterStudentLevel3.setActivityHealthStateTotal(activityHealthStateTotal);
			vh.item_xzqh_menu2_rv.setAdapter(vh.adapterStudentLevel3);
		} else {
			vh.list3 = null;
			vh.adapterStudentLevel3 = null;
			vh.item_xzqh_menu2_rv.setAdapter(null);
		}
		// A missing "c" reads as collapsed; a value that is present must be a Boolean.
		boolean c = map.get("c") != null ? (boolean) map.get("c") : false;
		// Expanded shows the nested list, yellow text and xiangshang; collapsed hides it and uses
		// text_black and xiangxia.
		if (c) {
			vh.item_xzqh_menu2_rv.setVisibility(View.VISIBLE);
            vh.item_xzqh_menu2_name.setTextColor(context.getResources().getColor(R.color.yellow));
			vh.item_xzqh_menu2_arr.setBackgroundResource(R.drawable.xiangshang);
		} else {
			vh.item_xzqh_menu2_rv.setVisibility(View.GONE);
            vh.item_xzqh_menu2_name.setTextColor(context.getResources().getColor(R.color.text_black));
			vh.item_xzqh_menu2_arr.setBackgroundResource(R.drawable.xiangxia);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		BaseTextView item_xzqh_menu2_name;
		BaseTextView item_xzqh_menu2_arr;
		RecyclerView item_xzqh_menu2_rv;
		List list3;
		AdapterStudentLevel3 adapterStudentLevel3;

		public VH(View itemView) {
			super(itemView);
			item_xzqh_menu2_name = (BaseTextView) itemView.findViewById(R.id.item_xzqh_menu2_name);
			item_xzqh_menu2_arr = (BaseTextView) itemView.findViewById(R.id.item_xzqh_menu2_arr);
			item_xzqh_menu2_rv = (RecyclerView) itemView.findViewById(R.id.item_xzqh_menu2_rv);
			item_xzqh_menu2_rv.setLayoutManager(new LinearLayoutManager(context));
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) return;
					Map data = (Map) list.get(position);
					// The listeners run before the toggle, so data still carries its old "c".
					if(fragmentStudentManage!=null){
						fragmentStudentManage.onItemClick(2,list,data,AdapterStudentLevel2.this);
					}
					if(activityHealthStateTotal!=null){
						activityHealthStateTotal.onItemClick(2,list,data,AdapterStudentLevel2.this);
					}
					// toggle the clicked item, deselect the others and clear the next level
					for (int i = 0; i < list.size(); i++) {
						Map _data =(Map)list.get(i);
						if (i == position) {
							// The clicked row flips, so a second click closes an open row. For
							// example, with rows A, B and C and B open, clicking B leaves all
							// three false, and clicking C makes only C true. This cast requires
							// the clicked row to already hold a Boolean "c".
							boolean c=(boolean)_data.get("c");
							_data.put("c", !c);
						} else {
							_data.put("c", false);
						}
						// Third-level flags are cleared under every row, including the clicked
						// one, so a newly opened row starts with no selection.
						List dataList3 =(List) _data.get("list");
						if(dataList3!=null) {
							for (int j = 0; j < dataList3.size(); j++) {
								Map _data3 =(Map)dataList3.get(j);
								_data3.put("c", false);
							}
						}
					}
					// Only this adapter is redrawn and the parent row's "c" is untouched, so the
					// enclosing level-one row stays open.
					notifyDataSetChanged();
				}
			});
		}

	}

	public FragmentStudentManage getFragmentStudentManage() {
		return fragmentStudentManage;
	}

	public void setFragmentStudentManage(FragmentStudentManage fragmentStudentManage) {
		// Copied into each level-three adapter at bind time, so a change takes effect once rows
		// are rebound.
		this.fragmentStudentManage = fragmentStudentManage;
	}

	public ActivityHealthStateTotal getActivityHealthStateTotal() {
		return activityHealthStateTotal;
	}

	public void setActivityHealthStateTotal(ActivityHealthStateTotal activityHealthStateTotal) {
		this.activityHealthStateTotal = activityHealthStateTotal;
	}
}

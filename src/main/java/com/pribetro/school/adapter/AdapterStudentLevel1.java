/*
 * Shows the first level of a three-level expandable menu. Each row is a Map: "name" is its label,
 * "c" marks it as expanded, and "list" holds the next level's maps. Binding a row builds an
 * AdapterStudentLevel2 on the row's nested RecyclerView over that same child list and passes on
 * whichever click listeners are set; AdapterStudentLevel2 does the same for AdapterStudentLevel3.
 * A click reports the row to the listeners, then rewrites "c" across all three levels of the
 * shared maps and redraws.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterStudentLevel1 extends RecyclerView.Adapter {
	private Context context;
	/**
	 * The top-level row maps are read and changed in place, so "c" changes are seen by anything
	 * else holding the same maps.
	 */
	private List list;
	private FragmentStudentManage fragmentStudentManage;
	private ActivityHealthStateTotal activityHealthStateTotal;

	public AdapterStudentLevel1(Context context, List list) {
		this.context = context;
		this.list=list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_level1, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH)holder;
		Map map =(Map)list.get(position);
		// Joining with "" turns a missing name into the text "null" before formatNullTo_ receives
		// it.
		vh.item_xzqh_menu1_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
		// The child list is passed by reference, not copied, so the "c" resets made by the click
		// handler land in the same maps the level-two adapter binds. A fresh level-two adapter is
		// built on every bind, which is how a redraw after a click picks up those resets.
		if (map.get("list") != null) {
			vh.list2=(List)map.get("list");
			vh.adapterStudentLevel2 = new AdapterStudentLevel2(context, vh.list2);
			vh.adapterStudentLevel2.setFragmentStudentManage(fragmentStudentManage);
			vh.adapterStudentLevel2.setActivityHealthStateTotal(activityHealthStateTotal);
			vh.item_xzqh_menu1_rv.setAdapter(vh.adapterStudentLevel2);
		}else{
			// With no "list", an empty adapter is still set, so the recycled nested RecyclerView
			// does not keep showing another row's children.
			vh.list2=new ArrayList();
			vh.adapterStudentLevel2 = new AdapterStudentLevel2(context, vh.list2);
			vh.adapterStudentLevel2.setFragmentStudentManage(fragmentStudentManage);
			vh.adapterStudentLevel2.setActivityHealthStateTotal(activityHealthStateTotal);
			vh.item_xzqh_menu1_rv.setAdapter(vh.adapterStudentLevel2);
		}
		// A missing "c" counts as collapsed; a value that is present must be a Boolean or the cast
		// throws.
		boolean c = map.get("c") != null ? (boolean) map.get("c") : false;
		// Expanded rows show the nested list, yellow text and the xiangshang background; collapsed
		// rows hide the list and use text_black and xiangxia.
		if (c) {
			vh.item_xzqh_menu1_rv.setVisibility(View.VISIBLE);
            vh.item_xzqh_menu1_name.setTextColor(context.getResources().getColor(R.color.yellow));
			vh.item_xzqh_menu1_arr.setBackgroundResource(R.drawable.xiangshang);
		} else {
			vh.item_xzqh_menu1_rv.setVisibility(View.GONE);
            vh.item_xzqh_menu1_name.setTextColor(context.getResources().getColor(R.color.text_black));
			vh.item_xzqh_menu1_arr.setBackgroundResource(R.drawable.xiangxia);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		BaseTextView item_xzqh_menu1_name;
		BaseTextView item_xzqh_menu1_arr;
		RecyclerView item_xzqh_menu1_rv;
		List list2;
		AdapterStudentLevel2 adapterStudentLevel2;

		public VH(View itemView) {
			super(itemView);
			item_xzqh_menu1_name = (BaseTextView) itemView.findViewById(R.id.item_xzqh_menu1_name);
			item_xzqh_menu1_arr = (BaseTextView) itemView.findViewById(R.id.item_xzqh_menu1_arr);
			item_xzqh_menu1_rv = (RecyclerView) itemView.findViewById(R.id.item_xzqh_menu1_rv);
			// Each holder gets its own LinearLayoutManager because one layout manager cannot serve
			// two RecyclerViews.
			item_xzqh_menu1_rv.setLayoutManager(new LinearLayoutManager(context));
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					// NO_POSITION is seen when the row was removed or the layout is pending.
					if (position == RecyclerView.NO_POSITION) return;
					Map data = (Map)list.get(position);
					// Both listeners are told before the flags change, so they still see this
					// row's "c" from before the click; 1 identifies this level.
					if(fragmentStudentManage!=null){
						fragmentStudentManage.onItemClick(1,list,data,AdapterStudentLevel1.this);
					}
					if(activityHealthStateTotal!=null){
						activityHealthStateTotal.onItemClick(1,list,data,AdapterStudentLevel1.this);
					}
					// select the clicked item and clear the selection of all nested levels
					for (int i = 0; i < list.size(); i++) {
						Map _data = (Map)list.get(i);
						// Unlike the lower levels, this level always sets the clicked row to true
						// rather than toggling it. For example, with rows A and B and A open,
						// clicking A leaves A true and B false, so an open row stays open.
						if (i == position) {
							_data.put("c", true);
						} else {
							_data.put("c", false);
						}
						// Children and grandchildren are reset under every row, so reopening any
						// row shows its sublevels with nothing expanded or selected.
						List dataList2 =(List) _data.get("list");
						if(dataList2!=null) {
							for (int j = 0; j < dataList2.size(); j++) {
								Map _data2 =(Map) dataList2.get(j);
								_data2.put("c", false);
                                List dataList3 =(List) _data2.get("list");
                                if(dataList3!=null) {
                                    for (int k = 0; k < dataList3.size(); k++) {
                                        Map _data3 =(Map) dataList3.get(k);
                                        _data3.put("c", false);
                                    }
                                }
							}
						}
					}
					// A full redraw is needed because any row's flags may have changed; it rebinds
					// visible rows and rebuilds their nested adapters.
					notifyDataSetChanged();
				}
			});
		}

	}

	public FragmentStudentManage getFragmentStudentManage() {
		return fragmentStudentManage;
	}

	/**
	 * The listener is copied into level-two adapters only when rows are bound, so a new value
	 * reaches nested levels after the rows are rebound.
	 */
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

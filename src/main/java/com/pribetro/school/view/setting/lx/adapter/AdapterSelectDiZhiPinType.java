/*
 * Drives a two-level picker whose parent rows hold a name, a check icon and children under the key
 * lvCategories. It reuses the item_select_asset_type layout. Each bind attaches a new
 * AdapterSelectDiZhiPinTypeItem tagged with the parent index, so child clicks reach
 * ActivitySelectDiZhiPinType.selectItem with both levels identified. A childless parent is
 * selected directly by clearing every flag and marking it. The add area sends the row id to
 * ActivitySelectDiZhiPinType.add, so context must be that activity.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySelectDiZhiPinType;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 选择资产类型
 */
public class AdapterSelectDiZhiPinType extends RecyclerView.Adapter{
	private Context context;
	/**
	 * Parent entries. The clicked row's isChecked flag is written into this list's element by the
	 * row click handler.
	 */
	private List list;
	public AdapterSelectDiZhiPinType(Context context, List list) {
		this.context=context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new VH (LayoutInflater.from (context).inflate (R.layout.item_select_asset_type, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		VH holder = (VH)viewHolder;
		Map map = JsonHelper.getInstance ().objToMap (list.get (i));
		holder.btv_name.setText (StringUtil.formatNullTo_ (map.get ("name")));
		// The nested adapter is recreated per bind with parent index i; row 1's children therefore
		// report parent 1.
		AdapterSelectDiZhiPinTypeItem adapter = new AdapterSelectDiZhiPinTypeItem(context,JsonHelper.getInstance ().objToList (map.get ("lvCategories")));
		holder.brv_day.setAdapter (adapter.setPosition (i));
		// Only a flag that formatNullTo_ renders as "1" shows the chosen icon.
		String isChecked = StringUtil.formatNullTo_(map.get("isChecked"));
		if ("1".equals(isChecked)) {
			holder.iv_checked.setImageResource(R.mipmap.office_file_choosen);

		} else {
			holder.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
		}
	}

	@Override
	public int getItemCount() {
		return list.size ();
	}

	private class VH extends RecyclerView.ViewHolder {
		BaseTextView btv_name;
		BaseRecyclerView brv_day;
		private ImageView iv_checked;
		private LinearLayout ll_add;
		public VH(View view) {
			super (view);
			ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
			iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
			btv_name = (BaseTextView) view.findViewById (R.id.btv_name);
			brv_day = (BaseRecyclerView) view.findViewById (R.id.brv_day);
			// The layout manager is set once per holder; rebinding swaps only the adapter.
			LinearLayoutManager layoutManager = new LinearLayoutManager (context);
			brv_day.setLayoutManager (layoutManager);

			view.setOnClickListener (new View.OnClickListener (){
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition ();
					// NO_POSITION means the row is gone or being rebound, so
					// the click is dropped.
					if(position==RecyclerView.NO_POSITION){
						return;
					}
					Map map = (Map) list.get (position);
					List lvCategories = JsonHelper.getInstance ().objToList (map.get ("lvCategories"));
					// A parent with lvCategories entries ignores the click; only a parent with no
					// children is selected here.
					if(lvCategories.size ()==0){
						List list1 = list;
						// Zero every parent flag and every child flag so the clicked row becomes
						// the single marked entry.
						for(Object m : list1){
							JsonHelper.getInstance ().objToMap (m).put ("isChecked",0);

							List lvCategories1 = JsonHelper.getInstance ().objToList (JsonHelper.getInstance ().objToMap (m).get ("lvCategories"));
							for(Object m1 : lvCategories1){
								JsonHelper.getInstance ().objToMap (m1).put ("isChecked",0);
							}
						}
						map.put ("isChecked", 1);
						// Refresh everything, since any row may have been unmarked.
						notifyDataSetChanged ();
					}
				}
			});

			ll_add.setOnClickListener (new View.OnClickListener (){
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition ();
					if(position==RecyclerView.NO_POSITION){
						return;
					}
					// Only the row id is sent to the activity, and selection is left unchanged.
					Map map = (Map) list.get (position);
					((ActivitySelectDiZhiPinType)context).add(StringUtil.formatNullTo_(map.get("id")));
				}
			});
		}
	}
}

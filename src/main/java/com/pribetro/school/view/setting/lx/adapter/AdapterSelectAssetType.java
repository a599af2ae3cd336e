/*
 * Shows a two-level picker in which each entry of list is a parent with a name, a check icon and a
 * nested child list under assetTypeList. onBindViewHolder gives each row a fresh
 * AdapterSelectAssetTypeItem that knows the row index, so a child click can report both the parent
 * index and the child to ActivitySelectAssetType.selectItem. A click on a parent row selects it
 * only when that parent has no children; it first clears the flags on every parent and child. The
 * add area passes the row's id to ActivitySelectAssetType.add, so context must be that activity.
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
import com.pribetro.school.view.setting.lx.ActivitySelectAssetType;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 选择财产类型
 */
public class AdapterSelectAssetType extends RecyclerView.Adapter{
	private Context context;
	/**
	 * Parent entries read as maps. The click handler writes the isChecked flag of the clicked row
	 * straight into this list's element.
	 */
	private List list;
	public AdapterSelectAssetType(Context context, List list) {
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
		// The nested adapter is rebuilt on every bind, and setPosition records the parent row it
		// belongs to. Binding row 2, for example, yields a child adapter whose clicks report
		// parent index 2.
		AdapterSelectAssetTypeItem adapter = new AdapterSelectAssetTypeItem(context,JsonHelper.getInstance ().objToList (map.get ("assetTypeList")));
		holder.brv_day.setAdapter (adapter.setPosition (i));
		// The row shows as checked only when formatNullTo_ renders isChecked as "1"; 0 or any
		// other value shows the unchecked icon.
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

	/**
	 * The holder wires its click handlers once and reads the current row through
	 * getAdapterPosition, so recycled holders act on whatever row they now show.
	 */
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
			// The layout manager is set once per holder; later binds only swap the adapter on the
			// same nested list.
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
					List assetTypeList = JsonHelper.getInstance ().objToList (map.get ("assetTypeList"));
					// Only a parent with an empty child list can be selected here; a parent with
					// children ignores the click, and its children route selection through the
					// activity instead.
					if(assetTypeList.size ()==0){
						List list1 = list;
						// Clear the flag on every parent and on each of its children before
						// marking the clicked row, so at most one entry across both levels is
						// marked afterwards.
						for(Object m : list1){
							JsonHelper.getInstance ().objToMap (m).put ("isChecked",0);

							List assetTypeList1 = JsonHelper.getInstance ().objToList (JsonHelper.getInstance ().objToMap (m).get ("assetTypeList"));
							for(Object m1 : assetTypeList1){
								JsonHelper.getInstance ().objToMap (m1).put ("isChecked",0);
							}
						}
						map.put ("isChecked", 1);
						// A full refresh is needed because rows other than the clicked one may
						// have lost their mark.
						notifyDataSetChanged ();
					}
				}
			});

			// The add area has its own listener and does not change any selection flag.
			ll_add.setOnClickListener (new View.OnClickListener (){
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition ();
					if(position==RecyclerView.NO_POSITION){
						return;
					}
					Map map = (Map) list.get (position);
					((ActivitySelectAssetType)context).add(StringUtil.formatNullTo_(map.get("id")));
				}
			});
		}
	}
}

/*
 * Lists the children of one parent row in the ActivitySelectDiZhiPinType picker, showing each name
 * and a check icon from its isChecked flag. It shares the item_select_asset_type_item layout with
 * AdapterSelectAssetTypeItem. AdapterSelectDiZhiPinType sets the parent index through setPosition,
 * and a click passes that index with the child map to ActivitySelectDiZhiPinType.selectItem.
 * Context must be that activity.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivitySelectDiZhiPinType;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 选择资产类型item
 */
public class AdapterSelectDiZhiPinTypeItem extends RecyclerView.Adapter{
	private  Context context;
	private List list;
	/**
	 * Parent row index supplied by the parent adapter; it defaults to 0.
	 */
	private int position;
	/**
	 * Returns this so the parent adapter can tag and attach the adapter in one call.
	 */
	public AdapterSelectDiZhiPinTypeItem setPosition(int position){
		this.position = position;
		return this;
	}
	public AdapterSelectDiZhiPinTypeItem(Context context, List list) {
		this.context=context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new VH (LayoutInflater.from (context).inflate (R.layout.item_select_asset_type_item, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		VH holder = (VH)viewHolder;
		Map map = JsonHelper.getInstance ().objToMap (list.get (i));
		holder.btv_name.setText (StringUtil.formatNullTo_ (map.get ("name")));
		String isChecked = StringUtil.formatNullTo_(map.get("isChecked"));
		// The icon shows as checked only when formatNullTo_ renders the flag as "1".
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
		ImageView iv_checked;
		public VH(View view) {
			super (view);
			btv_name = (BaseTextView) view.findViewById(R.id.btv_name);
			iv_checked = (ImageView) view.findViewById(R.id.iv_checked);

			view.setOnClickListener (new View.OnClickListener (){
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition ();
					// The click is dropped.
					if(position==RecyclerView.NO_POSITION){
						return;
					}
					// The activity receives both indexes' worth of context (the parent row and the
					// child map) and performs the selection; this adapter changes no data.
					Map map = (Map) list.get (position);

					((ActivitySelectDiZhiPinType)context).selectItem(AdapterSelectDiZhiPinTypeItem.this.position,map);
				}
			});
		}
	}
}

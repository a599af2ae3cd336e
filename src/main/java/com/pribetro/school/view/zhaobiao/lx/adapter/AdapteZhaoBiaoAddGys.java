/*
 * Shows each map in the given list as one row of four text fields (name, principal,
 * principalPhone, location) and hands the tapped row's map to a listener set from outside. The
 * list is kept by reference and read again at every bind and click, so after the owner changes it,
 * the owner must notify the adapter before the rows show the change.
 */
package com.pribetro.school.view.zhaobiao.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapteZhaoBiaoAddGys extends RecyclerView.Adapter {
	private Context context;
	/**
	 * Each element is cast to Map at bind and at click time, so any other element type throws
	 * ClassCastException.
	 */
	private List list;
	private OnItemClickListener onItemClickListener;

	/**
	 * Must be set before any row is tapped, because onClick calls the listener with no null check.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public AdapteZhaoBiaoAddGys(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with attachToRoot false because RecyclerView attaches the row view itself.
		RecyclerView.ViewHolder holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_zhao_biao_add_gys, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = (Map) list.get(position);
		// These keys must match the ones the list's producer stores; a missing key yields null,
		// which goes through StringUtil.formatNullTo_ like any other value.
		vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
		vh.btv_principal.setText(StringUtil.formatNullTo_(map.get("principal")));
		vh.btv_principalPhone.setText(StringUtil.formatNullTo_(map.get("principalPhone")));
		vh.btv_location.setText(StringUtil.formatNullTo_(map.get("location")));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		BaseTextView btv_name, btv_principal, btv_principalPhone, btv_location;

		public VH(View itemView) {
			super(itemView);
			btv_principal = (BaseTextView) itemView.findViewById(R.id.btv_principal);
			btv_principalPhone = (BaseTextView) itemView.findViewById(R.id.btv_principalPhone);
			btv_location = (BaseTextView) itemView.findViewById(R.id.btv_location);
			btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int adapterPosition = getAdapterPosition();
					// NO_POSITION is returned while the holder is detached or an
					// update is pending. Indexing the list with it would throw.
					if (adapterPosition == RecyclerView.NO_POSITION) return;
					Map map = (Map) list.get(adapterPosition);

					// The listener gets the live map held in the list, not a copy, so any change
					// it makes shows on the next bind.
					onItemClickListener.onItemClick(v, map);

				}
			});
		}
	}
}

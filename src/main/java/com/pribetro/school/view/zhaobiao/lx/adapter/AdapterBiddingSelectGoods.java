/*
 * Renders a numbered, checkable list of goods rows and keeps each row's selection in the row map
 * itself under "isChecked". A tap flips that flag in the map and asks RecyclerView to rebind only
 * that row, and onBindViewHolder then picks the checked or unchecked icon from the same flag.
 * Because the list is held by reference, whoever built it can read the selection back by scanning
 * the maps.
 */
package com.pribetro.school.view.zhaobiao.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBiddingSelectGoods extends RecyclerView.Adapter {
	private Context context;
	private List list;

	public AdapterBiddingSelectGoods(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_bidding_select_goods, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = (Map) list.get(position);
		// The row number is position plus one, so the first row shows 1; numbers are recomputed on
		// each bind, not stored.
		vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
		vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("name")));
		vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
		vh.btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
		// The category shows the parent and child type names joined by a slash, and each one is
		// formatted on its own.
		vh.btv_category.setText(StringUtil.formatNullTo_(map.get("parentTypeName")) + "/" + StringUtil.formatNullTo_(map.get("typeName")));
		// Both branches set the icon because a recycled holder still shows the image of the row it
		// showed before.
		if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked"))))
			vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
		else
			vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		TextView tv_num;
		BaseTextView btv_goodsName, btv_brandName, btv_modelName, btv_category;
		private ImageView iv_checked;

		public VH(View itemView) {
			super(itemView);
			tv_num = itemView.findViewById(R.id.tv_num);
			btv_goodsName = (BaseTextView) itemView.findViewById(R.id.btv_goodsName);
			btv_brandName = (BaseTextView) itemView.findViewById(R.id.btv_brandName);
			btv_modelName = (BaseTextView) itemView.findViewById(R.id.btv_modelName);
			btv_category = (BaseTextView) itemView.findViewById(R.id.btv_category);
			iv_checked = itemView.findViewById(R.id.iv_checked);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int adapterPosition = getAdapterPosition();
					if (adapterPosition == RecyclerView.NO_POSITION) return;
					Map map = (Map) list.get(adapterPosition);
					// Same test as in onBindViewHolder: anything other than "1", including a
					// missing key, counts as unchecked, so the first tap on a fresh row selects
					// it.
					if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
						// Stores Integer 0 or 1 rather than a string; bind and this toggle both
						// compare through formatNullTo_.
						map.put("isChecked", 0);
					} else {
						map.put("isChecked", 1);
					}
					// Without this, the map changes but the icon stays stale until the row is
					// rebound for some other reason.
					notifyItemChanged(adapterPosition);
				}
			});
		}
	}
}

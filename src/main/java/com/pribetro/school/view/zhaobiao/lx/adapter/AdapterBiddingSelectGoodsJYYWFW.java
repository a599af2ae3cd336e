/*
 * Works like the goods selection list, but for rows with a name and a two-level category read from
 * parentCategoryName and categoryName. Each row's checked state lives in its map under
 * "isChecked". Tapping a row toggles the flag and rebinds that row, so onBindViewHolder swaps the
 * icon.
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

public class AdapterBiddingSelectGoodsJYYWFW extends RecyclerView.Adapter {
	private Context context;
	private List list;

	public AdapterBiddingSelectGoodsJYYWFW(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_bidding_select_goods_jyywfw, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = (Map) list.get(position);
		vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("name")));
		// The number is position plus one and is recomputed on every bind, so it stays in sequence
		// after inserts or removals that cause rebinds.
		vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
		vh.btv_category.setText(StringUtil.formatNullTo_(map.get("parentCategoryName")) + "/" + StringUtil.formatNullTo_(map.get("categoryName")));
		// Both icons are set explicitly so a reused holder never keeps the state of its previous
		// row.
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
		BaseTextView btv_goodsName;
		TextView tv_num;
		BaseTextView btv_category;
		private ImageView iv_checked;

		public VH(View itemView) {
			super(itemView);
			btv_goodsName = (BaseTextView) itemView.findViewById(R.id.btv_goodsName);
			tv_num = itemView.findViewById(R.id.tv_num);
			btv_category = (BaseTextView) itemView.findViewById(R.id.btv_category);
			iv_checked = itemView.findViewById(R.id.iv_checked);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int adapterPosition = getAdapterPosition();
					if (adapterPosition == RecyclerView.NO_POSITION) return;
					Map map = (Map) list.get(adapterPosition);
					// A missing flag or any value other than "1" counts as unchecked, so a fresh
					// row becomes checked on its first tap.
					if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
						map.put("isChecked", 0);
					} else {
						map.put("isChecked", 1);
					}
					// Rebinding only this position refreshes the icon without redrawing the rest
					// of the list.
					notifyItemChanged(adapterPosition);
				}
			});
		}
	}
}

/*
 * Binds a list of items into rows that show a name, a rounded logo and an optional extra label,
 * and passes row taps and label taps to a FragmentParts. At bind time each item is turned into a
 * map with JsonHelper, and its "name", "logo" and "isBub" entries drive the row. The fragment is
 * called directly by both click handlers, so it must be supplied through setFragmentParts before
 * the first tap arrives.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.teache.FragmentParts;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterParts extends RecyclerView.Adapter {

	private Context context;
	private List list;

	public AdapterParts(final Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

		View v = LayoutInflater.from(context).inflate(R.layout.item_teache_parts, null);
		return new VH(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vH, int position) {
		Map<String, Object> map = null;
		Object obj = list.get(position);
		map = JsonHelper.getInstance().objToMap(obj);
		VH v = (VH) vH;
		// The string concatenation turns a missing name into the text "null" rather than throwing.
		v.item_teache_parts_name.setText("" + map.get("name"));

		// The logo URL is built the same way, so a missing logo key reaches GlideUtil as "null";
		// default_head fills both drawable slots.
		GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("logo"), R.drawable.default_head, R.drawable.default_head, v.item_teache_parts_icon, true);
		// The label shows only when isBub reads exactly "1", and a missing key hides it; both
		// branches set visibility so a recycled row never keeps the previous row's state.
		if (("" + map.get("isBub")).equals("1")) {
			v.item_teache_parts_xia.setVisibility(View.VISIBLE);
		} else {
			v.item_teache_parts_xia.setVisibility(View.GONE);
		}

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {

		ImageView item_teache_parts_icon;
		BaseTextView item_teache_parts_name, item_teache_parts_xia;

		public VH(View itemView) {
			super(itemView);
			item_teache_parts_icon = (ImageView) itemView.findViewById(R.id.item_teache_parts_icon);

			item_teache_parts_name = (BaseTextView) itemView.findViewById(R.id.item_teache_parts_name);

			item_teache_parts_xia = (BaseTextView) itemView.findViewById(R.id.item_teache_parts_xia);
			item_teache_parts_xia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					// NO_POSITION means the row was removed or a layout is
					// pending, so there is no item to hand on.
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					Map<String, Object> map = null;
					// Clicks cast the stored item straight to a map instead of converting it
					// through JsonHelper as binding does, so items must already be maps.
					map = (Map<String, Object>) list.get(position);
					fragmentParts.onXiaClick(map);
				}
			});
			// A tap on the label is taken by the label's own listener; a tap anywhere else on the
			// row reaches this one.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					Map<String, Object> map = null;
					map = (Map<String, Object>) list.get(position);
					fragmentParts.onItemClick(map);
				}
			});
		}

	}

	/**
	 * Receiver for both click paths. It is set after construction through the setter, not passed
	 * to the constructor.
	 */
	private FragmentParts fragmentParts;

	public FragmentParts getFragmentParts() {
		return fragmentParts;
	}

	public void setFragmentParts(FragmentParts fragmentParts) {
		this.fragmentParts = fragmentParts;
	}

}

/*
 * Binds a list of category maps to selectable chips, with single selection kept in the isChecked
 * value of each map. A tap marks only the tapped entry and rebinds every row so the colors follow.
 * It then passes the tapped map to the listener.
 */
package com.pribetro.school.view.glzd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterCategoriesMenu extends RecyclerView.Adapter {

	private Context context;
	private List list;

	private OnItemClickListener onItemClickListener;

	public AdapterCategoriesMenu setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	public AdapterCategoriesMenu(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_stage, parent, false);
		return new VH(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Map item = JsonHelper.getInstance().objToMap(list.get(position));
		VH vh = (VH) holder;
		vh.tv_stage.setText(StringUtil.formatNullTo_(item.get("category")));
		// An isChecked that formats to "1" gets white text on the selected background; anything
		// else, including a missing value, gets the unselected style.
		if ("1".equals(StringUtil.formatNullTo_(item.get("isChecked")))) {
			vh.tv_stage.setTextColor(context.getResources().getColor(R.color.white));
			vh.tv_stage.setBackgroundResource(R.drawable.bg_lv_yuan2);
		} else {
			vh.tv_stage.setTextColor(context.getResources().getColor(R.color.text_black));
			vh.tv_stage.setBackgroundResource(R.drawable.bg_qianhui_yuan2);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		TextView tv_stage;

		public VH(View itemView) {
			super(itemView);
			tv_stage = (TextView) itemView.findViewById(R.id.tv_stage);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int adapterPosition = getAdapterPosition();
					// NO_POSITION is returned, for example, while the row is being removed,
					// so the click is ignored.
					if (adapterPosition == RecyclerView.NO_POSITION) {
						return;
					}
					Map item = (Map) list.get(adapterPosition);
					// Every entry, the tapped one included, is reset to 0 first, so at most one
					// stays at 1; tapping the third of four chips leaves the flags 0, 0, 1, 0.
					for (Object obj : list) {
						Map map = JsonHelper.getInstance().objToMap(obj);
						map.put("isChecked", 0);
					}
					item.put("isChecked", 1);
					// All rows are redrawn, because the previously checked row may be anywhere in
					// the list.
					notifyDataSetChanged();
					// A listener must be set before the first tap; it receives the map after its
					// isChecked is already 1.
					onItemClickListener.onItemClick(v, item);
				}
			});
		}
	}
}

/*
 * Draws each value of one declaration as a single line of text. Abnormal values use the cF15A4A
 * colour and others use text_black. Unread values are bold and read values use normal weight.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.content.Context;
import android.graphics.Typeface;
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

public class AdapterDeclarationListItem extends RecyclerView.Adapter {

	private Context context;
	private List list;
	private OnItemClickListener onItemClickListener;

	public AdapterDeclarationListItem setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	public AdapterDeclarationListItem(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_declaration_list_item, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		vh.tv_name.setText(StringUtil.formatNullTo_(map.get("value")));

		// Only the exact string "1" marks a value as abnormal; any other value, including a
		// missing one, gets the normal colour. Both branches set the colour so a recycled holder
		// never keeps the previous row's style.
		if("1".equals(StringUtil.formatNullTo_(map.get("isAbnormal")))){
			//异常
			vh.tv_name.setTextColor(context.getResources().getColor(R.color.cF15A4A));
		}else{
			vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_black));
		}
		// The same rule applies here: "1" means read and gives normal weight, and any other value
		// gives bold.
		if("1".equals(StringUtil.formatNullTo_(map.get("isRead")))){
			//已读
			vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}else{
			vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		private TextView tv_name;

		public VH(View itemView) {
			super(itemView);
			this.tv_name = itemView.findViewById(R.id.tv_name);

		}

	}

}

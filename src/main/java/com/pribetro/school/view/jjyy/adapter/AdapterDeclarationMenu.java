/*
 * Shows each menu entry as its name followed by its unit in parentheses, with the unit part in
 * grey, by building HTML and parsing it with Html.fromHtml.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.List;
import java.util.Map;

public class AdapterDeclarationMenu extends RecyclerView.Adapter {

	private Context context;
	private List list;
	private OnItemClickListener onItemClickListener;

	public AdapterDeclarationMenu setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	public AdapterDeclarationMenu(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_declaration_menu, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		// For example, name "Weight" and unit "kg" give "Weight<font color='#999999'>(kg)</font>",
		// which shows as Weight(kg) with "(kg)" in grey.
		vh.tv_name.setText(Html.fromHtml(StringUtil_LX.toNull(StringUtil.formatNullTo_(map.get("name"))) + "<font color='#999999'>(" + StringUtil_LX.toNull(StringUtil.formatNullTo_(map.get("unit"))) + ")</font>"));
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

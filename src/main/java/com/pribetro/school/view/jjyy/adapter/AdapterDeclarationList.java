/*
 * Lists health declarations. Each row shows a formatted time and a nested list of that record's
 * "values", drawn by AdapterDeclarationListItem. isDay picks the time field: "time" when it is 1,
 * otherwise "declareTime". When isDay is not 1, it also decides whether the details link shows.
 * Tapping the link opens ActivityDailyHealthDeclarationDetails for a result, passing isDay, the
 * record id and the whole record as JSON.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jjyy.ActivityDailyHealthDeclarationDetails;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterDeclarationList extends RecyclerView.Adapter {

	private Context context;
	private List list;

	/**
	 * isDay is read at bind time and again at click time. After changing it, rows that are already
	 * visible keep their old time field until they are bound again.
	 */
	private int isDay = 0;

	public AdapterDeclarationList(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public void setIsDay(int isDay) {
		this.isDay = isDay;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_declaration_list, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));

		if (isDay == 1) {
			vh.tv_name.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("time"))));
		} else {
			vh.tv_name.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("declareTime"))));
			// The link is hidden only when both healthDesc and attached come out empty from
			// formatNullTo_. INVISIBLE keeps the link's space, so row height does not change.
			if ("".equals(StringUtil.formatNullTo_(map.get("healthDesc"))) && "".equals(StringUtil.formatNullTo_(map.get("attached")))) {
				vh.tv_healthDesc.setVisibility(View.INVISIBLE);
			} else {
				vh.tv_healthDesc.setVisibility(View.VISIBLE);
			}
		}

		// A new nested adapter is created on every bind, wrapping this record's values list.
		List values = JsonHelper.getInstance().objToList(map.get("values"));
		vh.brv_list.setAdapter(new AdapterDeclarationListItem(context, values));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		private TextView tv_name;
		private TextView tv_healthDesc;
		private BaseRecyclerView brv_list;

		public VH(View itemView) {
			super(itemView);
			this.tv_name = itemView.findViewById(R.id.tv_name);
			this.tv_healthDesc = itemView.findViewById(R.id.tv_healthDesc);
			this.brv_list = itemView.findViewById(R.id.brv_list);

			// The layout manager is set once per holder, before any bind attaches a nested
			// adapter.
			brv_list.setLayoutManager(new LinearLayoutManager(context));

			tv_healthDesc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = getAdapterPosition();
					if (pos == RecyclerView.NO_POSITION) {
						return;
					}
					// The element is cast to Map directly, so list elements must be Map instances.
					Map m = (Map) list.get(pos);

					// The Activity is started with request code 1 through a cast of context to
					// Activity, so the result comes back to that Activity's onActivityResult.
					Intent intent = new Intent();
					intent.setClass(context, ActivityDailyHealthDeclarationDetails.class);
					intent.putExtra("isDay", isDay);
					intent.putExtra("id", StringUtil.formatNullTo_(m.get("id")));
					intent.putExtra("data", JsonHelper.getInstance().mapToJson(m));
					((Activity) context).startActivityForResult(intent, 1);
				}
			});
		}


	}

}

/*
 * Lists one row of counts per department and turns a tap on any non-zero count into a screen that
 * drills into it. Each row shows a name and six counts. Tapping a count copies the extras of the
 * hosting activity, adds the row's departmentId and name, and starts the matching activity with
 * request code 1, so the context must be an Activity. The four document counts all open
 * ActivityManagementSystemTotal and differ only in title and purviewType. childount and
 * categoryCount each open their own screen.
 */
package com.pribetro.school.view.glzd.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.glzd.ActivityManagementSystemTotal;
import com.pribetro.school.view.glzd.ActivityManagementSystemUnit;
import com.pribetro.school.view.glzd.ActivityNumberCategories;

import java.util.List;
import java.util.Map;

public class AdapterManagementSystem extends RecyclerView.Adapter {

	private Context context;
	private List list;

	public AdapterManagementSystem(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_management_system, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Rows are cast directly, so each list item must already be a Map.
		Map item = (Map) list.get(position);
		VH vh = (VH) holder;
		vh.tv_name.setText(StringUtil.formatNullTo_(item.get("name")));
		vh.tv_childount.setText(StringUtil.formatNullTo_(item.get("childount")));
		vh.tv_totalCount.setText(StringUtil.formatNullTo_(item.get("totalCount")));
		vh.tv_categoryCount.setText(StringUtil.formatNullTo_(item.get("categoryCount")));
		vh.tv_openCount.setText(StringUtil.formatNullTo_(item.get("openCount")));
		vh.tv_secretCount.setText(StringUtil.formatNullTo_(item.get("secretCount")));
		vh.tv_shareCount.setText(StringUtil.formatNullTo_(item.get("shareCount")));
		// Row 0 hides its child count with INVISIBLE, which keeps the view's space in the row. The
		// else branch is needed because a recycled holder that last showed row 0 would otherwise
		// keep the count hidden.
		if (position == 0) {
			vh.tv_childount.setVisibility(View.INVISIBLE);
		} else {
			vh.tv_childount.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
		TextView tv_childount;
		TextView tv_totalCount;
		TextView tv_categoryCount;
		TextView tv_openCount;
		TextView tv_name;
		TextView tv_secretCount;
		TextView tv_shareCount;

		public VH(View itemView) {
			super(itemView);
			tv_childount = (TextView) itemView.findViewById(R.id.tv_childount);
			tv_totalCount = (TextView) itemView.findViewById(R.id.tv_totalCount);
			tv_categoryCount = (TextView) itemView.findViewById(R.id.tv_categoryCount);
			tv_openCount = (TextView) itemView.findViewById(R.id.tv_openCount);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_secretCount = (TextView) itemView.findViewById(R.id.tv_secretCount);
			tv_shareCount = (TextView) itemView.findViewById(R.id.tv_shareCount);

			// Only the six count views take clicks; the name and the row itself do not.
			tv_childount.setOnClickListener(this);
			tv_categoryCount.setOnClickListener(this);
			tv_totalCount.setOnClickListener(this);
			tv_openCount.setOnClickListener(this);
			tv_shareCount.setOnClickListener(this);
			tv_secretCount.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			int adapterPosition = getAdapterPosition();
			if (adapterPosition == RecyclerView.NO_POSITION) {
				return;
			}
			Map item = (Map) list.get(adapterPosition);
			Intent intent = new Intent();
			// Copying the current activity's extras carries them forward to the next screen; the
			// two puts below then override departmentId and name.
			intent.putExtras(((Activity) context).getIntent());
			intent.putExtra("departmentId", StringUtil.formatNullTo_(item.get("departmentId")));
			intent.putExtra("name", StringUtil.formatNullTo_(item.get("name")));
			switch (v.getId()) {
				case R.id.tv_childount:
					// A count that reads "0" opens nothing. For example, childount "0" returns
					// before the intent is used, while "3" opens ActivityManagementSystemUnit.
					if ("0".equals(StringUtil.formatNullTo_(item.get("childount")))) {
						return;
					}
					intent.setClass(context, ActivityManagementSystemUnit.class);
					((Activity) context).startActivityForResult(intent, 1);
					break;
				case R.id.tv_categoryCount:
					if ("0".equals(StringUtil.formatNullTo_(item.get("categoryCount")))) {
						return;
					}
					intent.setClass(context, ActivityNumberCategories.class);
					((Activity) context).startActivityForResult(intent, 1);
					break;
				// totalCount, openCount, secretCount and shareCount share one screen and are told
				// apart by purviewType: 0 for total, 1 for open, 2 for secret and 3 for share,
				// each with its own title.
				case R.id.tv_totalCount:
					if ("0".equals(StringUtil.formatNullTo_(item.get("totalCount")))) {
						return;
					}
					intent.setClass(context, ActivityManagementSystemTotal.class);
					intent.putExtra("title", "所有制度");
					intent.putExtra("purviewType", 0);
					((Activity) context).startActivityForResult(intent, 1);
					break;
				case R.id.tv_openCount:
					if ("0".equals(StringUtil.formatNullTo_(item.get("openCount")))) {
						return;
					}
					intent.setClass(context, ActivityManagementSystemTotal.class);
					intent.putExtra("title", "公开制度");
					intent.putExtra("purviewType", 1);
					((Activity) context).startActivityForResult(intent, 1);
					break;
				case R.id.tv_shareCount:
					if ("0".equals(StringUtil.formatNullTo_(item.get("shareCount")))) {
						return;
					}
					intent.setClass(context, ActivityManagementSystemTotal.class);
					intent.putExtra("title", "共享制度");
					intent.putExtra("purviewType", 3);
					((Activity) context).startActivityForResult(intent, 1);
					break;
				case R.id.tv_secretCount:
					if ("0".equals(StringUtil.formatNullTo_(item.get("secretCount")))) {
						return;
					}
					intent.setClass(context, ActivityManagementSystemTotal.class);
					intent.putExtra("title", "私密制度");
					intent.putExtra("purviewType", 2);
					((Activity) context).startActivityForResult(intent, 1);
					break;

			}
		}
	}
}

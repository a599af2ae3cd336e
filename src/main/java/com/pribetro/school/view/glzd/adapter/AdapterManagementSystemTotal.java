/*
 * Lists management-system documents with a running number, name, department, category, uploader,
 * upload time and size, and opens a document's detail screen when its row is tapped. Rows are read
 * from the shared list on each bind. The tap handler looks the item up again by adapter position,
 * so it uses the list as it is at the moment of the tap.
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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.glzd.ActivityManagementSystemDetails;

import java.util.List;
import java.util.Map;

public class AdapterManagementSystemTotal extends RecyclerView.Adapter {

	private Context context;
	private List list;

	public AdapterManagementSystemTotal(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_management_system_total, parent, false);
		return new VH(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Map item = (Map) list.get(position);
		VH vh = (VH) holder;
		// The number shown is 1-based and comes from the position, not from the data. The item at
		// position 0 shows 1, and after rows shift the numbers follow the new order once the rows
		// are rebound.
		vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
		vh.tv_name.setText(StringUtil.formatNullTo_(item.get("name")));
		vh.tv_departmentName.setText(StringUtil.formatNullTo_(item.get("departmentName")));
		vh.tv_categoryName.setText(StringUtil.formatNullTo_(item.get("categoryName")));
		vh.tv_uploadUserName.setText(StringUtil.formatNullTo_(item.get("uploadUserName")));
		vh.tv_uploadTime.setText(StringUtil.formatNullTo_(item.get("uploadTime")));
		// prettySize is shown as stored in the map; no size formatting happens here.
		vh.tv_prettySize.setText(StringUtil.formatNullTo_(item.get("prettySize")));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		TextView tv_num;
		TextView tv_departmentName;
		TextView tv_categoryName;
		TextView tv_uploadUserName;
		TextView tv_uploadTime;
		TextView tv_name;
		TextView tv_prettySize;

		public VH(View itemView) {
			super(itemView);
			tv_num = (TextView) itemView.findViewById(R.id.tv_num);
			tv_departmentName = (TextView) itemView.findViewById(R.id.tv_departmentName);
			tv_categoryName = (TextView) itemView.findViewById(R.id.tv_categoryName);
			tv_uploadUserName = (TextView) itemView.findViewById(R.id.tv_uploadUserName);
			tv_uploadTime = (TextView) itemView.findViewById(R.id.tv_uploadTime);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_prettySize = (TextView) itemView.findViewById(R.id.tv_prettySize);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int adapterPosition = getAdapterPosition();
					// A tap on a row that is being removed is ignored.
					if (adapterPosition == RecyclerView.NO_POSITION) {
						return;
					}
					// Unlike onBindViewHolder, which casts, the click path converts the item
					// through JsonHelper's objToMap.
					Map item = JsonHelper.getInstance().objToMap(list.get(adapterPosition));
					Intent intent = new Intent();
					intent.setClass(context, ActivityManagementSystemDetails.class);
					// Only the id is passed on. The detail screen is started with request code 1
					// on the context, which must therefore be an Activity.
					intent.putExtra("id", StringUtil.formatNullTo_(item.get("id")));
					((Activity) context).startActivityForResult(intent, 1);
				}
			});
		}
	}
}

/*
 * Shows plan rows in a striped table with a running number, creation time, name, planned and
 * approved counts, approver and creator, and formats both timestamps through
 * DateUtil.showDateTime. Tapping a row opens the declaration detail screen with the row serialised
 * to JSON plus an id given through setId, started for a result from the hosting activity.
 */
package com.pribetro.school.view.zhaobiao.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoJihua;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoShenBaoDetail;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoJihua extends RecyclerView.Adapter {
	private Context context;
	private List list;
	/**
	 * Shared by the click of every row; it stays null until setId is called and is sent as the
	 * "id" extra as it stands.
	 */
	private String id;
	public AdapterZhaoBiaoJihua(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public void setId(String id) {
		this.id = id;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_jihua, parent, false));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;

		// Even positions get white and odd ones light grey, for example positions 0 and 2 white
		// and 1 and 3 grey. Both branches set a colour because recycled views keep their last
		// background.
		if (position % 2 == 0) {
			vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.cF6F6F6));
		}

		Map map = (Map) list.get(position);
		// Row numbers start at 1: position 0 shows 1.
		vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
		vh.tv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("createTime"))));
		vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
		vh.tv_planCount.setText(StringUtil.formatNullTo_(map.get("planCount")));
		vh.tv_approvrerName.setText(StringUtil.formatNullTo_(map.get("approvrerName")));
		vh.tv_approveTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("approveTime"))));
		vh.tv_approveCount.setText(StringUtil.formatNullTo_(map.get("approveCount")));
		// The creator column reads the key userName.
		vh.tv_createname.setText(StringUtil.formatNullTo_(map.get("userName")));

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		TextView tv_num, tv_createTime, tv_name, tv_planCount, tv_approvrerName, tv_approveTime, tv_approveCount, tv_createname;

		public VH(View itemView) {
			super(itemView);
			tv_num = itemView.findViewById(R.id.tv_num);
			tv_createTime = itemView.findViewById(R.id.tv_createTime);
			tv_name = itemView.findViewById(R.id.tv_name);
			tv_planCount = itemView.findViewById(R.id.tv_planCount);
			tv_approvrerName = itemView.findViewById(R.id.tv_approvrerName);
			tv_approveTime = itemView.findViewById(R.id.tv_approveTime);
			tv_approveCount = itemView.findViewById(R.id.tv_approveCount);
			tv_createname = itemView.findViewById(R.id.tv_createname);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int adapterPosition = getAdapterPosition();
					if (adapterPosition == RecyclerView.NO_POSITION) return;
					Map map = (Map) list.get(adapterPosition);
					Intent intent = new Intent(context, ActivityZhaoBiaoShenBaoDetail.class);
					// The approver's name goes under "name", alongside the full row in "data".
					intent.putExtra("name", StringUtil.formatNullTo_(map.get("approvrerName")));
					intent.putExtra("id", id);
					// The cast that follows requires this adapter to be built with
					// ActivityZhaoBiaoJihua as its context, otherwise a tap throws
					// ClassCastException; request code 1 returns to that activity's
					// onActivityResult.
					intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
					((ActivityZhaoBiaoJihua) context).startActivityForResult(intent, 1);
				}
			});
		}
	}
}

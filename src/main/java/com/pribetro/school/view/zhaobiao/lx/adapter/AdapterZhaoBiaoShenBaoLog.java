/*
 * Shows declaration log rows in a striped list with creation time, parent type name, type count
 * and demand count, and shows a status icon only for status "1". The same status string chooses
 * what a tap does: "0" reopens the declaration screen for a result from the hosting log activity,
 * "1" opens the detail screen, and any other value does nothing.
 */
package com.pribetro.school.view.zhaobiao.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoShenBaoLog;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoShenbao;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoXqdDetail;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoShenBaoLog extends RecyclerView.Adapter {
	private Context context;
	private List list;

	public AdapterZhaoBiaoShenBaoLog(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_shenbaolog, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = (Map) list.get(position);

		// Rows alternate white and light grey by the parity of their position; both branches are
		// needed because recycled rows keep their old background.
		if (position % 2 == 0) {
			vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.cF6F6F6));
		}

		vh.tv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("createTime"))));
		vh.tv_parentTypeName.setText(StringUtil.formatNullTo_(map.get("parentTypeName")));
		vh.tv_typeCount.setText(StringUtil.formatNullTo_(map.get("typeCount")));
		vh.tv_demandCount.setText(StringUtil.formatNullTo_(map.get("demandCount")));

		// Built by string concatenation, so a null status becomes "null" and a Double 1.0 becomes
		// "1.0", and both fall through to the hidden icon.
		String status = "" + map.get("status");
		if (status.equals("0")) {
			// INVISIBLE, unlike GONE, keeps the icon's space reserved, so a row's layout is the
			// same whether or not the icon shows.
			vh.iv_status.setVisibility(View.INVISIBLE);
		} else if (status.equals("1")) {
			vh.iv_status.setVisibility(View.VISIBLE);
		} else {
			vh.iv_status.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		TextView tv_createTime, tv_parentTypeName, tv_typeCount, tv_demandCount;
		ImageView iv_status;

		public VH(View itemView) {
			super(itemView);
			tv_createTime = itemView.findViewById(R.id.tv_createTime);
			tv_parentTypeName = itemView.findViewById(R.id.tv_parentTypeName);
			tv_typeCount = itemView.findViewById(R.id.tv_typeCount);
			tv_demandCount = itemView.findViewById(R.id.tv_demandCount);
			iv_status = itemView.findViewById(R.id.iv_status);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int adapterPosition = getAdapterPosition();
					if (adapterPosition == RecyclerView.NO_POSITION) return;
					Map map = (Map) list.get(adapterPosition);
					// Recomputed from the live map at tap time, with the same string rules as
					// onBindViewHolder.
					String status = "" + map.get("status");
					if (status.equals("0")) {
						Intent intent = new Intent(context, ActivityZhaoBiaoShenbao.class);
						// Requires the context to be ActivityZhaoBiaoShenBaoLog, because the next
						// line casts it to start the screen for a result with request code 1.
						intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
						((ActivityZhaoBiaoShenBaoLog) context).startActivityForResult(intent, 1);
					} else if (status.equals("1")) {
						Intent intent = new Intent(context, ActivityZhaoBiaoXqdDetail.class);
						intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
						// Started without asking for a result, so no onActivityResult follows for
						// this row.
						context.startActivity(intent);
					}
				}
			});
		}
	}
}

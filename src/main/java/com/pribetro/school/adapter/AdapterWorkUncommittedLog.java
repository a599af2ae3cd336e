/*
 * Shows each Map of the list as a row with a round avatar from "photo", a tap-to-view preview on
 * that avatar, the "name" text and one visible action text, while the summary, time and assessment
 * texts of the layout stay hidden. Tapping the action text hands the row's Map to the listener set
 * through setOnItemClickListener.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkUncommittedLog extends RecyclerView.Adapter {
	private Context context;
	private List list;
	private OnItemClickListener onItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	public AdapterWorkUncommittedLog(Context context, List list){
		this.context=context;
		this.list=list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_achiecements_log,parent,false));
	}
	
	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		Map obj = (Map) list.get(position);

		VH myHolder = (VH) holder;
		GlideUtil.setRoundBmp_centerCrop(context, obj.get("photo") + "", R.drawable.default_head, R.drawable.default_head, myHolder.iv_photo, true);
		// Casts the context to Activity, so this adapter must be constructed with an Activity; any
		// other Context throws ClassCastException on the first bind.
		SingleImgScan.scan((Activity) context, myHolder.iv_photo, obj.get("photo") + "");

		myHolder.btv_name.setText(StringUtil.formatNullTo_(obj.get("name") + ""));
		// Visibility is set on every bind, so each row, new or recycled, shows only the action
		// text among these four views.
		myHolder.btv_txt.setVisibility(View.VISIBLE);
		myHolder.btv_todaySummarize.setVisibility(View.GONE);
		myHolder.btv_createTime.setVisibility(View.GONE);
		myHolder.btv_assessResult.setVisibility(View.GONE);


	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		ImageView iv_photo;
		BaseTextView btv_name,btv_todaySummarize,btv_createTime,btv_assessResult,btv_txt;

		public VH(View itemView) {
			super(itemView);
			iv_photo = itemView.findViewById(R.id.iv_photo);
			btv_name = itemView.findViewById(R.id.btv_name);
			btv_todaySummarize = itemView.findViewById(R.id.btv_todaySummarize);
			btv_createTime = itemView.findViewById(R.id.btv_createTime);
			btv_assessResult = itemView.findViewById(R.id.btv_assessResult);
			btv_txt = itemView.findViewById(R.id.btv_txt);
			// The click handler is attached once per holder and resolves its row at tap time
			// through getAdapterPosition.
			btv_txt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int index = getAdapterPosition();
					if (index == RecyclerView.NO_POSITION) {
						return;
					}
					Map obj = (Map) list.get(index);
					// setOnItemClickListener must be called before a row can be tapped; the
					// listener receives the tapped view and the Map object taken from the list.
					onItemClickListener.onItemClick(v,obj);
				}
			});


		}
	}
}

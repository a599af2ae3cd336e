/*
 * Shows one row per list element with a round photo, the name, job name and title joined by "/",
 * and the start and end school years, each placed over its term. For super managers only, tapping
 * a row opens ActivityStudentSystemAdd for result with request code 1. That intent passes the
 * hosting activity's extras plus the row map as JSON under "data".
 */
package com.pribetro.school.view.basic_data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityStudentSystemAdd;

import java.util.List;
import java.util.Map;

public class AdapterStudentSystemSelect extends RecyclerView.Adapter {
	private Context context;
	/**
	 * Starts at 1; setType returns the adapter, so the call can be chained onto the constructor.
	 */
	private int type = 1;

	private List    list;


	public AdapterStudentSystemSelect(Context context, List list) {
		this.context = context;
		this.list = list;
	}


	public AdapterStudentSystemSelect setType(int type) {
		this.type = type;
		return this;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_system_select, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH         vh  = (VH) holder;
		// Binding converts the element through objToMap, while the click handler casts it straight
		// to Map, so a row can only be opened for editing when the list element is already a map.
		Map map =JsonHelper.getInstance().objToMap(list.get(position));
		vh.tv_name.setText(StringUtil.formatNullTo_(map.get("memberName")));
		// Concatenating with "" turns a missing URL into the text "null", which is what both the
		// image loader and the full-screen viewer then receive.
		GlideUtil.setRoundBmp_centerCrop(context,""+map.get("largeImageUrl"),R.drawable.default_head,R.drawable.default_head,vh.iv_photo,true);
		SingleImgScan.scan(((Activity) context), vh.iv_photo,""+map.get("largeImageUrl"));
		vh.tv_jobName_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobName")) + "/" + StringUtil.formatNullTo_(map.get("jobTitle")));
		vh.tv_startSchoolYear.setText(StringUtil.formatNullTo_(map.get("startSchoolYear")) + "\n" + StringUtil.formatNullTo_(map.get("startSchoolTerm")));
		vh.tv_endSchoolYear.setText(StringUtil.formatNullTo_(map.get("endSchoolYear")) + "\n" + StringUtil.formatNullTo_(map.get("endSchoolTerm")));


	}
	@Override
	public int getItemCount()
	{
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		ImageView iv_photo;
		TextView  tv_name;
		TextView  tv_jobName_jobTitle;
		TextView  tv_startSchoolYear;
		TextView  tv_endSchoolYear;

		public VH(View itemView) {
			super(itemView);
			iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_jobName_jobTitle = (TextView) itemView.findViewById(R.id.tv_jobName_jobTitle);
			tv_startSchoolYear = (TextView) itemView.findViewById(R.id.tv_startSchoolYear);
			tv_endSchoolYear = (TextView) itemView.findViewById(R.id.tv_endSchoolYear);
			//有修改权限
			if(LoginStateHelper.isSuperManager()) {
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int position = getAdapterPosition();
						if (position == RecyclerView.NO_POSITION) {
							return;
						}
						Map    map    = (Map) list.get(position);
                    	Intent    intent = new Intent();
                    	intent.putExtras(((Activity) context).getIntent());
                    	intent.setClass(context, ActivityStudentSystemAdd.class);
                    	// The whole row map travels as JSON, so the opened screen receives every
                    	// field of the row, not just the ones shown here.
                    	intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    	((Activity) context).startActivityForResult(intent, 1);
                	}
            	});
			}
		}
	}

}

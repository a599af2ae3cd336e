/*
 * Lists doctors. Each row shows a 1-based number, name, speciality, "jobName/jobTitle", patient
 * count and a round photo that can be tapped to view it. A row tap either returns the doctor
 * through SelDoctorListener or goes to OnItemClickListener. The choice depends on whether the
 * hosting Activity was started with the int extra "isSelect" equal to 1. Binding and clicking both
 * cast context to Activity, so it must be one.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.List;
import java.util.Map;

public class AdapterDoctorManagement extends RecyclerView.Adapter {

	private Context context;
	private List list;
	private OnItemClickListener onItemClickListener;

	public AdapterDoctorManagement setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	public AdapterDoctorManagement(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_doctor_management, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		// Rows are numbered from 1, so position 0 shows "1".
		vh.tv_num.setText(StringUtil_LX.toNull(position + 1));
		vh.tv_name.setText(StringUtil_LX.toNull(map.get("name")));
		vh.tv_goodAt.setText(StringUtil_LX.toNull(map.get("goodAt")));
		// For example, jobName "Surgeon" and jobTitle "Chief" give "Surgeon/Chief".
		vh.tv_jobName_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobName")) + "/" + StringUtil.formatNullTo_(map.get("jobTitle")));
		vh.tv_patientCount.setText(StringUtil_LX.toNull(map.get("patientCount")));
		// Joining with "" turns a missing photo into the text "null". default_head is passed for
		// both image arguments.
		GlideUtil.setRoundBmp_centerCrop(context, map.get("photo") + "", R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
		// The viewer is attached on every bind with this row's photo string, so a recycled image
		// view picks up the new row's photo.
		SingleImgScan.scan((Activity) context, vh.iv_photo, map.get("photo") + "");
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		private TextView tv_num;
		private TextView tv_name;
		private TextView tv_goodAt;
		private TextView tv_jobName_jobTitle;
		private TextView tv_patientCount;
		private ImageView iv_photo;

		public VH(View itemView) {
			super(itemView);
			this.tv_num = itemView.findViewById(R.id.tv_num);
			this.tv_name = itemView.findViewById(R.id.tv_name);
			this.tv_goodAt = itemView.findViewById(R.id.tv_goodAt);
			this.tv_jobName_jobTitle = itemView.findViewById(R.id.tv_jobName_jobTitle);
			this.tv_patientCount = itemView.findViewById(R.id.tv_patientCount);
			this.iv_photo = itemView.findViewById(R.id.iv_photo);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = getAdapterPosition();
					if (pos == RecyclerView.NO_POSITION) {
						return;
					}
					Map map = (Map) list.get(pos);
					// The mode is read from the hosting Activity's intent on every tap, and
					// defaults to 0 (not selecting) when the extra is absent.
					if (((Activity) context).getIntent().getIntExtra("isSelect", 0) == 1) {
						// In select mode, a tap does nothing unless setSelDoctorListener has been
						// called.
						if (selDoctorListener != null) {
							selDoctorListener.select(map);
						}
					} else {
						// This branch has no null check, so setOnItemClickListener must be called
						// before rows can be tapped outside select mode.
						onItemClickListener.onItemClick(v, map);
					}
				}
			});

		}

	}

	/**
	 * This listener is used only in select mode. It receives the tapped row's raw element cast to
	 * Map.
	 */
	private SelDoctorListener selDoctorListener;

	public void setSelDoctorListener(SelDoctorListener selDoctorListener) {
		this.selDoctorListener = selDoctorListener;
	}

	public interface SelDoctorListener {
		void select(Map map);
	}

}

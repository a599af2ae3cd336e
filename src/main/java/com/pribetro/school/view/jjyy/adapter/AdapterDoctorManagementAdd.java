/*
 * Lists people with a 1-based number, name, type, phone, sex/age and a round, tappable photo.
 * Tapping a row opens ActivityPatientAdd with that row's element as JSON under "data". Context is
 * cast to Activity while binding, so the adapter must be built with an Activity.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.pribetro.school.view.jjyy.ActivityPatientAdd;

import java.util.List;
import java.util.Map;

public class AdapterDoctorManagementAdd extends RecyclerView.Adapter {

	private Context context;
	private List list;
	private OnItemClickListener onItemClickListener;

	public AdapterDoctorManagementAdd setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	public AdapterDoctorManagementAdd(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_doctor_management_add, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		// Rows are numbered from 1, so position 0 shows "1".
		vh.tv_num.setText(StringUtil_LX.toNull(position + 1));
		vh.tv_name.setText(StringUtil_LX.toNull(map.get("name")));
		// A userType of "1" shows 学生 (student). Any other value, including a missing one, shows 职工
		// (staff).
		if ("1".equals(StringUtil.formatNullTo_(map.get("userType")))) {
			vh.tv_type.setText("学生");
		} else {
			vh.tv_type.setText("职工");
		}
		vh.tv_telephone.setText(StringUtil_LX.toNull(map.get("telephone")));
		// A sex of "0" shows 男 (male) and any other value shows 女 (female), followed by "/" and
		// the age. For example, sex "0" with age "20" gives "男/20".
		vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女") + "/" + StringUtil.formatNullTo_(map.get("age")));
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
		private TextView tv_type;
		private TextView tv_sex_age;
		private TextView tv_telephone;
		private ImageView iv_photo;

		public VH(View itemView) {
			super(itemView);
			this.iv_photo = itemView.findViewById(R.id.iv_photo);
			this.tv_num = itemView.findViewById(R.id.tv_num);
			this.tv_name = itemView.findViewById(R.id.tv_name);
			this.tv_type = itemView.findViewById(R.id.tv_type);
			this.tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
			this.tv_telephone = itemView.findViewById(R.id.tv_telephone);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = getAdapterPosition();
					if (pos == RecyclerView.NO_POSITION) {
						return;
					}
					// The element is cast to Map directly, so list elements must be Map instances.
					Map designeeMap = (Map) list.get(pos);
					Intent intent = new Intent();
					intent.setClass(context, ActivityPatientAdd.class);
					intent.putExtra("data", JsonHelper.getInstance().mapToJson(designeeMap));
					// The Activity is started with startActivity rather than for a result, so this
					// call returns nothing to this screen.
					context.startActivity(intent);
				}
			});

		}

	}

}

/*
 * Lists students, one row per Map, showing name, sex and age, identity number, student number,
 * enrolment grade and class, plus a rounded photo. The "isUser" marker is shown only when that key
 * is "1". Tapping a row serializes its map to JSON and opens ActivityBasicInformationStudents for
 * a result with request code 1. The context is cast to Activity, so it must be one.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationStudents;

import java.util.List;
import java.util.Map;

public class AdapterPersonnelManagementStudent extends RecyclerView.Adapter{

	private Context context;
	private List list;
	public AdapterPersonnelManagementStudent(Context context, List list){
		this.context =context;
		this.list =list;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_personnel_management_alumnus,viewGroup,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		VH vh = (VH) viewHolder;
		Map map = (Map) list.get(i);
		// The displayed number is the position plus one, so the first row reads 1.
		vh.tv_num.setText(StringUtil.formatNullTo_(i+1));
		vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
		// A sex value of "0" shows 男, and anything else, including a missing value, shows 女.
		vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex")))?"男":"女")+"/"+StringUtil.formatNullTo_(map.get("age")));
		// Each detail line puts a grey (#999999) label in front of its value via Html.fromHtml.
		vh.tv_telephone.setText(Html.fromHtml("<font color='#999999'>身份证号：</font>"+StringUtil.formatNullTo_(map.get("identityNo"))));
		vh.tv_workUnit.setText(Html.fromHtml("<font color='#999999'>学号：</font>"+StringUtil.formatNullTo_(map.get("studentNo"))));
		// Cleared on every bind so a recycled row never shows text left from another item.
		vh.tv_relation.setText("");
		vh.tv_jobTitle.setText(Html.fromHtml("<font color='#999999'>入学年级：</font>"+StringUtil.formatNullTo_(map.get("sessionName"))));
		vh.tv_jobName.setText(Html.fromHtml("<font color='#999999'>班级：</font>"+StringUtil.formatNullTo_(map.get("className"))));
		
		// A missing imageUrl becomes the string "null" through concatenation. The default_head
		// drawable serves as both placeholder and error image.
		GlideUtil.setRoundBmp_centerCrop(context, ""+map.get("imageUrl"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
		SingleImgScan.scan((Activity) context, vh.iv_photo, ""+map.get("imageUrl"));

		if("1".equals(StringUtil.formatNullTo_(map.get("isUser")))){
			vh.tv_isUser.setVisibility(View.VISIBLE);
		}else{
			vh.tv_isUser.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	private class VH extends RecyclerView.ViewHolder {
		TextView tv_num,tv_name,tv_sex_age,tv_telephone,tv_workUnit,tv_relation,tv_jobTitle,tv_jobName;
		ImageView iv_photo;
		TextView tv_isUser;
		public VH(View itemView) {
			super(itemView);
			tv_num = itemView.findViewById(R.id.tv_num);
			iv_photo = itemView.findViewById(R.id.iv_photo);
			tv_name = itemView.findViewById(R.id.tv_name);
			tv_isUser = itemView.findViewById(R.id.tv_isUser);
			tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
			tv_telephone = itemView.findViewById(R.id.tv_telephone);
			tv_workUnit = itemView.findViewById(R.id.tv_workUnit);
			tv_relation = itemView.findViewById(R.id.tv_relation);
			tv_jobTitle = itemView.findViewById(R.id.tv_jobTitle);
			tv_jobName = itemView.findViewById(R.id.tv_jobName);

			// Unlike the couple adapter, this click is not limited to super managers; every row
			// opens the editor.
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					// NO_POSITION means the holder no longer maps to an adapter position.
					if (position == RecyclerView.NO_POSITION) return;

					Map item = (Map) list.get(position);
					Intent intent = new Intent(context, ActivityBasicInformationStudents.class);
					intent.putExtra("type", 1);
					// The id goes out twice: as its own "id" extra and inside the JSON of the
					// whole map. The map itself is left unchanged.
					intent.putExtra("id", StringUtil.formatNullTo_(item.get("id")));
					intent.putExtra("data", JsonHelper.getInstance().mapToJson(item));
					((Activity) context).startActivityForResult(intent, 1);
				}
			});
		}
	}
}

/*
 * Shows one row per married couple of staff, with a husband panel and a wife panel filled from
 * keys of the same Map. The panels are bound in onBindViewHolder. The view holder decides once,
 * from LoginStateHelper.isSuperManager(), whether the panels open
 * ActivityBasicInformationEmployees for editing or whether the identity-number fields are hidden
 * instead. Context is cast to Activity for image scanning and for starting the editor, so the
 * adapter has to be built with an Activity.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;

import java.util.List;
import java.util.Map;

public class AdapterPersonnelManagementDoubleStaff extends RecyclerView.Adapter{

	private Context context;
	/**
	 * Each element is cast to Map and holds both spouses under husband- and wife-prefixed keys.
	 * The click handlers write into these same maps, so the changes show up in the caller's list.
	 */
	private List list;
	public AdapterPersonnelManagementDoubleStaff(Context context, List list){
		this.context =context;
		this.list =list;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_personnel_management_double_staff,viewGroup,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		VH vh = (VH) viewHolder;
		Map map = (Map) list.get(i);
		// Row numbers are 1-based, so position 0 shows 1; both panels of a row show the same
		// number.
		vh.tv_num.setText(StringUtil.formatNullTo_(i+1));
		vh.tv_name.setText(StringUtil.formatNullTo_(map.get("husbandName")));
		// A husbandSex of "0" shows 男, and any other value shows 女. The wife's line below reaches
		// the same mapping by negating the test.
		vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("husbandSex")))?"男":"女")+"/"+StringUtil.formatNullTo_(map.get("husbandAge")));
		// tv_telephone is filled with the identity number, not a phone number. It is hidden for
		// users who are not super managers.
		vh.tv_telephone.setText(StringUtil.formatNullTo_(map.get("husbandIdentityNo")));
		// Html.fromHtml renders the label in grey (#999999), followed by the job name and job
		// title joined by a slash.
		vh.tv_workUnit.setText(Html.fromHtml("<font color='#999999'>职务/职称：</font>"+StringUtil.formatNullTo_(map.get("husbandJobName"))+"/"+StringUtil.formatNullTo_(map.get("husbandJobTitle"))));


		vh.tv_num2.setText(StringUtil.formatNullTo_(i+1));
		vh.tv_name2.setText(StringUtil.formatNullTo_(map.get("wifeName")));
		vh.tv_sex_age2.setText((!"0".equals(StringUtil.formatNullTo_(map.get("wifeSex")))?"女":"男")+"/"+StringUtil.formatNullTo_(map.get("wifeAge")));
		vh.tv_telephone2.setText(StringUtil.formatNullTo_(map.get("wifeIdentityNo")));
		vh.tv_workUnit2.setText(Html.fromHtml("<font color='#999999'>职务/职称：</font>"+StringUtil.formatNullTo_(map.get("wifeJobName"))+"/"+StringUtil.formatNullTo_(map.get("wifeJobTitle"))));
		
		// String concatenation turns a missing photo value into the text "null" rather than null.
		// default_head is passed as both the placeholder and the error image.
		GlideUtil.setRoundBmp_centerCrop(context, ""+map.get("husbandPhoto"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
		SingleImgScan.scan((Activity) context, vh.iv_photo, ""+map.get("husbandPhoto"));

		GlideUtil.setRoundBmp_centerCrop(context, ""+map.get("wifePhoto"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo2, true);
		SingleImgScan.scan((Activity) context, vh.iv_photo2, ""+map.get("wifePhoto"));

		// Visibility is set on every bind so a recycled row does not keep an old value.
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
		TextView tv_num,tv_name,tv_sex_age,tv_telephone,tv_workUnit;
		ImageView iv_photo;
		TextView tv_isUser;
		TextView tv_num2,tv_name2,tv_sex_age2,tv_telephone2,tv_workUnit2;
		ImageView iv_photo2;
		TextView tv_isUser2;
		private LinearLayout ll_item1,ll_item2;

		public VH(View itemView) {
			super(itemView);
			ll_item1 = itemView.findViewById(R.id.ll_item1);
			ll_item2 = itemView.findViewById(R.id.ll_item2);
			tv_num = itemView.findViewById(R.id.tv_num);
			iv_photo = itemView.findViewById(R.id.iv_photo);
			tv_name = itemView.findViewById(R.id.tv_name);
			tv_isUser = itemView.findViewById(R.id.tv_isUser);
			tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
			tv_telephone = itemView.findViewById(R.id.tv_telephone);
			tv_workUnit = itemView.findViewById(R.id.tv_workUnit);

			tv_num2 = itemView.findViewById(R.id.tv_num2);
			iv_photo2 = itemView.findViewById(R.id.iv_photo2);
			tv_name2 = itemView.findViewById(R.id.tv_name2);
			tv_isUser2 = itemView.findViewById(R.id.tv_isUser2);
			tv_sex_age2 = itemView.findViewById(R.id.tv_sex_age2);
			tv_telephone2 = itemView.findViewById(R.id.tv_telephone2);
			tv_workUnit2 = itemView.findViewById(R.id.tv_workUnit2);
			
			// Checked once when a holder is created, not on every bind. Super managers get
			// tappable panels; everyone else gets no listeners and hidden identity-number fields.
			if (LoginStateHelper.isSuperManager()) {
				ll_item1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// getAdapterPosition is read at click time because a holder is reused for
						// different rows, so a position captured earlier could be stale.
						int position = getAdapterPosition();
						// NO_POSITION means the holder no longer maps to an adapter position, for example
						// when its item was just removed.
						if (position == RecyclerView.NO_POSITION) return;

						Map item = (Map) list.get(position);
						Intent intent = new Intent(context, ActivityBasicInformationEmployees.class);
						intent.putExtra("type", 1);
						// The husband's id is written into the row map itself under "id" before
						// the map is serialized, so the list element keeps this value afterwards.
						item.put("id", StringUtil.formatNullTo_(item.get("husbandId")));
						intent.putExtra("data", JsonHelper.getInstance().mapToJson(item));
						((Activity) context).startActivityForResult(intent, 1);
					}
				});

				ll_item2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int position = getAdapterPosition();
						if (position == RecyclerView.NO_POSITION) return;

						Map item = (Map) list.get(position);
						Intent intent = new Intent(context, ActivityBasicInformationEmployees.class);
						intent.putExtra("type", 1);
						// Same flow as the husband panel, but "id" is overwritten with wifeId and
						// the result is requested with code 6 instead of 1.
						item.put("id", StringUtil.formatNullTo_(item.get("wifeId")));
						intent.putExtra("data", JsonHelper.getInstance().mapToJson(item));
						((Activity) context).startActivityForResult(intent, 6);
					}
				});
			} else {
				tv_telephone.setVisibility(View.GONE);
				tv_telephone2.setVisibility(View.GONE);
			}
		}
	}
}

/*
 * Shows a list of room occupant records as numbered RecyclerView rows. Each record becomes a Map
 * and is shown either as a person card or, when its name is empty, as the alternate bigbed block.
 * Tapping a person row posts that row's memberId to the person-info endpoint through the hosting
 * BaseActivity. The returned userInfo map, with memberId added back, goes to a popup owned by the
 * row's holder. The context must be an Activity and a BaseActivity, because binding and clicks
 * both cast it that way.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.popup.PopupOfficeSpaceRoomUser;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterOfficeSpaceRoomDetailsUser extends RecyclerView.Adapter {
	private Context context;
	private List list;
	/** 房间类型 */
	private String houseType;

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public AdapterOfficeSpaceRoomDetailsUser(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// Passing the parent with attachToRoot false lets the item root's layout_* attributes
		// resolve against the RecyclerView, while RecyclerView still attaches the view itself.
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_office_space_room_details_user, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH bh = (VH) holder;
		// Binding goes through objToMap, so an element only has to be something JsonHelper can
		// turn into a map.
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		// The row number is 1-based (position 0 is shown as DateUtil.formatNum(1)), not the raw
		// position.
		bh.btv_num.setText(StringUtil.formatNullTo_(DateUtil.formatNum(position + 1)));
		// A row whose name formats to the empty string is treated as having no person: the person
		// block is hidden and the bigbed block shown instead.
		if ("".equals(StringUtil.formatNullTo_(map.get("name")))) {
			bh.ll_xx.setVisibility(View.GONE);
			bh.ll_bigbed.setVisibility(View.VISIBLE);
		} else {
			bh.ll_xx.setVisibility(View.VISIBLE);
			bh.ll_bigbed.setVisibility(View.GONE);
			bh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
			// On person rows btv_ifDon is always INVISIBLE, so it still takes its space in the
			// layout, unlike GONE.
			bh.btv_ifDon.setVisibility(View.INVISIBLE);
			// Only a sex value of "1" picks the male icon; any other value, including a missing
			// one, shows the female icon.
			if ("1".equals(StringUtil.formatNullTo_(map.get("sex")))) {
				bh.iv_sex.setImageResource(R.mipmap.male);
			} else {
				bh.iv_sex.setImageResource(R.mipmap.female);
			}
			// Html.fromHtml renders the label prefix in grey while the value after it keeps the
			// view's own text colour.
			bh.btv_employeeCode.setText(Html.fromHtml("<font color='#999999'>工号：</font>" + StringUtil.formatNullTo_(map.get("employeeCode"))));
			bh.btv_departmentName.setText(Html.fromHtml("<font color='#999999'>部门：</font>" + StringUtil.formatNullTo_(map.get("departmentName"))));
			bh.btv_jobTitle.setText(Html.fromHtml("<font color='#999999'>职务：</font>" + StringUtil.formatNullTo_(map.get("jobTitle"))));
			bh.btv_jobName.setText(Html.fromHtml("<font color='#999999'>职称：</font>" + StringUtil.formatNullTo_(map.get("jobName"))));
			// Concatenating with "" turns a missing photo into the string "null", so the
			// default_head drawables given for both fallback slots cover that case.
			GlideUtil.setRoundBmp_centerCrop(context, map.get("photo") + "", R.drawable.default_head, R.drawable.default_head, bh.iv_photo, true);
			// Uses the same photo URL as the Glide load, and needs the context to be an Activity.
			SingleImgScan.scan((Activity) context, bh.iv_photo, map.get("photo") + "");
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		/** 人员信息 */
		LinearLayout ll_xx;
		/** 大床房 */
		LinearLayout ll_bigbed;
		/** 编号 */
		BaseTextView btv_num;
		/** 名字 */
		BaseTextView btv_name;
		BaseTextView btv_ifDon;
		/** 工号 */
		BaseTextView btv_employeeCode;
		/** 所属部门 */
		BaseTextView btv_departmentName;
		/** 职务 */
		BaseTextView btv_jobTitle;
		/** 职称 */
		BaseTextView btv_jobName;
		ImageView iv_photo;
		ImageView iv_sex;
		PopupOfficeSpaceRoomUser popupOfficeSpaceRoomUser;

		public VH(View itemView) {
			super(itemView);
			ll_xx = itemView.findViewById(R.id.ll_xx);
			ll_bigbed = itemView.findViewById(R.id.ll_bigbed);
			btv_num = itemView.findViewById(R.id.btv_num);
			btv_ifDon = itemView.findViewById(R.id.btv_ifDon);
			btv_employeeCode = itemView.findViewById(R.id.btv_employeeCode);
			iv_photo = itemView.findViewById(R.id.iv_photo);
			btv_name = itemView.findViewById(R.id.btv_name);
			btv_departmentName = itemView.findViewById(R.id.btv_departmentName);
			btv_jobTitle = itemView.findViewById(R.id.btv_jobTitle);
			btv_jobName = itemView.findViewById(R.id.btv_jobName);
			iv_sex = itemView.findViewById(R.id.iv_sex);
			// One popup per holder, created up front and reused for every click on rows bound to
			// this holder.
			popupOfficeSpaceRoomUser = new PopupOfficeSpaceRoomUser(context);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// NO_POSITION means the holder has no current position, for example while it is being
					// removed, so the click is dropped.
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					// Unlike binding, the click handler casts the element straight to Map, so
					// click handling relies on the list holding Map elements.
					Map map = (Map) list.get(position);
					// Only person rows send a request; taps on rows with an empty name do nothing.
					if (!"".equals(StringUtil.formatNullTo_(map.get("name")))) {
						Map postInfo = AskServer.getInstance(context).getPostInfo();
						// The memberId of the clicked row is sent under the key employyeeId on top
						// of the base POST parameters from AskServer.
						postInfo.put("employyeeId", map.get("memberId"));
						((BaseActivity) context).requestPostData(postInfo, "/app/humen/info/getPersonInfo", new RequestData() {
							@Override
							public void onObject(Object object) {
								// Recreates the popup if the field has been cleared since the
								// holder was built.
								if (popupOfficeSpaceRoomUser == null) {
									popupOfficeSpaceRoomUser = new PopupOfficeSpaceRoomUser(context);
								}
								// The response is turned into a map, and its userInfo entry is
								// turned into a second map that the popup shows.
								Map map1 = JsonHelper.getInstance().objToMap(JsonHelper.getInstance().objToMap(object).get("userInfo"));
								// The clicked row's memberId is copied into the popup data, so it
								// is there alongside the fields the server returned.
								map1.put("memberId", map.get("memberId"));
								popupOfficeSpaceRoomUser.toShow(map1);
							}
						});

					}
				}
			});
		}
	}
}

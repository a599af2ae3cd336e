/*
 * Turns a list of Map rows into cards in a RecyclerView. Binding writes each row's fields into
 * text views, loads the author avatar and the first attached image through GlideUtil, and picks
 * the like icon from the row's isLiked value. The value passed to setType decides which parts of
 * the card are hidden and whether the distance slot shows the distance or collegeName. Tapping the
 * heart or the like count sends the row to ZanUtil.zan and updates the card from the result;
 * tapping anywhere else opens ActivityCultureSceneryDetails with the row id. Click handling casts
 * the context to Activity and BaseActivity, so the adapter must be created with its host Activity.
 */
package com.pribetro.school.view.culture_scenery.adapter;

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
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.culture_scenery.ActivityCultureSceneryDetails;
import com.pribetro.school.view.rebang.ZanUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

// 列表适配器
public class AdapterCultureSceneryList extends RecyclerView.Adapter {
	private Context context;
	/**
	 * One value shared by every row. Binding writes it from the row's isLiked, and a like result
	 * overwrites it, so it always holds the last value written.
	 */
	private String isLiked="0";
	/**
	 * Chooses the card variant in onBindViewHolder. The default 0, and any value other than 1 to
	 * 3, take the default branch.
	 */
	private int type;

	/**
	 * The adapter keeps the caller's list reference, so changes made to that list appear after a
	 * notify call.
	 */
	private List list;

	/**
	 * Only onBindViewHolder reads this field, so a new value shows on the next bind.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public AdapterCultureSceneryList(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_culture_scenery_list, parent, false);
		return new VH(view);
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		// Every element must be a Map, or this cast throws ClassCastException.
		Map map = (Map) this.list.get(position);
		vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
		vh.btv_typeName.setText(StringUtil.formatNullTo_(map.get("typeName")));
		vh.btv_likeCount.setText(StringUtil.formatNullTo_(map.get("likeCount")));
		vh.btv_commentCount.setText(StringUtil.formatNullTo_(map.get("commentCount")));
		// Adds a km suffix, so a distance of 3.2 shows as "3.2km". Types 1 to 3 then replace this
		// text with collegeName.
		vh.btv_createTime.setText(StringUtil.formatNullTo_(map.get("distance"))+"km");
		vh.btv_createTime2.setText("发布于" + StringUtil.formatNullTo_(map.get("createTime")));
		GlideUtil.setRoundBmp_centerCrop(context, map.get("smallPortrait"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
		vh.btv_nickName.setText(StringUtil.formatNullTo_(map.get("nickName")));
		// Only the exact string "1" shows the filled heart. Any other value shows the outline
		// icon.
		if(StringUtil.formatNullTo_(map.get("isLiked")).equals("1")){
			vh.activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.xin);
			isLiked = StringUtil.formatNullTo_(map.get("isLiked"));
		} else {
			vh.activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.zan_nor);
			isLiked= StringUtil.formatNullTo_(map.get("isLiked"));
		}


		// For example, type 2 hides the comment count and the publish time, keeps the like count,
		// and shows collegeName in the distance slot. The default branch hides the avatar, the
		// publish time and the nickname.
		switch (type){
			case 1:
				vh.btv_commentCount.setVisibility(View.GONE);
				vh.btv_likeCount.setVisibility(View.GONE);
				vh.btv_createTime.setText(StringUtil.formatNullTo_(map.get("collegeName")));
				break;
			case 2:
				vh.btv_commentCount.setVisibility(View.GONE);
				vh.btv_createTime2.setVisibility(View.GONE);
				vh.btv_createTime.setText(StringUtil.formatNullTo_(map.get("collegeName")));
				break;
			case 3:
				vh.btv_createTime2.setVisibility(View.GONE);
				vh.btv_likeCount.setVisibility(View.GONE);
				vh.btv_createTime.setText(StringUtil.formatNullTo_(map.get("collegeName")));
				break;
			default:
				vh.iv_photo.setVisibility(View.GONE);
				vh.btv_createTime2.setVisibility(View.GONE);
				vh.btv_nickName.setVisibility(View.GONE);
				break;
		}


		// attached holds a JSON array string. Only img_url of its first element is displayed. A
		// null or empty list shows the no-picture placeholder.
		List attachedList= JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(map.get("attached")));

		if(attachedList != null){
			if (attachedList.size()>0){
				Map attachedMap = JsonHelper.getInstance().objToMap(attachedList.get(0));
				GlideUtil.setNormalBmp_fitCenter(context, attachedMap.get("img_url"), R.mipmap.landscape_no_picture, R.mipmap.landscape_no_picture, vh.iv_image, true);
			} else {
				vh.iv_image.setImageResource(R.mipmap.landscape_no_picture);
			}
		} else {
			vh.iv_image.setImageResource(R.mipmap.landscape_no_picture);
		}

	}

	public int getItemCount() {
		return this.list.size();
	}

	/**
	 * Looks up the item's views once per inflated layout. Each click listener reads its row by the
	 * current adapter position, so it finds the right Map after items are inserted or removed.
	 */
	private class VH extends RecyclerView.ViewHolder {
		private ImageView iv_image;
		private ImageView iv_photo;
		private BaseTextView btv_nickName;
		private BaseTextView btv_name;
		private BaseTextView btv_typeName;
		private BaseTextView btv_likeCount;
		private BaseTextView btv_commentCount;
		private BaseTextView btv_createTime;
		private BaseTextView btv_createTime2;
		private TextView activity_yhs_detail_zanxin;

		public VH(View itemView) {
			super(itemView);
			this.iv_image = itemView.findViewById(R.id.iv_image);
			this.iv_photo = itemView.findViewById(R.id.iv_photo);
			this.btv_nickName = itemView.findViewById(R.id.btv_nickName);
			this.btv_name = itemView.findViewById(R.id.btv_name);
			this.btv_typeName = itemView.findViewById(R.id.btv_typeName);
			this.btv_likeCount = itemView.findViewById(R.id.btv_likeCount);
			this.btv_commentCount = itemView.findViewById(R.id.btv_commentCount);
			this.btv_createTime = itemView.findViewById(R.id.btv_createTime);
			this.btv_createTime2 = itemView.findViewById(R.id.btv_createTime2);
			this.activity_yhs_detail_zanxin = itemView.findViewById(R.id.activity_yhs_detail_zanxin);

			//点赞或取消时发生
			activity_yhs_detail_zanxin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// NO_POSITION means the item was removed or the data changed and the layout
					// has not caught up. Returning here avoids list.get(-1).
					int i = getAdapterPosition();
					if (i == RecyclerView.NO_POSITION) {
						return;
					}

					Map nMap = (Map)list.get(i);
					// The context must be a BaseActivity at this point. The callback sets this
					// holder's like count and icon, then notifyDataSetChanged rebinds every
					// visible row from the Maps in the list.
					ZanUtil.zan("wenhajingguan",nMap,(BaseActivity)context,new ZanUtil.ZanResultListener(){
						@Override
						public void onResult(String isLiked, String likeCount) {
							btv_likeCount.setText(StringUtil.formatNullTo_(likeCount));
							AdapterCultureSceneryList.this.isLiked = isLiked;
							if(AdapterCultureSceneryList.this.isLiked.equals("0")){
								activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.zan_nor);
							}else if(AdapterCultureSceneryList.this.isLiked.equals("1")){
								activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.xin);
							}
							notifyDataSetChanged();
						}
					});
				}
			});

			//点赞或取消时发生
			btv_likeCount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int i = getAdapterPosition();
					if (i == RecyclerView.NO_POSITION) {
						return;
					}
					Map nMap = (Map)list.get(i);
					// Same flow as the heart, so tapping the count also likes or unlikes the item.
					ZanUtil.zan("wenhajingguan",nMap,(BaseActivity)context,new ZanUtil.ZanResultListener(){
						@Override
						public void onResult(String isLiked, String likeCount) {
							btv_likeCount.setText(StringUtil.formatNullTo_(likeCount));
							AdapterCultureSceneryList.this.isLiked = isLiked;
							if(AdapterCultureSceneryList.this.isLiked.equals("0")){
								activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.zan_nor);
							}else if(AdapterCultureSceneryList.this.isLiked.equals("1")){
								activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.xin);
							}
							notifyDataSetChanged();
						}
					});
				}
			});

			// Any tap on the card outside the two like views opens the details screen for this
			// row.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int i = getAdapterPosition();
					if (i == RecyclerView.NO_POSITION) {
						return;
					}

					Map nMap = (Map)list.get(i);
					Intent intent = new Intent();
					intent.setClass(context, ActivityCultureSceneryDetails.class);
					// Request code 1 sends the returned result to the host Activity's
					// onActivityResult.
					intent.putExtra("id",StringUtil.formatNullTo_(nMap.get("id")));
					((Activity)context).startActivityForResult(intent, 1);
				}
			});
		}
	}
}

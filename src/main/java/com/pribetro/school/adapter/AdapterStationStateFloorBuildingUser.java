/*
 * Shows station entries as numbered tiles, drawing the occupant's name and photo or an
 * empty-station icon. The photo is hidden whenever an entry's onlineStatus is "2". The host
 * intent's "page" extra sets the mode. With page 1, tapping an occupied tile posts its memberId to
 * the person-info endpoint and shows the reply in a popup with roomTitle added. With any other
 * page, delete icons appear and a tap starts the member picker with request code 1. Deletes go to
 * the host ActivityStationAddUserFloor through deleteBed.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupOfficeSpaceRoomUser;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.officespace.ActivityStationAddUserFloor;

import java.util.List;
import java.util.Map;

public class AdapterStationStateFloorBuildingUser extends RecyclerView.Adapter {
	private Context context;
	private List list;
	private int type;


	/**
	 * Added to the popup data as "roomTitle"; the floor adapter sets it to the building, floor and
	 * room text.
	 */
	private String roomTitle="";

	public AdapterStationStateFloorBuildingUser(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public AdapterStationStateFloorBuildingUser setRoomTitle(String roomTitle) {
		this.roomTitle = roomTitle;
		return this;
	}

	public int getType() {
		return type;
	}

	public AdapterStationStateFloorBuildingUser setType(int type) {
		this.type = type;
		return this;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_floor_building_bed, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
		VH holder = (VH)holder1;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		// One-based numbering: position 0 displays "1".
		holder.btv_num.setText(""+(position+1));
		// Rows whose formatted name is empty are drawn as free stations instead of occupants.
		if (!"".equals(StringUtil.formatNullTo_(map.get("name")))) {
			// Because page defaults to 0, delete also shows when the intent carries no page extra.
			if(((Activity)context).getIntent().getIntExtra("page",0)==0){
				holder.iv_delete.setVisibility(View.VISIBLE);

			}else{
				holder.iv_delete.setVisibility(View.GONE);
			}
			holder.btv_name.setVisibility(View.VISIBLE);
			holder.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
			// A missing photo becomes the string "null" through concatenation before loading.
			GlideUtil.setNormalBmp_fitCenter(context, ""+map.get("photo"), R.drawable.default_head,R.drawable.default_head, holder.iv_photo,true);
			// Unlike the face-recognition check elsewhere, an onlineStatus of "2" hides the photo
			// with no intent extra involved.
			if("2".equals(StringUtil.formatNullTo_(map.get("onlineStatus")))){
				holder.iv_photo.setVisibility(View.GONE);
			}else{
				holder.iv_photo.setVisibility(View.VISIBLE);
			}
			holder.iv_kc.setVisibility(View.GONE);
		} else {
			// All person views are hidden so a recycled holder keeps nothing from an occupied row.
			holder.iv_kc.setImageResource(R.mipmap.office_station);
			holder.iv_kc.setVisibility(View.VISIBLE);
			holder.iv_photo.setVisibility(View.GONE);
			holder.iv_delete.setVisibility(View.GONE);
			holder.btv_name.setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Row views are looked up once here; the popup field is filled on the first detail response
	 * and reused afterwards.
	 */
	private class VH extends RecyclerView.ViewHolder {
		ImageView iv_kc;
		com.pribetro.school.widget.BaseTextView btv_num;
		ImageView iv_delete;
		ImageView iv_photo;
		com.pribetro.school.widget.BaseTextView btv_name;
		PopupOfficeSpaceRoomUser popupOfficeSpaceRoomUser;
		public VH(View itemView) {
			super(itemView);
			iv_kc = itemView.findViewById(R.id.iv_kc);
			btv_num = itemView.findViewById(R.id.btv_num);
			iv_delete = itemView.findViewById(R.id.iv_delete);
			iv_photo = itemView.findViewById(R.id.iv_photo);
			btv_name = itemView.findViewById(R.id.btv_name);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = getAdapterPosition();
					// NO_POSITION is returned for an item being removed or not yet laid out.
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					Map map = (Map) list.get(position);
					Intent intent = new Intent();
					// In page 1 only occupied tiles react, and they fetch details rather than open
					// the picker.
					if(((Activity)context).getIntent().getIntExtra("page",0)==1){
						if (!"".equals(StringUtil.formatNullTo_(map.get("name")))) {
							Map postInfo= AskServer.getInstance(context).getPostInfo();
							postInfo.put("employyeeId",map.get("memberId"));
							((BaseActivity)context).requestPostData(postInfo, "/app/humen/info/getPersonInfo", new RequestData() {
								@Override
								public void onObject(Object object) {
									// Lazily built inside the response callback, so each holder
									// owns at most one popup.
									if(popupOfficeSpaceRoomUser==null){
										popupOfficeSpaceRoomUser = new PopupOfficeSpaceRoomUser(context);
									}
									Map map1=JsonHelper.getInstance().objToMap(object);
									Map map2=JsonHelper.getInstance().objToMap(map1.get("userInfo"));
									// memberId from the row and the adapter's roomTitle are put
									// into the userInfo map before it reaches the popup.
									map2.put("memberId",map.get("memberId"));
									map2.put("roomTitle",roomTitle);
									popupOfficeSpaceRoomUser.toShow(map2);

								}
							} );
						}
					}else {
						// Any page other than 1 opens the picker with type 5, isInput 1 and the
						// station id; the result comes back under request code 1.
						intent.putExtra("type", 5);
						intent.putExtra("isInput", 1);
						intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
						intent.setClass(context, ActivitySelectMechanismPeople.class);
						((Activity) context).startActivityForResult(intent, 1);
					}
				}
			});

			// The host context must be an ActivityStationAddUserFloor for the cast below to
			// succeed.
			iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					Map map = (Map) list.get(position);
					((ActivityStationAddUserFloor)context).deleteBed(map);
				}
			});
		}
	}
}

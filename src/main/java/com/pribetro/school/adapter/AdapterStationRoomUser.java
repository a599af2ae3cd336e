/*
 * Turns the beds of one room into numbered tiles. A tile shows the occupant's name and photo when
 * the entry has a non-empty name, and a station icon when it does not. Extras on the host
 * Activity's intent choose what a tap does. With isStudent equal to 1, a tap opens either a
 * single-select member list or the organisation picker, both with request code 2, and the delete
 * icon appears on occupied beds. With isBed equal to 1, a tap opens station setup with request
 * code 1. Delete passes the entry to the host's deleteBed.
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
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivityMember;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.oa.lx.ActivitySetStation;
import com.pribetro.school.view.officespace.ActivityBuildingStationSetting;

import java.util.List;
import java.util.Map;

/**
 * 房间内床位List
 */
public class AdapterStationRoomUser extends RecyclerView.Adapter {
	private Context context;
	private List list;
	private int type;


	/**
	 * Sent as the roomNum extra when opening station setup; it is empty until setRoomNum is
	 * called.
	 */
	private String roomNum="";

	public AdapterStationRoomUser(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public AdapterStationRoomUser setRoomNum(String roomNum) {
		this.roomNum = roomNum;
		return this;
	}

	public int getType() {
		return type;
	}

	public AdapterStationRoomUser setType(int type) {
		this.type = type;
		return this;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_bed, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
		VH holder = (VH)holder1;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		// Numbering starts at 1, so position 0 shows "1".
		holder.btv_num.setText(""+(position+1));
		// Occupied means the formatted name is not the empty string.
		if (!"".equals(StringUtil.formatNullTo_(map.get("name")))) {
			if(((Activity)context).getIntent().getIntExtra("page",0)==0){
				holder.iv_delete.setVisibility(View.VISIBLE);

			}else{
				holder.iv_delete.setVisibility(View.GONE);
			}
			holder.btv_name.setVisibility(View.VISIBLE);
			holder.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
			GlideUtil.setNormalBmp_fitCenter(context, ""+map.get("photo"), R.drawable.default_head,R.drawable.default_head, holder.iv_photo,true);
			// This runs after the page check above, so for occupied beds isStudent alone decides
			// the delete icon: 1 shows it, anything else hides it.
			if(((Activity)context).getIntent().getIntExtra("isStudent",0)==1){
				holder.iv_delete.setVisibility(View.VISIBLE);
			}else {
				holder.iv_delete.setVisibility(View.GONE);
			}
			// Occupied beds here always show the photo, with no online-status check.
			holder.iv_photo.setVisibility(View.VISIBLE);
			holder.iv_kc.setVisibility(View.GONE);
		} else {
			// Hides all person views so a recycled holder from an occupied bed is reset.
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
	 * Holds the row views; both click handlers are attached once when the holder is created.
	 */
	private class VH extends RecyclerView.ViewHolder {
		ImageView iv_kc;
		com.pribetro.school.widget.BaseTextView btv_num;
		ImageView iv_delete;
		ImageView iv_photo;
		com.pribetro.school.widget.BaseTextView btv_name;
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
					// isStudent is checked first, so when it is 1 the isBed extra is never
					// consulted.
					if(((Activity)context).getIntent().getIntExtra("isStudent",0)==1){
						// Any non-null collegeId, even an empty one, sends the tap to the member
						// list in single-select mode with the launching intent's teamId.
						if(((Activity)context).getIntent().getStringExtra("collegeId")!=null){
							intent.putExtra("select", true);
							intent.putExtra("single", true);
							intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
							intent.putExtra("teamId", ((Activity)context).getIntent().getStringExtra("teamId"));
							intent.setClass(context, ActivityMember.class);
							((Activity) context).startActivityForResult(intent, 2);
						}else{
							// Without collegeId, the organisation picker opens with type 5 and
							// isInput 1; both branches use request code 2.
							intent.putExtra("type", 5);
							intent.putExtra("isInput", 1);
							intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
							intent.setClass(context, ActivitySelectMechanismPeople.class);
							((Activity) context).startActivityForResult(intent, 2);
						}

					}else if(((Activity)context).getIntent().getIntExtra("isBed",0)==1){
						// Reached only when isStudent is not 1 and isBed is 1; with neither extra
						// set, a tap does nothing.
						intent.putExtra("roomId",StringUtil.formatNullTo_(map.get("roomId")));
						intent.putExtra("roomNum",roomNum);
						intent.setClass(context, ActivitySetStation.class);
						((Activity) context).startActivityForResult(intent, 1);
					}
				}
			});
			// The host context must be an ActivityBuildingStationSetting, or the cast below fails.
			iv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					Map map = (Map) list.get(position);
					((ActivityBuildingStationSetting)context).deleteBed(map);
				}
			});
		}
	}
}

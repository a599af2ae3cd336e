/*
 * Shows each leader term as a row containing a photo, the name and title, start and end dates, and
 * two nested lists of vice leaders and other leaders. The nested lists are padded to the same
 * length so their rows line up. Extras on the hosting activity's intent drive the behaviour. With
 * "isDelete" at 1, named rows show a check box whose taps toggle the row's "isChecked" flag and
 * ask ActivityUnitLeaders to recount. With "isEdit" at 1, tapping the row opens ActivityAddLeader
 * for result. The list's maps are changed in place, so the activity sees the checked flags.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityAddLeader;
import com.pribetro.school.view.basic_data.ActivityUnitLeaders;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterSuccessiveLeader extends RecyclerView.Adapter {
    private Context context;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    private List    list;

    public AdapterSuccessiveLeader(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_successive_leader, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        VH            vh  = (VH) holder;

        Map map = (Map) list.get(position);
        // Name and title are written only when memberName is non-empty, otherwise both are cleared.
        if (!"".equals(StringUtil.formatNullTo_(map.get("memberName")))) {
        	vh.tv_memberName.setText(StringUtil.formatNullTo_(map.get("memberName")));
			vh.tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
		} else {
			vh.tv_memberName.setText("");
			vh.tv_jobTitle.setText("");
		}
		vh.tv_startDate.setText(StringUtil.formatNullTo_(map.get("startDate")));
		vh.tv_endDate.setText(StringUtil.formatNullTo_(map.get("endDate")));

		// This extra is read from the activity's intent on every bind. Any value other than 1,
		// including a missing extra, hides the check box.
		int isDelete = ((Activity)context).getIntent().getIntExtra("isDelete",0);
		if (isDelete == 1) {
			if ("".equals(StringUtil.formatNullTo_(map.get("memberName")))) {
				vh.iv_checked.setVisibility(View.GONE);
				
			} else {
				vh.iv_checked.setVisibility(View.VISIBLE);
			}

		} else {
			vh.iv_checked.setVisibility(View.GONE);
		}
		// Only an isChecked value that formats to "1" shows the chosen icon; a missing or any
		// other value shows the unchosen one.
		if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }

		// An empty URL hides the photo, but the loader and viewer are still called with the empty
		// string.
		if("".equals(StringUtil.formatNullTo_(map.get("imageUrl")))){
			vh.iv_photo.setVisibility(View.GONE);
		}else{
			vh.iv_photo.setVisibility(View.VISIBLE);
		}
		GlideUtil.setNormalBmp_fitCenter(context,
				StringUtil.formatNullTo_(map.get("imageUrl")),
				R.drawable.default_head,
				R.drawable.default_head,
				vh.iv_photo,
				true);
		SingleImgScan.scan(((Activity) context), vh.iv_photo, StringUtil.formatNullTo_(map.get("imageUrl")));
		// Each side first gets at least one empty map, then the shorter side is padded with empty
		// maps up to the longer one. For example, 3 vice leaders and no other leaders gives other
		// one placeholder, so size0 is 3 and size1 is 1. Two more maps are added, and both nested
		// lists show 3 rows.
		List  viceLeaders = JsonHelper.getInstance().objToList(map.get("viceLeaders"));
		if(viceLeaders.size()==0){
			viceLeaders.add(new HashMap());
		}
		List  otherLeaders = JsonHelper.getInstance().objToList(map.get("otherLeaders"));
		if(otherLeaders.size()==0){
			otherLeaders.add(new HashMap());
		}
		int size0= viceLeaders.size();
		int size1= otherLeaders.size();

		if(size0>size1){
			for (int i = 0; i < size0-size1; i++) {
				otherLeaders.add(new HashMap());
			}
		}
		if(size1>size0){
			for (int i = 0; i < size1-size0; i++) {
				viceLeaders.add(new HashMap());
			}
		}

		// Both nested adapters receive this row's position through setPosition, whose return value
		// is the adapter handed to setAdapter.
		vh.brv_vice.setAdapter(new AdapterSuccessiveLeaderItem(context, viceLeaders).setPosition(position));
		vh.brv_other.setAdapter(new AdapterSuccessiveLeaderItem(context, otherLeaders).setPosition(position));

	}
    @Override
    public int getItemCount()
    {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder  {
        private ImageView iv_photo;
        TextView tv_jobTitle;
        private ImageView iv_checked;
        TextView tv_memberName;
        TextView tv_startDate;
        TextView tv_endDate;
		private LinearLayout ll_itemView;
        private BaseRecyclerView brv_vice;
        private BaseRecyclerView brv_other;
        public VH(View itemView) {
            super(itemView);

            iv_photo =(ImageView) itemView.findViewById(R.id.iv_photo);
            tv_jobTitle =(TextView) itemView.findViewById(R.id.tv_jobTitle);
            iv_checked =(ImageView) itemView.findViewById(R.id.iv_checked);
            tv_memberName =(TextView) itemView.findViewById(R.id.tv_memberName);
            tv_startDate =(TextView) itemView.findViewById(R.id.tv_startDate);
            tv_endDate =(TextView) itemView.findViewById(R.id.tv_endDate);
			ll_itemView =(LinearLayout) itemView.findViewById(R.id.ll_itemView);

			brv_vice =(BaseRecyclerView) itemView.findViewById(R.id.brv_vice);
			brv_other =(BaseRecyclerView) itemView.findViewById(R.id.brv_other);

			brv_vice.setLayoutManager(new LinearLayoutManager(context));
			brv_other.setLayoutManager(new LinearLayoutManager(context));

			// The box is GONE outside delete mode and for unnamed rows, so these taps only come
			// from named rows in delete mode.
			iv_checked.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					Map map = (Map) list.get(position);
					if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
						// The flag is stored as an Integer 0 or 1. The row is then rebound to
						// redraw its icon, and the activity recounts. Context must be an
						// ActivityUnitLeaders, or the cast below fails.
						map.put("isChecked", 0);
                    } else {
						map.put("isChecked", 1);
                    }

					notifyItemChanged(position);

					((ActivityUnitLeaders)context).getStatistics();

                }
            });

			ll_itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// isEdit is read at tap time, and with any value other than 1 the tap does
					// nothing.
					int isEdit=((Activity)context).getIntent().getIntExtra("isEdit",0);
					if(isEdit==1) {
						int position = getAdapterPosition();
						if (position == RecyclerView.NO_POSITION) {
							return;
						}
						Map    map    = (Map) list.get(position);
						Intent intent = new Intent();
						// departmentId is forwarded only when present, while labels and name are
						// always put, even when they are null.
						if (((Activity) context).getIntent().getStringExtra("departmentId") != null) {
							intent.putExtra("departmentId", ((Activity) context).getIntent().getStringExtra("departmentId"));
						}

						intent.putExtra("labels",((Activity) context).getIntent().getStringExtra("labels"));

						// The opened screen gets the whole row map as JSON, including the vice and
						// other leader entries that were read for the nested lists.
						intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
						intent.setClass(context, ActivityAddLeader.class);
						intent.putExtra("name",((Activity) context).getIntent().getStringExtra("name"));

						((Activity) context).startActivityForResult(intent, 1);
					}
				}
			});
        }
    }
}

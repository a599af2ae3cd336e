/*
 * Lists student counts per ethnic group, each row showing a nationName and its count. Tapping a
 * row opens ActivityPMPersonList for that group. The new Intent carries the host Activity's own
 * extras plus college and unit values read from SPUtil, so the context must be an Activity.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.ActivityPMPersonList;

import java.util.List;
import java.util.Map;

/**
 * 师生管理-学生民族片区数据
 */
public class AdapterPersonnelManagementStudentNation extends RecyclerView.Adapter{

	private Context context;
	private List list;
	public AdapterPersonnelManagementStudentNation(Context context, List list){
		this.context =context;
		this.list =list;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_personnel_management_student_nation,viewGroup,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		VH vh = (VH) viewHolder;
		Map map = (Map) list.get(i);
		vh.tv_nationName.setText(StringUtil.formatNullTo_(map.get("nationName")));
		vh.tv_count.setText(StringUtil.formatNullTo_(map.get("count")));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	private class VH extends RecyclerView.ViewHolder {
		TextView tv_nationName,tv_count;
		public VH(View itemView) {
			super(itemView);
			tv_nationName = itemView.findViewById(R.id.tv_nationName);
			tv_count = itemView.findViewById(R.id.tv_count);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) return;

					Map item = (Map) list.get(position);
					Intent intent =new Intent(context,ActivityPMPersonList.class);
					// Copying the host intent's extras comes first, so the putExtra calls after it
					// replace any extras of the same name.
					intent.putExtras(((Activity)context).getIntent());
					// collegeId comes from the stored "collegeIdTwo" value and unitType from
					// "unitType"; each falls back to an empty string when nothing is stored.
					intent.putExtra("collegeId",SPUtil.getInstance().getValue("collegeIdTwo",""));
					intent.putExtra("unitType",SPUtil.getInstance().getValue("unitType",""));
					// The row's nationCode is sent under the name nationId, and the group name
					// becomes the screen title.
					intent.putExtra("nationId", StringUtil.formatNullTo_(item.get("nationCode")));
					intent.putExtra("title", StringUtil.formatNullTo_(item.get("nationName")));
					// Started with plain startActivity, so no result comes back to this screen.
					context.startActivity(intent);
				}
			});
		}
	}
}

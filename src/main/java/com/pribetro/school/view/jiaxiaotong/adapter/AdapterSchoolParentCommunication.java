/*
 * Lists communication statistics per staff member in a RecyclerView, one row of
 * item_school_parent_communication per element of the caller's list. onBindViewHolder converts
 * each element to a Map through JsonHelper and fills the text views that VH located when the row
 * was inflated.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterSchoolParentCommunication extends RecyclerView.Adapter
{
	private Context context;
	private List list;
	public AdapterSchoolParentCommunication(Context context,List list)
	{
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_school_parent_communication,viewGroup,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
	{
		VH vh = (VH) viewholder;
		Map obj = JsonHelper.getInstance().objToMap(list.get(i));
		// The number column comes from the adapter position, not from the data. Position 0 shows 1
		// and position 4 shows 5, so the numbers follow the list order.
		vh.tv_num.setText(StringUtil.formatNullTo_(i+1));
		vh.tv_name.setText(StringUtil.formatNullTo_(obj.get("name")));
		vh.tv_duty.setText(StringUtil.formatNullTo_(obj.get("duty")));
		// The view named tv_ledClass is filled from the map key leadClass.
		vh.tv_ledClass.setText(StringUtil.formatNullTo_(obj.get("leadClass")));
		vh.tv_commCount.setText(StringUtil.formatNullTo_(obj.get("commCount")));
		vh.tv_commNum.setText(StringUtil.formatNullTo_(obj.get("commNum")));
	}

	@Override
	public int getItemCount() {
		// The size is read from the shared list on every call, so rows the caller adds appear once
		// it calls a notify method.
		return list.size();
	}
	private class VH extends RecyclerView.ViewHolder
	{
		private TextView tv_name,tv_num,tv_duty,tv_ledClass,tv_commCount,tv_commNum;
		public VH(View itemView)
		{
			super(itemView);
			tv_name=itemView.findViewById(R.id.tv_name);
			tv_num=itemView.findViewById(R.id.tv_num);
			tv_duty=itemView.findViewById(R.id.tv_duty);
			tv_ledClass=itemView.findViewById(R.id.tv_ledClass);
			tv_commCount=itemView.findViewById(R.id.tv_commCount);
			tv_commNum=itemView.findViewById(R.id.tv_commNum);
		}
	}

}

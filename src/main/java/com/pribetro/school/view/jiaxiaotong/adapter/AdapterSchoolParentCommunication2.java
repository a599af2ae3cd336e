/*
 * Shows send time, duty, teacher, parent, student, session and class for each record in a
 * RecyclerView, using item_school_parent_communication2 as the row layout. VH looks up the seven
 * text views once when a row is inflated. onBindViewHolder maps the element at the bound position
 * to a Map via JsonHelper and writes one key into each view. The list passed to the constructor is
 * held directly, so changes to it show only after the owner calls a notify method.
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
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterSchoolParentCommunication2 extends RecyclerView.Adapter
{
	private Context context;
	private List list;
	public AdapterSchoolParentCommunication2(Context context, List list)
	{
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_school_parent_communication2,viewGroup,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int i)
	{
		 VH vh = (VH) viewholder;
		// Any element type JsonHelper can convert works here. Missing keys come back as null and
		// are run through StringUtil.formatNullTo_ like every other value.
		Map obj = JsonHelper.getInstance().objToMap(list.get(i));
		// The send time passes through formatNullTo_ and then DateUtil.showDateTime, so a missing
		// time is handed to showDateTime in its formatted form.
		vh.tv_sendTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(obj.get("sendTime"))));
		vh.tv_duty.setText(StringUtil.formatNullTo_(obj.get("duty")));
		vh.tv_teacherName.setText(StringUtil.formatNullTo_(obj.get("teacherName")));
		vh.tv_parentName.setText(StringUtil.formatNullTo_(obj.get("parentName")));
		vh.tv_studentName.setText(StringUtil.formatNullTo_(obj.get("studentName")));
		vh.tv_sessionName.setText(StringUtil.formatNullTo_(obj.get("sessionName")));
		vh.tv_className.setText(StringUtil.formatNullTo_(obj.get("className")));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	/**
	 * The views are cached per row so that rebinding a recycled row does no further lookups.
	 */
	private class VH extends RecyclerView.ViewHolder
	{
		private TextView tv_sendTime,tv_teacherName,tv_duty,tv_parentName,tv_studentName,tv_sessionName,tv_className;
		public VH(View itemView)
		{
			super(itemView);
			tv_sendTime=itemView.findViewById(R.id.tv_sendTime);
			tv_teacherName=itemView.findViewById(R.id.tv_teacherName);
			tv_duty=itemView.findViewById(R.id.tv_duty);
			tv_parentName=itemView.findViewById(R.id.tv_parentName);
			tv_studentName=itemView.findViewById(R.id.tv_studentName);
			tv_sessionName=itemView.findViewById(R.id.tv_sessionName);
			tv_className=itemView.findViewById(R.id.tv_className);
		}
	}

}

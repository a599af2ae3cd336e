/*
 * Shows one row per list entry: each entry is turned into a map with JsonHelper, and the major,
 * session and class names go into the row's single text view, joined with nothing between them.
 */
package com.pribetro.school.view.kebiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 课程的固定班级：每行显示专业、届别和班级名
 */
public class AdapterAddCourseClass extends RecyclerView.Adapter {
	private Context context;
	private List list;

	public AdapterAddCourseClass(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_add_course_class, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		// An entry can be any object JsonHelper can map; each of the three values passes through
		// StringUtil.formatNullTo_ before they are joined.
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		vh.btv_className.setText(StringUtil.formatNullTo_(map.get("majorName")) + StringUtil.formatNullTo_(map.get("sessionName")) + StringUtil.formatNullTo_(map.get("className")));
	}

	@Override
	public int getItemCount() {
		// A null list shows no rows instead of failing.
		return list == null ? 0 : list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		BaseTextView btv_className;

		public VH(View itemView) {
			super(itemView);
			btv_className = itemView.findViewById(R.id.btv_className);
		}
	}
}

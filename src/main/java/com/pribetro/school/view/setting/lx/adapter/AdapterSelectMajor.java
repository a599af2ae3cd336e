/*
 * Lists faculty and department entries and returns the tapped one to the calling activity. Each
 * row shows the faculty, facultyName and departmentName values of its map. A click packs
 * facultyName, id, departmentName and departmentId into a result Intent with RESULT_OK and
 * finishes the activity, so context must be the Activity started for a result.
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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterSelectMajor extends RecyclerView.Adapter{
	private Context context;
	private List list;
	public AdapterSelectMajor(Context context, List list) {
		this.context=context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_major,viewGroup,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		VH holder= (VH) viewHolder;
		// Missing keys are passed through formatNullTo_ before display, so a null value never
		// reaches setText directly.
		Map map = JsonHelper.getInstance ().objToMap (list.get (i));
		holder.tv_faculty.setText (StringUtil.formatNullTo_ (map.get ("faculty")));
		holder.tv_facultyName.setText (StringUtil.formatNullTo_ (map.get ("facultyName")));
		holder.tv_departmentName.setText (StringUtil.formatNullTo_ (map.get ("departmentName")));
	}

	@Override
	public int getItemCount() {
		return list.size ();
	}


	private class VH extends RecyclerView.ViewHolder {
		TextView tv_faculty;
		TextView tv_facultyName;
		TextView tv_departmentName;
		public VH(final View view) {
			super (view);
			tv_faculty = (TextView) view.findViewById(R.id.tv_faculty);
			tv_facultyName = (TextView) view.findViewById(R.id.tv_facultyName);
			tv_departmentName = (TextView) view.findViewById(R.id.tv_departmentName);
			view.setOnClickListener (new View.OnClickListener (){
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition ();
					// The click is dropped.
					if(position==RecyclerView.NO_POSITION){
						return;
					}
					// Every extra is a String produced by formatNullTo_, so the receiver reads
					// them as strings even when the source values were numbers.
					Map map = (Map) list.get (position);
					Intent intent = new Intent ();
					intent.putExtra ("facultyName",StringUtil.formatNullTo_(map.get ("facultyName")));
					intent.putExtra ("id",StringUtil.formatNullTo_(map.get ("id")));
					intent.putExtra ("departmentName",StringUtil.formatNullTo_(map.get ("departmentName")));
					// The result must be set before finish so the caller's result callback
					// receives this Intent.
					intent.putExtra ("departmentId",StringUtil.formatNullTo_(map.get ("departmentId")));
					((Activity)context).setResult (Activity.RESULT_OK,intent);
					((Activity)context).finish ();
				}
			});		}
	}
}

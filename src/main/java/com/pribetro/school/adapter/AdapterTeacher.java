/*
 * Binds exam ranking rows: each list element is turned into a map and its time, exam name, class
 * name, two ranks and two counts are shown as text. The third and fourth rank columns are filled
 * with fixed placeholders, a dash and an empty suffix.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 教师考试排名
 */
public class AdapterTeacher extends RecyclerView.Adapter {
	private Context context;
	private List list;
	
	public AdapterTeacher(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null root, so the item's root layout attributes have no parent to
		// resolve against; the RecyclerView assigns layout params when it adds the row.
		VH viewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_teacher, null));
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		VH viewHolder = ((VH) holder);
		// String concatenation turns a missing key or null value into the text "null" rather than
		// throwing, so every field gets some text.
		viewHolder.item_teachter_year.setText(""+map.get("time"));
		viewHolder.item_teachter_examname.setText(""+map.get("examName"));
		viewHolder.item_teachter_class.setText(""+map.get("className"));
		viewHolder.item_teachter_1.setText(""+map.get("xrank"));
		viewHolder.item_teachter_2.setText(""+map.get("jrank"));
		// Columns 3 and 4 get a dash and an empty suffix on every bind, which also clears any text
		// a recycled holder carried.
		viewHolder.item_teachter_3.setText("-");
		viewHolder.item_teachter_4.setText("-");

		// Each count is shown after a slash next to its rank, e.g. xrank 3 and xcount 40 read as
		// "3" and "/40".
		viewHolder.item_teachter_1r.setText("/"+map.get("xcount"));
		viewHolder.item_teachter_2r.setText("/"+map.get("jcount"));
		viewHolder.item_teachter_3r.setText("");
		viewHolder.item_teachter_4r.setText("");
		
		
	}
	
	private class VH extends RecyclerView.ViewHolder {
		//item_teacher
		BaseTextView item_teachter_year, item_teachter_examname, item_teachter_class, item_teachter_1, item_teachter_2, item_teachter_3, item_teachter_4, item_teachter_1r, item_teachter_2r, item_teachter_3r, item_teachter_4r;
		
		public VH(View itemView) {
			super(itemView);
			item_teachter_year = (BaseTextView) itemView.findViewById(R.id.item_teachter_year);
			item_teachter_examname = (BaseTextView) itemView.findViewById(R.id.item_teachter_examname);
			item_teachter_class = (BaseTextView) itemView.findViewById(R.id.item_teachter_class);
			item_teachter_1 = (BaseTextView) itemView.findViewById(R.id.item_teachter_1);
			item_teachter_2 = (BaseTextView) itemView.findViewById(R.id.item_teachter_2);
			item_teachter_3 = (BaseTextView) itemView.findViewById(R.id.item_teachter_3);
			item_teachter_4 = (BaseTextView) itemView.findViewById(R.id.item_teachter_4);
			item_teachter_1r = (BaseTextView) itemView.findViewById(R.id.item_teachter_1r);
			item_teachter_2r = (BaseTextView) itemView.findViewById(R.id.item_teachter_2r);
			item_teachter_3r = (BaseTextView) itemView.findViewById(R.id.item_teachter_3r);
			item_teachter_4r = (BaseTextView) itemView.findViewById(R.id.item_teachter_4r);
			
		}
	}
}

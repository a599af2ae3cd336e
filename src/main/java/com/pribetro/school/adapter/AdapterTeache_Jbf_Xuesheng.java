/*
 * Feeds a RecyclerView with student rows: a one-based rank, fixed student, school and class names,
 * and five signed figures. The figures are fixed strings chosen by jibieType through a three-way
 * switch, and each is coloured by its sign in setTextColor. Only the list size decides how many
 * rows appear; every row shows the same text apart from its rank and its rank colour.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 教学概况，学生，适配器
 */
public class AdapterTeache_Jbf_Xuesheng extends RecyclerView.Adapter{
	private Context context;
	private List list;
	/**
	 * Value set "1", "2" or "3"; anything else leaves all five figures empty. Rows already bound
	 * keep their old figures until they are bound again.
	 */
	private String jibieType="1";
	
	public AdapterTeache_Jbf_Xuesheng(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null root, so the layout's root width and height attributes have no
		// parent to resolve against; the RecyclerView supplies layout params when it adds the row.
		VH viewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_teache_jbf_xuesheng, null));
		return viewHolder;
	}

	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		VH viewHolder = ((VH) holder);
		
		// Rank is position plus one, e.g. position 0 shows "1"; ranks 1 to 3 get their own colours
		// and the rest are reset to black so a recycled row loses an earlier top-three colour.
		viewHolder.item_teacht_jbf_xuesheng_sort.setText(""+(position+1));
		if(position+1==1){
			viewHolder.item_teacht_jbf_xuesheng_sort.setTextColor(Color.parseColor("#38BCA4"));
		}else if (position+1==2) {
			viewHolder.item_teacht_jbf_xuesheng_sort.setTextColor(Color.parseColor("#FF9600"));
		}else if (position+1==3) {
			viewHolder.item_teacht_jbf_xuesheng_sort.setTextColor(Color.parseColor("#438FE2"));
		}else{
			viewHolder.item_teacht_jbf_xuesheng_sort.setTextColor(context.getResources().getColor(R.color.text_black));
		}
		
		String jibie = "";
		String c1 = "";
		String c2 = "";
		String c3 = "";
		String c4 = "";
		
		viewHolder.item_teacht_jbf_xuesheng_studentname.setText("张三");
		viewHolder.item_teacht_jbf_xuesheng_schoolname.setText("示例学校");
		viewHolder.item_teacht_jbf_xuesheng_banjiname.setText("21班");
		
		// A jibieType outside "1" to "3" matches no case, so jibie and c1 to c4 stay empty and
		// show blank.
		switch (jibieType) {
		case "1":
			jibie = "58.23";
			c1 = "99.99";
			c2 = "-99.99";
			c3 = "99.99";
			c4 = "-99.99";
			break;
		case "2":
			jibie = "-11.23";
			c1 = "-99.99";
			c2 = "-4.99";
			c3 = "44.44";
			c4 = "75.75";
			break;
		case "3":
			jibie = "7.23";
			c1 = "52.99";
			c2 = "-4.99";
			c3 = "-44.44";
			c4 = "15.75";
			break;
		}
		
		viewHolder.item_teacht_jbf_xuesheng_jibie.setText(jibie);
		
		// Text is written before colouring; for an empty value the parse in setTextColor fails and
		// the view keeps the colour it had from an earlier bind.
		viewHolder.item_teacht_jbf_xuesheng_c1.setText(c1);
		setTextColor(viewHolder.item_teacht_jbf_xuesheng_c1,c1);
		viewHolder.item_teacht_jbf_xuesheng_c2.setText(c2);
		setTextColor(viewHolder.item_teacht_jbf_xuesheng_c2,c2);
		viewHolder.item_teacht_jbf_xuesheng_c3.setText(c3);
		setTextColor(viewHolder.item_teacht_jbf_xuesheng_c3,c3);
		viewHolder.item_teacht_jbf_xuesheng_c4.setText(c4);
		setTextColor(viewHolder.item_teacht_jbf_xuesheng_c4,c4);
		
	}

	
	/**
	 * Above zero takes the positive colour, zero or below the negative one, e.g. "75.75" positive
	 * and "-4.99" negative; text that does not parse as a double is caught and leaves the colour
	 * as it was.
	 */
	private void setTextColor(TextView item_teacht_jbf_xuesheng_c1, String string) {
		try {
			if(Double.parseDouble(string)>0) {
				item_teacht_jbf_xuesheng_c1.setTextColor(Color.parseColor("#00A17A"));
			}else {
				item_teacht_jbf_xuesheng_c1.setTextColor(Color.parseColor("#F15A4A"));
			}
		} catch (Exception e) {
			// non-numeric values keep their current color
		}
	}
	
	public String getJibieType() {
		return jibieType;
	}
	
	public void setJibieType(String jibieType) {
		this.jibieType = jibieType;
	}
	private class VH extends RecyclerView.ViewHolder {
		BaseTextView item_teacht_jbf_xuesheng_sort,item_teacht_jbf_xuesheng_studentname,item_teacht_jbf_xuesheng_schoolname,item_teacht_jbf_xuesheng_banjiname,item_teacht_jbf_xuesheng_jibie,item_teacht_jbf_xuesheng_c1,item_teacht_jbf_xuesheng_c2,item_teacht_jbf_xuesheng_c3,item_teacht_jbf_xuesheng_c4;
		
		public VH(View itemView)	{
			super(itemView);
			item_teacht_jbf_xuesheng_sort = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_xuesheng_sort);
			item_teacht_jbf_xuesheng_studentname = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_xuesheng_studentname);
			item_teacht_jbf_xuesheng_schoolname = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_xuesheng_schoolname);
			item_teacht_jbf_xuesheng_banjiname = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_xuesheng_banjiname);
			item_teacht_jbf_xuesheng_jibie = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_xuesheng_jibie);
			item_teacht_jbf_xuesheng_c1 = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_xuesheng_c1);
			item_teacht_jbf_xuesheng_c2 = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_xuesheng_c2);
			item_teacht_jbf_xuesheng_c3 = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_xuesheng_c3);
			item_teacht_jbf_xuesheng_c4 = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_xuesheng_c4);
		}
	}
}

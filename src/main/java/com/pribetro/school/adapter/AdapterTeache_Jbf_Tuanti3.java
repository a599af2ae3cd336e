/*
 * Feeds a RecyclerView with ranked rows that each show an order number, a name and five signed
 * figures. Every figure is a fixed string picked by two switches: the show type read from the
 * attached fragment on each bind, and jibieType set through its setter. Each figure is written to
 * its TextView and then coloured by setTextColor according to its sign.
 * setFragmentTeache_jbf_tuanti must be called before the first bind, because onBindViewHolder
 * calls getShowType() on that field.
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
import com.pribetro.school.view.teache._3.FragmentTeache_Jbf_Tuanti3;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 教学概况，年级班级，适配器
 */
public class AdapterTeache_Jbf_Tuanti3 extends RecyclerView.Adapter{
	private Context context;
	private List list;
	/**
	 * Selects one of the value sets "1", "2" or "3"; any other value matches no switch case and
	 * leaves every figure empty. A change affects only rows bound after it.
	 */
	private String jibieType="1";
	private FragmentTeache_Jbf_Tuanti3 fragmentTeache_jbf_tuanti;
	
	public AdapterTeache_Jbf_Tuanti3(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating against the parent with attachToRoot false gives the row layout params from
		// the RecyclerView while leaving the attaching to the RecyclerView itself.
		VH viewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_teache_jbf, parent, false));
		return viewHolder;
	}

	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		VH viewHolder = ((VH) holder);
		
		// The raw position is shown, so row 0 holds "0" and is then hidden; INVISIBLE keeps the
		// view's space in the layout, unlike GONE.
		viewHolder.item_teacht_jbf_tuanti_sort.setText(""+position);
		if(position==0){
			viewHolder.item_teacht_jbf_tuanti_sort.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.item_teacht_jbf_tuanti_sort.setVisibility(View.VISIBLE);
		}
		
		
		// Positions 1 to 3 get their own colours and every other row is reset to the default
		// black, so a recycled holder does not carry over a top-three colour.
		if(position==1){
			viewHolder.item_teacht_jbf_tuanti_sort.setTextColor(Color.parseColor("#38BCA4"));
		}else if (position==2) {
			viewHolder.item_teacht_jbf_tuanti_sort.setTextColor(Color.parseColor("#FF9600"));
		}else if (position==3) {
			viewHolder.item_teacht_jbf_tuanti_sort.setTextColor(Color.parseColor("#438FE2"));
		}else{
			viewHolder.item_teacht_jbf_tuanti_sort.setTextColor(context.getResources().getColor(R.color.text_black));
		}
		
		String jibie = "";
		String c1 = "";
		String c2 = "";
		String c3 = "";
		String c4 = "";
		
		
		// Show type "2" hides the shiji and kaoshi columns, shows c4 and uses a fixed school name;
		// "3" does the opposite and names the row by position, e.g. position 4 gives "5班". Any
		// other show type leaves visibility as the holder last had it and all figures empty.
		if(fragmentTeache_jbf_tuanti.getShowType().equals("2")) {
			viewHolder.item_teacht_jbf_tuanti_shiji.setVisibility(View.GONE);
			viewHolder.item_teacht_jbf_tuanti_kaoshi.setVisibility(View.GONE);
			viewHolder.item_teacht_jbf_tuanti_c4.setVisibility(View.VISIBLE);
			viewHolder.item_teacht_jbf_tuanti_name.setText("示例学校");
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
		}else if (fragmentTeache_jbf_tuanti.getShowType().equals("3")) {
			viewHolder.item_teacht_jbf_tuanti_shiji.setVisibility(View.VISIBLE);
			viewHolder.item_teacht_jbf_tuanti_kaoshi.setVisibility(View.VISIBLE);
			viewHolder.item_teacht_jbf_tuanti_c4.setVisibility(View.GONE);
			viewHolder.item_teacht_jbf_tuanti_name.setText((position+1)+"班");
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
		}
		
		// Each figure is set before its colour; an empty figure shows nothing and keeps the colour
		// the recycled view already had, because parsing it fails.
		viewHolder.item_teacht_jbf_tuanti_jibie.setText(jibie);
		
		viewHolder.item_teacht_jbf_tuanti_c1.setText(c1);
		setTextColor(viewHolder.item_teacht_jbf_tuanti_c1,c1);
		viewHolder.item_teacht_jbf_tuanti_c2.setText(c2);
		setTextColor(viewHolder.item_teacht_jbf_tuanti_c2,c2);
		viewHolder.item_teacht_jbf_tuanti_c3.setText(c3);
		setTextColor(viewHolder.item_teacht_jbf_tuanti_c3,c3);
		viewHolder.item_teacht_jbf_tuanti_c4.setText(c4);
		setTextColor(viewHolder.item_teacht_jbf_tuanti_c4,c4);
		
	}
	
	/**
	 * Parses the text as a double: values above zero get the positive colour, zero and below the
	 * negative one, so "0" and "-4.99" are both coloured negative. Text that does not parse, such
	 * as "", throws NumberFormatException, which is caught.
	 */
	private void setTextColor(TextView item_teacht_jbf_tuanti_c1, String string) {
		try {
			if(Double.parseDouble(string)>0) {
				item_teacht_jbf_tuanti_c1.setTextColor(Color.parseColor("#00A17A"));
			}else {
				item_teacht_jbf_tuanti_c1.setTextColor(Color.parseColor("#F15A4A"));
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
	
	public FragmentTeache_Jbf_Tuanti3 getFragmentTeache_jbf_tuanti() {
		return fragmentTeache_jbf_tuanti;
	}

	public void setFragmentTeache_jbf_tuanti(FragmentTeache_Jbf_Tuanti3 fragmentTeache_jbf_tuanti) {
		this.fragmentTeache_jbf_tuanti = fragmentTeache_jbf_tuanti;
	}

	private class VH extends RecyclerView.ViewHolder {
		BaseTextView item_teacht_jbf_tuanti_shiji,item_teacht_jbf_tuanti_kaoshi,item_teacht_jbf_tuanti_sort,item_teacht_jbf_tuanti_name,item_teacht_jbf_tuanti_jibie,item_teacht_jbf_tuanti_c1,item_teacht_jbf_tuanti_c2,item_teacht_jbf_tuanti_c3,item_teacht_jbf_tuanti_c4;
		
		public VH(View itemView)	{
			super(itemView);
			item_teacht_jbf_tuanti_shiji = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_tuanti_shiji);
			item_teacht_jbf_tuanti_kaoshi = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_tuanti_kaoshi);
			item_teacht_jbf_tuanti_sort = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_tuanti_sort);
			item_teacht_jbf_tuanti_name = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_tuanti_name);
			item_teacht_jbf_tuanti_jibie = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_tuanti_jibie);
			item_teacht_jbf_tuanti_c1 = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_tuanti_c1);
			item_teacht_jbf_tuanti_c2 = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_tuanti_c2);
			item_teacht_jbf_tuanti_c3 = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_tuanti_c3);
			item_teacht_jbf_tuanti_c4 = (BaseTextView) itemView.findViewById(R.id.item_teacht_jbf_tuanti_c4);
			
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int clickPosition = getAdapterPosition();
					// NO_POSITION means the holder has no current item;
					// reading the list with it would throw.
					if (clickPosition == RecyclerView.NO_POSITION) {
						return;
					}
					Map map = (Map) list.get(clickPosition);
					FragmentTeache_Jbf_Tuanti3 tuanti = fragmentTeache_jbf_tuanti;
				}
			});
			
		}
	}
}

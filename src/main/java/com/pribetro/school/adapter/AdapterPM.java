/*
 * Shows a statistics table of organisational units and passes taps on its cells to whichever of
 * two host fragments has been attached. Each row is a Map from the shared list. onBindViewHolder
 * fills the name, the department column and four count columns. It tints the counts green or gray
 * through setTextColor. Row 0 is drawn as a gray header, and a unitType of "5" hides the arrow and
 * the count columns. VH sends each tap to the attached fragments as a code from 1 to 7 through
 * onItemClick.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.FragmentPM;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPM extends RecyclerView.Adapter{
	private Context context;
	private List list;
	/**
	 * Host fragments for taps; either, both or neither may be set, and each non-null one is told
	 * about every handled click.
	 */
	private FragmentPM fragmentPM;
	private com.pribetro.school.view.student2.FragmentPM fragmentPM2;
	/**
	 * Starts empty, so no column is hidden until setUnitType passes "5".
	 */
	private String unitType="";
	
	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}
	
	public AdapterPM(List list, Context context) {
		super();
		this.list = list;
		this.context = context;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		VH vh = new VH(LayoutInflater.from(context).inflate(
				R.layout.item_pm, null));

		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		VH vh=(VH) holder;
		
	    Map info = (Map) list.get(position);
	    //列表首行灰底显示
	    if(position==0){
	    	vh.itemView.setBackgroundResource(R.color.cF6F6F6);
	    }else{
	    	vh.itemView.setBackgroundResource(R.color.white);
	    }
	    //院系专业
	    vh.item_pm_name.setText(StringUtil.formatNullTo_(""+info.get("name")));
	    //总机构
	    String totalDepartment="--";
	    // With fragmentPM2 attached, a row whose own unitType is "5" shows subSchool instead of
	    // totalDepartment; for example unitType "5" and subSchool "Arts" gives "Arts". Any value
	    // that StrUtil.isZero reports as zero falls back to "--", and without fragmentPM2 only
	    // totalDepartment is read.
	    if(fragmentPM2!=null){
	    	if((""+info.get("unitType")).equals("5")){
	    		totalDepartment="";
	    		if(!StrUtil.isZero(""+info.get("subSchool"))){
	    			totalDepartment=""+info.get("subSchool");
	    		}else{
	    			totalDepartment="--";
	    		}
	    	}else{
	    		if(!StrUtil.isZero(""+info.get("totalDepartment"))){
	    			totalDepartment=""+info.get("totalDepartment");
	    		}else{
	    			totalDepartment="--";
	    		}
	    	}
	    }else{
	    	if(!StrUtil.isZero(""+info.get("totalDepartment"))){
	    		totalDepartment=""+info.get("totalDepartment");
	    	}else{
	    		totalDepartment="--";
	    	}
	    }
	    vh.item_pm_zjg.setText(totalDepartment);
	    //总人数
	    vh.item_pm_totalnum.setText(StringUtil.formatNullTo_(""+info.get("totalEmpl")));
	    //男
	    vh.item_pm_boynum.setText(StringUtil.formatNullTo_(""+info.get("menTotal")));
	    //女
	    vh.item_pm_girlnum.setText(StringUtil.formatNullTo_(""+info.get("womenTotal")));
	    //民族
	    vh.item_pm_nationnum.setText(StringUtil.formatNullTo_(""+info.get("nationTotal")));
	    
	    //总机构、总人数、男、女、民族颜色
	    setTextColor(position, vh.item_pm_zjg);
	    // These calls must follow the setText calls above, because setTextColor chooses the colour
	    // from the text already in the view.
	    setTextColor(position, vh.item_pm_totalnum);
	    setTextColor(position, vh.item_pm_boynum);
	    setTextColor(position, vh.item_pm_girlnum);
	    setTextColor(position, vh.item_pm_nationnum);
	    //首行黑色显示
	    if(position==0){
	    	// This comes after setTextColor so the header row's department cell ends up black
	    	// whatever its text is.
	    	vh.item_pm_zjg.setTextColor(context.getResources().getColor(R.color.text_black));
	    }
	    
	    //院系及专业下级箭头显示
	    if((""+info.get("isBub")).equals("1")){
	    	vh.item_pm_xiashu.setVisibility(View.VISIBLE);
	    }else{
	    	vh.item_pm_xiashu.setVisibility(View.GONE);
	    }
	    
	    //单位类型为5时隐藏下级箭头及人数列
	    if("5".equals(unitType)) {
	    	vh.item_pm_xiashu.setVisibility(View.GONE);
	    	vh.item_pm_totalnum.setVisibility(View.GONE);
	    	vh.item_pm_boynum.setVisibility(View.GONE);
	    	vh.item_pm_girlnum.setVisibility(View.GONE);
	    	vh.item_pm_nationnum.setVisibility(View.GONE);
	    }
	}
	
	/**
	 * A cell whose text equals "0" or "--" is gray and any other text is green_s; the posi
	 * argument plays no part in the choice.
	 */
	private void setTextColor(int posi,TextView tv){
		if(!"0".equals(tv.getText())&&!"--".equals(tv.getText())){
			tv.setTextColor(context.getResources().getColor(R.color.green_s));
		}else{
			tv.setTextColor(context.getResources().getColor(R.color.text_gray));
		}
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * One holder listener serves all seven cells, and the clicked view's id decides which action
	 * code is sent.
	 */
	private class VH extends RecyclerView.ViewHolder implements View.OnClickListener{
		BaseTextView item_pm_name,item_pm_xiashu,item_pm_zjg,item_pm_totalnum,item_pm_boynum,item_pm_girlnum,item_pm_nationnum;

		public VH(View itemView) {
			super(itemView);
			item_pm_name=(BaseTextView) itemView.findViewById(R.id.item_pm_name);
			item_pm_xiashu=(BaseTextView) itemView.findViewById(R.id.item_pm_xiashu);
			item_pm_zjg=(BaseTextView) itemView.findViewById(R.id.item_pm_zjg);
			item_pm_totalnum=(BaseTextView) itemView.findViewById(R.id.item_pm_totalnum);
			item_pm_boynum=(BaseTextView) itemView.findViewById(R.id.item_pm_boynum);
			item_pm_girlnum=(BaseTextView) itemView.findViewById(R.id.item_pm_girlnum);
			item_pm_nationnum=(BaseTextView) itemView.findViewById(R.id.item_pm_nationnum);
			
			item_pm_name.setOnClickListener(this);
			item_pm_xiashu.setOnClickListener(this);
			item_pm_zjg.setOnClickListener(this);
			item_pm_totalnum.setOnClickListener(this);
			item_pm_boynum.setOnClickListener(this);
			item_pm_girlnum.setOnClickListener(this);
			item_pm_nationnum.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The position is read at click time, not captured at bind time, so the row looked up
			// matches the current list.
			int posi = getAdapterPosition();
			// NO_POSITION is returned, for example, while the item is being removed; such
			// clicks are dropped.
			if(posi==RecyclerView.NO_POSITION){
				return;
			}
			Map info=(Map) list.get(posi);
			// The codes are: 1 name, 2 department, 3 total, 4 men, 5 women, 6 nation, 7 sub-level
			// arrow.
			if(fragmentPM!=null){
				switch (v.getId()) {
				case R.id.item_pm_name:
					fragmentPM.onItemClick(1,info);
					break;
				case R.id.item_pm_xiashu:
					fragmentPM.onItemClick(7,info);
					break;
				case R.id.item_pm_zjg:
					// This return leaves onClick entirely, so a tap on the header row's department
					// cell reaches neither fragment while fragmentPM is set.
					if(posi==0){
						return;
					}
					fragmentPM.onItemClick(2,info);
					break;
				case R.id.item_pm_totalnum:
					fragmentPM.onItemClick(3,info);
					break;
				case R.id.item_pm_boynum:
					fragmentPM.onItemClick(4,info);
					break;
				case R.id.item_pm_girlnum:
					fragmentPM.onItemClick(5,info);
					break;
				case R.id.item_pm_nationnum:
					fragmentPM.onItemClick(6,info);
					break;
				}
			}
			// Runs after the fragmentPM block with the same codes, and it makes no exception for
			// row 0 here.
			if(fragmentPM2!=null){
				switch (v.getId()) {
				case R.id.item_pm_name:
					fragmentPM2.onItemClick(1,info);
					break;
				case R.id.item_pm_xiashu:
					fragmentPM2.onItemClick(7,info);
					break;
				case R.id.item_pm_zjg:
					fragmentPM2.onItemClick(2,info);
					break;
				case R.id.item_pm_totalnum:
					fragmentPM2.onItemClick(3,info);
					break;
				case R.id.item_pm_boynum:
					fragmentPM2.onItemClick(4,info);
					break;
				case R.id.item_pm_girlnum:
					fragmentPM2.onItemClick(5,info);
					break;
				case R.id.item_pm_nationnum:
					fragmentPM2.onItemClick(6,info);
					break;
				}
			}
			
		}
		
	}

	public FragmentPM getFragmentPM() {
		return fragmentPM;
	}

	public void setFragmentPM(FragmentPM fragmentPM) {
		this.fragmentPM = fragmentPM;
	}

	public com.pribetro.school.view.student2.FragmentPM getFragmentPM2() {
		return fragmentPM2;
	}

	public void setFragmentPM2(com.pribetro.school.view.student2.FragmentPM fragmentPM2) {
		this.fragmentPM2 = fragmentPM2;
	}
	
	
}

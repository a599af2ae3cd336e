/*
 * Shows a grid of selectable filter chips, where each row Map supplies "name" and an optional
 * Boolean selection flag under "c". Every chip's container gets the fixed width passed to the
 * constructor. A selected chip is drawn green on a light-green background, and any other chip is
 * black on gray. Taps are passed with the whole list to an optional OnFilterClickListener.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPMFilter extends RecyclerView.Adapter{
	private Context context;
	private List list;
	/**
	 * The width applied to every chip container, used as a raw pixel value in its layout params.
	 */
	private int mSw;
	private OnFilterClickListener onFilterClickListener;//过滤点击回调

	public AdapterPMFilter(Context context, List list, int sw) {
		super();
		this.context = context;
		this.list = list;
		this.mSw = sw;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		VH vh = new VH(LayoutInflater.from(context).inflate(
				R.layout.item_pm_filter, null));

		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Map info = (Map) list.get(position);
		VH vh=(VH) holder;
		
		vh.item_pm_filter_name.setText(StringUtil.formatNullTo_(""+info.get("name")));
		
		//是否选中
		Object sel=info.get("c");
		// A missing "c" counts as unselected, but a non-Boolean value would throw
		// ClassCastException on the cast.
		boolean c=false;
		if(sel!=null){
			c=(Boolean) sel;
		}
		if(c){
			vh.item_pm_filter_name.setTextColor(context.getResources().getColor(R.color.green_s));
			vh.item_pm_filter_rl.setBackgroundResource(R.drawable.bg_lightgreen_conner60);
		}else{
			vh.item_pm_filter_name.setTextColor(context.getResources().getColor(R.color.text_black));
			vh.item_pm_filter_rl.setBackgroundResource(R.drawable.bg_grayf6_corner20);
		}
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder{
		RelativeLayout item_pm_filter_rl;
		BaseTextView item_pm_filter_name;

		public VH(final View itemView) {
			super(itemView);
			item_pm_filter_rl=(RelativeLayout) itemView.findViewById(R.id.item_pm_filter_rl);
			item_pm_filter_name=(BaseTextView) itemView.findViewById(R.id.item_pm_filter_name);
			//动态设置宽度
			ViewGroup.LayoutParams layoutParams = item_pm_filter_rl.getLayoutParams();
	        // The width is set once per holder at creation, so every recycled chip keeps the same
	        // width.
	        layoutParams.width  = mSw; 
			item_pm_filter_rl.setLayoutParams(layoutParams); 
			
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int posi = getAdapterPosition();
					if(posi==RecyclerView.NO_POSITION){
						return;
					}
					Map info=(Map) list.get(posi);
					
					if(onFilterClickListener!=null){
						// The adapter never changes "c" itself; a chip's look only changes if the
						// listener updates the flags and the adapter is notified.
						onFilterClickListener.onFilterClick(list, info);
					}
				}
			});
		}
	}

	public OnFilterClickListener getOnFilterClickListener() {
		return onFilterClickListener;
	}

	public void setOnFilterClickListener(OnFilterClickListener onFilterClickListener) {
		this.onFilterClickListener = onFilterClickListener;
	}
	
	/*点击回调*/
	public interface OnFilterClickListener{
		/**
		 * Gets the full backing list and the tapped row, so a handler can, for example, clear
		 * other flags before setting this one.
		 */
		public void onFilterClick(List list,Map item);
	}
}

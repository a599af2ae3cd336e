/*
 * Shows a list of filter options where a check mark shows for each row whose Boolean "c" flag is
 * true. Rows are Maps that supply "name" and an optional "c". A tap passes the list, the tapped
 * row and this adapter to an optional OnPMFilterInnerClickListener. That listener can then change
 * the flags and refresh this adapter.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPMFilterInner extends RecyclerView.Adapter{
	private Context context;
	private List list;
	private OnPMFilterInnerClickListener onPMFilterInnerClickListener;
	
	public AdapterPMFilterInner(Context context, List list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		VH vh = new VH(LayoutInflater.from(context).inflate(
				R.layout.item_pm_filter_inner, null));

		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Map info = (Map) list.get(position);
		VH vh=(VH) holder;
		
		vh.item_pm_filter_inner_name.setText(StringUtil.formatNullTo_(""+info.get("name")));
		
		//是否选中
		Object sel=info.get("c");
		boolean c=false;
		if(sel!=null){
			// A missing "c" means unchecked, and any value that is not a Boolean fails this cast.
			c=(Boolean) sel;
		}
		// The check mark is set both ways on every bind, so recycled rows never keep a stale mark.
		if(c){
			vh.item_pm_filter_inner_check.setVisibility(View.VISIBLE);
		}else{
			vh.item_pm_filter_inner_check.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder{
		BaseTextView item_pm_filter_inner_check,item_pm_filter_inner_name;

		public VH(View itemView) {
			super(itemView);
			item_pm_filter_inner_check=(BaseTextView) itemView.findViewById(R.id.item_pm_filter_inner_check);
			item_pm_filter_inner_name=(BaseTextView) itemView.findViewById(R.id.item_pm_filter_inner_name);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int posi = getAdapterPosition();
					if(posi==RecyclerView.NO_POSITION){
						return;
					}
					Map info=(Map) list.get(posi);
					if(onPMFilterInnerClickListener!=null){
						// Passing this adapter lets the handler call notify methods on the exact
						// list it changed.
						onPMFilterInnerClickListener.onClick(list, info, AdapterPMFilterInner.this);
					}
				}
			});
		}
	}
	
	public OnPMFilterInnerClickListener getOnPMFilterInnerClickListener() {
		return onPMFilterInnerClickListener;
	}


	public void setOnPMFilterInnerClickListener(OnPMFilterInnerClickListener onPMFilterInnerClickListener) {
		this.onPMFilterInnerClickListener = onPMFilterInnerClickListener;
	}


	/*点击回调*/
	public interface OnPMFilterInnerClickListener{
		/**
		 * Receives the backing list, the tapped row and the adapter that holds them.
		 */
		public void onClick(List list,Map item,RecyclerView.Adapter adapter);
	}
}

/*
 * Lists each Map's "catalog" value as a centered text row and passes the tapped row's Map to the
 * listener set through setOnItemClickListener.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkmanageDirectory extends RecyclerView.Adapter {
	private Context context;
	private List list;
	private OnItemClickListener onItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public AdapterWorkmanageDirectory(Context context, List list){
		this.context=context;
		this.list=list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new AdapterWorkmanageDirectory.VH(LayoutInflater.from(context).inflate(R.layout.item_textview,parent,false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		Map obj = (Map) list.get(position);

		VH myHolder = (VH) holder;
		myHolder.btv_reviews.setText(StringUtil.formatNullTo_(obj.get("catalog") + ""));

		// Centering is applied in code on every bind, so every row is centered regardless of the
		// gravity set in the item_textview layout.
		myHolder.btv_reviews.setGravity(Gravity.CENTER);

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		BaseTextView btv_reviews;

		public VH(View itemView) {
			super(itemView);
			btv_reviews = itemView.findViewById(R.id.btv_reviews);

			// The listener covers the whole row view, not only the text, and is attached once when
			// the holder is created.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// NO_POSITION means the holder has no current row, for example during a pending layout,
					// so the tap is ignored.
					int index = getAdapterPosition();
					if (index == RecyclerView.NO_POSITION) {
						return;
					}
					Map obj = (Map) list.get(index);

					// setOnItemClickListener must have been called before the first tap; the
					// listener receives the row's Map as taken from the list.
					onItemClickListener.onItemClick(v,obj);
				}
			});


		}
	}
}

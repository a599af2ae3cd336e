/*
 * Shows each Map of the supplied list as an editable row with a 1-based number and name, rate and
 * work-type fields, and writes every keystroke back into that same Map under "name", "rate" and
 * "workType". The adapter keeps the caller's list reference, so the caller reads edited values
 * from its own list without a separate save step. Text flows from map to fields in
 * onBindViewHolder, and from fields back to map through TextWatchers that each holder installs
 * once when it is created.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkTypeSetting extends RecyclerView.Adapter {
	private Context context;
	/**
	 * Elements must be Maps: binding and all three watchers cast list.get(...) to Map, and the
	 * watchers change those Maps in place.
	 */
	private List list;
	private OnItemClickListener onItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	private boolean isEdit;
	public void setEdit(boolean edit) {
		isEdit = edit;
	}

	public AdapterWorkTypeSetting(Context context, List list){
		this.context=context;
		this.list=list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_type_setting,parent,false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		VH myHolder = (VH) holder;
		Map obj = (Map)list.get(position);

		// position + 1 is added as ints before the join with "", so row 0 shows "1" and row 4
		// shows "5".
		myHolder.btv_num.setText(position+1+"");
		myHolder.bet_name.setText(StringUtil.formatNullTo_(obj.get("name")));
		myHolder.bet_rate.setText(StringUtil.formatNullTo_(obj.get("rate")));
		myHolder.bet_workType.setText(StringUtil.formatNullTo_(obj.get("workType")));


	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	
	private class VH extends RecyclerView.ViewHolder{
		BaseTextView btv_num;
		BaseEditText bet_name,bet_rate,bet_workType;

		public VH(View itemView) {
			super(itemView);
			btv_num = itemView.findViewById(R.id.btv_num);
			bet_name = itemView.findViewById(R.id.bet_name);
			bet_rate = itemView.findViewById(R.id.bet_rate);
			bet_workType = itemView.findViewById(R.id.bet_workType);
			
			// Watchers are added once per holder, not per bind, so a recycled holder keeps them;
			// each call finds its row through getAdapterPosition instead of a captured position,
			// otherwise edits would land in the row the holder first showed.
			bet_name.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int index = getAdapterPosition();
					// NO_POSITION means the holder is not tied to a row right now,
					// so the write is skipped rather than indexing the list with -1.
					if(index==RecyclerView.NO_POSITION){
						return;
					}
					Map obj = (Map)list.get(index);
					// Stores the field text as a String, whatever type the "name" entry held
					// before.
					obj.put("name",bet_name.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			bet_rate.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int index = getAdapterPosition();
					if(index==RecyclerView.NO_POSITION){
						return;
					}
					Map obj = (Map)list.get(index);
					// Same lookup and write as the name watcher, under "rate"; the stored value is
					// always a String, so a rate typed as 0.5 is kept as the text "0.5".
					obj.put("rate",bet_rate.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			bet_workType.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int index = getAdapterPosition();
					if(index==RecyclerView.NO_POSITION){
						return;
					}
					Map obj = (Map)list.get(index);
					// Same pattern for "workType", again storing the text as a String.
					obj.put("workType",bet_workType.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});


		}
	}
}

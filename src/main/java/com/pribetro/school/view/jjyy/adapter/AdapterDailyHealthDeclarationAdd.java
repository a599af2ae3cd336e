/*
 * Shows editable rows labelled "name(unit)" and writes each edit back into that row's element
 * under "value", so the caller's list holds the entered data. When isEdit is 1, the value fields
 * are read-only. isEdit is read only when a holder is built, so it must be set before the
 * RecyclerView creates holders.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil_LX;

import java.util.List;
import java.util.Map;

public class AdapterDailyHealthDeclarationAdd extends RecyclerView.Adapter {

	private Context context;
	private List list;
	private OnItemClickListener onItemClickListener;

	/**
	 * A value of 1 disables input. Holders built before setIsEdit keep whatever state they were
	 * given at creation.
	 */
	private int isEdit = 0;

	public AdapterDailyHealthDeclarationAdd(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public void setIsEdit(int isEdit) {
		this.isEdit = isEdit;
	}

	public AdapterDailyHealthDeclarationAdd setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		return this;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_daily_health_declaration_add, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		// For example, name "Temperature" and unit "℃" give the label "Temperature(℃)".
		vh.tv_name.setText(StringUtil_LX.toNull(map.get("name")) + "(" + StringUtil_LX.toNull(map.get("unit")) + ")");
		// setText fires onTextChanged below, so the value being shown is also written back into
		// the list element.
		vh.et_value.setText(StringUtil_LX.toNull(map.get("value")));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		private EditText et_value;
		private TextView tv_name;

		public VH(View itemView) {
			super(itemView);
			this.et_value = itemView.findViewById(R.id.et_value);
			this.tv_name = itemView.findViewById(R.id.tv_name);

			// The hint is cleared so that a disabled, empty field shows nothing.
			if (isEdit == 1) {
				et_value.setEnabled(false);
				et_value.setHint("");
			}

			et_value.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// The position is read when the text changes, because one watcher is attached
					// per holder and holders move between rows.
					int pos = getAdapterPosition();
					if (pos == RecyclerView.NO_POSITION) {
						return;
					}
					// The raw element is cast to Map, so every element must be a Map instance. The
					// put changes the list that the caller passed in.
					Map map = (Map) list.get(pos);
					map.put("value", et_value.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});
		}


	}

}

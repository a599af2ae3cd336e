/*
 * Lists summary rows with name, brand, model and a quantity with its unit, plus an editable plan
 * count and a plan unit picked from a popup. Edits flow straight back into each row's map: the
 * TextWatcher writes "planCount" on every text change and the popup callback writes "planUnit", so
 * the owning screen reads the final values from the same list it passed in. When a row has no plan
 * count or plan unit yet, binding falls back to the quantity and the quantity unit.
 */
package com.pribetro.school.view.zhaobiao.lx.adapter;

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
import com.pribetro.school.popup.PopupQuantityUnitSelection;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoHuizong extends RecyclerView.Adapter {
	private Context context;
	private List list;

	public AdapterZhaoBiaoHuizong(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_huizong, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = (Map) list.get(position);
		vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
		vh.tv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
		vh.tv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
		vh.tv_quantity.setText(StringUtil.formatNullTo_(map.get("quantity")));
		vh.btv_quantityUnit.setText(StringUtil.formatNullTo_(map.get("quantityUnit")));
		// Each setText on et_planCount fires the TextWatcher added in VH, which writes the shown
		// text back under planCount for the holder's current adapter position, if it has one.
		vh.et_planCount.setText(StringUtil.formatNullTo_(map.get("planCount")));
		// An empty plan count falls back to quantity; for example, quantity 5 with no planCount
		// shows 5 in the field.
		if ("".equals(StringUtil.formatNullTo_(map.get("planCount")))) {
			vh.et_planCount.setText(StringUtil.formatNullTo_(map.get("quantity")));
		}
		vh.tv_planUnit.setText(StringUtil.formatNullTo_(map.get("planUnit")));
		// Unlike the plan count, the unit fallback is written into the map directly, so a row with
		// quantityUnit set and no planUnit has planUnit equal to quantityUnit after its first
		// bind.
		if ("".equals(StringUtil.formatNullTo_(map.get("planUnit")))) {
			map.put("planUnit", map.get("quantityUnit"));
			vh.tv_planUnit.setText(StringUtil.formatNullTo_(map.get("quantityUnit")));
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}


	private class VH extends RecyclerView.ViewHolder {

		TextView tv_name, tv_brandName, tv_modelName, tv_quantity, tv_planUnit, btv_quantityUnit;
		EditText et_planCount;

		public VH(View itemView) {
			super(itemView);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			btv_quantityUnit = (TextView) itemView.findViewById(R.id.btv_quantityUnit);
			tv_brandName = (TextView) itemView.findViewById(R.id.tv_brandName);
			tv_modelName = (TextView) itemView.findViewById(R.id.tv_modelName);
			tv_quantity = (TextView) itemView.findViewById(R.id.tv_quantity);
			et_planCount = (EditText) itemView.findViewById(R.id.et_planCount);
			// The row layout is shared with the other screen's adapter: only the field rows this one reads show.
			((View) et_planCount.getParent()).setVisibility(View.VISIBLE);
			tv_planUnit = (TextView) itemView.findViewById(R.id.tv_planUnit);


			// The watcher is attached once per holder, not once per bind, so it finds its row
			// through getAdapterPosition instead of a captured position.
			et_planCount.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					int adapterPosition = getAdapterPosition();
					if (adapterPosition == RecyclerView.NO_POSITION) return;
					Map map = (Map) list.get(adapterPosition);
					// Stores the whole field text as a String, so an emptied field records an
					// empty string instead of removing the key.
					map.put("planCount", "" + et_planCount.getText().toString());
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			});

			tv_planUnit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//需求计划数量单位
					new PopupQuantityUnitSelection(context, 49).toShow(tv_planUnit, new OnItemClickListener() {
						@Override
						public void onItemClick(View view, Map map1) {
							// The position is read when the choice arrives, not when the popup
							// opened, so the value lands on whichever row this holder shows at
							// that moment.
							int adapterPosition = getAdapterPosition();
							if (adapterPosition == RecyclerView.NO_POSITION) return;
							Map map = (Map) list.get(adapterPosition);
							map.put("planUnit", map1.get("value"));
						}
					});
				}
			});
		}
	}
}

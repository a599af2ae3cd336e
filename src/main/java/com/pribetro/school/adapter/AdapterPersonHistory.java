/*
 * Shows dated records in which each flag key (isNormal, isHot, isCough and others) controls one
 * label, plus a remark indicator. Each item is converted to a map at bind time, and isShow decides
 * each label's visibility, filtered by the adapter-wide type given through setType. Two rows are
 * hidden unless the stored unitTypeTwo preference is "4" or "9". Row taps pass the raw item to the
 * FragmentPersonHistory supplied through its setter.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.FragmentPersonHistory;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPersonHistory extends RecyclerView.Adapter {

	private Context context;
	private List list;
	/**
	 * Filter used by isShow, with meaningful values "-1", "0" and "1". It has no default and is
	 * set only through setType.
	 */
	private String type;

	public AdapterPersonHistory(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_person_history, null);

		return new VH(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vH, int position) {
		VH v = (VH) vH;
		Map<String, Object> map = JsonHelper.getInstance().objToMap(list.get(position));
		// The preference is read twice. Any unit type other than "4" or "9", including the empty
		// default, hides both rows.
		if (!"4".equals(SPUtil.getInstance().getValue("unitTypeTwo", "")) && !"9".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))) {
			v.rl_szpz.setVisibility(View.GONE);
			v.rl_sbzd.setVisibility(View.GONE);
		}
		// 设置item
		v.item_healthstate_time.setText(StringUtil.formatNullTo_("" + map.get("createTime")));

		// Each call pairs one label with one flag key, and the same key plus "Type" is read inside
		// isShow.
		isShow(v.item_healthstate_zhengchang, "isNormal", map);
		isShow(v.item_healthstate_fare, "isHot", map);
		isShow(v.item_healthstate_touteng, "isHeadache", map);
		isShow(v.item_healthstate_kesou, "isCough", map);
		isShow(v.item_healthstate_yanteng, "isThroat", map);
		isShow(v.item_healthstate_bisai, "isNasal", map);
		isShow(v.item_healthstate_liuti, "isNose", map);
		isShow(v.item_healthstate_quanshen, "isBody", map);
		// Only visibility depends on the remark: the label shows when the remark is neither empty
		// nor "null", and its text is not set here.
		String remark = map.get("remark") + "";
		if (remark.equals("") || remark.equals("null")) {
			v.item_healthstate_shuoming.setVisibility(View.GONE);
		} else {
			v.item_healthstate_shuoming.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {

		private RelativeLayout rl_szpz;
		private RelativeLayout rl_sbzd;
		BaseTextView item_healthstate_time, item_healthstate_zhengchang, item_healthstate_fare, item_healthstate_touteng, item_healthstate_kesou, item_healthstate_yanteng, item_healthstate_bisai, item_healthstate_liuti, item_healthstate_guanjie, item_healthstate_quanshen,
				item_healthstate_shuoming;

		public VH(View itemView) {
			super(itemView);

			rl_szpz = itemView.findViewById(R.id.rl_szpz);
			rl_sbzd = itemView.findViewById(R.id.rl_sbzd);
			item_healthstate_time = (BaseTextView) itemView.findViewById(R.id.item_healthstate_time);
			item_healthstate_zhengchang = (BaseTextView) itemView.findViewById(R.id.item_healthstate_zhengchang);
			item_healthstate_fare = (BaseTextView) itemView.findViewById(R.id.item_healthstate_fare);
			item_healthstate_touteng = (BaseTextView) itemView.findViewById(R.id.item_healthstate_touteng);
			item_healthstate_kesou = (BaseTextView) itemView.findViewById(R.id.item_healthstate_kesou);
			item_healthstate_yanteng = (BaseTextView) itemView.findViewById(R.id.item_healthstate_yanteng);
			item_healthstate_bisai = (BaseTextView) itemView.findViewById(R.id.item_healthstate_bisai);
			item_healthstate_liuti = (BaseTextView) itemView.findViewById(R.id.item_healthstate_liuti);
			item_healthstate_guanjie = (BaseTextView) itemView.findViewById(R.id.item_healthstate_guanjie);
			item_healthstate_quanshen = (BaseTextView) itemView.findViewById(R.id.item_healthstate_quanshen);

			item_healthstate_shuoming = (BaseTextView) itemView.findViewById(R.id.item_healthstate_shuoming);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// NO_POSITION means the row is gone or not yet laid out,
					// so the click is ignored.
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					Map<String, Object> map = null;
					map = (Map<String, Object>) list.get(position);
					fragmentPersonHistory.onItemClick(map);
				}
			});

		}

	}

	/**
	 * The adapter type filters each flag: "-1" passes every flag, while "0" or "1" passes a flag
	 * only when the record's key+"Type" entry holds the same value and otherwise hides the label.
	 * For a passing flag, isHot is treated as a value and shown as text whenever present, and any
	 * other key is a switch shown only when it reads "1". Any other adapter type leaves visibility
	 * untouched. Example: with type "0", isCough "1" and isCoughType "1", the label shows; with
	 * isCoughType "0", it is hidden.
	 */
	public void isShow(TextView tv, String key, Map map) {
		String v = map.get(key) + "";
		String type1 = map.get(key + "Type") + "";
		// equals is called on type, so setType must run before the first bind.
		if (type.equals("-1")) {
			if (key.equals("isHot")) {
				if (v.equals("") || v.equals("null")) {
					tv.setVisibility(View.GONE);
				} else {
					tv.setVisibility(View.VISIBLE);
					tv.setText(v);
				}
			} else {
				if (v.equals("1")) {
					tv.setVisibility(View.VISIBLE);
				} else {
					tv.setVisibility(View.GONE);
				}
			}
		} else if (type.equals("0")) {
			if (type1.equals("0")) {
				if (key.equals("isHot")) {
					if (v.equals("") || v.equals("null")) {
						tv.setVisibility(View.GONE);
					} else {
						tv.setVisibility(View.VISIBLE);
						tv.setText(v);
					}
				} else {
					if (v.equals("1")) {
						tv.setVisibility(View.VISIBLE);
					} else {
						tv.setVisibility(View.GONE);
					}
				}
			} else {
				tv.setVisibility(View.GONE);
			}
		} else if (type.equals("1")) {
			if (type1.equals("1")) {
				if (key.equals("isHot")) {
					if (v.equals("") || v.equals("null")) {
						tv.setVisibility(View.GONE);
					} else {
						tv.setVisibility(View.VISIBLE);
						tv.setText(v);
					}
				} else {
					if (v.equals("1")) {
						tv.setVisibility(View.VISIBLE);
					} else {
						tv.setVisibility(View.GONE);
					}
				}
			} else {
				tv.setVisibility(View.GONE);
			}
		}

	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Click receiver, supplied through setFragmentPersonHistory; each row tap gives it the list
	 * item cast to a map.
	 */
	private FragmentPersonHistory fragmentPersonHistory;

	public FragmentPersonHistory getFragmentPersonHistory() {
		return fragmentPersonHistory;
	}

	public void setFragmentPersonHistory(FragmentPersonHistory fragmentPersonHistory) {
		this.fragmentPersonHistory = fragmentPersonHistory;
	}

}

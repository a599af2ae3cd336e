/*
 * Lists people records showing name, platform-user badge, sex and age, organisation path with job
 * title, ID number and employee code, plus an optional check mark. Each item is converted to a map
 * at bind time, and age comes from getAgeByBirthday applied to a "yyyy-MM-dd" birthday. The
 * FragmentPersonByType passed to the constructor decides through isShowCheck whether the check
 * mark is visible and whether a row tap toggles it. The selection is kept in each item's "c"
 * entry, flipped in place and redrawn with notifyItemChanged.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.setting.FragmentPersonByType;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AdapterPersonByType extends RecyclerView.Adapter {

	private Context context;
	private List list;

	public AdapterPersonByType(Context context, List list, FragmentPersonByType fragmentPersonByType) {
		this.context = context;
		this.list = list;
		this.fragmentPersonByType = fragmentPersonByType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_person_bytype, null);

		return new VH(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vH, int position) {
		VH v = (VH) vH;
		Map<String, Object> map = JsonHelper.getInstance().objToMap(list.get(position));
		if (fragmentPersonByType.isShowCheck()) {
			v.item_personbytype_check.setVisibility(View.VISIBLE);
		} else {
			v.item_personbytype_check.setVisibility(View.GONE);
		}
		// "c" is unboxed as a Boolean, so every item needs a non-null Boolean under that key
		// before it is bound.
		if ((Boolean) map.get("c")) {
			v.item_personbytype_check.setBackgroundResource(R.mipmap.pess);
		} else {
			v.item_personbytype_check.setBackgroundResource(R.drawable.uncheck);
		}
		// Sex code "0" becomes male and "1" becomes female; anything else, including a missing key
		// read as "null", becomes unknown.
		String sex = map.get("sex") + "";
		if (sex.equals("0")) {
			sex = "男";
		} else if (sex.equals("1")) {
			sex = "女";
		} else {
			sex = "性别未知";
		}
		// A missing birthday arrives as the string "null", which is not empty and fails to parse,
		// so the age shown is 0.
		String age = getAgeByBirthday("" + map.get("birthday")) + "";
		Map<String, Object> organization = (Map<String, Object>) map.get("organization");
		String parentNameAll = "";
		if (organization != null) {
			parentNameAll = "" + organization.get("parentNameAll");
		}

		String jobTitle = map.get("jobTitle") + "";
		String zuzhi = "";
		// The two parts are joined with seven spaces, and any part reading "null" is dropped. For
		// example, no organisation and job title "Teacher" gives seven spaces then "Teacher",
		// while both missing gives "" and hides the row.
		if (!parentNameAll.equals("null")) {
			zuzhi += parentNameAll;
		}
		if (!jobTitle.equals("null")) {
			zuzhi += "       " + jobTitle;
		}
		String state = "";
		// Only the presence of userId matters here: any value gets the green platform-user badge,
		// and a missing one gets the gray non-platform badge.
		if (map.get("userId") == null) {
			v.item_personbytype_state.setTextColor(context.getResources().getColor(R.color.gray));
			v.item_personbytype_state.setBackgroundResource(R.drawable.bg_gray_line);
			state = "非平台用户";
		} else {
			v.item_personbytype_state.setTextColor(context.getResources().getColor(R.color.green));
			v.item_personbytype_state.setBackgroundResource(R.drawable.bg_green_line);
			state = "平台用户";
		}
		String num = map.get("employeeCode") + "";
		v.item_personbytype_name.setText("" + map.get("name"));
		v.item_personbytype_state.setText(state);
		v.item_personbytype_sex_age.setText(sex + " / " + age);
		if (zuzhi.equals("") || zuzhi.equals("null")) {
			v.item_personbytype_zuzhi.setVisibility(View.GONE);
		} else {
			v.item_personbytype_zuzhi.setVisibility(View.VISIBLE);
			v.item_personbytype_zuzhi.setText(zuzhi);
		}
		v.item_personbytype_idnum.setText("身份证号：" + map.get("identityNo"));
		if (num.equals("") || num.equals("null")) {
			v.item_personbytype_num.setVisibility(View.GONE);
		} else {
			v.item_personbytype_num.setVisibility(View.VISIBLE);
			v.item_personbytype_num.setText("工号：" + num);
		}

	}

	/**
	 * Computes whole years: the year difference, reduced by one if the current month and day come
	 * before the birth month and day. Empty input returns 0. An unparseable string leaves the
	 * calendar at the current time, which also gives 0. Example: today is month 3 day 10 and the
	 * birth was twenty years ago on month 3 day 15; the difference is 20, the month is the same
	 * and 10 < 15, so the result is 19.
	 */
	public static int getAgeByBirthday(String birthDay) {
		if (TextUtils.isEmpty(birthDay)) {
			return 0;
		}
		Calendar cal = Calendar.getInstance();
		int yearNow = cal.get(Calendar.YEAR);
		int monthNow = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			cal.setTime(sf.parse(birthDay));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int yearBirth = cal.get(Calendar.YEAR);
		int monthBirth = cal.get(Calendar.MONTH) + 1;
		int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
		int age = yearNow - yearBirth;
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				//在同月内 生日没过

				if (dayOfMonthNow < dayOfMonthBirth) {
					// This guard keeps a birthday later in the current year, where the difference
					// is 0, from giving -1.
					if (age != 0) {
						age--;
					}
				}
			} else {
				//未到生日月 生日没过
				if (age != 0) {
					age--;
				}
			}
		}
		return age;
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		BaseTextView item_personbytype_name, item_personbytype_state, item_personbytype_sex_age, item_personbytype_zuzhi, item_personbytype_idnum, item_personbytype_num, item_personbytype_check;

		public VH(View itemView) {
			super(itemView);

			item_personbytype_name = (BaseTextView) itemView.findViewById(R.id.item_personbytype_name);
			item_personbytype_state = (BaseTextView) itemView.findViewById(R.id.item_personbytype_state);
			item_personbytype_sex_age = (BaseTextView) itemView.findViewById(R.id.item_personbytype_sex_age);
			item_personbytype_zuzhi = (BaseTextView) itemView.findViewById(R.id.item_personbytype_zuzhi);
			item_personbytype_idnum = (BaseTextView) itemView.findViewById(R.id.item_personbytype_idnum);
			item_personbytype_num = (BaseTextView) itemView.findViewById(R.id.item_personbytype_num);
			item_personbytype_check = (BaseTextView) itemView.findViewById(R.id.item_personbytype_check);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					Map<String, Object> map = null;
					map = (Map<String, Object>) list.get(position);
					if (fragmentPersonByType.isShowCheck()) {
						// The toggle writes straight into the list item and happens only while
						// checks are shown; notifyItemChanged then rebinds the row so its
						// background follows the new value.
						boolean b = (boolean) map.get("c");
						map.put("c", !b);
						notifyItemChanged(position);
					}
				}
			});
		}

	}

	/**
	 * Assigned once in the constructor and read on every bind and every tap.
	 */
	private FragmentPersonByType fragmentPersonByType;

}

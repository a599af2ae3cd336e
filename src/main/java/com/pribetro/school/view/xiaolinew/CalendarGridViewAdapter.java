/*
 * Builds the cells of a month grid for a BaseAdapter, with eight cells per row: a week-index cell
 * followed by seven days from Sunday to Saturday. getDates lays out six such rows starting from
 * the Sunday before the Monday on or before the 1st. It then drops a first or last row whose seven
 * days all fall outside the shown month. getView writes the term week number into the index cells
 * and the day and lunar text into days of the shown month, and blanks days of other months. It
 * then styles vacation days and holidays from the static lists on ActivitySchoolCalendarJiu.
 */
package com.pribetro.school.view.xiaolinew;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.view.xiaoliyuan.ActivitySchoolCalendarJiu;
import com.pribetro.school.view.xiaoliyuan.CalendarUtils;
import com.pribetro.school.view.xiaoliyuan.Holiday;
import com.pribetro.school.view.xiaoliyuan.TimeUtils;
import com.pribetro.school.view.xiaoliyuan.VacationSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历gridview中的每一个item显示的textview
 */
class CalendarGridViewAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The month being displayed. It is the current date unless the four-argument constructor
	 * receives a non-null calendar. Only its MONTH field, and YEAR when matching holidays, is
	 * read.
	 */
	private Calendar curCal = Calendar.getInstance();
	/**
	 * Base for the view ids given to in-month date views: DEFAULT_ID + position.
	 */
	private static final int DEFAULT_ID = 0x00ff0000;
	/**
	 * The constructors store the caller's Calendar here without copying it. getDates then moves
	 * it, so the caller's object ends 42 days after the Sunday the grid starts on.
	 */
	private Calendar calStartDate = Calendar.getInstance();// 当前显示的日历
	private Calendar calSelected = Calendar.getInstance(); // 选择的日历
	private Calendar calToday = Calendar.getInstance(); // 今日

	private ArrayList<Date> titles;
	private List<Date> markDates;

	/**
	 * Besides the views, the holder keeps the layout's original colors, info visibility, text and
	 * background, so that a recycled cell can be reset before it is restyled.
	 */
	class ViewHolder {
		public TextView dateTv;
		public TextView lunarDateTv;
		public TextView infoTv;
		public ColorStateList dateColors;
		public ColorStateList lunarColors;
		public int infoVisibility;
		public CharSequence infoText;
		public Drawable infoBackground;
	}

	public CalendarGridViewAdapter(Context context) {
		mContext = context;
	}

	public CalendarGridViewAdapter(Context context, Calendar cal, List<Date> dates) {
		calStartDate = cal;
		mContext = context;
		titles = getDates();
		markDates = dates;
	}

	public CalendarGridViewAdapter(Context context, Calendar cal, List<Date> dates, Calendar curCal) {
		calStartDate = cal;
		mContext = context;
		if (curCal != null) {
			this.curCal = curCal;
		}
		titles = getDates();
		markDates = dates;
	}

	private ArrayList<Date> getDates() {

		UpdateStartDateForMonth();
		ArrayList<Date> alArray = new ArrayList<Date>();
		// 48 slots make 6 rows of 8. Slot i % 8 == 0 is a null week-index marker, and the other 7
		// take consecutive days, 42 dates in all.
		for (int i = 0; i < 48; i++) {
			if(i % 8 == 0){
				// 判断是否是周指标，是的话就添加null
				alArray.add(null);
			}else{
				// 不是周指标的话就正常添加时间
				alArray.add(calStartDate.getTime());
				calStartDate.add(Calendar.DAY_OF_MONTH, 1);
			}
		}

		// 删除上下两行的时间还有周指标
		List<Date> dates1 = new ArrayList<Date>();
		List<Date> dates2 = new ArrayList<Date>();
		// flag stays true until the first date of the shown month is seen. Off-month dates before
		// that go to dates1 (leading) and those after go to dates2 (trailing).
		boolean flag = true;
		for (int i = 0; i < alArray.size(); i++) {
			Date date = alArray.get(i);
			if (date != null) {
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);

				// 将当前显示的月份和时间的月份不同的day添加到List中。如果第一个day是在前一个月的，添加到dates1(上面一行)，如果是后面的最后一个月的day，添加到dates2（下面一行）。
				if(curCal.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) {
					// 月份不同了
					if(flag){
						// 第一个month不同是在前个月
						dates1.add(date);
					}else{
						// 不同了就是后一个月了
						dates2.add(date);
					}
				}else{
					flag = false;
				}
			}
		}

		// Seven leading off-month dates mean the whole first row belongs to the previous month, so
		// that row and its null marker are removed, leaving 40 cells. Example: when the 1st is a
		// Sunday, the start moves back to the Monday six days earlier, then to the Sunday seven
		// days before the 1st.
		if (dates1.size() > 6) {
			List<Date> datesc = new ArrayList<Date>();
			// 删除周指标
			alArray.remove(0);
			// 将时间先添加到datesc
			datesc.addAll(alArray.subList(0, 7));
			// 然后删除上面一行时间
			alArray.removeAll(datesc);

		}
		// The same applies to the last row. Its seven dates are removed first, and then the null
		// marker that preceded them, which is now last.
		if (dates2.size() > 6) {
			int size = alArray.size();
			List<Date> datesc = new ArrayList<Date>();
			datesc.addAll(alArray.subList(size - 7, size));
			alArray.removeAll(datesc);
			// 删除最后一个周指标
			alArray.remove(alArray.size() - 1);
		}
		return alArray;
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@Override
	public Object getItem(int position) {
		return titles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.college_calendar_date_grid_item, parent, false);
			holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
			holder.lunarDateTv = (TextView) convertView.findViewById(R.id.lunar_date_tv);
			holder.infoTv = (TextView) convertView.findViewById(R.id.info_tv);
			// These defaults are read once, straight from the freshly inflated layout, before any
			// binding changes them.
			holder.dateColors = holder.dateTv.getTextColors();
			holder.lunarColors = holder.lunarDateTv.getTextColors();
			holder.infoVisibility = holder.infoTv.getVisibility();
			holder.infoText = holder.infoTv.getText();
			holder.infoBackground = holder.infoTv.getBackground();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Date d = (Date) getItem(position);
		// A recycled convertView still carries the previous cell's vacation or holiday styling, so
		// the captured defaults are restored first.
		holder.infoTv.setVisibility(holder.infoVisibility);
		holder.infoTv.setText(holder.infoText);
		holder.infoTv.setBackgroundDrawable(holder.infoBackground);
		holder.dateTv.setTextColor(holder.dateColors);
		holder.lunarDateTv.setTextColor(holder.lunarColors);
		// 一行用来显示周指标和时间，不是问号就还是时间，
		if(d == null){
			// A null cell labels its row. The following item is that row's Sunday, and its week
			// span from the first day of the term's starting week becomes a Chinese week number,
			// shown only when it lies from 1 to termWeekSpan.
			if(position < getCount() - 1){
				// 一行用来显示周指标和时间，不是问号就还是时间
				Date next = (Date) getItem(position + 1);
				int weekSpan = CalendarUtils.getWeekSpan(TimeUtils.getFirstDayOfWeekByDate(ActivitySchoolCalendarJiu.termStartDate), TimeUtils.getDateStringByDate(next));
				if(weekSpan > 0 && weekSpan <= ActivitySchoolCalendarJiu.termWeekSpan){
					holder.dateTv.setText("" + CalendarNongLiUtils.getChinaWeekNumString(weekSpan));
				}else{
					holder.dateTv.setText("");
				}
				holder.lunarDateTv.setText("");
			}else{
				// 是问号添加问号
				holder.dateTv.setText("?");
				holder.lunarDateTv.setText("");
			}
			holder.dateTv.setTextColor(Color.parseColor("#333333"));
			holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		}else{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			// Only the month field is compared with curCal, so the leading and trailing days of
			// neighbouring months show as blank cells.
			if(curCal.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)){
				// 月份不同的则不用添加
				holder.dateTv.setText("");
				holder.lunarDateTv.setText("");
			}else{
				// 月份一样的话就添加该日期，获取到那一天
				int day = d.getDate();
				holder.dateTv.setText(String.valueOf(day));
				holder.dateTv.setId(DEFAULT_ID + position);
				CalendarNongLiUtils lunarObject = new CalendarNongLiUtils(calendar);
				holder.lunarDateTv.setText(lunarObject.toString());
			}
		}

		if (ActivitySchoolCalendarJiu.vocationsList != null && ActivitySchoolCalendarJiu.vocationsList.size() > 0) {
			for (VacationSet vacationSet : ActivitySchoolCalendarJiu.vocationsList) {
				// contains uses Date equality, so the vacation list must hold the same instants as
				// the grid dates. The first vacation that matches wins.
				if (vacationSet.getDateList().contains(d)) {
					// 放假这一天
					holder.infoTv.setVisibility(View.VISIBLE);
					holder.infoTv.setText(vacationSet.getName());
					holder.infoTv.setBackgroundColor(Color.parseColor("#C04242"));
					holder.dateTv.setTextColor(Color.parseColor("#C04242"));
					holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
					holder.lunarDateTv.setTextColor(Color.parseColor("#90C04242"));
					break;
				}
			}
		}
		if (ActivitySchoolCalendarJiu.holidayList != null && ActivitySchoolCalendarJiu.holidayList.size() > 0) {
			for (Holiday holiday : ActivitySchoolCalendarJiu.holidayList) {
				String date = holiday.getDate();
				// The key is the shown month as "yyyy-MM-" followed by the cell's displayed day
				// text, which has no zero padding. Week-number and blank cells yield non-day text.
				// Holidays are checked after vacations, so a match overrides the vacation styling.
				if ((curCal.get(Calendar.YEAR) + "-" + (curCal.get(Calendar.MONTH) + 1 < 10 ? ("0" + (curCal.get(Calendar.MONTH) + 1)) : (curCal.get(Calendar.MONTH) + 1)) + "-" + holder.dateTv.getText().toString().trim()).equals(date)) {
					holder.infoTv.setVisibility(View.VISIBLE);
					holder.infoTv.setText(holiday.getName());
					holder.infoTv.setBackgroundColor(Color.parseColor("#5599e5"));
					holder.dateTv.setTextColor(Color.parseColor("#5599e5"));
					holder.lunarDateTv.setTextColor(Color.parseColor("#905599e5"));
					break;
				}
			}
		}
		return convertView;
	}


	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	private Boolean equalsDate(Date d1, Date d2) {
		return (d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth() && d1.getDate() == d2.getDate());
	}

	/**
	 * 更新日历开始日期
	 */
	private void UpdateStartDateForMonth() {

		// Steps back to the Monday on or before the 1st: DAY_OF_WEEK - 2 is 0 for Monday, and
		// Sunday's -1 becomes 6. One more day back then makes every row start on a Sunday.
		calStartDate.set(Calendar.DATE, 1);// 设置成当月第一天

		// 回退到本周周一（周日时回退6天）
		int iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - 2;
		if (iDay < 0) {
			iDay = 6;
		}
		calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);

		// 周日开始
		calStartDate.add(Calendar.DATE, -1);
	}


	public void setSelectedDate(Calendar cal) {
		calSelected = cal;
	}
}

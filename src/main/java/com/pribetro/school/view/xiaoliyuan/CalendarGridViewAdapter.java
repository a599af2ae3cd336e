/*
 * Supplies a month grid to an Android grid view in rows of eight cells: a week-number cell
 * followed by seven consecutive days. The constructors that take a start calendar build the cell
 * list once through getDates, which starts just before the week holding the month's first day,
 * lays out six rows and drops a first or last row that holds no day of the shown month. getView
 * then fills each cell, reading term start, term week count, vacations and holidays from static
 * fields on ActivitySchoolCalendarJiu, and leaves days outside the month of curCal blank. Week
 * numbers come from CalendarUtils.getWeekSpan.
 */
package com.pribetro.school.view.xiaoliyuan;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

class CalendarGridViewAdapter extends BaseAdapter {
    /**
     * Base added to a cell's position to give the cell's main layout, and the day text of in-month
     * cells, an id per position.
     */
    private static final int DEFAULT_ID = 0xff0000;
    /**
     * Month whose days are drawn; cells whose date falls in another month are shown blank. Starts
     * as the creation time unless the four-argument constructor passes a calendar.
     */
    private Calendar curCal = Calendar.getInstance();
    /**
     * After construction this is the caller's own Calendar object; getDates moves it back to the
     * first grid cell and then forward one day per date cell, so the caller's calendar ends 42
     * days after that first cell.
     */
    private Calendar calStartDate = Calendar.getInstance();
    private Calendar calSelected = Calendar.getInstance();
    /**
     * Fixed at the adapter's creation; getView highlights the cell whose year, month and day match
     * it.
     */
    private Calendar calToday = Calendar.getInstance();

    private ArrayList<Date> titles;
    private Context mContext;

    /**
     * 设置所有的标记日期列表
     */
    private List<Date> markDates;

    /**
     * Sets only the context, so titles stays null and getCount or getItem need one of the other
     * constructors.
     */
    public CalendarGridViewAdapter(Context context) {
        this.mContext = context;
    }

    public CalendarGridViewAdapter(Context context, Calendar cal, List<Date> markDates) {
        this.calStartDate = cal;
        this.mContext = context;
        this.titles = this.getDates();
        this.markDates = markDates;
    }

    public CalendarGridViewAdapter(Context context, Calendar cal, List<Date> markDates, Calendar curCal) {
        this.calStartDate = cal;
        this.mContext = context;
        if(curCal != null) {
            this.curCal = curCal;
        }
        // Must come after curCal is assigned, because getDates decides which dates are in the
        // month by comparing against curCal.
        this.titles = this.getDates();
        this.markDates = markDates;
    }

    /**
     * Builds the cell list: six rows of a null week-number placeholder followed by seven
     * consecutive dates (48 entries, 42 dates), then removes a first or last row holding only
     * dates from other months, leaving 40 entries when one row goes or 32 when both do.
     */
    private ArrayList<Date> getDates() {
        UpdateStartDateForMonth();
        ArrayList<Date> alArrayDate = new ArrayList<Date>();
        // 每行8格：第一格为周次占位(null)，其后7天
        for (int i = 1; i <= 48; i++) {
            // Indices 0, 8, 16 and so on get the placeholder; the seven entries after each take
            // the next date, and the calendar advances one day each time.
            if((i - 1) % 8 == 0) {
                alArrayDate.add(null);
            } else {
                Date itemDate = calStartDate.getTime();
                alArrayDate.add(itemDate);
                calStartDate.add(Calendar.DATE, 1);
            }
        }
        List<Date> outMonthDateLeft = new ArrayList<Date>();
        List<Date> outMonthDateRight = new ArrayList<Date>();
        // Out-of-month dates seen before the first in-month date count as leading, every later one
        // as trailing.
        Boolean left = true;
        for (int i = 0; i < alArrayDate.size(); i++) {
            Date itemDate = alArrayDate.get(i);
            if(itemDate != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(itemDate);
                if(curCal.get(Calendar.MONTH) != cal.get(Calendar.MONTH)) {
                    if(left) {
                        outMonthDateLeft.add(itemDate);
                    } else {
                        outMonthDateRight.add(itemDate);
                    }
                } else {
                    left = false;
                }
            }
        }
        // Seven or more leading dates mean the whole first row lies before the month; the
        // placeholder at index 0 is removed first so that row's seven dates sit at indices 0 to 6.
        if(outMonthDateLeft.size() > 6) {
            List<Date> delList = new ArrayList<Date>();
            alArrayDate.remove(0);
            delList.addAll(alArrayDate.subList(0, 7));
            alArrayDate.removeAll(delList);
        }
        // Seven or more trailing dates mean the last row lies wholly in the next month; its seven
        // dates are the final entries, and once they are gone the row's placeholder is the last
        // entry.
        if(outMonthDateRight.size() > 6) {
            int size = alArrayDate.size();
            List<Date> delList = new ArrayList<Date>();
            delList.addAll(alArrayDate.subList(size - 7, size));
            alArrayDate.removeAll(delList); //删掉下一个月中的那一周
            alArrayDate.remove(alArrayDate.size() - 1); //删掉该周的周次占位
        }

        return alArrayDate;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // This fresh holder is kept only when a new row view is inflated; a recycled view brings
        // back the holder stored in its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.college_calendar_date_grid_itemjiu, parent, false);
            holder.mainItem = (RelativeLayout) convertView.findViewById(R.id.main_item);
            holder.dateTv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.lunarDateTv = (TextView) convertView.findViewById(R.id.lunar_date_tv);
            holder.infoTv = (TextView) convertView.findViewById(R.id.info_tv);
            holder.circle = (CircleImageView) convertView.findViewById(R.id.circle);
            holder.circleText = (TextView) convertView.findViewById(R.id.circle_text);
            holder.dateMark = (TextView) convertView.findViewById(R.id.date_mark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Date item = (Date) getItem(position);
        holder.mainItem.setId(DEFAULT_ID + position);
        // Background and info text are reset on every call because a recycled view may still carry
        // a today highlight or a vacation or holiday label.
        convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        holder.infoTv.setText("");
        holder.infoTv.setVisibility(View.INVISIBLE);
        if(item == null) {
            // The entry after a placeholder is the first date of its row, so that date's week
            // decides the label.
            if(position < getCount() - 1) {
                Date nextItemDate = (Date) getItem(position + 1);
                String startDateStr = TimeUtils.getFirstDayOfWeekByDate(ActivitySchoolCalendarJiu.termStartDate);
                String thisDate = TimeUtils.getDateStringByDate(nextItemDate);
                int betweenSpan = CalendarUtils.getWeekSpan(startDateStr, thisDate);
                // getWeekSpan counts the term's first week as 1, so rows before that week give 0
                // or less and rows after the last term week exceed termWeekSpan; both stay blank.
                if(betweenSpan > 0 && betweenSpan <= ActivitySchoolCalendarJiu.termWeekSpan) {
                    holder.dateTv.setText("" + CalendarUtil.getChinaWeekNumString(betweenSpan));
                } else {
                    holder.dateTv.setText("");
                }
                holder.lunarDateTv.setText("");
            } else {
                // A placeholder in the last position has no following date to measure, so it shows
                // a question mark.
                holder.dateTv.setText("?");
                holder.lunarDateTv.setText("");
            }
            // 设置周次文字颜色
            holder.dateTv.setTextColor(Color.parseColor("#333333"));
            holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            holder.dateMark.setTag(item);
            Calendar cal = Calendar.getInstance();
            cal.setTime(item);
            // Only the month field is compared, so a date from another month keeps its cell but
            // shows no text.
            if(curCal.get(Calendar.MONTH) != cal.get(Calendar.MONTH)) {
                holder.dateTv.setText("");
                holder.lunarDateTv.setText("");
            } else {
                int curDay = item.getDate();
                holder.dateTv.setText(String.valueOf(curDay));
                holder.dateTv.setId(DEFAULT_ID + position);
                CalendarUtil lunarDateStr = new CalendarUtil(cal);
                holder.lunarDateTv.setText(lunarDateStr.toString());
                // equalsDate ignores the time of day, so today matches whatever hour calToday and
                // the cell date carry.
                if(equalsDate(calToday.getTime(), item)) {
                    convertView.setBackgroundColor(Color.parseColor("#33ccff"));
                } else {
                    convertView.setBackgroundColor(Color.parseColor("#ffffff"));
                }
                // Weekend days get red normal-weight text; weekdays get black bold day numbers
                // with grey lunar text.
                if(TimeUtils.isWeekend(TimeUtils.getDateStringByDate(item))) {
                    holder.dateTv.setTextColor(Color.parseColor("#C04242"));
                    holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    holder.lunarDateTv.setTextColor(Color.parseColor("#C04242"));
                } else {
                    holder.dateTv.setTextColor(Color.parseColor("#000000"));
                    holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    holder.lunarDateTv.setTextColor(Color.parseColor("#333333"));
                }
                holder.infoTv.setText("");
                holder.infoTv.setVisibility(View.INVISIBLE);

                /*
                假期
                 */
                if(ActivitySchoolCalendarJiu.vocationsList != null && ActivitySchoolCalendarJiu.vocationsList.size() > 0) {
                    // contains uses Date.equals, which needs the exact same millisecond value; the
                    // first vacation holding the date sets the label and the loop stops.
                    for (VacationSet vacation : ActivitySchoolCalendarJiu.vocationsList) {
                        if(vacation.getDateList().contains(item)) {
                            holder.infoTv.setVisibility(View.VISIBLE);
                            holder.infoTv.setText(vacation.getName());
                            holder.infoTv.setBackgroundColor(Color.parseColor("#C04242"));
                            holder.dateTv.setTextColor(Color.parseColor("#C04242"));
                            holder.dateTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                            holder.lunarDateTv.setTextColor(Color.parseColor("#90C04242"));
                            break;
                        }
                    }
                }
                /*
                节日
                 */
                if(ActivitySchoolCalendarJiu.holidayList != null && ActivitySchoolCalendarJiu.holidayList.size() > 0) {
                    for (Holiday holiday : ActivitySchoolCalendarJiu.holidayList) {
                        String holidayDate = "";
                        // A repeat value of 1 drops the first five characters of the holiday's
                        // date, so for a date written as yyyy-MM-dd only MM-dd remains and the
                        // contains test below matches that day in every year.
                        if(holiday.getRepeat() == 1) {
                            holidayDate = holiday.getDate().substring(5);
                        } else {
                            holidayDate = holiday.getDate();
                        }
                        if(DateUtils.getStringDate(item, DateUtils.DATE_FORMAT_DAY).contains(holidayDate)) {
                            holder.infoTv.setVisibility(View.VISIBLE);
                            holder.infoTv.setText(holiday.getName());
                            holder.infoTv.setBackgroundColor(Color.parseColor("#5599e5"));
                            holder.dateTv.setTextColor(Color.parseColor("#5599e5"));
                            holder.lunarDateTv.setTextColor(Color.parseColor("#905599e5"));
                            break;
                        }
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once at inflation and kept in the view's tag.
     */
    class ViewHolder {
        public RelativeLayout mainItem;
        public TextView dateTv;
        public TextView lunarDateTv;
        public TextView infoTv;
        public CircleImageView circle;
        public TextView circleText;
        public TextView dateMark;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Compares year, month and day-of-month through the deprecated Date getters, so two times on
     * the same calendar day are equal.
     */
    private Boolean equalsDate(Date d1, Date d2) {
        if(d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth() && d1.getDate() == d2.getDate()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves calStartDate to the Sunday before the Monday of the week holding the month's first
     * day. DAY_OF_WEEK runs from 1 (Sunday) to 7; minus 2 gives the days back to Monday, with
     * Sunday's -1 turned into 6. For a first on Wednesday: 4 - 2 = 2, back two days to Monday, one
     * more to Sunday. For a first on Sunday: back six days and one more, so the whole first row
     * belongs to the previous month and getDates later removes it.
     */
    private void UpdateStartDateForMonth() {
        calStartDate.set(Calendar.DATE, 1);
        int wd = calStartDate.get(Calendar.DAY_OF_WEEK);// 一周内的第几天
        wd = wd - 2;
        if(wd < 0) {
            wd = 6;
        }
        // 本月从第一个周第wd天开始显示，
        calStartDate.add(Calendar.DAY_OF_WEEK, -wd);
        calStartDate.add(Calendar.DATE, -1);
    }

    public void setSelectedDate(Calendar cal) {
        calSelected = cal;
    }

}

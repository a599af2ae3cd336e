/*
 * Draws a month calendar: a weekday header row, a grid of day cells held in a ViewFlipper, and a
 * thin divider strip below them. The constructors build nothing; initCalendar fixes the shown
 * month to day 1 of the given Calendar and creates the grid and its adapter. Touches on the grid
 * go through a GestureDetector. A single tap reads the Date tagged on the tapped cell, marks it
 * selected in the adapter and passes it to the listener. Dates to highlight sit in one list that
 * the adapter is given and that setMarkDates refills in place.
 */
package com.pribetro.school.view.xiaoliyuan;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pribetro.school.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自定义控件，显示日历
 */
public class CalendarView extends LinearLayout implements View.OnTouchListener, Animation.AnimationListener, GestureDetector.OnGestureListener {

    /**
     * Offset added to a grid position to form a day cell's view id; onSingleTapUp finds cells by
     * position plus this value.
     */
    private static final int DEFAULT_ID = 0xFF0000;
    private Context mContext;

    private Calendar calStartDate;
    private OnCalendarViewListener mListener;
    /**
     * Reused on every tap: its time is overwritten, and the same object is handed to the adapter
     * as the selection.
     */
    private Calendar calSelected = Calendar.getInstance();

    private static final int calLayoutID = 55;
    private static final int caltitleLayoutID = 66;
    private LinearLayout mMainLayout;

    private CalendarGridViewAdapter gAdapter;
    private TextView mTitle;
    private WrapScrollViewGridView gView2;
    private ViewFlipper viewFlipper;
    private static final int TOP_HEIGHT = 40;

    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;

    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    private GestureDetector mGesture = null;
    boolean bIsSelection = false;

    private int screenWidth;
    /**
     * Zero-based like Calendar.MONTH, so it runs from 0 to 11; the prev and next helpers keep it
     * in step with calStartDate.
     */
    private int iMonthViewCurrentMonth = 0;
    private int iMonthViewCurrentYear = 0;

    /**
     * Final so this view and the adapter keep sharing one list; setMarkDates changes its contents
     * but never replaces it.
     */
    private final List<java.util.Date> markDates = new ArrayList<Date>();

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * The Calendar argument is not used here; pass it to initCalendar to choose the month.
     */
    public CalendarView(Context context, Calendar cal, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Order matters here. Screen width is read before the weekday row uses it for padding, and
     * calStartDate is set before the day grid copies it. The ViewFlipper exists before the grid is
     * added to it. removeAllViews first makes a repeat call replace the earlier layout rather than
     * stack on it.
     */
    protected void init(Calendar calend) {
        screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        this.removeAllViews();
        mGesture = new GestureDetector(mContext, this);

        initStartDateForMonth(calend);
        this.setOrientation(HORIZONTAL);

        mMainLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        mMainLayout.setLayoutParams(params);
        mMainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mMainLayout.setOrientation(VERTICAL);
        this.addView(mMainLayout);

        mMainLayout.removeAllViews();


        generateWeekGirdView();
        viewFlipper = new ViewFlipper(mContext);
        RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        fl.addRule(RelativeLayout.BELOW, caltitleLayoutID);
        mMainLayout.addView(viewFlipper, fl);

        generateClaendarGirdView(calend);

        LinearLayout linearLayoutColor = new LinearLayout(mContext);
        linearLayoutColor.setBackgroundColor(Color.parseColor("#99f0f0f0"));
        LinearLayout.LayoutParams lpColor = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 3);
        mMainLayout.addView(linearLayoutColor, lpColor);
    }

    /**
     * 创建“日、一、二”那一行view
     */
    private void generateWeekGirdView() {
        GridView gView = new GridView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 5, 0, 0);
        gView.setLayoutParams(params);
        gView.setNumColumns(8);
        gView.setGravity(Gravity.CENTER_VERTICAL);
        gView.setVerticalSpacing(1);
        gView.setHorizontalSpacing(1);
        gView.setBackgroundColor(Color.parseColor("#ffffff"));
        // Left padding is half of what is left when the width is split into eight equal integer
        // columns: at 1086 px, 1086 / 8 * 8 = 1080, so the padding is (1086 - 1080) / 2 = 3 px.
        gView.setPadding((screenWidth - screenWidth / 8 * 8) / 2, 0, 0, 0);
        gView.setAdapter(new WeekGridAdapter(mContext));
        mMainLayout.addView(gView);
    }

    /**
     * 生成 每一天的view
     *
     * @param cCal
     */
    private void generateClaendarGirdView(Calendar cCal) {
        Calendar calV = Calendar.getInstance();
        // The adapter gets its own copy of the start date, so later changes to calStartDate do not
        // alter a grid already built.
        calV.setTime(calStartDate.getTime());
        gView2 = new CalendarGridView(mContext);

        gAdapter = new CalendarGridViewAdapter(mContext, calV,
                markDates, cCal);
        gView2.setAdapter(gAdapter);
        gView2.setOnTouchListener(this);
        if (viewFlipper.getChildCount() != 0) {
            viewFlipper.removeAllViews();
        }
        viewFlipper.addView(gView2);
    }

    /**
     * Steps back one month, wrapping month 0 to month 11 of the previous year. Day of month is
     * forced to 1 so a lenient Calendar cannot roll a day like 31 into the following month. Only
     * calStartDate and the counters change; the grid is not rebuilt.
     */
    private void setPrevViewItem() {
        iMonthViewCurrentMonth--;
        if (iMonthViewCurrentMonth == -1) {
            iMonthViewCurrentMonth = 11;
            iMonthViewCurrentYear--;
        }
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
    }

    /**
     * Mirror of setPrevViewItem: month 11 wraps to 0 and the year goes up by one, with day 1 kept
     * for the same reason.
     */
    private void setNextViewItem() {
        iMonthViewCurrentMonth++;
        if (iMonthViewCurrentMonth == 12) {
            iMonthViewCurrentMonth = 0;
            iMonthViewCurrentYear++;
        }
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
    }

    /**
     * With a non-null argument, calStartDate is the caller's own Calendar object, not a copy, so
     * setting day 1 here and any later month step also change the caller's instance. A null
     * argument means the current date.
     */
    private void initStartDateForMonth(Calendar cal) {
        if (cal == null) {
            calStartDate = Calendar.getInstance();
        } else {
            calStartDate = cal;
        }

        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
        iMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);
    }


    /**
     * 重置
     */
    public void initCalendar(Calendar cal) {
        init(cal);
    }

    /**
     * 设置需要标记的日期
     *
     * @param markDates
     */
    public void setMarkDates(List<java.util.Date> markDates) {
        // gAdapter exists only after initCalendar has run, so call this afterwards. The list is
        // refilled in place because the adapter holds this same list.
        this.markDates.clear();
        this.markDates.addAll(markDates);
        gAdapter.notifyDataSetChanged();
    }

    /**
     * 对外暴露的事件处理
     *
     * @param listener OnCalendarViewListener
     */
    public void setOnCalendarViewListener(OnCalendarViewListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Attached only to the day grid. Every touch goes to the GestureDetector, and its result
        // is returned so the grid's own handling still runs when the detector does not consume the
        // event.
        return mGesture.onTouchEvent(event);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // pointToPosition returns AdapterView.INVALID_POSITION when the tap misses every cell. The
        // cell is then looked up by its position-based id, and a miss leaves iv null, so nothing
        // happens.
        final int iSelection = gView2.pointToPosition((int) e.getX(), (int) e.getY());
        RelativeLayout iv = (RelativeLayout) gView2
                .findViewById(iSelection + DEFAULT_ID);

        if (iv != null) {
            TextView tvday = (TextView) iv.findViewById(R.id.date_mark);
            // Only cells whose date_mark TextView carries a Date tag count as days; untagged cells
            // are ignored and the listener is not called.
            if (tvday != null && tvday.getTag() != null) {
                Date date = (Date) tvday.getTag();
                calSelected.setTime(date);

                gAdapter.setSelectedDate(calSelected);
                gAdapter.notifyDataSetChanged();

                if (mListener != null) {
                    mListener.onCalendarItemClick(CalendarView.this, date);
                }
            }
        }
        return false;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Receives the Date of a tapped day cell; it is called only after the adapter has been given
     * the new selection.
     */
    public interface OnCalendarViewListener {
        /**
         * 日历项点击事件
         *
         * @param view CalendarView
         * @param date 返回当前点击日期
         */
        void onCalendarItemClick(CalendarView view, Date date);
    }

    @Override
    public boolean onDown(MotionEvent e) {

        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * 得到当前的阴历全部信息
     */
    public String getLunarAllString() {
        Calendar cal = Calendar.getInstance();
        CalendarUtil cu = new CalendarUtil(cal);

        return cu.toLunarString();
    }

    /**
     * 得到指定日期的阴历全部信息
     *
     * @param cal
     */
    public String getLunarAllString(Calendar cal) {
        CalendarUtil cu = new CalendarUtil(cal);

        return cu.toLunarString();
    }
}

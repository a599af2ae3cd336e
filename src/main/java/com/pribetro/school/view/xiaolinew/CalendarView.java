/*
 * Month calendar widget: initCalendar builds a vertical layout holding a ViewFlipper with one
 * CalendarGridView, whose CalendarGridViewAdapter receives a copy of the first-of-month start
 * date, the markDates list and the caller's Calendar. initCalendar has to run before setMarkDates
 * or any tap, because the adapter, the grid and the GestureDetector are created only there.
 * Touches passed to onTouch go to the GestureDetector; a single tap finds the tapped cell, reads
 * the Date stored on its date_mark view, records it in the adapter as the selected date and
 * reports it to the registered OnCalendarViewListener. The lunar string helpers do not touch the
 * grid.
 */
package com.pribetro.school.view.xiaolinew;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pribetro.school.R;
import com.pribetro.school.view.xiaoliyuan.CalendarGridView;
import com.pribetro.school.view.xiaoliyuan.WrapScrollViewGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarView extends LinearLayout implements View.OnTouchListener,
        Animation.AnimationListener, GestureDetector.OnGestureListener {

    private ViewFlipper viewFlipper;
    private WrapScrollViewGridView gView2;
    private CalendarGridViewAdapter gAdapter;
    private TextView mTitle;
    private GestureDetector mGesture = null;
    private Context mContext;
    boolean bIsSelection = false;
    /**
     * 当前选择的日期
     */
    private Calendar calSelected = Calendar.getInstance();
    /**
     * 当前要显示的第一个日期
     */
    private Calendar calStartDate;
    private LinearLayout mMainLayout;
    /**
     * Zero-based month as in Calendar.MONTH, kept in step with iMonthViewCurrentYear and
     * calStartDate.
     */
    private int iMonthViewCurrentMonth = 0;
    private int iMonthViewCurrentYear = 0;
    private int screenWidth;
    private static final int TOP_HEIGHT = 40;
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    private static final int DEFAULT_ID = 0xFF0000;
    
    
    private static final int calLayoutID = 0x37;
    private static final int caltitleLayoutID = 0x42;
    
    private Animation slideLeftIn;
    private Animation slideLeftOut;
    private Animation slideRightIn;
    private Animation slideRightOut;
    // 要特别标记的日期
    private final List<Date> markDates = new ArrayList<Date>();

    /**
     * No constructor builds the grid; initCalendar must be called to create it.
     */
    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;
    }

    public CalendarView(Context context, Calendar cal, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    protected void init(Calendar calend) {
    	 screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    	
        // Existing children are removed first, so a repeated call replaces the calendar instead of
        // stacking a second one.
        this.removeAllViews();
        mGesture = new GestureDetector(mContext, this);

        // Must run before generateClaendarGirdView, which copies calStartDate.
        initStartDateForMonth(calend);

        setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams lParams = new LinearLayout.LayoutParams
                (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        mMainLayout = new LinearLayout(mContext);
        mMainLayout.setLayoutParams(lParams);
        mMainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mMainLayout.setOrientation(LinearLayout.VERTICAL);
        addView(mMainLayout);
        mMainLayout.removeAllViews();

        viewFlipper = new ViewFlipper(mContext);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.BELOW, caltitleLayoutID);

        
        mMainLayout.addView(viewFlipper,relativeParams);

        generateClaendarGirdView(calend);
        
        LinearLayout bottomLine = new LinearLayout(mContext);
        // Three-pixel translucent light-grey line drawn below the grid.
        bottomLine.setBackgroundColor(Color.parseColor("#99f0f0f0"));
        lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 3);
        mMainLayout.addView(bottomLine, lParams);
    }

    private void generateClaendarGirdView(Calendar cCal) {
        Calendar cal = Calendar.getInstance();
        // The adapter gets its own copy of the start date, so later changes to calStartDate by the
        // month helpers reach the grid only when it is generated again.
        cal.setTime(calStartDate.getTime());

        gView2 = new CalendarGridView(mContext);
        // markDates is passed as the same list object, so setMarkDates can refill it in place and
        // then just notify the adapter.
        gAdapter = new CalendarGridViewAdapter(mContext, cal, markDates, cCal);
        gView2.setAdapter(gAdapter);

        // The flipper keeps only the newest grid.
        if (viewFlipper.getChildCount() != 0)
            viewFlipper.removeAllViews();

        viewFlipper.addView(gView2);
    }

    /**
     * 设置上一个Calendar Grid View
     */
    private void setPrevViewItem() {
        // Months wrap around the year: -1 becomes 11 of the previous year, and in setNextViewItem
        // 12 becomes 0 of the next.
        iMonthViewCurrentMonth--;

        if (iMonthViewCurrentMonth == -1) {
            iMonthViewCurrentMonth = 11;
            iMonthViewCurrentYear--;
        }
        // Day 1 exists in every month, so applying the new month and year cannot roll over into
        // another month.
        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        calStartDate.set(Calendar.MONTH, iMonthViewCurrentMonth);
        calStartDate.set(Calendar.YEAR, iMonthViewCurrentYear);
    }

    /**
     * 设置下一个Calendar Grid View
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
     * 初始化日期函数.
     */
    private void initStartDateForMonth(Calendar cal) {
        if (cal == null)
            calStartDate = Calendar.getInstance();
        else
            calStartDate = cal;

        calStartDate.set(Calendar.DAY_OF_MONTH, 1);
        iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);
        iMonthViewCurrentYear = calStartDate.get(Calendar.YEAR);
    }

    public void initCalendar(Calendar cal) {
        init(cal);
    }

    public void setMarkDates(final List<Date> dates) {
        // initCalendar must run first because gAdapter is created there; the list is cleared and
        // refilled rather than replaced, so the adapter keeps the same instance.
        markDates.clear();
        markDates.addAll(dates);
        gAdapter.notifyDataSetChanged();
    }

    public void setOnCalendarViewListener(OnCalendarViewListener listener) {
        mListener = listener;
    }

    private OnCalendarViewListener mListener;

    public interface OnCalendarViewListener {
        void onCalendarItemClick(CalendarView view, Date date);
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

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // pointToPosition gives the grid position under the tap coordinates.
        int position = gView2.pointToPosition((int) e.getX(), (int) e.getY());
        // 每个日期格子的id为 位置 + DEFAULT_ID
        RelativeLayout layout = (RelativeLayout) gView2.findViewById(position + DEFAULT_ID);
        if (layout != null) {
            TextView mark = (TextView) layout.findViewById(R.id.date_mark);

            // Only cells whose date_mark view carries a Date tag count as dates; any other tap
            // does nothing.
            if (mark != null && mark.getTag() != null) {
                Date date = (Date) mark.getTag();
                // The selected Calendar is updated in place, passed to the adapter and the grid
                // redrawn before the listener hears of the tap.
                calSelected.setTime(date);
                gAdapter.setSelectedDate(calSelected);
                gAdapter.notifyDataSetChanged();

                if (mListener != null)
                    mListener.onCalendarItemClick(this,date);
            }
        }

        // Returns false whether or not a date was hit.
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Forwards to the GestureDetector created in init, so this works only after initCalendar.
        return mGesture.onTouchEvent(event);
    }

    public String getLunarAllString(){
        // Lunar string for the current moment; the overload below uses the calendar it is given.
        Calendar cal = Calendar.getInstance();
        String lunarString = new CalendarNongLiUtils(cal).toLunarString();
        return lunarString;
    }

    public String getLunarAllString(Calendar calendar){
        String lunarString = new CalendarNongLiUtils(calendar).toLunarString();
        return lunarString;
    }
}

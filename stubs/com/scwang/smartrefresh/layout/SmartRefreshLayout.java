// Stand-in for SmartRefreshLayout 1.x (not served here): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one content view (its first child from XML). The header sits just above the content and
 * the footer just below; pulling the content down past the trigger distance (when it cannot
 * scroll further up) starts a refresh, pulling it up likewise starts a load-more. While a refresh
 * or load runs, the header or footer stays in view until finishRefresh / finishLoadMore.
 * autoRefresh() starts a refresh from code; its listener runs on a later main-loop turn.
 * Moves are immediate (no animation).
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    public static final int STATE_NONE = 0;
    public static final int STATE_PULLING = 1;
    public static final int STATE_RELEASE = 2;
    public static final int STATE_WORKING = 3;
    public static final int STATE_FINISHED = 4;

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private ClassicsHeader header;
    private ClassicsFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableScrollContentWhenLoaded = true;
    private boolean enableScrollContentWhenRefreshed = true;
    private boolean disableContentWhenRefresh = false;
    private boolean disableContentWhenLoading = false;
    private float dragRate = 0.5f;
    private float headerMaxDragRate = 2.5f;
    private float footerMaxDragRate = 2.5f;
    private float headerTriggerRate = 1f;
    private float footerTriggerRate = 1f;
    private int reboundDuration = 300;
    private int headerHeight;
    private int footerHeight;

    private int state = IDLE;
    private float spinner;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
        footerHeight = dp(60);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    // ---- listeners ----

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
    }

    // ---- settings ----

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
    }

    public void setEnableScrollContentWhenLoaded(boolean enabled) {
        enableScrollContentWhenLoaded = enabled;
    }

    public void setEnableScrollContentWhenRefreshed(boolean enabled) {
        enableScrollContentWhenRefreshed = enabled;
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    public void setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
    }

    /** Content offset / finger distance. */
    public void setDragRate(float rate) {
        dragRate = rate;
    }

    public void setReboundDuration(int duration) {
        // The duration is stored but never read, since moves here are immediate;
        // SmartRefreshLayout uses it as the length of its rebound animation.
        reboundDuration = duration;
    }

    /** Largest pull-down offset, as a multiple of the header height. */
    public void setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
    }

    public void setFooterMaxDragRate(float rate) {
        footerMaxDragRate = rate;
    }

    /** Offset that starts a refresh on release, as a multiple of the header height. */
    public void setHeaderTriggerRate(float rate) {
        headerTriggerRate = rate;
    }

    public void setFooterTriggerRate(float rate) {
        footerTriggerRate = rate;
    }

    /** Footer height in dp. */
    public void setFooterHeight(int heightDp) {
        footerHeight = dp(heightDp);
        requestLayout();
    }

    /**
     * Takes only ClassicsHeader here, while SmartRefreshLayout accepts any RefreshHeader
     * implementation.
     */
    public void setRefreshHeader(ClassicsHeader newHeader) {
        if (header != null) removeView(header);
        header = newHeader;
        addView(header, new MarginLayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        moveSpinner(spinner);
    }

    public void setRefreshFooter(ClassicsFooter newFooter) {
        if (footer != null) removeView(footer);
        footer = newFooter;
        addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
        moveSpinner(spinner);
    }

    // ---- refresh / load-more ----

    /**
     * Starts a refresh from code. Returns false (and does nothing) when refresh is disabled or a
     * refresh or load is already running.
     */
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** As autoRefresh(), with the refresh listener called delayed ms later. */
    public boolean autoRefresh(int delayed) {
        // Unlike SmartRefreshLayout, where the delay comes before the auto refresh starts, here
        // the state and the header position change at once and only the listener call waits.
        if (!enableRefresh || state != IDLE) return false;
        state = REFRESHING;
        moveSpinner(headerHeight);
        notifyState(true, STATE_WORKING);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == REFRESHING && refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    public void finishRefresh() {
        finishRefresh(0);
    }

    public void finishRefresh(int delayed) {
        runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                if (state != REFRESHING) return;
                state = IDLE;
                notifyState(true, STATE_FINISHED);
                // The header closes in the same step that shows the finished state; in
                // SmartRefreshLayout the header keeps its finished state on screen for a moment
                // before it springs back.
                moveSpinner(0);
            }
        });
    }

    public void finishLoadMore() {
        finishLoadMore(0);
    }

    public void finishLoadMore(int delayed) {
        runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                if (state != LOADING) return;
                state = IDLE;
                notifyState(false, STATE_FINISHED);
                // Scrolls the content by the footer's height so the newly loaded rows come into
                // view where the footer was.
                View scrollable = findScrollable(getContentView());
                if (enableScrollContentWhenLoaded && scrollable != null && scrollable.canScrollVertically(1)) {
                    scrollable.scrollBy(0, (int) -spinner);
                }
                moveSpinner(0);
            }
        });
    }

    private void runAfter(int delayed, Runnable r) {
        if (delayed <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.postDelayed(r, Math.max(0, delayed));
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        moveSpinner(headerHeight);
        notifyState(true, STATE_WORKING);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        state = LOADING;
        moveSpinner(-footerHeight);
        notifyState(false, STATE_WORKING);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    /** Shows s on the header (refresh side) or on the footer (load-more side). */
    private void notifyState(boolean headerSide, int s) {
        if (headerSide && header != null) header.onStateChanged(s);
        if (!headerSide && footer != null) footer.onStateChanged(s);
    }

    private void moveSpinner(float offset) {
        spinner = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    // ---- content ----

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    /** The content itself or its first descendant that scrolls vertically. */
    private static View findScrollable(View view) {
        if (view == null) return null;
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean contentCanScroll(int direction) {
        View scrollable = findScrollable(getContentView());
        return scrollable != null && scrollable.canScrollVertically(direction);
    }

    private boolean canLoadMore() {
        if (!enableLoadMore) return false;
        return enableLoadMoreWhenContentNotFull || contentCanScroll(-1) || contentCanScroll(1);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if ((state == REFRESHING && disableContentWhenRefresh) || (state == LOADING && disableContentWhenLoading)) {
            return true;
        }
        // Pulls are caught here only by intercepting touches; SmartRefreshLayout also takes part
        // in nested scrolling with its content, which this stub does not.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDragIfPulled(float y) {
        if (dragging || state != IDLE) return;
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop) return;
        if (dy > 0 && enableRefresh && !contentCanScroll(-1)) {
            dragging = true;
            pullingDown = true;
        } else if (dy < 0 && canLoadMore() && !contentCanScroll(1)) {
            dragging = true;
            pullingDown = false;
        }
        if (dragging) notifyState(pullingDown, STATE_PULLING);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if ((state == REFRESHING && disableContentWhenRefresh) || (state == LOADING && disableContentWhenLoading)) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (!dragging) return true;
                // The offset here is the finger distance times dragRate, cut off at the max drag
                // height; SmartRefreshLayout instead damps the pull, so the offset eases toward
                // that max.
                float offset = (ev.getY() - downY) * dragRate;
                if (pullingDown) {
                    offset = Math.max(0, Math.min(offset, headerHeight * headerMaxDragRate));
                    notifyState(true, offset >= headerHeight * headerTriggerRate ? STATE_RELEASE : STATE_PULLING);
                } else {
                    offset = Math.min(0, Math.max(offset, -footerHeight * footerMaxDragRate));
                    notifyState(false, -offset >= footerHeight * footerTriggerRate ? STATE_RELEASE : STATE_PULLING);
                }
                moveSpinner(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return true;
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullingDown
                        && spinner > 0 && spinner >= headerHeight * headerTriggerRate) {
                    startRefresh();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && !pullingDown
                        && spinner < 0 && -spinner >= footerHeight * footerTriggerRate) {
                    startLoadMore();
                } else {
                    notifyState(pullingDown, STATE_NONE);
                    moveSpinner(0);
                }
                return true;
            default:
                return true;
        }
    }

    // ---- measure / layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContentView();
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (content != null && content.getVisibility() != GONE) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            width += content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height += content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
        int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        if (header != null) header.measure(childWidth, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        if (footer != null) footer.measure(childWidth, MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContentView();
        if (content != null && content.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) header.layout(0, -headerHeight, width, 0);
        if (footer != null) footer.layout(0, height, width, height + footerHeight);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}

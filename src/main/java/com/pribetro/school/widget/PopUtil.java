package com.pribetro.school.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Shows a layout in a PopupWindow, below an anchor (menus) or at a place in the window (bottom
 * sheets). The listener gets the inflated layout before the window shows, to fill it and set its
 * clicks; they close it with getmPopWindow().dismiss(). Each show replaces the window kept here.
 */
public class PopUtil {
    private PopupWindow mPopWindow;

    public interface OnGetPopViewListener {
        void onGetPopView(View popView);
    }

    /**
     * The last window shown, null before the first show.
     */
    public PopupWindow getmPopWindow() {
        return mPopWindow;
    }

    public void showAsDropDown(Activity activity, int layoutId, View anchor, int xoff, int yoff, OnGetPopViewListener listener) {
        showAsDropDown(activity, layoutId, anchor, true, xoff, yoff, listener);
    }

    /**
     * A window that is not focusable leaves the keyboard and focus with the screen, e.g. for
     * suggestions under a field being typed in; a tap outside closes it either way.
     */
    public void showAsDropDown(Activity activity, int layoutId, View anchor, boolean focusable, int xoff, int yoff, OnGetPopViewListener listener) {
        create(activity, layoutId, ViewGroup.LayoutParams.WRAP_CONTENT, focusable, listener);
        if (activity.isFinishing()) {
            return;
        }
        mPopWindow.showAsDropDown(anchor, inScreen(anchor, mPopWindow.getContentView(), xoff), yoff);
    }

    /**
     * The x offset at which a drop-down's content stays on the screen: the window starts at the
     * anchor's left edge, so a menu under a button near the right edge moves left by as much as it
     * would run past the screen.
     */
    public static int inScreen(View anchor, View content, int xoff) {
        int screenWidth = anchor.getResources().getDisplayMetrics().widthPixels;
        content.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
        int[] place = new int[2];
        anchor.getLocationOnScreen(place);
        return xoff - Math.max(0, place[0] + xoff + content.getMeasuredWidth() - screenWidth);
    }

    /**
     * Full width, at gravity in the window that holds parent; the screen behind is dimmed until the
     * window closes.
     */
    public void showAtLocation(Activity activity, int layoutId, View parent, int gravity, int x, int y, OnGetPopViewListener listener) {
        create(activity, layoutId, ViewGroup.LayoutParams.MATCH_PARENT, true, listener);
        if (activity.isFinishing()) {
            return;
        }
        final WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        mPopWindow.setOnDismissListener(() -> {
            lp.alpha = 1.0f;
            activity.getWindow().setAttributes(lp);
        });
        mPopWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Slides the content of the current window up from below its own height, e.g. for a bottom
     * sheet; call it from onGetPopView.
     */
    public void showTranslationYAnim() {
        if (mPopWindow == null || mPopWindow.getContentView() == null) {
            return;
        }
        View content = mPopWindow.getContentView();
        int height = content.getHeight();
        if (height == 0) {
            content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height = content.getMeasuredHeight();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(content, "translationY", height, 0);
        animator.setDuration(300);
        animator.start();
    }

    private void create(Activity activity, int layoutId, int width, boolean focusable, OnGetPopViewListener listener) {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        mPopWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(true);
        if (listener != null) {
            listener.onGetPopView(view);
        }
    }
}

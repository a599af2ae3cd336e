/*
 * Three helpers show a Snackbar anchored to the activity's decor view and return it, already
 * shown, so callers can dismiss it. One variant hides the bar's own content and shows a
 * caller-supplied view in its place. The others show plain text, with or without an action button.
 */
package com.pribetro.school.snackbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;

public class SnackBarUtil {
    public static Snackbar showSnack(Activity act, View view, int duration) {
        // With a null view nothing is shown and null is returned.
        if (view == null)
            return null;
        Snackbar snackbar = Snackbar.make(act.getWindow().getDecorView(), "", duration);
        ViewGroup snackbarLayout = (ViewGroup) snackbar.getView();
        if (snackbarLayout != null && snackbarLayout instanceof ViewGroup) {
            ViewGroup layout = snackbarLayout;
            //隐藏Snackbar自带的所有子view
            int childCount = layout.getChildCount();
            // The bar's own children are hidden rather than removed, so only the added view is
            // visible.
            for (int i = 0; i < childCount; i++) {
                layout.getChildAt(i).setVisibility(View.GONE);
            }
            // An ARGB value of 0 is fully transparent, so only the custom view's own background
            // shows; clearing the padding lets the view fill the bar.
            layout.setBackgroundColor(0x0000000);
            layout.setPadding(0, 0, 0, 0);
            layout.addView(view);
        }
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showSnack(Activity act, String content, int duration) {
        Snackbar snackbar = Snackbar.make(act.getWindow().getDecorView(), content, duration);
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showSnack(Activity act, String content, String buttonName, View.OnClickListener listener, int duration) {
        Snackbar snackbar = Snackbar.make(act.getWindow().getDecorView(), content, duration);
        // setAction returns the same Snackbar, so show can be chained onto it.
        snackbar.setAction(buttonName, listener).show();
        return snackbar;
    }
}

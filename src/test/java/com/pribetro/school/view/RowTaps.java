package com.pribetro.school.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.base.ToastUtil;

import java.lang.reflect.Field;

/**
 * Taps of the repairs, assets, consumables and tenders tests: a row or tile found by its text in a
 * laid-out list, as a user finds it on screen.
 */
public class RowTaps {

    /** Waits for the list to hold rows, lays it out and taps the row showing the label. */
    public static void tapRow(RecyclerView list, String label) throws Exception {
        StartSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 5000);
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View text = findText(list.getChildAt(i), label);
            if (text != null) {
                // The row's own click listener may sit below a wrapper (swipe rows).
                View target = text;
                while (target != list && !target.hasOnClickListeners()) {
                    target = (View) target.getParent();
                }
                (target == list ? list.getChildAt(i) : target).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + label + " among " + list.getAdapter().getItemCount() + " rows, " + list.getChildCount() + " shown");
    }

    /** Taps the entry showing the label in the drop-down menu shown last (PopWindowHelp's list). */
    public static void tapMenu(String label) throws Exception {
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        RecyclerView list = content instanceof RecyclerView ? (RecyclerView) content : findList(content);
        tapRow(list, label);
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lays the view out and lets the next frames run, so pending data bindings show. */
    public static void layout(View view) {
        for (int i = 0; i < 2; i++) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** Lets a drawer's slide run to its end (a drawn screen does this while it draws; the host draws none). */
    public static void slide(DrawerLayout drawer) {
        layout(drawer);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * AskServer keeps the context of the first test's application; its getPostInfo then points
     * SPUtil at that old application's preferences. Each test starts with a new AskServer.
     */
    public static void freshAskServer() throws Exception {
        Field single = com.pribetro.school.http.AskServer.class.getDeclaredField("askServer");
        single.setAccessible(true);
        single.set(null, null);
    }

    /** ToastUtil drops a toast within 2 s of the last; a second check in one test needs this. */
    public static void allowToast() throws Exception {
        Field startTime = ToastUtil.class.getDeclaredField("startTime");
        startTime.setAccessible(true);
        startTime.set(null, 0L);
    }

    /** Taps a field that opens a wheel picker (once its items are answered), turns the picker's first wheel to the item and confirms. */
    public static void wheel(View field, int item) throws Exception {
        for (int tries = 0; tries < 3 && !picker(); tries++) {
            field.performClick();
            StartSupport.waitFor(RowTaps::picker, 3000);
        }
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        firstWheel(dialog.getWindow().getDecorView()).setCurrentItem(item);
        dialog.findViewById(com.pribetro.school.R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean picker() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(com.pribetro.school.R.id.btnSubmit) != null;
    }

    /** The first shown wheel under a view. */
    public static com.contrarywind.view.WheelView firstWheel(View view) {
        if (view instanceof com.contrarywind.view.WheelView && view.getVisibility() == View.VISIBLE) {
            return (com.contrarywind.view.WheelView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            com.contrarywind.view.WheelView found = firstWheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Shows the screen the activity started last. */
    public static Activity follow(Activity from) throws Exception {
        StartSupport.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 5000);
        return StartSupport.show(shadowOf(from).getNextStartedActivity());
    }
}

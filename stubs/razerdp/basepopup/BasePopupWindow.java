// Stand-in for BasePopup 2.x (razerdp.basepopup, not served here; the served 3.x lacks
// onCreateContentView): only the members this app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * A popup over the whole window: the content view from onCreateContentView() is placed at the
 * gravity set with setPopupGravity (relative to the window, as no anchor is given) on a dimmed
 * background; touching the background or pressing back dismisses it. The content view is created
 * in the constructor, and onViewCreated(contentView) is called right after.
 */
public abstract class BasePopupWindow {
    private static final int DIM_COLOR = 0x80000000;

    private final Context context;
    private final FrameLayout root;
    private final View contentView;
    private final PopupWindow popupWindow;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private int popupGravity = Gravity.CENTER;
    private boolean blurBackground;
    private Animation showAnimation;
    private Animation dismissAnimation;

    public enum GravityMode {
        /** Placed inside the anchor's area (the whole window when there is no anchor). */
        RELATIVE_TO_ANCHOR
    }

    public BasePopupWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        root.setBackgroundColor(DIM_COLOR);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        contentView = onCreateContentView();
        if (contentView != null) {
            // Touches on the content itself must not reach the background.
            contentView.setClickable(true);
            ViewGroup.LayoutParams lp = contentView.getLayoutParams();
            FrameLayout.LayoutParams flp = lp == null
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : lp instanceof ViewGroup.MarginLayoutParams
                    ? new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                    : new FrameLayout.LayoutParams(lp);
            root.addView(contentView, flp);
        }
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        if (contentView != null) onViewCreated(contentView);
    }

    /** The popup's content; usually createPopupById(layout). */
    public abstract View onCreateContentView();

    /** Called once with the content view, from the constructor. */
    public void onViewCreated(View contentView) {
    }

    /** Inflates a layout (keeping its own width and height) to serve as the content view. */
    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    /** Only remembered: the background is plainly dimmed, never blurred. */
    public void setBlurBackgroundEnable(boolean blur) {
        blurBackground = blur;
    }

    public void setPopupGravity(GravityMode mode, int gravity) {
        gravityMode = mode;
        popupGravity = gravity;
    }

    public void setShowAnimation(Animation animation) {
        showAnimation = animation;
    }

    public void setDismissAnimation(Animation animation) {
        dismissAnimation = animation;
    }

    public void showPopupWindow() {
        if (contentView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
            lp.gravity = popupGravity;
            contentView.setLayoutParams(lp);
        }
        Activity activity = findActivity(context);
        if (activity == null || popupWindow.isShowing()) return;
        final View decor = activity.getWindow().getDecorView();
        if (decor.getWindowToken() == null) {
            decor.post(new Runnable() {
                @Override
                public void run() {
                    showAt(decor);
                }
            });
        } else {
            showAt(decor);
        }
    }

    private void showAt(View decor) {
        if (popupWindow.isShowing() || decor.getWindowToken() == null) return;
        popupWindow.showAtLocation(decor, Gravity.NO_GRAVITY, 0, 0);
        if (showAnimation != null && contentView != null) contentView.startAnimation(showAnimation);
    }

    /** Closes the popup, after the dismiss animation when one is set. */
    public void dismiss() {
        if (!popupWindow.isShowing()) return;
        if (dismissAnimation != null && contentView != null) {
            contentView.startAnimation(dismissAnimation);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow.isShowing()) popupWindow.dismiss();
                }
            }, dismissAnimation.getDuration());
        } else {
            popupWindow.dismiss();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

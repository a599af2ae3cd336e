/*
 * Builds and shows a material BottomSheetDialog from a layout id in one show call. It keeps the
 * dialog and the sheet's parent view so that setState and dismiss act on the last sheet shown. The
 * listener receives the inflated view before the behavior is configured. A callback, if given, is
 * installed with setBottomSheetCallback.
 */
package com.pribetro.school.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class BottomSheetDialogHelper {
    private View contentView;
    private View parentView;
    private BottomSheetDialog bottomSheetDialog;

    public BottomSheetDialog show(Context context, int R_layout_,
                                  int peekHeight,//最小高度折叠高度
                                  boolean showShadow,
                                  boolean hideable,//是否可以滑动隐藏
                                  boolean skipCollapsed,
                                  boolean cancelable,
                                  boolean canceledOnTouchOutside,
                                  OnGetViewListener onGetViewListener,
                                  BottomSheetBehavior.BottomSheetCallback bottomSheetCallback) {
        bottomSheetDialog = new BottomSheetDialog(context);
        // Inflated without a parent, so the root's layout params are dropped; setContentView then
        // wraps the view in the sheet container.
        contentView = LayoutInflater.from(context).inflate(R_layout_, null);
        bottomSheetDialog.setContentView(contentView);
        if (onGetViewListener != null) {
            onGetViewListener.onGetView(contentView);
        }
        // The content view has the sheet container as its parent only after setContentView, and
        // BottomSheetBehavior.from needs that container because its layout params carry the
        // behavior.
        parentView = (View) contentView.getParent();
        // Without shadow, the window background becomes transparent and the dim amount becomes 0,
        // so the screen behind is not darkened.
        if (!showShadow) {
            bottomSheetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = bottomSheetDialog.getWindow().getAttributes();
            params.dimAmount = 0f;
            bottomSheetDialog.getWindow().setAttributes(params);
        }
        parentView.setBackgroundResource(android.R.color.transparent);
        // peekHeight is the collapsed height, in pixels.
        BottomSheetBehavior.from(parentView).setPeekHeight(peekHeight);
        BottomSheetBehavior.from(parentView).setHideable(hideable);
        bottomSheetDialog.setCancelable(cancelable);
        bottomSheetDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (bottomSheetCallback != null) {
            BottomSheetBehavior.from(parentView).setBottomSheetCallback(bottomSheetCallback);
        }
        BottomSheetBehavior.from(parentView).setSkipCollapsed(skipCollapsed);
        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    public void setState(int state) {//修改悬浮框状态
        // Guards against calls made before the first show.
        if (parentView == null) {
            return;
        }
        BottomSheetBehavior.from(parentView).setState(state);
    }

    public void dismiss() {
        if (bottomSheetDialog == null) {
            return;
        }
        bottomSheetDialog.dismiss();
    }

    public interface OnGetViewListener {
        void onGetView(View contentView);
    }
}

/*
 * A DialogFragment that inflates a layout id from its arguments, passes the view and itself to an
 * OnGetViewListener, and shows the dialog centered in a transparent window. The static show builds
 * the fragment, shows it under a fresh tag, runs the transaction at once and sets the dim amount.
 * showGlobalDialog instead starts an activity and passes the layout id as an extra.
 * onActivityCreated redoes the dialog setup so that the dialog's cancel and dismiss listeners hold
 * the fragment only through weak references.
 */
package com.pribetro.school.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

public class DiyDialog extends DialogFragment {
    /**
     * Key for the layout resource id, used both in the fragment arguments and in the intent extra.
     */
    public static final String LAYOUT = "R_LAYOUT_";
    /**
     * The key DialogFragment uses when saving dialog state, so the state it saves is found here on
     * restore.
     */
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
    public View contentView;
    private int layout;
    private OnGetViewListener listener;
    /**
     * Static, so it holds the last value given to the static show. Each dialog takes its own
     * fragment's setCancelable value in onActivityCreated, not this one.
     */
    private static boolean cancelable = true;

    /**
     * Must be set before the fragment's view is created, because onCreateView is where the
     * listener runs.
     */
    public void setOnGetViewListener(OnGetViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {//来自  androidx.fragment.app.DialogFragment
        // Turning showsDialog off before super skips DialogFragment's own dialog setup. The steps
        // below redo that setup with this class's listeners and the fragment's cancel flag.
        setShowsDialog(false);
        super.onActivityCreated(savedInstanceState);
        // The view is the one returned by onCreateView; it must have no parent, because it is
        // placed inside the dialog window.
        View view = getView();
        if (view != null) {
            if (view.getParent() != null) {
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }
            getDialog().setContentView(view);
        }
        final Activity activity = getActivity();
        if (activity != null) {
            getDialog().setOwnerActivity(activity);
        }
        // isCancelable reflects this fragment's setCancelable value, for example false from
        // DialogActivity.
        getDialog().setCancelable(isCancelable());
        // Both listeners wrap the fragment in a WeakReference, so the dialog does not keep the
        // fragment reachable.
        getDialog().setOnCancelListener(new DialogCancelListener(this));
        getDialog().setOnDismissListener(new DialogDismissListener(this));
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG);
            if (dialogState != null) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is usable here because onCreateDialog runs before onCreateView while
        // showsDialog is still true.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        // A missing argument makes getInt return 0.
        layout = getArguments().getInt(LAYOUT);
        // Inflated without a parent, so the root's layout params are ignored.
        contentView = inflater.inflate(layout, null);

        if (listener != null) {
            listener.getView(contentView, this);
        }
        return contentView;
    }

    @Override
    public void onResume() {//显示弹出框时设置窗体居中
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the gravity changes; the other window attributes are written back as they were.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public void dismiss() {//来自  androidx.fragment.app.DialogFragment
        try {
            // super.dismiss throws once state has been saved, and the state-loss variant still
            // closes the dialog.
            super.dismiss();
        } catch (Exception e) {
            super.dismissAllowingStateLoss();
        }
    }


    @Override
    public void show(@NonNull FragmentManager manager, String tag) {//DialogFragment
        // 如果状态已经被保存的话 直接return 避免下面的commit抛出异常
        if (manager.isStateSaved()) {
            return;
        }
        try {
            // A fragment that is already added is not shown again.
            if (!isAdded()) {
                super.show(manager, tag);
            }
        } catch (Exception e) {
            // On failure, a remove transaction is begun but not committed, and show is retried.
            try {
                FragmentTransaction mRemoveTransaction = manager.beginTransaction();
                mRemoveTransaction.remove(this);
            } catch (Exception err) {
                super.show(manager, tag);
            }
            super.show(manager, tag);
        }
    }

    public static void show(FragmentActivity activity, int R_layout_, OnGetViewListener listener, boolean cancelable) {
        show(activity, R_layout_, listener, cancelable, 0.5f);
    }

    public static void show(FragmentActivity activity, int R_layout_, OnGetViewListener listener, boolean cancelable, float dimAmount) {

        try {
            // Sets the shared static flag; the dialog itself follows setCancelable below.
            DiyDialog.cancelable = cancelable;
            // The activity's package and simple name plus the current millisecond count form the
            // tag, so each call gets a new tag unless two calls fall in the same millisecond.
            String tag = activity.getClass().getPackage().getName() + "." + activity.getClass().getSimpleName();
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt(DiyDialog.LAYOUT, R_layout_);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(listener);
            diyDialog.setCancelable(cancelable);//点击阴影是否可以取消
            diyDialog.show(activity.getSupportFragmentManager(), tag + System.currentTimeMillis());
            // Runs the show at once so getDialog() exists for setDimAmount; if the show was
            // skipped, the resulting exception is swallowed by the catch.
            activity.getSupportFragmentManager().executePendingTransactions();
            // dimAmount runs from 0, no dimming, to 1, fully dark; the four-argument overload
            // passes 0.5.
            diyDialog.getDialog().getWindow().setDimAmount(dimAmount);//阴影浓度
        } catch (Exception e) {
        }
    }


    /**
     * 显示透明的activity做dialog
     *
     * @param cls
     * @param R_layout_dialog
     * @param dimAmount       阴影浓度
     */
    public static void showGlobalDialog(Activity activity, Class<?> cls, int R_layout_dialog, float dimAmount) {
        if (activity == null) {
            return;
        }
        try {
            // cls receives the layout id under LAYOUT, as DialogActivity reads it, and the dim
            // amount as a float extra named "dimAmount".
            Intent intent = new Intent(activity, cls);
            intent.putExtra(DiyDialog.LAYOUT, R_layout_dialog);
            intent.putExtra("dimAmount", dimAmount);
            activity.startActivity(intent);
            // Passing 0 and 0 removes the opening animation, so the dialog seems to appear in
            // place.
            activity.overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the dismiss event to the fragment while it is still reachable; once the fragment
     * has been collected, the event is ignored.
     */
    private static class DialogDismissListener implements DialogInterface.OnDismissListener {
        private WeakReference<DiyDialog> leakDialogFragmentWeakReference;

        public DialogDismissListener(DiyDialog dialogFragment) {
            this.leakDialogFragmentWeakReference = new WeakReference<>(dialogFragment);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            DiyDialog dialogFragment = leakDialogFragmentWeakReference.get();
            if (dialogFragment != null) {
                dialogFragment.onDismiss(dialog);
            }
        }
    }

    private static class DialogCancelListener implements DialogInterface.OnCancelListener {
        private WeakReference<DiyDialog> leakDialogFragmentWeakReference;

        public DialogCancelListener(DiyDialog dialogFragment) {
            this.leakDialogFragmentWeakReference = new WeakReference<>(dialogFragment);
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            DiyDialog dialogFragment = leakDialogFragmentWeakReference.get();
            if (dialogFragment != null) {
                dialogFragment.onCancel(dialog);
            }
        }
    }

    public interface OnGetViewListener {
        void getView(View contentView, DiyDialog dialog);
    }

}

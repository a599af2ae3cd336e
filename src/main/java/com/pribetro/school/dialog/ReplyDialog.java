/*
 * Shows a centered reply box with a title and an editable text field, pre-filled from a Builder.
 * The Builder also carries a click listener and the window width and height. Those values are
 * copied into final fields when the fragment is constructed. The window is sized in onCreateView
 * and sized again in onResume. Confirm hands the field's text to the listener, and cancel calls
 * its cancel method. Both close the dialog and set the activity's soft-input mode to always
 * hidden. Touching anywhere on the content hides the keyboard.
 */
package com.pribetro.school.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.Objects;

/**
 * 回复弹框
 */
public class ReplyDialog extends DialogFragment {

    private final String title;
    private final String content;
    private final ClickListener listener;
    /**
     * Holds 0 when the Builder never set it, as for the no-argument constructor. It is passed as
     * is to Window.setLayout.
     */
    private final int width;
    private final int height;

    /**
     * For the fragment manager, which makes the dialog anew when its screen is rebuilt; that one
     * has no title, content, listener or size.
     */
    public ReplyDialog() {
        this(new Builder());
    }

    public ReplyDialog(Builder builder) {
        this.title = builder.title;
        this.content = builder.content;
        this.listener = builder.listener;
        this.width = builder.width;
        this.height = builder.height;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is built with the app's CustomDialog style instead of the default dialog
        // theme.
        return new Dialog(getContext(), R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment creates the dialog before it asks for the view, so getDialog is expected
        // to be non-null here. requireNonNull makes a missing dialog fail at once.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
        return inflater.inflate(R.layout.dialog_reply, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseTextView tv_title = view.findViewById(R.id.tv_title);
        BaseEditText et_content = view.findViewById(R.id.et_content);
        BaseTextView tv_cancel = view.findViewById(R.id.tv_cancel);
        BaseTextView tv_confirm = view.findViewById(R.id.tv_confirm);

        // Puts the cursor in the reply field when the dialog opens.
        et_content.requestFocus();

        // Returns false so the touch is not consumed and other handling of it still runs.
        view.setOnTouchListener((v, event) -> {
            InputMethodManager manager = (InputMethodManager) Objects.requireNonNull(getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
            return false;
        });

        // Closes with state loss allowed, so this also works after the activity has saved its
        // state. The keyboard mode is set before the listener is told.
        tv_cancel.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            hideSoftInputAndDissmissDialog();
            if (listener != null) {
                listener.cancel();
            }
        });

        tv_confirm.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            hideSoftInputAndDissmissDialog();
            if (listener != null) {
                // A null Editable is turned into "", so confirm never receives null.
                listener.confirm(et_content.getText() == null ? "" : et_content.getText().toString());
            }
        });

        // Null title or content come from a Builder that never set them.
        tv_title.setText(title);
        et_content.setText(content);
    }

    /**
     * Sets the soft-input mode on the activity's window, not the dialog's, so the keyboard stays
     * hidden when the activity gets focus back. The mode stays set afterwards.
     */
    private void hideSoftInputAndDissmissDialog() {
        dismissAllowingStateLoss();
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // DialogFragment shows the dialog in onStart, so the size is applied again here, after
        // showing, on every resume.
        Objects.requireNonNull(getDialog()).getWindow().setLayout(width, height);
    }

    public void show(FragmentManager fragmentManager) {
        // Every instance uses the fixed tag "dialogFragment".
        show(fragmentManager, "dialogFragment");
    }


    public interface ClickListener {
        /**
         * Default no-op, so a lambda only needs to supply confirm.
         */
        default void cancel() {

        }

        void confirm(String content);
    }

    /**
     * Fields left unset stay null or 0 and reach the dialog that way.
     */
    public static class Builder {
        String title;
        String content;
        ClickListener listener;
        int width;
        int height;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder listener(ClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public ReplyDialog build() {
            return new ReplyDialog(this);
        }
    }
}

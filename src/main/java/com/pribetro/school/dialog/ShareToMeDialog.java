/*
 * Hosts a caller-chosen layout in a borderless dialog window: the layout id comes from the
 * fragment's arguments, the inflated view goes to the listener straight away, and onStart
 * stretches the window to the whole screen. The listener must be set before show(), because show()
 * runs the view creation at once.
 */
package com.pribetro.school.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Full-screen, see-through dialog for the notes shared with the user: it inflates the layout
 * passed under DiyDialog.LAYOUT ("R_LAYOUT_") and hands it to the listener to fill. Showing it
 * creates the dialog at once, so getDialog() can be used right after show().
 */
public class ShareToMeDialog extends DialogFragment {
    /**
     * Held only in this field, so a fragment the system recreates comes back without a listener
     * and its view is left unfilled.
     */
    private onGetViewListener listener;

    public interface onGetViewListener {
        void getView(View root);
    }

    public void setOnGetViewListener(onGetViewListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Has to come before the dialog gets its content view, which DialogFragment sets after
        // this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments() throws when the fragment was shown without arguments.
        View root = inflater.inflate(requireArguments().getInt(DiyDialog.LAYOUT), container, false);
        if (listener != null) {
            listener.getView(root);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Skips showing a fragment that is already added, and showing after state is saved, where
        // committing the transaction at once would throw.
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        showNow(manager, tag);
    }
}

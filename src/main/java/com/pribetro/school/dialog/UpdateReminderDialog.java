/*
 * Shows a centered update notice built from an AppVersionRep: the version name and a list of
 * update notes. Confirm closes the dialog and gives the listener the version's URL. The delete
 * button only closes. The Builder is kept whole and read during view creation and on resume for
 * the window width and height. Content and listener must be set before the view is created, since
 * both are used without null checks.
 */
package com.pribetro.school.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.databinding.DialogUpdateReminderBinding;
import com.pribetro.school.view.rep.AppVersionRep;

import java.util.Objects;

public class UpdateReminderDialog extends DialogFragment {


    /**
     * Kept by reference and read later in the lifecycle, not copied at construction.
     */
    private final Builder builder;
    /**
     * Assigned in onCreateView and used in onViewCreated, which the fragment lifecycle runs
     * afterwards.
     */
    private DialogUpdateReminderBinding binding;

    public UpdateReminderDialog(Builder builder) {
        this.builder = builder;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // Unset width or height arrive here as 0.
        window.setLayout(builder.width, builder.height);
        window.setGravity(Gravity.CENTER);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_update_reminder, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Closes without calling the listener.
        binding.tvDelete.setOnClickListener(v -> {
            hideSoftInputAndDissmissDialog();
        });
        // A null appVersionRep throws here, so Builder.content is required.
        binding.tvVersionCode.setText(builder.appVersionRep.getVersionName());
        binding.tvConfirm.setOnClickListener(v -> {
            hideSoftInputAndDissmissDialog();
            // Unlike ReplyDialog there is no null check, so Builder.listener is required. The
            // listener runs after the dismiss is requested.
            builder.listener.confirm(builder.appVersionRep.getUrl());
        });

        // The layout manager and adapter are attached first, then the update notes are handed to
        // the adapter.
        binding.rvConent.setLayoutManager(new LinearLayoutManager(view.getContext()));
        UpdateReminderAdapter adapter = new UpdateReminderAdapter();
        binding.rvConent.setAdapter(adapter);
        adapter.setData(builder.appVersionRep.getUpdateContentList());
    }


    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the Builder's size after DialogFragment has shown the dialog in onStart.
        Objects.requireNonNull(getDialog()).getWindow().setLayout(builder.width, builder.height);
    }

    public void show(FragmentManager fragmentManager) {
        // Uses the same fixed tag, "dialogFragment", as ReplyDialog.
        show(fragmentManager, "dialogFragment");
    }


    public interface ClickListener {
        /**
         * Default no-op, so a lambda supplies only confirm.
         */
        default void cancel() {

        }

        void confirm(String url);
    }

    public static class Builder {
        AppVersionRep appVersionRep;
        ClickListener listener;
        int width;
        int height;

        public Builder content(AppVersionRep appVersionRep) {
            this.appVersionRep = appVersionRep;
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

        public UpdateReminderDialog build() {
            return new UpdateReminderDialog(this);
        }
    }

    /**
     * Same close path as in ReplyDialog: dismiss with state loss allowed, then set the activity
     * window's soft-input mode to always hidden.
     */
    private void hideSoftInputAndDissmissDialog() {
        dismissAllowingStateLoss();
        if (getActivity() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
}

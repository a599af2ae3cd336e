/*
 * Shows a centered dialog for editing a maintenance item's name and on/off state, and reports the
 * result to a callback. A Builder collects the title, name, initial switch state, window size and
 * listener. The dialog reads those fields directly when it sizes its window and fills the bound
 * layout. Confirm refuses an empty name and otherwise dismisses the dialog and passes the name and
 * switch state to the listener; cancel only dismisses.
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

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.DialogMaintenanceItemBinding;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.StrUtil;

import java.util.Objects;

public class MaintenanceItemDialog extends DialogFragment {

    private DialogMaintenanceItemBinding binding;
    /**
     * This is the caller's Builder object itself, so a later change to it, such as to the size, is
     * picked up when onResume applies it again.
     */
    private final Builder builder;

    /**
     * For the fragment manager, which makes the dialog anew when its screen is rebuilt; that one
     * has no title, name, listener or size.
     */
    public MaintenanceItemDialog() {
        this(new Builder());
    }

    public MaintenanceItemDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the CustomDialog style instead of the default dialog theme.
        return new Dialog(getContext(), R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // Width and height go straight to Window.setLayout, so they are pixels or layout constants
        // such as MATCH_PARENT (-1) and WRAP_CONTENT (-2). Left unset, both are 0.
        window.setLayout(builder.width, builder.height);
        window.setGravity(Gravity.CENTER);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_maintenance_item, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Styles the switch before its checked state is set from the builder.
        new SwitchHelper(binding.scSwitch).setClassicalStyle();
        binding.tvTitle.setText(builder.title);
        binding.etName.setText(builder.name);
        binding.scSwitch.setChecked(builder.isEnable);

        binding.tvCancel.setOnClickListener(v -> hideSoftInputAndDissmissDialog());
        binding.tvConfirm.setOnClickListener(v -> {
            if (StrUtil.isEmpty(binding.etName.getText().toString())) {
                ToastUtil.showToast("名称不能为空");
                return;
            }
            // The dialog is dismissed first, and then the listener gets the name and switch state
            // read from the bound views.
            hideSoftInputAndDissmissDialog();
            // Without a listener, as with the no-argument constructor, confirm only closes the
            // dialog.
            if (builder.listener != null) {
                builder.listener.confirm(binding.etName.getText().toString(), binding.scSwitch.isChecked());
            }

        });
    }

    /**
     * 隐藏软键盘，并销毁Dialog
     */
    private void hideSoftInputAndDissmissDialog() {
        // Dismisses with state loss allowed, so it does not throw if the host has already saved
        // its state.
        dismissAllowingStateLoss();
        if (getActivity() != null) {
            // Changes the host activity's window, not the dialog's, to keep the keyboard hidden,
            // and the mode stays on that activity afterward.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // Applied again on each resume, which comes after DialogFragment shows the dialog in
        // onStart, so the builder's size stays in force.
        window.setLayout(builder.width, builder.height);
    }

    /**
     * 对话框引入方法
     */
    public void show(FragmentManager fragmentManager) {
        // Uses one fixed tag, so every dialog shown this way shares it.
        show(fragmentManager, "dialogFragment");
    }

    /**
     * Fluent setters return the same Builder, whose package-private fields the dialog reads
     * directly. build passes this object itself to the dialog, not a copy.
     */
    public static class Builder {
        String title;
        String name;
        boolean isEnable;
        int width;
        int height;
        ClickListener listener;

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

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder enable(boolean enable) {
            this.isEnable = enable;
            return this;
        }

        public MaintenanceItemDialog build() {
            return new MaintenanceItemDialog(this);
        }
    }

    /**
     * Called only from the confirm button, after the name check passes.
     */
    public interface ClickListener {

        /**
         * 确定
         */
        void confirm(String name, boolean isEnable);
    }
}

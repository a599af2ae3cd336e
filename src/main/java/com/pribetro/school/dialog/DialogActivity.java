/*
 * Hosts a DiyDialog in an activity whose window is made transparent, so the dialog appears over
 * the screen that launched it. setView clears the background and converts the activity to
 * translucent. initData then shows a non-cancelable DiyDialog whose layout id comes from the
 * intent's DiyDialog.LAYOUT extra. A click on the dialog's root view dismisses it and finishes the
 * activity without animation, and back presses do nothing.
 */
package com.pribetro.school.dialog;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.pribetro.school.base.BaseActivity;

import java.lang.reflect.Method;

public class DialogActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setActivityTransparent();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showDialog();
    }

    private void setActivityTransparent() {
        try {
            // Color 0 is fully transparent, which removes the window's default background before
            // the conversion.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().getDecorView().setBackground(null);

            // 通过反射调用 convertToTranslucent() 将 activity 转为透明
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(this);

            // The listener interface is nested inside Activity, so its class is found by simple
            // name and used as the parameter type.
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // A null listener means no callback is made when the conversion finishes.
            convertToTranslucent.invoke(this, null, options);
        } catch (Exception e) {
        }
    }

    private void dismiss(DiyDialog diyDialog) {
        if (diyDialog != null) {
            diyDialog.dismiss();
        }
        finish();
        // Passing 0 and 0 turns off the exit animation.
        overridePendingTransition(0, 0);
    }

    private void showDialog() {
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            // A missing extra gives layout 0.
            bundle.putInt(DiyDialog.LAYOUT, getIntent().getIntExtra(DiyDialog.LAYOUT, 0));
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog dialog) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismiss(dialog);
                        }
                    });
                }
            });
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            // Runs the show transaction now, so getDialog() is non-null when the dim amount is set
            // on the next line.
            getSupportFragmentManager().executePendingTransactions();
            // 0.5 dims the screen behind the dialog to half.
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
    }
}

package com.pribetro.school.view.facebrush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 刷脸 → 设备管理授权: the user granted is a device manager on their own 刷脸, whose systems open with the menu. */
@RunWith(RobolectricTestRunner.class)
public class FaceBrushGrantJobsTest extends ScreenTestBase {

    @Test
    public void aGrantedUserManagesDevices() throws Exception {
        signIn("1");
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAddFaceBrushAuthorization.class));
        form.findViewById(R.id.btv_name).performClick();
        // The people picker hands back the person picked, with the id of their user.
        Intent picked = new Intent().putExtra("name", "李四").putExtra("userId", "8");
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, picked);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);

        signIn("8");
        Activity faceBrush = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityFaceBrush.class));
        waitFor(() -> faceBrush.getIntent().getIntExtra("isDeviceManager", 0) == 1);
    }
}

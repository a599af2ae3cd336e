package com.pribetro.school.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.pribetro.school.R;
import com.pribetro.school.view.basic_data.ActivityFeedback;
import com.pribetro.school.view.setting.SettingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's own dialogs: the dialog screen (DialogActivity) and the reply dialog of 官网意见反馈. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends SettingTestSupport {

    /** DialogActivity takes back away; its dialog stays until its content is tapped, which closes both. */
    @Test
    public void theDialogScreensDialogIsClosedOnlyByATapOnIt() {
        Activity host = openFromBasicData("官网意见反馈", ActivityFeedback.class);
        DiyDialog.showGlobalDialog(host, DialogActivity.class, R.layout.dialog_reply, 0.5f);
        DialogActivity screen = open(DialogActivity.class, shadowOf(host).getNextStartedActivity());
        DiyDialog shown = (DiyDialog) screen.getSupportFragmentManager().getFragments().get(0);
        Dialog dialog = shown.getDialog();
        dialog.onBackPressed();
        idle();
        assertTrue(dialog.isShowing());
        shown.contentView.performClick();
        idle();
        assertTrue(screen.isFinishing());
    }
}

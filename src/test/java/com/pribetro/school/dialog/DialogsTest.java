package com.pribetro.school.dialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.basic_data.ActivityFeedback;
import com.pribetro.school.view.setting.SettingTestSupport;
import com.pribetro.school.view.weixiu.ActivityMaintenanceItemSetting;
import com.pribetro.school.view.weixiu.ActivityWeiXiuSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/** The app's own dialogs: the dialog screen (DialogActivity), the reply dialog of 官网意见反馈 and 维修项目's edit dialog. */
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

    /** The reply dialog open while the feedback screen is rebuilt (a turn of the phone) comes back with it. */
    @Test
    public void anOpenReplyDialogComesBackWithTheRebuiltScreen() {
        Map<String, Object> advice = new HashMap<>();
        advice.put("name", "王芳");
        advice.put("message", "食堂午饭排队太久");
        advice.put("status", "0");
        server.put("/api/website/advice", advice);
        ActivityController<ActivityFeedback> screen = Robolectric.buildActivity(ActivityFeedback.class,
                openFromBasicData("官网意见反馈", ActivityFeedback.class).getIntent()).setup();
        RecyclerView list = screen.get().findViewById(R.id.rv_feedback);
        waitUntil("the feedback is listed", () -> list.getAdapter().getItemCount() == 1);
        rows(list).get(0).findViewById(R.id.bt_answer).performClick();
        idle();
        screen.recreate();
        idle();
        boolean back = false;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            back |= f instanceof ReplyDialog;
        }
        assertTrue(back);
    }

    /** 维修项目's edit dialog open while the screen is rebuilt (a turn of the phone) comes back with it. */
    @Test
    public void anOpenMaintenanceItemDialogComesBackWithTheRebuiltScreen() {
        // As 维修项目设置 (insertRepairPros) keeps them: no form adds the first item (it adds beside a chosen one).
        Map<String, Object> item = new HashMap<>();
        item.put("name", "水电");
        item.put("isOpen", "1");
        item.put("userId", "u1");
        server.put("/api/app/repairPro", item);
        Activity settings = Robolectric.buildActivity(ActivityWeiXiuSetting.class).setup().get();
        settings.findViewById(R.id.activity_weixiu_setting_wxxm).performClick();
        ActivityController<ActivityMaintenanceItemSetting> screen = Robolectric.buildActivity(ActivityMaintenanceItemSetting.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        RecyclerView list = screen.get().findViewById(R.id.brv_list);
        waitUntil("the item is listed", () -> list.getAdapter().getItemCount() == 1);
        rows(list).get(0).performClick();
        screen.get().findViewById(R.id.btv_bj).performClick();
        idle();
        screen.recreate();
        idle();
        boolean back = false;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            back |= f instanceof MaintenanceItemDialog;
        }
        assertTrue(back);
    }
}

/*
 * Signs in, builds one mine-tab screen directly with setup, fills its fields, and clicks its
 * submit or save control. It then checks the toast text, and for feedback also the records the
 * scripted server holds under the advice path. The about-us test needs no sign-in and checks only
 * the intent that its button starts.
 */
package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.note.ActivityAddNote;
import com.pribetro.school.view.wode.ActivityEidtSeal;
import com.pribetro.school.view.wode.ActivityWithdrawal;
import com.pribetro.school.view.wode.ActivityYjfk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/**
 * Mine jobs: feedback is sent to the server, the wallet, account book and seal forms refuse what
 * they check before anything is sent, and "about us" opens the privacy statement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MineJobsTest extends ScreenTestBase {

    @Test
    public void feedbackIsSentWithItsType() throws Exception {
        signIn("5");
        ActivityYjfk activity = Robolectric.buildActivity(ActivityYjfk.class).setup().get();
        // The type chooser leaves the chosen key in the tag of the type field.
        activity.findViewById(R.id.activity_yjfk_type).setTag("2");
        ((EditText) activity.findViewById(R.id.activity_yjfk_et)).setText("食堂的灯坏了");

        // The header's right control submits the feedback.
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        // Waiting for the screen to finish comes before reading the server records, so the advice
        // has been sent by the time they are read.
        waitFor(activity::isFinishing);
        List<Map<String, Object>> sent = server.records("/api/social/user/advices");
        // Only the first record is read, because this test sends one advice.
        assertEquals("食堂的灯坏了", sent.get(0).get("advice"));
        assertEquals("2", sent.get(0).get("type"));
        assertEquals("提交成功", waitForToast());
    }

    @Test
    public void feedbackWithoutTextIsRefused() throws Exception {
        signIn("5");
        ActivityYjfk activity = Robolectric.buildActivity(ActivityYjfk.class).setup().get();
        activity.findViewById(R.id.activity_yjfk_type).setTag("2");

        // No text is set, so the submit meets an empty advice.
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        assertEquals("请输入意见", waitForToast());
        // No advice record shows that the empty form was refused before any request.
        assertTrue(server.records("/api/social/user/advices").isEmpty());
    }

    @Test
    public void withdrawingMoreThanTheBalanceIsRefused() throws Exception {
        signIn("5");
        // The balance extra is "10" and the amount entered below is 20, which exceeds it.
        Intent intent = new Intent().putExtra("type", 2).putExtra("balance", "10");
        intent.setClassName("com.pribetro.school", ActivityWithdrawal.class.getName());
        ActivityWithdrawal activity = Robolectric.buildActivity(ActivityWithdrawal.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_money)).setText("20");

        activity.findViewById(R.id.tv_open).performClick();

        // The toast alone is the checked outcome of an amount over the balance.
        assertEquals("超过可提现金额", waitForToast());
    }

    @Test
    public void anAccountBookEntryOfZeroIsRefused() throws Exception {
        signIn("5");
        ActivityAddNote activity = Robolectric.buildActivity(ActivityAddNote.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_addnote_money)).setText("0");

        activity.findViewById(R.id.activity_addnote_save).performClick();

        // An amount of 0 must be refused with its own message.
        assertEquals("记账金额不能为0", waitForToast());
    }

    @Test
    public void aSealWithoutANameIsRefused() throws Exception {
        signIn("5");
        ActivityEidtSeal activity = Robolectric.buildActivity(ActivityEidtSeal.class).setup().get();

        // The save control is clicked with no seal name typed.
        activity.findViewById(R.id.btv_menu).performClick();

        assertEquals("请输入印章名称", waitForToast());
    }

    @Test
    public void aboutUsOpensThePrivacyStatement() throws Exception {
        ActivityAboutUs activity = Robolectric.buildActivity(ActivityAboutUs.class).setup().get();

        activity.findViewById(R.id.btv_yssm).performClick();

        // The started intent must target ActivityWeb and carry the title extra 隐私声明.
        Intent web = nextStarted(activity);
        assertEquals(ActivityWeb.class.getName(), web.getComponent().getClassName());
        assertEquals("隐私声明", web.getStringExtra("title"));
    }
}

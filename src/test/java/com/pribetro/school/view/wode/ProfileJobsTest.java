/*
 * Drives the profile screens end to end under Robolectric against the base class's stubbed server.
 * Each test signs in, changes something through the real editing screens, then opens a fresh
 * ActivityUserInfo, ActivityUserInfoDetail or ActivityEditUserinfo and waits until the saved value
 * shows. The helpers chain: detail builds the detail screen for a user id, and edit clicks its
 * edit button and shows the screen that click started. Picker dialogs are driven by collecting
 * their NumberPickers, setting the first wheel's index and pressing submit. One test swaps in a
 * refusing server, kept in a field so teardown can stop it.
 */
package com.pribetro.school.view.wode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.view.ActivityEditUserinfo;
import com.pribetro.school.view.ActivityInterest;
import com.pribetro.school.view.ActivityUserInfoDetail;
import com.pribetro.school.view.ClosingScriptedServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job: 个人资料 — the latest 自我评价 and the interests saved show on the profile, under the viewer's name; what 编辑资料
 * saves shows in its header.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends ScreenTestBase {
    /**
     * Set only by the refused-evaluation test, so every other test leaves it null.
     */
    private ClosingScriptedServer refusing;

    @After
    public void stopRefusing() {
        // The null check lets teardown run after tests that never created the refusing server.
        if (refusing != null) {
            refusing.stop();
        }
    }

    @Test
    public void theProfileShowsWhatWasLastSaved() throws Exception {
        // Login reply for user 30: sex "1" is expected to read as 女 at the start of the profile
        // header.
        Map<String, Object> user = new HashMap<>();
        user.put("id", "30");
        user.put("phone", "13800000030");
        user.put("realName", "王芳");
        user.put("sex", "1");
        server.put("/api/social/login", user);
        // Interest option whose value 篮球 matches the single entry the interest screen saves below.
        Map<String, Object> hobby = new HashMap<>();
        hobby.put("model", "0");
        hobby.put("key", "1");
        hobby.put("value", "篮球");
        server.put("/api/common/config", hobby);
        signIn("30");
        // Two evaluations are saved in order so the profile must show the later one, 踏实肯干, and not
        // the first.
        evaluate("认真负责");
        evaluate("踏实肯干");
        // The interest screen is opened with save set and a JSON array holding 篮球, and saved
        // through its title-bar button.
        Intent interests = new Intent(RuntimeEnvironment.getApplication(), ActivityInterest.class)
                .putExtra("save", true).putExtra("data", "[\"篮球\"]");
        Activity interest = Robolectric.buildActivity(ActivityInterest.class, interests).setup().get();
        settle();
        interest.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        settle();

        ActivityUserInfo profile = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        // Waits on the evaluation label first, so the later assertions run once the profile has
        // loaded.
        waitFor(() -> "踏实肯干".equals(((TextView) profile.findViewById(R.id.activity_userinfo_zwpj)).getText().toString()));
        assertEquals("王芳", ((TextView) profile.findViewById(R.id.activity_userinfo_name)).getText().toString());
        assertTrue(((TextView) profile.findViewById(R.id.activity_userinfo_sex_age_unit)).getText().toString().startsWith("女"));
        // The interest list is laid out before its rows are searched for the saved text.
        RowTaps.layout(profile.findViewById(R.id.activity_userinfo_xqah_rv));
        assertTrue(RowTaps.hasText(profile.findViewById(R.id.activity_userinfo_xqah_rv), "篮球"));
    }

    /** 我的 → 个人主页 → 编辑资料 saves a sex and a birthday; 我的信息's header reads them back with the user's school. */
    @Test
    public void theEditedProfileShowsInTheHeader() throws Exception {
        // Seeded data supplies user 1 and the school name the header is expected to end with.
        server.load(new File("stubs/server/seed.json"));
        signIn("1");
        Activity detail = Robolectric.buildActivity(ActivityUserInfoDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityUserInfoDetail.class).putExtra("userId", "1")).setup().get();
        settle();
        detail.findViewById(R.id.activity_userinfo_detail_edit).performClick();
        // The edit screen is built from the intent the detail screen's click started.
        Activity edit = StartSupport.show(Shadows.shadowOf(detail).getNextStartedActivity());
        assertTrue(edit instanceof ActivityEditUserinfo);
        edit.findViewById(R.id.activity_edituserinfo_sex).performClick();
        List<NumberPicker> wheels = new ArrayList<>();
        // Waits until the latest dialog has a submit button, so the picker is read rather than an
        // earlier dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        SchoolCalendarJobsTest.collect(picker.getWindow().getDecorView(), wheels);
        // Index 1 on the first wheel is the pick this test expects to show as 女.
        wheels.get(0).setValue(1);
        picker.findViewById(R.id.btnSubmit).performClick();
        ((TextView) edit.findViewById(R.id.activity_edituserinfo_birthday)).setText("1990-05-01");
        edit.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Waiting for the edit screen to finish marks the save as done before the profile is
        // opened.
        waitFor(edit::isFinishing);

        ActivityUserInfo profile = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        TextView header = profile.findViewById(R.id.activity_userinfo_sex_age_unit);
        waitFor(() -> header.getText().length() > 0);
        // The expected age is worked out from today's date, so the assertion keeps holding as
        // years pass; Period counts only whole years, so before each 1 May it is one less than the
        // plain difference of years.
        int age = Period.between(LocalDate.of(1990, 5, 1), LocalDate.now()).getYears();
        // The header joins sex, age and school with single spaces.
        assertEquals("女 " + age + " 示例学校", header.getText().toString());
    }

    /** 编辑资料's 保存 keeps the 星座 picked: 编辑资料, opened again from 个人主页, shows it. */
    @Test
    public void theEditedStarSignIsKept() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        signIn("1");
        Activity edit = edit(detail("1"));
        edit.findViewById(R.id.activity_edituserinfo_xingzuo).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        SchoolCalendarJobsTest.collect(picker.getWindow().getDecorView(), wheels);
        // Index 2 on the first wheel must come out as 白羊座, which the next line checks before
        // saving.
        wheels.get(0).setValue(2);
        picker.findViewById(R.id.btnSubmit).performClick();
        assertEquals("白羊座", ((TextView) edit.findViewById(R.id.activity_edituserinfo_xingzuo)).getText().toString());
        edit.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(edit::isFinishing);

        // New detail and edit screens are built, so the value must come from what was saved and
        // not from the first screen's fields.
        Activity again = edit(detail("1"));
        assertEquals("白羊座", ((TextView) again.findViewById(R.id.activity_edituserinfo_xingzuo)).getText().toString());
    }

    /** 个人主页 of the seeded user, whose sex is not set: 编辑资料 saves 女, and back on 个人主页 the sex reads 女. */
    @Test
    public void aSexSetLaterShowsOnTheProfilePage() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        signIn("1");
        ActivityUserInfoDetail detail = detail("1");
        // The label is taken from this detail screen before editing, so the later wait reads the
        // same screen that receives the result.
        TextView sex = detail.findViewById(R.id.activity_userinfo_detail_sex);
        Activity edit = edit(detail);
        edit.findViewById(R.id.activity_edituserinfo_sex).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        SchoolCalendarJobsTest.collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(1);
        picker.findViewById(R.id.btnSubmit).performClick();
        edit.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(edit::isFinishing);
        // Robolectric does not hand the finished screen's result back by itself, so the test
        // delivers RESULT_OK to the detail screen for the intent it started.
        Shadows.shadowOf(detail).receiveResult(edit.getIntent(), Activity.RESULT_OK, new Intent());

        waitFor(() -> "女".contentEquals(sex.getText()));
        // The label must be visible as well as filled, since the seeded user starts with no sex.
        assertTrue(sex.isShown());
    }

    /** 个人资料 → 自我评价: a text the server refuses shows the server's message, and the form stays open with it. */
    @Test
    public void aRefusedSelfEvaluationKeepsTheFormOpenWithTheServersMessage() throws Exception {
        signIn("30");
        ActivityUserInfo profile = Robolectric.buildActivity(ActivityUserInfo.class).setup().get();
        settle();
        profile.findViewById(R.id.activity_userinfo_add_zwpj).performClick();
        Activity form = StartSupport.show(nextStarted(profile));
        // The refusing server is set up only once the form is open, just before the save whose
        // reply is checked.
        refusing = new ClosingScriptedServer();
        refusing.refuse("内容包含敏感词");
        ((EditText) form.findViewById(R.id.activity_text_et)).setText("踏实肯干");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        // The toast must carry the server's message word for word; the form must not finish and
        // must keep the typed text.
        assertEquals("内容包含敏感词", waitForToast());
        assertFalse(form.isFinishing());
        assertEquals("踏实肯干", ((EditText) form.findViewById(R.id.activity_text_et)).getText().toString());
    }

    private ActivityUserInfoDetail detail(String userId) throws Exception {
        ActivityUserInfoDetail detail = Robolectric.buildActivity(ActivityUserInfoDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityUserInfoDetail.class).putExtra("userId", userId)).setup().get();
        settle();
        return detail;
    }

    private Activity edit(Activity detail) throws Exception {
        detail.findViewById(R.id.activity_userinfo_detail_edit).performClick();
        return StartSupport.show(Shadows.shadowOf(detail).getNextStartedActivity());
    }

    /**
     * Builds the evaluation form directly, saves one text and lets pending work settle, without
     * waiting for the form to close.
     */
    private void evaluate(String text) throws Exception {
        ActivityZwpj form = Robolectric.buildActivity(ActivityZwpj.class).setup().get();
        ((EditText) form.findViewById(R.id.activity_text_et)).setText(text);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        settle();
    }
}

/*
 * Tests jobs reached from the mine tab of the home screen. openMine signs in user 5, merges a
 * profile with the given verification state into the server's login records, builds ActivityHome,
 * switches to the mine tab and waits for the nickname. Each job then taps an entry.
 * startedFromHome finds the intent for the expected screen among those that home started, and
 * StartSupport.show brings that screen up. Results are checked through toasts, server records,
 * texts on screen and App.getInstance().isLogin().
 */
package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapsInitializer;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.guanzhu.ActivityMyGuanZhu;
import com.pribetro.school.view.jjyy.ActivityMedicalArchives;
import com.pribetro.school.view.papers.ActivityPapers;
import com.pribetro.school.view.papers.ActivitySession;
import com.pribetro.school.view.papers.FragmentPapers;
import com.pribetro.school.view.person_mag.ActivityEmpInfo;
import com.pribetro.school.view.register.ActivityApplySuper;
import com.pribetro.school.view.register.ActivityRenZhengByOcr;
import com.pribetro.school.view.register.ActivityRenZhengStateFail;
import com.pribetro.school.view.wode.ActivityMyVideo;
import com.pribetro.school.view.wode.RiJiXiangQingActivity;
import com.pribetro.school.view.wode.SiMiRiJiActivity;
import com.pribetro.school.view.wode.lx.ActivityCheckAttendance;
import com.pribetro.school.view.wode.lx.ActivityEmployeeAttendanceRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mine jobs from the home screen's last tab: identity (switch, verify, apply for super admin),
 * logging out, the private diary, follows, the health archive and the staff card, each from the
 * profile the server holds for the signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class MineTabTest extends ScreenTestBase {
    /**
     * Set by openMine. text() and startedFromHome read it, so they need openMine to have run first
     * in the test.
     */
    private Activity home;

    @Before
    public void mapsOffline() {
        // Runs before each test, so map networking is off before any home screen is built.
        MapsInitializer.setNetWorkEnable(false);
    }

    /** Seeds the profile of user 5 with this verification state and opens home on the mine tab. */
    private void openMine(String authStatus) throws Exception {
        signIn("5");
        Map<String, Object> profile = new HashMap<>();
        profile.put("nickName", "王芳");
        profile.put("authStatus", authStatus);
        profile.put("collegeId", "2");
        Map<String, Object> college = new HashMap<>();
        college.put("name", "示例中学");
        college.put("unitType", "2");
        profile.put("college", college);
        // The profile as register and 个人资料 stored it (a test may have stored user 5 already).
        profile.put("id", "5");
        // An existing login record with id "5" is reused if present; otherwise an empty one is
        // stored. putAll then overrides only these keys. For example, the phone and realName
        // stored by the health archive test survive, and nickName and authStatus are added beside
        // them.
        server.records("/api/social/login").stream().filter(user -> "5".equals(user.get("id"))).findFirst()
                .orElseGet(() -> server.put("/api/social/login", new HashMap<>())).putAll(profile);
        home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The fifth tab bar control is the mine tab.
        home.findViewById(R.id.activity_home_tablebar_rl5).performClick();
        // The nickname comes from the merged profile, so it appears only after the tab has read
        // user 5's record.
        waitFor(() -> "王芳".equals(text(R.id.fragment_wode_name)));
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private Intent startedFromHome(Class<?> type) throws Exception {
        // Intents for other screens at the head of home's started queue are removed until the
        // expected type is first. If the queue holds a splash intent and then the wanted one, the
        // splash intent is dropped. The match is finally taken off the queue and returned.
        waitFor(() -> {
            Intent next = shadowOf(home).peekNextStartedActivity();
            while (next != null && !next.getComponent().getClassName().equals(type.getName())) {
                shadowOf(home).getNextStartedActivity();
                next = shadowOf(home).peekNextStartedActivity();
            }
            return next != null;
        });
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void anUnverifiedUserIsSentToTheIdCardCheckWhereTheOcrLicenceIsRefused() throws Exception {
        // authStatus "0" is shown as 未认证 on the verification row.
        openMine("0");
        assertEquals("未认证", text(R.id.fragment_wode_renzhengTv));

        home.findViewById(R.id.fragment_wode_renzhengRl).performClick();

        Intent check = startedFromHome(ActivityRenZhengByOcr.class);
        Activity ocr = StartSupport.show(check);
        // The ID card control must refuse with a toast rather than start anything.
        ocr.findViewById(R.id.activity_renzheng_byocr_idzheng).performClick();
        assertEquals("OCR启动中，请稍后再试", waitForToast());
        assertNull(shadowOf(ocr).getNextStartedActivity());
    }

    @Test
    public void aVerifiedUserAppliesForSuperAdmin() throws Exception {
        // authStatus "1" passes the verified check that the super admin entry needs.
        openMine("1");

        home.findViewById(R.id.fragment_wode_staterl4).performClick();

        Activity apply = StartSupport.show(startedFromHome(ActivityApplySuper.class));
        apply.findViewById(R.id.activity_applysuper_retry).performClick();
        waitFor(apply::isFinishing);
        assertEquals("认证已经提交，请等待审核", waitForToast());
        // Exactly one record on the user path means the retry submitted once.
        assertEquals(1, server.records("/api/social/user").size());
    }

    @Test
    public void anUnverifiedUserCannotApplyForSuperAdmin() throws Exception {
        openMine("0");

        home.findViewById(R.id.fragment_wode_staterl4).performClick();

        // Verification status "0" is refused by a toast, and the test asserts that no user record
        // was stored.
        assertEquals("用户认证通过后可申请超管认证", waitForToast());
        assertTrue(server.records("/api/social/user").isEmpty());
    }

    @Test
    public void loggingOutClearsTheSessionAndReturnsToTheSplash() throws Exception {
        openMine("1");

        // Logging out first shows a confirmation dialog. Its positive button performs the logout.
        home.findViewById(R.id.fragment_wode_loginout).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Logging out must start the splash screen.
        startedFromHome(ActivityLogo.class);
        assertFalse(App.getInstance().isLogin());
        // Read from the app's own store: SPUtil.getInstance() may wrap the store of the context
        // the AskServer singleton was first made with (an earlier test's).
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("school_sp", 0).contains("userId"));
    }

    @Test
    public void cancellingTheAccountAsksTheServerThenLogsOut() throws Exception {
        openMine("1");
        // The info row opens the detail screen, where account cancellation is found.
        home.findViewById(R.id.fragment_info_ll).performClick();
        Activity detail = StartSupport.show(startedFromHome(ActivityUserInfoDetail.class));

        detail.findViewById(R.id.activity_userinfo_detail_zxzh).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The splash intent is started by the detail screen, so the detail screen's own queue is
        // watched, not home's.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(ActivityLogo.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        boolean cancelled = false;
        // Any login record carrying a parentId key counts. The OR across all records does not
        // depend on the record order.
        for (Map<String, Object> record : server.records("/api/social/login")) {
            cancelled |= record.containsKey("parentId");
        }
        assertTrue(cancelled);
        assertFalse(App.getInstance().isLogin());
    }

    @Test
    public void aFailedVerificationOpensTheRetryScreen() throws Exception {
        // authStatus "2" is shown as 未通过.
        openMine("2");
        assertEquals("未通过", text(R.id.fragment_wode_renzhengTv));

        home.findViewById(R.id.fragment_wode_renzhengRl).performClick();

        // The retry screen must receive type "1" in its intent.
        assertEquals("1", startedFromHome(ActivityRenZhengStateFail.class).getStringExtra("type"));
    }

    @Test
    public void theDiaryListsMyEntriesAndSavesANewOne() throws Exception {
        Map<String, Object> entry = new HashMap<>();
        entry.put("weather", "晴");
        entry.put("address", "宿舍");
        entry.put("createTime", "2024-05-01 08:00:00");
        // The diary entry is stored before openMine, so it already exists when the list first
        // loads.
        server.put("/api/app/user/journal", entry);
        openMine("1");
        home.findViewById(R.id.rl_smrj).performClick();
        Activity diary = StartSupport.show(startedFromHome(SiMiRiJiActivity.class));
        RecyclerView entries = diary.findViewById(R.id.rv_recyclerview);
        // Column tv_3 of the first row shows the stored weather.
        assertEquals("晴", ((TextView) firstRow(entries).findViewById(R.id.tv_3)).getText().toString());

        // The menu control opens the writing screen, taken from the diary's own started queue.
        diary.findViewById(R.id.btv_menu).performClick();
        Activity write = StartSupport.show(shadowOf(diary).getNextStartedActivity());
        assertTrue(write instanceof RiJiXiangQingActivity);
        ((EditText) write.findViewById(R.id.et_tianqi)).setText("小雨");
        // The text entry opens a dialog. Its OK button puts the typed text into the diary content.
        write.findViewById(R.id.fragment_tz_text).performClick();
        Dialog text = latestDialog();
        ((EditText) text.findViewById(R.id.dialog_text_tv)).setText("今天学会了游泳");
        text.findViewById(R.id.dialog_text_ok).performClick();
        write.findViewById(R.id.btv_menu).performClick();

        waitFor(write::isFinishing);
        // Index 1 is the new entry, since index 0 is the one seeded at the start.
        Map<String, Object> saved = server.records("/api/app/user/journal").get(1);
        assertEquals("小雨", saved.get("weather"));
        // contains is used because the saved content may hold more than the typed text.
        assertTrue(saved.get("content").toString().contains("今天学会了游泳"));
    }

    @Test
    public void loadingMoreOfTheDiaryKeepsTheFirstPage() throws Exception {
        // Twenty-five entries: the first page must hold 20, and loading more must add the
        // remaining 5, giving 25 rather than replacing the first page.
        for (int i = 0; i < 25; i++) {
            server.put("/api/app/user/journal", new HashMap<>(Map.of("weather", "晴", "createTime", "2024-05-01 08:00:00")));
        }
        openMine("1");
        home.findViewById(R.id.rl_smrj).performClick();
        Activity diary = StartSupport.show(startedFromHome(SiMiRiJiActivity.class));
        RecyclerView entries = diary.findViewById(R.id.rv_recyclerview);
        waitFor(() -> entries.getAdapter().getItemCount() == 20);

        loadMore(diary.findViewById(R.id.refreshLayout));

        waitFor(() -> entries.getAdapter().getItemCount() == 25);
    }

    @Test
    public void loadingMoreOfMyVideosRepeatsNone() throws Exception {
        // Two videos fit on one page, so a further load must add nothing and leave the count at 2.
        server.put("/api/app/myinfo/video", new HashMap<>(Map.of("userId", "5", "title", "开学典礼")));
        server.put("/api/app/myinfo/video", new HashMap<>(Map.of("userId", "5", "title", "运动会")));
        openMine("1");
        home.findViewById(R.id.fragment_wode_wdsp).performClick();
        Activity videos = StartSupport.show(startedFromHome(ActivityMyVideo.class));
        RecyclerView rows = videos.findViewById(R.id.activity_myvideo_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);

        loadMore(videos.findViewById(R.id.refreshLayout));
        settle();

        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyDiaryTextIsRefused() throws Exception {
        signIn("5");
        // Built directly without openMine, because the refusal happens in the writing screen
        // alone.
        RiJiXiangQingActivity write = Robolectric.buildActivity(RiJiXiangQingActivity.class).setup().get();
        write.findViewById(R.id.fragment_tz_text).performClick();

        // OK is clicked with the dialog's text field left empty.
        latestDialog().findViewById(R.id.dialog_text_ok).performClick();

        assertEquals("添加内容为空", waitForToast());
    }

    @Test
    public void myFollowsAreListedAndOneIsUnfollowed() throws Exception {
        Map<String, Object> person = new HashMap<>();
        person.put("id", "12");
        person.put("nickName", "小红");
        // The person record supplies the followed user's nickname shown in the row.
        server.put("/api/social/login", person);
        // What 关注 on a post stores: the viewer and the author followed.
        Map<String, Object> follow = new HashMap<>();
        follow.put("userId", "5");
        follow.put("followUserId", "12");
        // The follow links viewer 5 to user 12, so user 12 appears in the follow list.
        server.put("/api/app/info/follow", follow);
        openMine("1");
        home.findViewById(R.id.fragment_wode_wgzd).performClick();
        Activity mine = StartSupport.show(startedFromHome(ActivityMyGuanZhu.class));
        RecyclerView rows = mine.findViewById(R.id.fragment_guanzhu_person_rv);
        View row = firstRow(rows);
        assertEquals("小红", ((TextView) row.findViewById(R.id.item_guanzhu_person_name)).getText().toString());

        row.findViewById(R.id.item_guanzhu_person_statell).performClick();
        // The unfollow asks for confirmation, and OK sends it.
        latestDialog().findViewById(R.id.dialog_conf_ok).performClick();

        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // A freshly built screen re-reads the count, so the header's 0 reflects the server and not
        // just the emptied list.
        Activity again = Robolectric.buildActivity(ActivityMyGuanZhu.class).setup().get();
        TextView header = again.findViewById(R.id.fragment_guanzhu_person_guanzhume);
        waitFor(() -> header.getText().toString().equals("全部关注(0)"));
    }

    @Test
    public void aReplyToMyNoteCountsBesideMyNotes() throws Exception {
        // Two notes of mine (user 5) to user 6, who replies to one through 纸条's reply form.
        server.put("/api/social/login", new HashMap<>(Map.of("id", "6", "realName", "李老师")));
        server.put("/api/app/education/pager", new HashMap<>(Map.of("userId", "5", "receiver", "6", "content", "明天开会")));
        server.put("/api/app/education/pager", new HashMap<>(Map.of("userId", "5", "receiver", "6", "content", "带上教案")));
        // User 6 signs in for the reply. openMine below signs user 5 back in.
        signIn("6");
        ActivityPapers papers = Robolectric.buildActivity(ActivityPapers.class).setup().get();
        // get() throws if no FragmentPapers is among the fragments.
        FragmentPapers box = (FragmentPapers) papers.getSupportFragmentManager().getFragments().stream()
                .filter(one -> one instanceof FragmentPapers).findFirst().get();
        // onVisible is called directly on the fragment before its list is waited for.
        box.onVisible();
        RecyclerView received = box.getView().findViewById(R.id.fragment_papers_rv);
        waitFor(() -> Rows.texts(received).contains("明天开会"));
        Rows.click(received, "明天开会");
        // The session screen is built from the intent that papers started for the tapped note.
        Activity session = Robolectric.buildActivity(ActivitySession.class, nextStarted(papers)).setup().get();
        settle();
        ((EditText) session.findViewById(R.id.fragment_session_et)).setText("收到");
        session.findViewById(R.id.fragment_session_send).performClick();
        waitFor(session::isFinishing);

        // 我的纸条 counts the notes I received (接收的纸条, which its tap opens first), not the two I sent.
        openMine("1");
        // The count shown for my notes must become "1".
        waitFor(() -> "1".equals(text(R.id.fragment_wode_wdztnum)));
    }

    @Test
    public void myAttendanceRecordsOpenFromTheCheckInMap() throws Exception {
        // The college's two commute periods as 职工考勤 (FragmentEmployeeAttendance) stores them, and a sign-in of today
        // as 我的签到's 签到 (userSignInByMobile) stores it.
        server.put("/api/app/sign/set", Map.of("toCommuteTime", "08:00", "leaveCommuteTime", "12:00"));
        // Two commute periods, each with an on and an off time.
        server.put("/api/app/sign/set", Map.of("toCommuteTime", "14:00", "leaveCommuteTime", "17:00"));
        // The sign-in time is formatted from the current clock in the default time zone, so it
        // falls on today's date.
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        server.put("/api/app/sign/signin", Map.of("userId", "5", "type", "1", "times", "1", "valid", 1, "signTime", now));
        openMine("1");
        home.findViewById(R.id.rl_dwqd).performClick();
        Activity map = StartSupport.show(startedFromHome(ActivityCheckAttendance.class));

        // The map screen's menu control opens the attendance record screen.
        map.findViewById(R.id.btv_menu).performClick();

        Intent intent = nextStarted(map);
        assertEquals(ActivityEmployeeAttendanceRecord.class.getName(), intent.getComponent().getClassName());
        Activity shown = StartSupport.show(intent);
        RecyclerView titles = shown.findViewById(R.id.brv_title);
        // The date column and an on/off-duty pair per commute period.
        waitFor(() -> titles.getAdapter() != null && titles.getAdapter().getItemCount() == 5);
        RecyclerView rows = shown.findViewById(R.id.brv_list);
        // One row: the single day with a sign-in.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void theHealthArchiveShowsTheLatestExamination() throws Exception {
        // The viewer as register stored them: the archive reads their profile (getMemberInfo).
        Map<String, Object> user = new HashMap<>();
        user.put("id", "5");
        user.put("phone", "13800000005");
        user.put("realName", "王芳");
        // This record has id 5, so openMine merges the profile into it and keeps its phone and
        // realName.
        server.put("/api/social/login", user);
        // An examination 保存 (saveWithLevel) stored for them.
        Map<String, Object> exam = new HashMap<>();
        exam.put("personId", "5");
        exam.put("medicalDate", "2024-05-01");
        exam.put("medicalRecordList", new ArrayList<>());
        // The examination is tied to the viewer through personId 5.
        server.put("/api/app/homeCare/medical", exam);
        openMine("1");

        home.findViewById(R.id.fragment_wode_medical_archives).performClick();

        Activity archive = StartSupport.show(startedFromHome(ActivityMedicalArchives.class));
        // The archive must show the stored examination date.
        waitFor(() -> "2024-05-01".equals(((TextView) archive.findViewById(R.id.tv_date)).getText().toString()));
    }

    @Test
    public void theStaffCardShowsMyRecord() throws Exception {
        // The member the staff form stored.
        Map<String, Object> person = new HashMap<>();
        person.put("id", "21");
        person.put("name", "王芳");
        // The member id matches the memberId written after openMine below.
        server.put("/api/app/orgMember", person);
        openMine("1");
        // Stored by the login screen.
        SPUtil.getInstance().setValue("memberId", "21");

        home.findViewById(R.id.fragment_wode_dangan).performClick();

        Intent card = startedFromHome(ActivityEmpInfo.class);
        // The intent must carry the stored member id under the extra key "employyeeId".
        assertEquals("21", card.getStringExtra("employyeeId"));
        Activity shown = StartSupport.show(card);
        waitFor(() -> "王芳".equals(((TextView) shown.findViewById(R.id.activity_emp_info_name)).getText().toString()));
    }

    @Test
    public void theStaffCardOfAUserWithNoStaffRecordShowsEmpty() throws Exception {
        openMine("1");
        // No staff record: the login screen stored no memberId.
        SPUtil.getInstance().setValue("memberId", "");

        home.findViewById(R.id.fragment_wode_dangan).performClick();

        Activity shown = StartSupport.show(startedFromHome(ActivityEmpInfo.class));
        settle();
        // The name shows empty, and the info line holds exactly two spaces.
        assertEquals("", ((TextView) shown.findViewById(R.id.activity_emp_info_name)).getText().toString());
        assertEquals("  ", ((TextView) shown.findViewById(R.id.activity_emp_info_info)).getText().toString());
    }

    /** The list's first row, with the list laid out at phone size. */
    private View firstRow(RecyclerView list) throws Exception {
        // The wait requires a set adapter with at least one item. Rows.layout then lays the list
        // out so that a view holder exists at position 0; findViewHolderForAdapterPosition finds
        // none for a row not laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Rows.layout(list);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static Dialog latestDialog() throws Exception {
        // The main looper is idled first, so a dialog posted by the click has been shown before
        // the latest one is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }
}

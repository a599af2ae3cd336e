/*
 * Runs the student cloud-class screens under Robolectric against the `server` kept by
 * ScreenTestBase. Each test signs in, builds an activity from an Intent that carries team extras,
 * and clicks views by id. `nextStarted` hands over the Intent each screen starts, and the next
 * activity is built from it. At the end the test checks the request bodies the server recorded
 * under each API path. A toast is awaited with `allowNextToast` before the click and
 * `waitForToast` after it. The `@After` method pumps the main looper so that late answers finish
 * inside the test that caused them.
 */
package com.pribetro.school.view.xueshengyunbantuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunActivity;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunAddWorkArrangeCommentsActivity;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunCreateActivity;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunMyTeamActivity;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunWorkArrangePlanActivity;
import com.pribetro.school.view.RowTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 学生云办 (ZNJW011): the home's tiles, class teams and class communication. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StudentYunActivityTest extends ScreenTestBase {

    /** Class teams: without a team the team tiles refuse; 我的团队 → create needs a name, then posts it. */
    @Test
    public void creatingAClassTeamNeedsANameAndPostsIt() throws Exception {
        signIn("u1");
        StudentYunActivity home = Robolectric.buildActivity(StudentYunActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // Without a measure and layout pass the RecyclerView creates no child views, so
        // `getChildAt` would return null. The 1080×1920 bounds give the tiles room to be laid out.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        // Checking the label first ensures that child 2 in the adapter's order is the
        // communication tile, so the click below tests the refusal and not some other tile.
        assertEquals("沟通交流", ((TextView) tiles.getChildAt(2).findViewById(R.id.btv_name)).getText().toString());
        // The signed-in user has joined no team, so this tile refuses with a toast instead of
        // starting a screen.
        tiles.getChildAt(2).performClick();
        assertEquals("请先加入团队", waitForToast());

        // Tile 0 starts the team list. Building that screen from the started Intent keeps whatever
        // extras the home put on it.
        tiles.getChildAt(0).performClick();
        Intent teams = nextStarted(home);
        assertEquals(StudentYunMyTeamActivity.class.getName(), teams.getComponent().getClassName());
        StudentYunMyTeamActivity myTeams = Robolectric.buildActivity(StudentYunMyTeamActivity.class, teams).setup().get();
        myTeams.findViewById(R.id.activity_my_team_create).performClick();
        Intent create = nextStarted(myTeams);
        assertEquals(StudentYunCreateActivity.class.getName(), create.getComponent().getClassName());

        StudentYunCreateActivity form = Robolectric.buildActivity(StudentYunCreateActivity.class, create).setup().get();
        // Clears the earlier toast so that `waitForToast` below cannot match the old "请先加入团队"
        // text.
        allowNextToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请输入团队名称", waitForToast());
        // The empty-name check must stop the request before it goes out, so nothing may be
        // recorded under the team path.
        assertTrue(server.records("/api/app/cloudClass/team").isEmpty());

        ((EditText) form.findViewById(R.id.activity_team_create_name)).setText("三年二班");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Saving is asynchronous, so the test polls until the form finishes and only then reads
        // the recorded requests.
        waitFor(form::isFinishing);
        List<Map<String, Object>> created = server.records("/api/app/cloudClass/team");
        // Exactly one record is allowed, so a second post made by the same click would fail here.
        assertEquals(1, created.size());
        assertEquals("三年二班", created.get(0).get("teamName"));
    }

    /** Class communication: a received message shows its content, and a reply is posted to it. */
    @Test
    public void aReceivedMessageShowsAndTakesAReply() throws Exception {
        signIn("u1");
        // Seeds the message that the detail screen loads, keyed by id "7" and team "t1", so the
        // extras below must match these values.
        Map<String, Object> message = new HashMap<>();
        message.put("id", "7");
        message.put("teamId", "t1");
        message.put("title", "班会通知");
        message.put("createName", "李老师");
        message.put("workContent", "周五下午班会");
        server.put("/api/app/cloudClass/communication", message);
        // The detail screen takes the message id, the team and a type; type 0 is the case
        // exercised here.
        Intent open = new Intent().putExtra("id", "7").putExtra("teamId", "t1").putExtra("type", 0);
        StudentYunWorkArrangePlanActivity plan = Robolectric.buildActivity(StudentYunWorkArrangePlanActivity.class, open).setup().get();
        TextView title = plan.findViewById(R.id.btv_title);
        // The title is filled in from the server's answer, so the test polls for it instead of
        // reading it once.
        waitFor(() -> "班会通知".equals(title.getText().toString()));
        assertEquals("李老师", ((TextView) plan.findViewById(R.id.btv_createName)).getText().toString());

        plan.findViewById(R.id.btv_Comments).performClick();
        Intent reply = nextStarted(plan);
        assertEquals(StudentYunAddWorkArrangeCommentsActivity.class.getName(), reply.getComponent().getClassName());
        StudentYunAddWorkArrangeCommentsActivity form = Robolectric.buildActivity(StudentYunAddWorkArrangeCommentsActivity.class, reply).setup().get();
        ((EditText) form.findViewById(R.id.fragment_yhs_content)).setText("收到");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        List<Map<String, Object>> comments = server.records("/api/app/cloudClass/communication/comment");
        assertEquals(1, comments.size());
        assertEquals("收到", comments.get(0).get("comment"));
        // The reply is tied to its message through `arrangeId`, which must equal the seeded id
        // "7".
        assertEquals("7", comments.get(0).get("arrangeId"));
    }

    /** A reply with a file picked but no text is refused; with the text typed, it goes out with the file once. */
    @Test
    public void aFilePickedBeforeARefusedReplyGoesOutOnceWithIt() throws Exception {
        signIn("u1");
        // 沟通交流's 发布 sends the message replied to.
        android.app.Activity send = Robolectric.buildActivity(com.pribetro.school.view.xueshengyunbantuan.view.activity.AddWorkArrangeActivity.class,
                new Intent().putExtra("teamId", "t1")).setup().get();
        ((EditText) send.findViewById(R.id.activity_title)).setText("班会通知");
        ((EditText) send.findViewById(R.id.fragment_yhs_content)).setText("周五下午班会");
        // Choosing recipients starts a picker. The line below skips running it and feeds back a
        // RESULT_OK whose "data" holds a JSON list with one user.
        send.findViewById(R.id.activity_users).performClick();
        org.robolectric.Shadows.shadowOf(send).receiveResult(nextStarted(send), android.app.Activity.RESULT_OK,
                new Intent().putExtra("data", "[{\"userId\":\"u2\",\"name\":\"李四\"}]"));
        send.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(send::isFinishing);
        // Uses the id the server assigned to the posted message. The `"" +` turns it into a string
        // whether the record holds a number or a string.
        Intent open = new Intent().putExtra("id", "" + server.records("/api/app/cloudClass/communication").get(0).get("id"))
                .putExtra("teamId", "t1").putExtra("type", 0);
        StudentYunWorkArrangePlanActivity plan = Robolectric.buildActivity(StudentYunWorkArrangePlanActivity.class, open).setup().get();
        TextView title = plan.findViewById(R.id.btv_title);
        waitFor(() -> "班会通知".equals(title.getText().toString()));
        plan.findViewById(R.id.btv_Comments).performClick();
        StudentYunAddWorkArrangeCommentsActivity form = Robolectric.buildActivity(StudentYunAddWorkArrangeCommentsActivity.class, nextStarted(plan)).setup().get();
        // Creates an empty file under external storage's Documents folder so the file picker has a
        // row named route.pdf to tap.
        java.io.File doc = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Documents/route.pdf");
        doc.getParentFile().mkdirs();
        new java.io.FileOutputStream(doc).close();
        // Inside the media chooser, the view tagged with the office_document mipmap id starts the
        // file picker for a result.
        form.findViewById(R.id.fragment_yhs_choosemedia).findViewWithTag(R.mipmap.office_document).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult();
        android.app.Activity picker = Robolectric.buildActivity(com.pribetro.school.view.oa.filepicker.FilePickerActivity.class, pick.intent).setup().get();
        // Selects the row by its text, confirms with the menu button, and then passes the picker's
        // result Intent back to the form as if it had returned.
        RowTaps.tapRow(picker.findViewById(R.id.rv_files), "route.pdf");
        picker.findViewById(R.id.btv_menu).performClick();
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick.intent, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        RecyclerView listed = form.findViewById(R.id.rl_file);
        // The form adds the picked file to its list asynchronously, so the test waits for one
        // entry before sending.
        waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() == 1);
        EditText text = form.findViewById(R.id.fragment_yhs_content);
        allowNextToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // With a file but no text the form refuses. The toast text is compared with the field's
        // hint rather than a fixed string.
        assertEquals(text.getHint().toString(), waitForToast());
        text.setText("收到");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        String annex = "" + server.records("/api/app/cloudClass/communication/comment").get(0).get("commentAnnex");
        // Counts occurrences of the name. With limit -1, "a/route.pdf" splits into ["a/", ""], and
        // 2 − 1 = 1. Had the refused send already attached the file, the annex would name it
        // twice, giving 3 pieces and a count of 2.
        assertEquals(annex, 1, annex.split("route.pdf", -1).length - 1);
    }

    /** The app grid's tile ZNJW011 opens this module's first screen through ToMoudle. */
    @Test
    public void theGridTileOpensTheModule() throws Exception {
        signIn("u1");
        // A bare Activity is enough as the launching context. `ToMoudle.to` only receives the tile
        // map with its `moudleId`.
        android.app.Activity grid = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Map<String, Object> tile = new java.util.HashMap<>();
        tile.put("moudleId", "ZNJW011");
        com.pribetro.school.view.yingyong.ToMoudle.to(grid, tile);
        Intent first = nextStarted(grid);
        assertEquals(StudentYunActivity.class.getName(), first.getComponent().getClassName());
        // Building the started screen checks that it sets up from that Intent without throwing.
        Robolectric.buildActivity(StudentYunActivity.class, first).setup();
    }

    /** Student leave: approvals → my applications → apply; a reason is required, then it is posted. */
    @Test
    public void aLeaveApplicationNeedsAReasonAndIsPosted() throws Exception {
        signIn("u1");
        Intent team = new Intent().putExtra("teamId", "t1").putExtra("teamName", "三年二班").putExtra("teamType", "0");
        com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunWorkApplicationApprovalListActivity approvals =
                Robolectric.buildActivity(com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunWorkApplicationApprovalListActivity.class, team).setup().get();
        // The menu button leads to the user's own applications, and its add button leads to the
        // form. The teamId has to survive both hops, as the assertion below checks.
        approvals.findViewById(R.id.btv_menu).performClick();
        Intent mine = nextStarted(approvals);
        com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentyunWorkApplicationActivity records =
                Robolectric.buildActivity(com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentyunWorkApplicationActivity.class, mine).setup().get();
        records.findViewById(R.id.activity_add).performClick();
        Intent apply = nextStarted(records);
        assertEquals("t1", apply.getStringExtra("teamId"));
        com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunAddWorkApplicationActivity form =
                Robolectric.buildActivity(com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunAddWorkApplicationActivity.class, apply).setup().get();
        allowNextToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // With every field empty, the reason is the check that fires and refuses the save.
        assertEquals("请输入事由", waitForToast());

        ((EditText) form.findViewById(R.id.bet_reason)).setText("发烧就医");
        ((TextView) form.findViewById(R.id.btv_startDateStr)).setText("2026-12-16 08:00");
        ((TextView) form.findViewById(R.id.btv_endDateStr)).setText("2026-12-16 17:00");
        ((TextView) form.findViewById(R.id.btv_endDateStr1)).setText("病假");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        // The list screens query this collection by POST too; the application is the record with a reason.
        Map<String, Object> leave = null;
        // Only the application carries "reason", while the list queries posted to the same path do
        // not. The `assertEquals(null, leave)` fails if two records carry one.
        for (Map<String, Object> record : server.records("/api/app/cloudClass/leaveApply")) {
            if (record.containsKey("reason")) {
                assertEquals(null, leave);
                leave = record;
            }
        }
        // If no record had a reason, `leave` stays null and this line throws.
        assertEquals("发烧就医", leave.get("reason"));
        assertEquals("2026-12-16 08:00", leave.get("startDateStr"));
        // 申请审批 lists it with the day it was made.
        com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunWorkApplicationApprovalListActivity again =
                Robolectric.buildActivity(com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunWorkApplicationApprovalListActivity.class, team).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = again.findViewById(R.id.activity_apply_rv);
        // Today's date in the default time zone, in the same yyyy-MM-dd form the list is expected
        // to show.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // Each poll lays the rows out again, because the adapter fills in after the answer arrives
        // and unlaid rows hold no text. Polling stops once either the reason or today's date is
        // visible.
        waitFor(() -> {
            com.pribetro.school.view.RowTaps.layout(rows);
            return com.pribetro.school.view.RowTaps.hasText(rows, "发烧就医") || com.pribetro.school.view.Rows.texts(rows).contains(today);
        });
        // The rows' texts serve as the failure message, so a miss shows what the list held.
        assertTrue(com.pribetro.school.view.Rows.texts(rows), com.pribetro.school.view.Rows.texts(rows).contains(today));
    }

    /**
     * Class activities: the team's list → publish an activity, whose fence screen opens empty,
     * and which is posted for the team.
     */
    @Test
    public void anActivityIsPublishedForTheTeam() throws Exception {
        signIn("u1");
        Intent team = new Intent().putExtra("teamId", "t1").putExtra("teamName", "三年二班").putExtra("teamType", "0");
        com.pribetro.school.view.xueshengyunbantuan.view.activity.HuoDongActivity activities =
                Robolectric.buildActivity(com.pribetro.school.view.xueshengyunbantuan.view.activity.HuoDongActivity.class, team).setup().get();
        // The add button starts the publish form, and the assertion checks that the team id is
        // carried into it.
        activities.findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(activities);
        assertEquals("t1", add.getStringExtra("teamId"));
        com.pribetro.school.view.xueshengyunbantuan.view.activity.AddHuoDongActivity form =
                Robolectric.buildActivity(com.pribetro.school.view.xueshengyunbantuan.view.activity.AddHuoDongActivity.class, add).setup().get();
        // A new activity has no fence yet: the fence screen opens with its summary row alone.
        form.findViewById(R.id.ll_huodongweilan).performClick();
        // `StartSupport.show` builds the activity the form started. A new activity has no fence,
        // so the list holds only its summary row.
        android.app.Activity fences = com.pribetro.school.view.StartSupport.show(nextStarted(form));
        assertEquals(1, ((RecyclerView) fences.findViewById(R.id.rv_recyclerview)).getAdapter().getItemCount());
        ((EditText) form.findViewById(R.id.et_zhuti)).setText("春季远足");
        ((EditText) form.findViewById(R.id.activity_addWork)).setText("周六早八点校门集合");
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> posted = null;
        // List queries post to the same path without "theme", so the last record that has one is
        // taken as the publication.
        for (Map<String, Object> record : server.records("/api/app/cloudClass/activity")) {
            if (record.containsKey("theme")) {
                posted = record;
            }
        }
        // If no record had "theme", `posted` is null and this line throws.
        assertEquals("春季远足", posted.get("theme"));
        assertEquals("t1", posted.get("teamId"));
        assertEquals("周六早八点校门集合", posted.get("description"));
    }

    /** A file picked for a class activity goes out with it in "attached". */
    @Test
    public void aPickedFileIsPublishedWithTheActivity() throws Exception {
        signIn("u1");
        java.io.File doc = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Documents/route.pdf");
        doc.getParentFile().mkdirs();
        new java.io.FileOutputStream(doc).close();
        Intent add = new Intent().putExtra("teamId", "t1").putExtra("teamName", "三年二班");
        com.pribetro.school.view.xueshengyunbantuan.view.activity.AddHuoDongActivity form =
                Robolectric.buildActivity(com.pribetro.school.view.xueshengyunbantuan.view.activity.AddHuoDongActivity.class, add).setup().get();
        // In the media chooser, the view tagged with the integer 4 starts the file picker for a
        // result.
        form.findViewById(R.id.fragment_yhs_choosemedia).findViewWithTag(4).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(form).getNextStartedActivityForResult();
        android.app.Activity picker = Robolectric.buildActivity(com.pribetro.school.view.oa.filepicker.FilePickerActivity.class, pick.intent).setup().get();
        RowTaps.tapRow(picker.findViewById(R.id.rv_files), "route.pdf");
        picker.findViewById(R.id.btv_menu).performClick();
        org.robolectric.Shadows.shadowOf(form).receiveResult(pick.intent, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultIntent());
        RecyclerView listed = form.findViewById(R.id.rl_file);
        waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getItemCount() == 1);
        ((EditText) form.findViewById(R.id.et_zhuti)).setText("春季远足");
        ((EditText) form.findViewById(R.id.activity_addWork)).setText("路线见附件");
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> posted = null;
        for (Map<String, Object> record : server.records("/api/app/cloudClass/activity")) {
            if (record.containsKey("theme")) {
                posted = record;
            }
        }
        // The `"" +` turns a missing value into "null", so the check fails and prints the value
        // instead of throwing.
        assertTrue("" + posted.get("attached"), ("" + posted.get("attached")).contains("route.pdf"));
    }

    /** Answers still in flight when a test ends would otherwise reach the next test's main looper. */
    @After
    public void drainLateAnswers() throws Exception {
        // Fifteen rounds of a 30 ms sleep, about 450 ms in all, each running whatever callbacks
        // background answers have posted to the main looper.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
    /**
     * Must be called before the click whose toast is awaited. Resetting ShadowToast keeps an older
     * toast from being matched.
     */
    private void allowNextToast() throws Exception {
        ShadowToast.reset();
        RowTaps.allowToast();
    }
}

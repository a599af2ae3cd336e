/*
 * Robolectric tests for the official-document screens, run against a test server seeded before
 * each test with two workflows: w1, sent by u9 and awaiting approval, and w2, u1's own flowing
 * document. Most tests either open ActivityWorkFilePlan for a document by id, or use
 * sendThroughTheForm, which creates 运动会报名安排 in ActivityAddWorkFile as u1 and reopens it as
 * recipient u3. signIn switches whose view later screens load. Screens started by a click are
 * built from the intent nextStarted returns, and picker results are fed back with
 * shadowOf(...).receiveResult. rowOf, listOn, texts, row and shownPopup locate the lists, labels
 * and sheets that the assertions read.
 */
package com.pribetro.school.view.oa.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.yingyong.ToMoudle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Official documents (文件流转, tile ZNJW010): a received document is approved with a comment; one in
 * free flow passes on to the next approver, who is offered 通过批示 where the one who passed it no
 * longer is, and which ends there on 流转结束; one sent through the form opens from its recipient's 我的收件,
 * offering 通过批示 and naming its recipients, its approver and type, and with 修改 on 批注, whose postil
 * reads back; sent to everyone at once, it is offered 回复, whose reply the recipient then reads back; 我的收件 shows the
 * recipient's part (待审批, then 通过; 未回复, then 已回复; 驳回, and to those after the refuser 前面的拒绝) and 我的发件
 * where the document is (流转中..., 流转结束, when a free flow's recipient ends it, whom 文件审批人 then names, when
 * every recipient replied, or when a recipient of a sequential flow refused it, whom 文件审批人 then names); 文件流转详情 lists the recipients
 * with their part and when they acted, then the sender; a sent document shows who has read it (a recipient who replied
 * among them) and can be revoked; a free flow's next approver is picked from the unit's member list; the archive tab counts
 * the viewer's documents not yet filed.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkFileJobsTest extends ScreenTestBase {
    /**
     * The server path holding the workflow records. Tests index its records in the order they were
     * put: w1, then w2, then any document a test adds.
     */
    private static final String WORKFLOW = "/api/app/workflow";

    @Before
    public void seed() {
        // Runs before every test: u1 is signed in, and w1 and w2 are stored.
        signIn("u1");
        Map<String, Object> member = map("userId", "u2", "name", "李主任");
        // w1's current node lists approve and refuse as its actions, and its one node's member is
        // u2.
        server.put(WORKFLOW, map("id", "w1", "userId", "u9", "headline", "关于期末考试安排的通知", "workflowType", "1",
                "workflowStatus", "waitApprove", "user", map("realName", "王老师"), "nodeList", Arrays.asList(map("member", member)),
                "currentNode", map("id", "n1", "current", "1", "currentActionMethodList", Arrays.asList("approve", "refuse"))));
        // w2 belongs to u1 and has an empty node list, so it is a document u1 sent.
        server.put(WORKFLOW, map("id", "w2", "userId", "u1", "headline", "校园安全检查通报", "workflowType", "0",
                "workflowStatus", "flowing", "user", map("realName", "我"), "nodeList", new ArrayList<>(),
                "currentNode", map("id", "n2")));
    }

    @Test
    public void approvesAReceivedDocument() throws Exception {
        // Sent to the viewer.
        server.records(WORKFLOW).get(0).put("approveMemberIds", "u1");
        Activity home = openFromGrid();
        RecyclerView received = listOn(home, 0);
        // Exactly one received row is expected: w1, now addressed to u1; w2 is u1's own document.
        waitFor(() -> received.getAdapter().getItemCount() == 1);
        row(received, 0).performClick();
        Intent open = nextStarted(home);
        // Tapping a received row must open the plan screen; sent rows open
        // ActivityWorkFileDispatch instead.
        assertEquals(ActivityWorkFilePlan.class.getName(), open.getComponent().getClassName());

        Activity plan = Robolectric.buildActivity(ActivityWorkFilePlan.class, open).setup().get();
        TextView approve = plan.findViewById(R.id.btv_huifu);
        waitFor(() -> "通过批示".equals(approve.getText().toString()));
        assertEquals("关于期末考试安排的通知", ((TextView) plan.findViewById(R.id.btv_title)).getText().toString());
        assertEquals("驳回文件", ((TextView) plan.findViewById(R.id.btv_end_piyue)).getText().toString());
        approve.performClick();
        // The approve button opens a popup sheet with a comment box and a confirm button.
        View sheet = shownPopup().getContentView();
        ((EditText) sheet.findViewById(R.id.bet_comment)).setText("同意，请各年级落实");
        sheet.findViewById(R.id.btv_queding).performClick();

        // The comment is stored on w1 as reply, and the record count staying at 2 shows that
        // approving updates w1 rather than adding a record.
        waitFor(() -> "同意，请各年级落实".equals(server.records(WORKFLOW).get(0).get("reply")));
        assertEquals(2, server.records(WORKFLOW).size());
    }

    @Test
    public void aFreelyFlowingDocumentPassesOnToTheNextApprover() throws Exception {
        // w3 has workflowType 2 and no nodes, which is the free-flow case the sheet below handles.
        // It becomes the third record.
        server.put(WORKFLOW, map("id", "w3", "headline", "教研室调整方案", "workflowType", "2", "workflowStatus", "waitApprove",
                "nodeList", new ArrayList<>(), "currentNode", map("id", "n3", "currentActionMethodList", Arrays.asList("approve"))));
        Activity plan = openPlan("w3");
        plan.findViewById(R.id.btv_huifu).performClick();
        View sheet = shownPopup().getContentView();
        // rb_1 chooses passing the document on, and tv_item_1 starts the member picker. The
        // picker's result is injected as a JSON array naming u2.
        sheet.findViewById(R.id.rb_1).performClick();
        sheet.findViewById(R.id.tv_item_1).performClick();
        shadowOf(plan).receiveResult(nextStarted(plan), Activity.RESULT_OK,
                new Intent().putExtra("data", "[{\"name\":\"李主任\",\"userId\":\"u2\"}]"));
        sheet.findViewById(R.id.btv_queding).performClick();
        waitFor(() -> plan.findViewById(R.id.btv_huifu).getVisibility() == View.GONE);
        // Still 3 records after passing it on, so handing the document to u2 updates w3 in place.
        assertEquals(3, server.records(WORKFLOW).size());

        // As u2, openPlan waits until 通过批示 is offered again, and rb_2 in the same sheet then ends
        // the flow.
        signIn("u2");
        Activity next = openPlan("w3");
        next.findViewById(R.id.btv_huifu).performClick();
        View end = shownPopup().getContentView();
        end.findViewById(R.id.rb_2).performClick();
        end.findViewById(R.id.btv_queding).performClick();
        waitFor(() -> next.findViewById(R.id.btv_huifu).getVisibility() == View.GONE);
    }

    @Test
    public void aDocumentSentThroughTheFormOpensInTheRecipientsReceivedList() throws Exception {
        // rb_2 picks the flow that the other tests here treat as sequential, with 修改 left off.
        Activity plan = sendThroughTheForm(R.id.rb_2, false);
        TextView approve = plan.findViewById(R.id.btv_huifu);
        assertEquals("通过批示", approve.getText().toString());
        assertEquals(View.VISIBLE, approve.getVisibility());
        // With a single recipient, the same member is named both as recipient and as approver.
        assertEquals("文件接收人：赵老师", ((TextView) plan.findViewById(R.id.btv_approverNames)).getText().toString());
        assertEquals("文件审批人：赵老师", ((TextView) plan.findViewById(R.id.btv_name)).getText().toString());
        assertEquals("文件类型：通知", ((TextView) plan.findViewById(R.id.btv_fileTypeName)).getText().toString());
    }

    @Test
    public void theRecipientAnnotatesADocumentSentWithModifyOn() throws Exception {
        // rb_1 with 修改 switched on is the case in which the recipient gets the visible
        // btv_open_piyue button.
        Activity plan = sendThroughTheForm(R.id.rb_1, true);
        TextView annotate = plan.findViewById(R.id.btv_open_piyue);
        assertEquals(View.VISIBLE, annotate.getVisibility());
        annotate.performClick();
        Activity details = Robolectric.buildActivity(ActivityWorkAnnotationDetails.class, nextStarted(plan)).setup().get();
        TextView content = details.findViewById(R.id.btv_workContent);
        // The wait requires both a Layout and non-empty text on the content before the long press
        // is sent.
        waitFor(() -> content.getLayout() != null && content.getText().length() > 0);
        // A long press on the content opens the postil sheet.
        content.performLongClick();
        View sheet = shownPopup().getContentView();
        ((EditText) sheet.findViewById(R.id.bet_comment)).setText("改为周四");
        sheet.findViewById(R.id.btv_queding).performClick();

        RecyclerView postils = details.findViewById(R.id.rl_pzxq);
        waitFor(() -> postils.getAdapter().getItemCount() == 1);
        View postil = row(postils, 0);
        assertEquals("改为周四", ((TextView) postil.findViewById(R.id.btv_postil)).getText().toString());
        // btv_text reads 请, the first character of the content 请各班周五前报名 that sendThroughTheForm
        // typed.
        assertEquals("请", ((TextView) postil.findViewById(R.id.btv_text)).getText().toString());
        assertTrue(((TextView) postil.findViewById(R.id.btv_name_time)).getText().toString().startsWith("赵老师"));
    }

    @Test
    public void aDocumentSentToEveryoneAtOnceIsRepliedToAndShowsTheReply() throws Exception {
        Activity plan = sendThroughTheForm(R.id.rb_1, false);
        // rowOf reopens the home on each call, so every check reads the list as the server holds
        // it now. The row is passed as the message, so a failure shows it.
        assertTrue(rowOf(0), rowOf(0).contains("未回复"));
        TextView reply = plan.findViewById(R.id.btv_huifu);
        comment(plan, R.id.btv_huifu, "三班已报名");
        // Once the reply is stored, the button reads 查看回复（已回）, and clicking it again shows the
        // stored reply in a popup.
        waitFor(() -> "查看回复（已回）".equals(reply.getText().toString()));
        reply.performClick();
        assertEquals("三班已报名", ((TextView) shownPopup().getContentView().findViewById(R.id.tv_item_1)).getText().toString());
        assertTrue(rowOf(0), rowOf(0).contains("已回复"));
        // Back as the sender, row 1 reads as ended because the only recipient has replied.
        signIn("u1");
        assertTrue(rowOf(1), rowOf(1).contains("流转状态：流转结束"));
    }

    @Test
    public void aSequentialDocumentRefusedByItsFirstRecipientReadsRefusedAndEnded() throws Exception {
        // The recipients are u3 and then u4, and u3 refuses through btv_end_piyue with a reason.
        Activity plan = sendThroughTheForm(R.id.rb_2, false, "u4", "钱老师");
        comment(plan, R.id.btv_end_piyue, "与月考冲突");
        waitFor(() -> plan.findViewById(R.id.btv_end_piyue).getVisibility() == View.GONE);
        assertEquals("文件审批人：赵老师", ((TextView) plan.findViewById(R.id.btv_name)).getText().toString());
        assertTrue(rowOf(0), rowOf(0).contains("驳回"));
        signIn("u4");
        // u4 comes after the one who refused and sees 前面的拒绝 on its received row.
        assertTrue(rowOf(0), rowOf(0).contains("前面的拒绝"));
        signIn("u1");
        assertTrue(rowOf(1), rowOf(1).contains("流转状态：流转结束"));
    }

    @Test
    public void theReceivedListShowsTheRecipientsPartInTheDocument() throws Exception {
        Activity plan = sendThroughTheForm(R.id.rb_2, false);
        assertTrue(rowOf(0), rowOf(0).contains("待审批"));
        // approve returns only after btv_huifu is gone, so the row read next reflects the
        // approval.
        approve(plan);
        assertTrue(rowOf(0), rowOf(0).contains("通过"));
    }

    @Test
    public void theFlowLogOfASequentialDocumentListsBothRecipientsTheFirstWithItsStep() throws Exception {
        // The login record gives u1 a real name, which the flow log shows on the sender's row.
        server.put("/api/social/login", map("id", "u1", "realName", "孙校长"));
        Activity plan = sendThroughTheForm(R.id.rb_2, false, "u4", "钱老师");
        approve(plan);
        plan.findViewById(R.id.btv_openlog).performClick();
        Activity log = Robolectric.buildActivity(ActivityWorkFileFlowLogList.class, nextStarted(plan)).setup().get();
        RecyclerView steps = log.findViewById(R.id.rl_log_list);
        // Three rows are expected: the two recipients and then the sender.
        waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() == 3);
        // Runs of spaces collapse to one, and each time in the form yyyy-MM-dd HH:mm:ss becomes T,
        // so the expected string does not depend on when the test runs.
        String rows = Rows.texts(steps).replaceAll(" +", " ").replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d", "T");
        assertEquals("赵老师 通过 送还时间：T|钱老师 待审批|孙校长 发起 发起时间：T", rows);
        // Its next recipient, whose turn it is, reads it 待审批.
        signIn("u4");
        // The form's document is the third record, after w1 and w2, and its id is read to open it
        // as u4.
        Activity next = openPlan(String.valueOf(server.records(WORKFLOW).get(2).get("id")));
        next.findViewById(R.id.btv_openlog).performClick();
        Activity turn = Robolectric.buildActivity(ActivityWorkFileFlowLogList.class, nextStarted(next)).setup().get();
        // btv_status on the log screen shows the viewer's own step.
        assertEquals("待审批", ((TextView) turn.findViewById(R.id.btv_status)).getText().toString());
    }

    @Test
    public void aFreeFlowItsRecipientEndsNamesItsApproverAndReadsEndedInTheSendersList() throws Exception {
        server.put("/api/app/orgMember", map("name", "教务处", "parentId", "0"));
        Activity plan = sendThroughTheForm(R.id.rb_3, false);
        // Before the recipient acts, the sender's row shows the free flow as still flowing.
        signIn("u1");
        assertTrue(rowOf(1), rowOf(1).contains("流转状态：流转中..."));
        // The plan built earlier for u3 is reused after signing back in as u3.
        signIn("u3");
        plan.findViewById(R.id.btv_huifu).performClick();
        View end = shownPopup().getContentView();
        // rb_2 in the free-flow sheet ends the flow instead of passing it on.
        end.findViewById(R.id.rb_2).performClick();
        end.findViewById(R.id.btv_queding).performClick();
        waitFor(() -> plan.findViewById(R.id.btv_huifu).getVisibility() == View.GONE);
        // After the flow ends, the approver line names the recipient who ended it.
        assertEquals("文件审批人：赵老师", ((TextView) plan.findViewById(R.id.btv_name)).getText().toString());
        signIn("u1");
        assertTrue(rowOf(1), rowOf(1).contains("流转状态：流转结束"));
    }

    @Test
    public void aFreeFlowPassesThroughTheMemberListToTheNextApprover() throws Exception {
        // u2 is added to the member list so the picker built below can show it.
        server.put("/api/app/orgMember", map("userId", "u2", "name", "李主任"));
        Activity plan = sendThroughTheForm(R.id.rb_3, false);
        plan.findViewById(R.id.btv_huifu).performClick();
        View sheet = shownPopup().getContentView();
        sheet.findViewById(R.id.rb_1).performClick();
        sheet.findViewById(R.id.tv_item_1).performClick();
        Intent pick = nextStarted(plan);
        // Here the picker's intent is built into the real ActivityMember, and its own result
        // intent is fed back to the plan rather than hand-written JSON.
        Activity members = Robolectric.buildActivity(com.pribetro.school.view.oa.ActivityMember.class, pick).setup().get();
        RowTaps.tapRow(members.findViewById(R.id.activity_oa_member_rv), "李主任");
        members.findViewById(R.id.activity_oa_member_ok).performClick();
        shadowOf(plan).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        ((EditText) sheet.findViewById(R.id.bet_comment)).setText("请李主任审定");
        sheet.findViewById(R.id.btv_queding).performClick();
        waitFor(() -> plan.findViewById(R.id.btv_huifu).getVisibility() == View.GONE);

        signIn("u2");
        // As u2, the document that was passed on is waiting for u2's approval.
        assertTrue(rowOf(0), rowOf(0).contains("待审批"));
    }

    @Test
    public void theReadCountsCountEveryRecipientWhoRepliedAsRead() throws Exception {
        // rb_1 sends to u3 and u4 at once, and each of them replies in turn.
        Activity plan = sendThroughTheForm(R.id.rb_1, false, "u4", "钱老师");
        comment(plan, R.id.btv_huifu, "三班已报名");
        waitFor(() -> "查看回复（已回）".equals(((TextView) plan.findViewById(R.id.btv_huifu)).getText().toString()));
        signIn("u4");
        Activity home = openFromGrid();
        RowTaps.tapRow(listOn(home, 0), "运动会报名安排");
        Activity second = Robolectric.buildActivity(ActivityWorkFilePlan.class, nextStarted(home)).setup().get();
        // u4's plan offers 回复 until u4 has replied.
        waitFor(() -> "回复".equals(((TextView) second.findViewById(R.id.btv_huifu)).getText().toString()));
        comment(second, R.id.btv_huifu, "五班已报名");
        waitFor(() -> "查看回复（已回）".equals(((TextView) second.findViewById(R.id.btv_huifu)).getText().toString()));

        signIn("u1");
        Activity sender = openFromGrid();
        texts(sender.getWindow().getDecorView(), "我的发件").get(0).performClick();
        RowTaps.tapRow(listOn(sender, 1), "运动会报名安排");
        Activity dispatch = Robolectric.buildActivity(ActivityWorkFileDispatch.class, nextStarted(sender)).setup().get();
        waitFor(() -> "运动会报名安排".equals(((TextView) dispatch.findViewById(R.id.btv_title)).getText().toString()));
        // btv_sdqk opens the read-status view, whose labels carry counts. Both recipients have
        // replied, so 已读 reads 2 and 未读 reads 0.
        dispatch.findViewById(R.id.btv_sdqk).performClick();
        waitFor(() -> !texts(dispatch.getWindow().getDecorView(), "已读(2)").isEmpty());
        assertFalse(texts(dispatch.getWindow().getDecorView(), "未读(0)").isEmpty());
    }

    /** The texts of the row showing 运动会报名安排 on 我的收件 (page 0) or 我的发件 (page 1), opened anew. */
    private String rowOf(int page) throws Exception {
        Activity home = openFromGrid();
        // Any page other than 1 stays on the tab the home opens on, the received list.
        if (page == 1) {
            texts(home.getWindow().getDecorView(), "我的发件").get(0).performClick();
        }
        RecyclerView list = listOn(home, page);
        waitFor(() -> Rows.texts(list).contains("运动会报名安排"));
        // Rows.texts joins the rows with '|', and the first piece containing the title is
        // returned. The wait above makes sure such a piece exists before get is called.
        return Arrays.stream(Rows.texts(list).split("\\|")).filter(row -> row.contains("运动会报名安排")).findFirst().get();
    }

    /** 通过批示 with a comment on the document the plan shows, until the plan no longer offers it. */
    private void approve(Activity plan) throws Exception {
        // Waiting for btv_huifu to go away keeps callers from reading lists before the approval is
        // stored.
        comment(plan, R.id.btv_huifu, "已阅");
        waitFor(() -> plan.findViewById(R.id.btv_huifu).getVisibility() == View.GONE);
    }

    /** The plan's action button, its sheet filled with the comment and confirmed. */
    private void comment(Activity plan, int button, String comment) throws Exception {
        // button selects the action: the tests pass btv_huifu to approve or reply and
        // btv_end_piyue to refuse.
        plan.findViewById(button).performClick();
        View sheet = shownPopup().getContentView();
        ((EditText) sheet.findViewById(R.id.bet_comment)).setText(comment);
        sheet.findViewById(R.id.btv_queding).performClick();
    }

    /**
     * Sends 运动会报名安排 to 赵老师 (and the members alsoTo names, each id then name) through the form
     * (its flow the radio button given, 修改 on or off) and opens it from 赵老师's 我的收件.
     */
    private Activity sendThroughTheForm(int flow, boolean modify, String... alsoTo) throws Exception {
        // The type config supplies 通知, which later shows as 文件类型：通知, and u3 is the first
        // recipient.
        server.put("/api/common/config", map("model", "38", "key", "3", "value", "通知"));
        server.put("/api/app/orgMember", map("userId", "u3", "name", "赵老师"));
        Activity form = Robolectric.buildActivity(ActivityAddWorkFile.class).setup().get();
        ((EditText) form.findViewById(R.id.activity_title)).setText("运动会报名安排");
        // flow is the id of the radio button choosing the flow: rb_1, rb_2 or rb_3 in these tests.
        form.findViewById(flow).performClick();
        form.findViewById(R.id.btv_file_type).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The file-type dialog's submit takes its current selection, the one seeded config entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        form.findViewById(R.id.ll_qita).performClick();
        // ll_qita starts the member picker, and its result is injected as one member's JSON
        // instead of running the picker.
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("data", "{\"userId\":\"u3\",\"name\":\"赵老师\"}"));
        // alsoTo holds id and name pairs, so i steps by 2. For example, u4 followed by 钱老师 adds
        // one more recipient after u3, and an odd length would throw at alsoTo[i + 1].
        for (int i = 0; i < alsoTo.length; i += 2) {
            server.put("/api/app/orgMember", map("userId", alsoTo[i], "name", alsoTo[i + 1]));
            form.findViewById(R.id.ll_qita).performClick();
            shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK,
                    new Intent().putExtra("data", "{\"userId\":\"" + alsoTo[i] + "\",\"name\":\"" + alsoTo[i + 1] + "\"}"));
        }
        ((CompoundButton) form.findViewById(R.id.activity_team_info_mianshenpi)).setChecked(modify);
        ((EditText) form.findViewById(R.id.fragment_yhs_content)).setText("请各班周五前报名");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);

        // From here the viewer is recipient u3, who taps the document on the first page, 我的收件.
        signIn("u3");
        Activity home = openFromGrid();
        RowTaps.tapRow(listOn(home, 0), "运动会报名安排");
        Activity plan = Robolectric.buildActivity(ActivityWorkFilePlan.class, nextStarted(home)).setup().get();
        TextView title = plan.findViewById(R.id.btv_title);
        waitFor(() -> "运动会报名安排".equals(title.getText().toString()));
        return plan;
    }

    /** 收件详情 of the document, until it offers 通过批示. */
    private Activity openPlan(String id) throws Exception {
        // The plan is opened directly by id, without going through the home list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityWorkFilePlan.class).putExtra("id", id);
        Activity plan = Robolectric.buildActivity(ActivityWorkFilePlan.class, open).setup().get();
        TextView approve = plan.findViewById(R.id.btv_huifu);
        // Both the label and the visibility are checked, so a hidden button that still carries the
        // right label does not count.
        waitFor(() -> "通过批示".equals(approve.getText().toString()) && approve.getVisibility() == View.VISIBLE);
        return plan;
    }

    @Test
    public void followsASentDocumentAndRevokesIt() throws Exception {
        // Sent to 张三 and 李四 at once; 张三 opens it (收件详情), 李四 has not.
        server.records(WORKFLOW).get(1).put("approveMemberIds", "u2,u5");
        server.put("/api/app/orgMember", map("userId", "u2", "name", "张三"));
        server.put("/api/app/orgMember", map("userId", "u5", "name", "李四"));
        signIn("u2");
        // Building the plan as u2 is what marks w2 as opened by u2; u5 never opens it.
        Robolectric.buildActivity(ActivityWorkFilePlan.class, new Intent().putExtra("id", "w2")).setup();
        settle();
        signIn("u1");
        Activity home = openFromGrid();
        List<TextView> tabs = texts(home.getWindow().getDecorView(), "我的发件");
        tabs.get(0).performClick();
        RecyclerView sentList = listOn(home, 1);
        waitFor(() -> sentList.getAdapter().getItemCount() == 1);
        row(sentList, 0).performClick();
        Intent open = nextStarted(home);
        assertEquals(ActivityWorkFileDispatch.class.getName(), open.getComponent().getClassName());

        ActivityWorkFileDispatch dispatch = Robolectric.buildActivity(ActivityWorkFileDispatch.class, open).setup().get();
        TextView title = dispatch.findViewById(R.id.btv_title);
        waitFor(() -> "校园安全检查通报".equals(title.getText().toString()));
        dispatch.findViewById(R.id.btv_sdqk).performClick();
        // One of the two recipients opened it, so the labels read 未读(1) and 全部(2).
        waitFor(() -> !texts(dispatch.getWindow().getDecorView(), "未读(1)").isEmpty());
        assertFalse(texts(dispatch.getWindow().getDecorView(), "全部(2)").isEmpty());

        // The header's right button asks to revoke, and the confirm dialog's positive button
        // carries it out.
        dispatch.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(dispatch::isFinishing);
        // Revoking deletes w2 from the server, which leaves only w1.
        assertEquals(1, server.records(WORKFLOW).size());
        assertEquals("w1", server.records(WORKFLOW).get(0).get("id"));
    }

    @Test
    public void theArchiveTabCountsTheDocumentsNotYetFiled() throws Exception {
        Activity home = openFromGrid();
        texts(home.getWindow().getDecorView(), "归档文件").get(0).performClick();
        TextView count = home.findViewById(R.id.btv_archive_count);
        // Of the two seeded records, only w2 has userId u1, and the count reads 1.
        waitFor(() -> "未归档文件1个".equals(count.getText().toString()));
    }

    /**
     * Asserts that the tile routes to ActivityWorkFile before building it, so a routing change
     * fails here rather than in a later cast.
     */
    private Activity openFromGrid() throws Exception {
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        ToMoudle.to(grid, map("moudleId", "ZNJW010"));
        Intent first = nextStarted(grid);
        assertEquals(ActivityWorkFile.class.getName(), first.getComponent().getClassName());
        return Robolectric.buildActivity(ActivityWorkFile.class, first).setup().get();
    }

    /** The list of the tab's page (0 received, 1 sent). */
    private static RecyclerView listOn(Activity home, int page) {
        // Fragments are taken by index from the support fragment manager, with page 0 as received
        // and 1 as sent, and the first RecyclerView in the fragment's view is returned.
        androidx.fragment.app.Fragment fragment = ((androidx.fragment.app.FragmentActivity) home)
                .getSupportFragmentManager().getFragments().get(page);
        return (RecyclerView) find(fragment.getView(), RecyclerView.class);
    }

    /**
     * Depth-first search for the first view of the given type, or null when there is none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Collects every TextView whose text equals text exactly, in tree order. Callers take get(0)
     * or check whether the list is empty.
     */
    private static List<TextView> texts(View view, String text) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), text));
            }
        }
        return found;
    }

    /**
     * Waits until the application's most recently created popup exists and is showing, then
     * returns it.
     */
    private PopupWindow shownPopup() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * A RecyclerView binds its holders only during layout, so the list is measured and laid out at
     * 1080 by 1920 before the holder is looked up. A position outside that area has no holder, so
     * itemView would throw.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds a HashMap from key and value pairs, so the keys must be Strings and the count even.
     * For example, map("id", "w1", "userId", "u9") gives two entries.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

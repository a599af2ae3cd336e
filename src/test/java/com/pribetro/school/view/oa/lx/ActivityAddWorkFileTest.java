/*
 * Drives the document-sending form under Robolectric against a local SchoolServer and checks the
 * request body recorded under /api/app/workflow. Each sending test builds the form, fills the
 * title, takes the file type from the dialog fed by the /api/common/config fixture, chooses
 * recipients and text, then taps the header's right button. Recipients arrive either through
 * chooseOwnUnit, which stages a list in DataTransfer before delivering an empty picker result, or
 * as single-person JSON results from the other-people search. The static AskServer addresses are
 * replaced in @Before and put back in @After, so every test runs between those two steps.
 */
package com.pribetro.school.view.oa.lx;

import com.pribetro.school.view.StartSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.oa.JieShouRenActivity;
import com.pribetro.school.view.oa.filepicker.FilePickerActivity;
import com.pribetro.school.view.RowTaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/**
 * Official documents (文件流转), send a document: title, file type, recipients of the own unit and
 * text go to /app/workflow/create; in free flow a second recipient group is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityAddWorkFileTest {
    /**
     * A new instance is made for each test; its recorded requests are what the assertions read.
     */
    private SchoolServer server;
    private String oldUrl;
    private String oldFileUrl;

    @Before
    public void startServer() throws Exception {
        server = new SchoolServer(0).start();
        oldUrl = AskServer.url_pro;
        oldFileUrl = AskServer.url_file;
        // url_pro gets the /api suffix while url_file stays at the bare server root, so API calls
        // land under /api/... and file addresses do not.
        AskServer.url_pro = server.url() + "/api";
        AskServer.url_file = server.url();
        // One file-type entry: the dialog opened from btv_file_type lists it, "通知" is the text the
        // form then shows, and key "3" is what it must send as fileTypeKey.
        Map<String, Object> fileType = new HashMap<>();
        fileType.put("model", "38");
        fileType.put("key", "3");
        fileType.put("value", "通知");
        server.put("/api/common/config", fileType);
    }

    @After
    public void stopServer() throws Exception {
        // Restoring the statics before stopping the server means they are reset even if stopping
        // throws.
        AskServer.url_pro = oldUrl;
        AskServer.url_file = oldFileUrl;
        StartSupport.stop(server);
    }

    @Test
    public void sendsADocumentToTheChosenPeople() throws Exception {
        // From the circulation home (文件流转), "创建" opens the form.
        Intent entry = new Intent().putExtra("teamId", "12");
        // The explicit class name gives the intent a component, as an intent starting this screen
        // inside the app would have.
        entry.setClassName("com.pribetro.school", ActivityWorkFile.class.getName());
        ActivityWorkFile home = Robolectric.buildActivity(ActivityWorkFile.class, entry).setup().get();
        // Ten rounds of a 20 ms sleep plus a main-looper idle, about 200 ms in all, give work the
        // home screen posted time to run before its header button is tapped.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Robolectric does not launch the next activity; the started intent is taken from the
        // shadow and the form is built from it by hand, so whatever extras the home screen put on
        // it reach the form.
        Intent create = shadowOf(home).getNextStartedActivity();
        assertEquals(ActivityAddWorkFile.class.getName(), create.getComponent().getClassName());
        ActivityAddWorkFile activity = Robolectric.buildActivity(ActivityAddWorkFile.class, create).setup().get();
        ((EditText) activity.findViewById(R.id.activity_title)).setText("关于期末考试的通知");

        activity.findViewById(R.id.btv_file_type).performClick();
        // The dialog is polled for rather than read at once, since it may appear only after the
        // config request returns.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // With a single entry in the fixture, submitting the dialog picks that entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("通知", ((TextView) activity.findViewById(R.id.btv_file_type)).getText().toString());

        // Two own-unit people, so the counter reads 已选2人 and their ids must go out comma-joined in
        // pick order as "5,6".
        chooseOwnUnit(activity, person("5", "张老师"), person("6", "李老师"));
        assertEquals("已选2人", ((TextView) activity.findViewById(R.id.activity_users_tv)).getText().toString());

        ((EditText) activity.findViewById(R.id.fragment_yhs_content)).setText("请各位老师按时阅卷");
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        // The send is asynchronous, so the test waits until the server holds a record before
        // reading the first one.
        waitUntil(() -> !server.records("/api/app/workflow").isEmpty());
        Map<String, Object> sent = server.records("/api/app/workflow").get(0);
        assertEquals("关于期末考试的通知", sent.get("headline"));
        assertEquals("3", sent.get("fileTypeKey"));
        assertEquals("5,6", sent.get("approveMemberIds"));
        assertEquals("请各位老师按时阅卷", sent.get("text"));
        // The form finishes with RESULT_OK only after sending; waiting for isFinishing keeps the
        // result-code check from reading it too early.
        waitUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void freeFlowTakesOnlyOneRecipientGroup() throws Exception {
        // Built without an intent, so there is no teamId extra; this case only exercises recipient
        // choice.
        ActivityAddWorkFile activity = Robolectric.buildActivity(ActivityAddWorkFile.class).setup().get();
        // The test treats rb_3 as the free-flow choice, in which a single recipient group is
        // allowed.
        activity.findViewById(R.id.rb_3).performClick();
        // The other-people search returns one person at a time.
        activity.findViewById(R.id.ll_qita).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        Intent picked = new Intent().putExtra("data", "{\"userId\":\"8\",\"name\":\"王老师\"}");
        // The search screen is not run; its result is faked as one person's JSON under the "data"
        // extra, the shape the form reads back.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, picked);

        RowTaps.allowToast();
        // After a search pick, the own-unit button must be refused: a toast appears and no picker
        // is started, which a null next started activity confirms.
        activity.findViewById(R.id.ll_bendanwei).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("自由流转只能选择一个人", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void twoPeopleFromTheSearchAreEachSentOnce() throws Exception {
        ActivityAddWorkFile activity = Robolectric.buildActivity(ActivityAddWorkFile.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_title)).setText("教研活动安排");
        activity.findViewById(R.id.btv_file_type).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // Each pass taps the search and delivers one person as its result; two passes must add up
        // to two receivers rather than the second replacing the first, ending as "8,9" in pick
        // order.
        for (String person : new String[]{"{\"userId\":\"8\",\"name\":\"王老师\"}", "{\"userId\":\"9\",\"name\":\"刘老师\"}"}) {
            activity.findViewById(R.id.ll_qita).performClick();
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", person));
        }
        assertEquals("已选2人", ((TextView) activity.findViewById(R.id.activity_users_tv)).getText().toString());

        ((EditText) activity.findViewById(R.id.fragment_yhs_content)).setText("周三下午教研");
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil(() -> !server.records("/api/app/workflow").isEmpty());
        assertEquals("8,9", server.records("/api/app/workflow").get(0).get("approveMemberIds"));
    }

    @Test
    public void aReceiverRemovedFromTheListIsNotSent() throws Exception {
        ActivityAddWorkFile activity = Robolectric.buildActivity(ActivityAddWorkFile.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_title)).setText("教研活动安排");
        activity.findViewById(R.id.btv_file_type).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        chooseOwnUnit(activity, person("5", "张老师"), person("6", "李老师"));
        // 已选2人 opens the receivers; 李老师 is swiped away there and the screen hands back the removed.
        activity.findViewById(R.id.activity_users_tv).performClick();
        Intent receivers = shadowOf(activity).getNextStartedActivity();
        assertEquals(JieShouRenActivity.class.getName(), receivers.getComponent().getClassName());
        // The faked JieShouRenActivity result lists under "list" the people removed there, not
        // those kept, so 李老师 (id 6) drops out, the counter falls from 2 to 1 and only "5" is sent.
        shadowOf(activity).receiveResult(receivers, Activity.RESULT_OK, new Intent().putExtra("list", "[{\"userId\":\"6\",\"name\":\"李老师\"}]"));
        assertEquals("已选1人", ((TextView) activity.findViewById(R.id.activity_users_tv)).getText().toString());

        ((EditText) activity.findViewById(R.id.fragment_yhs_content)).setText("周三下午教研");
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil(() -> !server.records("/api/app/workflow").isEmpty());
        assertEquals("5", server.records("/api/app/workflow").get(0).get("approveMemberIds"));
    }

    @Test
    public void theOwnUnitPickedAgainReplacesItsPeople() throws Exception {
        ActivityAddWorkFile activity = Robolectric.buildActivity(ActivityAddWorkFile.class).setup().get();
        chooseOwnUnit(activity, person("5", "张老师"), person("6", "李老师"));
        // Picking the own unit again with only 张老师 must replace the earlier two, not add to them,
        // so the counter reads 已选1人 instead of 3.
        chooseOwnUnit(activity, person("5", "张老师"));
        assertEquals("已选1人", ((TextView) activity.findViewById(R.id.activity_users_tv)).getText().toString());
    }

    @Test
    public void aDocumentSentAgainAfterItsTextWasMissingCarriesItsFileOnce() throws Exception {
        // A 2048-byte zero-filled file in Robolectric's external storage gives the file picker a
        // real document to list and the upload real bytes.
        File storage = Environment.getExternalStorageDirectory();
        File plan = new File(storage, "Documents/plan.pdf");
        plan.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(plan)) {
            out.write(new byte[2048]);
        }
        ActivityAddWorkFile activity = Robolectric.buildActivity(ActivityAddWorkFile.class).setup().get();
        ((EditText) activity.findViewById(R.id.activity_title)).setText("教研活动安排");
        activity.findViewById(R.id.btv_file_type).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        chooseOwnUnit(activity, person("5", "张老师"));
        // The file button in the media row is found by its tag, the office_document icon resource
        // id, not by a view id.
        activity.findViewById(R.id.fragment_yhs_choosemedia).findViewWithTag(R.mipmap.office_document).performClick();
        // getNextStartedActivityForResult keeps the request's intent so the picker's result can be
        // routed back to the same request.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The picker runs for real: tapping the plan.pdf row and then btv_menu sets its result
        // intent, which is handed back to the form as if the picker had returned.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick.intent).setup().get();
        RowTaps.tapRow(picker.findViewById(R.id.rv_files), "plan.pdf");
        picker.findViewById(R.id.btv_menu).performClick();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // Sent before its text is written: the file goes up, and the form asks for the text.
        RowTaps.allowToast();
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Waiting for the exact toast text, not just any toast, keeps an earlier toast from ending
        // the wait.
        waitUntil(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.fragment_yhs_content)).setText("周三下午教研");
        // The second send, now with text, must still carry one attachment: the upload done on the
        // first try must not be added a second time.
        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        waitUntil(() -> !server.records("/api/app/workflow").isEmpty());
        // attachmentId arrives as a JSON string; prefixing "" turns it, or a missing value as
        // "null", into a String before it is parsed as a list.
        List attached = JsonHelper.getInstance().jsonToList("" + server.records("/api/app/workflow").get(0).get("attachmentId"));
        assertEquals(1, attached.size());
    }

    /** The own-unit picker hands its choice back through DataTransfer. */
    private static void chooseOwnUnit(ActivityAddWorkFile activity, Map... people) {
        activity.findViewById(R.id.ll_bendanwei).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySelectMechanismPeople.class.getName(), picker.getComponent().getClassName());
        // The people go under "list" in the map the form reads once the picker result is
        // delivered.
        List list = new ArrayList();
        for (Map person : people) {
            list.add(person);
        }
        Map data = new HashMap();
        data.put("list", list);
        // DataTransfer must be set before receiveResult, because the result intent itself is empty
        // and the data travels only through DataTransfer.
        DataTransfer.setData(data);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent());
    }

    /**
     * Builds one person in the same userId/name shape as the JSON person results used above.
     */
    private static Map person(String userId, String name) {
        Map map = new HashMap();
        map.put("userId", userId);
        map.put("name", name);
        return map;
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 250 times, sleeping 20 ms and running the main looper's queued tasks each
        // round, so it gives up after about 5 seconds (250 × 20 ms).
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more here, so one met during the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }
}

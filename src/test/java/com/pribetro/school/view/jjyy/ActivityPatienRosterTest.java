/*
 * Robolectric tests that drive the home-care screens as signed-in user u1 against a fake server,
 * checking toasts, started intents and the request bodies the server records for each path. Each
 * test builds a screen with intent extras that pick the role (isManage, isDoctor, isPatient,
 * userIden). It then taps views and waits for the asynchronous answers with waitFor or
 * waitForToast before reading server.records. allowNextToast has to run before any tap whose toast
 * is checked, and drainLateAnswers runs the main looper after each test.
 */
package com.pribetro.school.view.jjyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.RowTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Home health care (ZNHQ006), the doctor's side: the patient roster and a patient's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityPatienRosterTest extends ScreenTestBase {

    /** Roster → add a patient: no person picked is refused, a picked one is posted. */
    @Test
    public void addingAPatientNeedsAPersonAndPostsIt() throws Exception {
        signIn("u1");
        // The isManage and isDoctor extras open the roster in its managing doctor mode, for doctor
        // d1.
        Intent open = new Intent().putExtra("isManage", 1).putExtra("isDoctor", 1).putExtra("doctorId", "d1");
        ActivityPatienRoster roster = Robolectric.buildActivity(ActivityPatienRoster.class, open).setup().get();
        // The roster's content sits in a fragment, and the add button is looked up in the first
        // one attached.
        Fragment shown = roster.getSupportFragmentManager().getFragments().get(0);
        shown.getView().findViewById(R.id.iv_add).performClick();
        // Robolectric does not launch the started screen, so the test takes the intent the roster
        // started and builds the add form from it itself.
        Intent add = nextStarted(roster);
        assertEquals(ActivityPatientAdd.class.getName(), add.getComponent().getClassName());

        ActivityPatientAdd form = Robolectric.buildActivity(ActivityPatientAdd.class, add).setup().get();
        // Clearing earlier toasts first means waitForToast can only return the toast from this
        // tap.
        allowNextToast();
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("请选择医生", waitForToast());
        // A refused form must not have posted anything to the patient path.
        assertTrue(server.records("/api/app/homeCare/patient").isEmpty());

        TextView person = form.findViewById(R.id.tv_name);
        // Picking a person is simulated by filling the name view; its tag "m1" is what the form
        // posts as personId.
        person.setText("张三");
        person.setTag("m1");
        form.findViewById(R.id.btv_menu).performClick();
        // The form finishes once its post is answered, so waiting for isFinishing puts the record
        // checks after the request.
        waitFor(form::isFinishing);
        List<Map<String, Object>> patients = server.records("/api/app/homeCare/patient");
        assertEquals(1, patients.size());
        assertEquals("m1", patients.get(0).get("personId"));
        // The recorded userType may be a number, and a whole double prints as "2.0", so ".0" is
        // stripped before comparing with "2".
        assertEquals("2", String.valueOf(patients.get(0).get("userType")).replace(".0", ""));
    }

    /** A roster row opens the patient's page, which loads that patient and saves the doctor's advice. */
    @Test
    public void thePatientPageLoadsThePatientAndSavesTheAdvice() throws Exception {
        signIn("u1");
        Map<String, Object> patient = new HashMap<>();
        patient.put("id", "5");
        patient.put("name", "张三");
        patient.put("sex", "0");
        patient.put("age", "40");
        patient.put("disease", "高血压");
        // The page loads this stored patient, and sex "0" with age "40" must show as "男/40".
        server.put("/api/app/homeCare/patient", patient);
        // The data extra passes the roster row as JSON; its id "5" is the patient the page loads
        // and later posts as patientId.
        Intent open = new Intent().putExtra("isDoctor", 1).putExtra("data", "{\"id\":\"5\",\"name\":\"张三\",\"doctorId\":\"d1\"}");
        ActivityPhysicianDiagnosisTreatment page = Robolectric.buildActivity(ActivityPhysicianDiagnosisTreatment.class, open).setup().get();
        TextView sexAge = page.findViewById(R.id.tv_sex_age);
        // Loading is asynchronous, so the test waits until the sex/age field has been filled
        // before checking the name.
        waitFor(() -> "男/40".equals(sexAge.getText().toString()));
        assertEquals("张三", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());

        ((EditText) page.findViewById(R.id.tv_doctorAdvice)).setText("按时服药");
        allowNextToast();
        page.findViewById(R.id.tv_save).performClick();
        assertEquals("保存成功", waitForToast());
        List<Map<String, Object>> saved = server.records("/api/app/homeCare/patient/drugs");
        assertEquals(1, saved.size());
        assertEquals("5", saved.get(0).get("patientId"));
        assertEquals("按时服药", saved.get(0).get("doctorAdvice"));
        // A successful save sets RESULT_OK, so the screen that opened the page can refresh.
        assertEquals(android.app.Activity.RESULT_OK, Shadows.shadowOf(page).getResultCode());
    }

    /** The grid's 居家健康管理 tile asks who the user is; someone neither doctor, manager nor patient is told so. */
    @Test
    public void theGridTileTurnsAwayAUserWithoutHealthRecords() throws Exception {
        signIn("u1");
        ActivityPatienRoster host = Robolectric.buildActivity(ActivityPatienRoster.class, new Intent().putExtra("isManage", 1)).setup().get();
        Map<String, Object> tile = new HashMap<>();
        // "moudleId" is the key the tile map uses to name the module.
        tile.put("moudleId", "ZNHQ006");
        allowNextToast();
        // u1 has no doctor, manager or patient record on the server, so dispatching the tile only
        // toasts and starts no screen.
        com.pribetro.school.view.yingyong.ToMoudle.to(host, tile);
        assertEquals("您没有相关的居家健康管理信息", waitForToast());
        assertEquals(null, Shadows.shadowOf(host).getNextStartedActivity());
    }

    /** The patient's own page steps through days, but not past today. */
    @Test
    public void thePatientPageStepsDaysButNotPastToday() throws Exception {
        signIn("u1");
        Intent open = new Intent().putExtra("isPatient", 1);
        ActivityDoctorPatientOnlineManagement page = Robolectric.buildActivity(ActivityDoctorPatientOnlineManagement.class, open).setup().get();
        TextView day = page.findViewById(R.id.activity_time);
        // The date field starts at today, formatted as yyyy-MM-dd.
        String today = com.pribetro.school.util.DateUtil.getCurrentTime("yyyy-MM-dd");
        assertEquals(today, day.getText().toString());
        allowNextToast();
        page.findViewById(R.id.activity_reduce).performClick();
        // At today, activity_reduce is refused with a toast and the day stays the same.
        assertEquals("已经是最新日期", waitForToast());
        page.findViewById(R.id.activity_increase).performClick();
        // activity_increase moves one day back, to the day getSpecifiedDayBefore gives for today.
        assertEquals(com.pribetro.school.util.DateUtil.getSpecifiedDayBefore(today), day.getText().toString());
    }

    /** Doctor–patient chat: an empty message is refused, a text is sent. */
    @Test
    public void theChatRefusesAnEmptyMessageAndSendsText() throws Exception {
        signIn("u1");
        // The userIden extra is echoed into each message posted, as checked below.
        Intent open = new Intent().putExtra("userIden", 1).putExtra("data", "{\"patientId\":\"5\",\"doctorId\":\"d1\"}");
        ActivityDoctorPatientCommunication chat = Robolectric.buildActivity(ActivityDoctorPatientCommunication.class, open).setup().get();
        allowNextToast();
        chat.findViewById(R.id.tv_save).performClick();
        assertEquals("请输入内容", waitForToast());
        // An empty message is refused before any request is made.
        assertTrue(server.records("/api/app/homeCare/chat").isEmpty());

        ((EditText) chat.findViewById(R.id.et_text)).setText("今天血压正常吗");
        chat.findViewById(R.id.tv_save).performClick();
        // Sending is asynchronous, so the test waits for the first recorded chat post.
        waitFor(() -> !server.records("/api/app/homeCare/chat").isEmpty());
        Map<String, Object> sent = server.records("/api/app/homeCare/chat").get(0);
        assertEquals("今天血压正常吗", sent.get("text"));
        assertEquals("1", String.valueOf(sent.get("userIden")).replace(".0", ""));
    }

    /** Manage doctors → register a doctor: no person picked is refused, a picked one is posted with the fee. */
    @Test
    public void registeringADoctorNeedsAPersonAndPostsIt() throws Exception {
        signIn("u1");
        ActivityDoctorManagement doctors = Robolectric.buildActivity(ActivityDoctorManagement.class).setup().get();
        doctors.findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(doctors);
        assertEquals(ActivityDoctorManagementAdd.class.getName(), add.getComponent().getClassName());
        ActivityDoctorManagementAdd form = Robolectric.buildActivity(ActivityDoctorManagementAdd.class, add).setup().get();
        allowNextToast();
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("请选择医生", waitForToast());

        TextView doctor = form.findViewById(R.id.tv_name);
        doctor.setText("李医生");
        // The tag "e9" stands for the picked person and is posted as empId.
        doctor.setTag("e9");
        ((EditText) form.findViewById(R.id.et_fee)).setText("30");
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(form::isFinishing);
        // The doctor path can also hold records without empId, so the loop keeps the last record
        // that has one.
        Map<String, Object> saved = null;
        for (Map<String, Object> record : server.records("/api/app/homeCare/doctor")) {
            if (record.containsKey("empId")) {
                saved = record;
            }
        }
        assertEquals("e9", saved.get("empId"));
        // The fee comes through as the string typed, "30", not as a number.
        assertEquals("30", saved.get("fee"));
    }

    /** Answers still in flight when a test ends would otherwise reach the next test's main looper. */
    @After
    public void drainLateAnswers() throws Exception {
        // Fifteen rounds of 30 ms sleep and a looper idle give about 450 ms for answers still on
        // their way to arrive and be handled.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
    private void allowNextToast() throws Exception {
        // Resets the captured toasts and lets RowTaps pass the next toast through, so the
        // following waitForToast sees only the new one.
        ShadowToast.reset();
        RowTaps.allowToast();
    }
}

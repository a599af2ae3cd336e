/*
 * Robolectric tests of the patient–doctor exchange in home care. Each test seeds patient 5 for
 * member m5 of user u1 and doctor d1 for member m8 of user u8. patientPage signs in and opens the
 * patient's own page for u1 and the doctor's page for any other user. chat follows a page into the
 * conversation, and settle is called after each step to let answers arrive. The tests switch users
 * mid-test to check that a message, the drugs saved, a stopped drug and a deleted message all show
 * the same on the other side.
 */
package com.pribetro.school.view.jjyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 居家健康管理: a patient and its doctor talk in one conversation (沟通交流), and the doctor's 用药 reaches the patient's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HomeCareChatJobsTest extends ScreenTestBase {

    /** The patient 添加患者 stored for 张三 (user u1), naming the doctor 注册医生 stored for 李医生 (user u8). */
    private void patientAndDoctor() {
        // Members link users to people: m5 is user u1 (张三) and m8 is user u8 (李医生).
        server.put("/api/app/orgMember", map("id", "m5", "userId", "u1", "name", "张三", "sex", "0", "age", "40"));
        server.put("/api/app/orgMember", map("id", "m8", "userId", "u8", "name", "李医生"));
        // Doctor d1 is m8, and patient 5 is m5 with doctor d1, so u1 and u8 share one
        // conversation.
        server.put("/api/app/homeCare/doctor", map("id", "d1", "empId", "m8"));
        server.put("/api/app/homeCare/patient", map("id", "5", "personId", "m5", "doctorId", "d1"));
    }

    private ActivityDoctorPatientOnlineManagement patientPage(String userId) throws Exception {
        // Signing in again changes who the page opens as, which lets one test act as both sides.
        signIn(userId);
        // u1 opens its own patient page; any other user opens the doctor's page for patient 5,
        // given in the data extra.
        Intent open = userId.equals("u1") ? new Intent().putExtra("isPatient", 1)
                : new Intent().putExtra("isDoctor", 1).putExtra("data", "{\"id\":\"5\",\"doctorId\":\"d1\",\"name\":\"张三\"}");
        Class<? extends ActivityDoctorPatientOnlineManagement> page = userId.equals("u1")
                ? ActivityDoctorPatientOnlineManagement.class : ActivityPhysicianDiagnosisTreatment.class;
        // ActivityPhysicianDiagnosisTreatment is used as a subtype of the patient page, so both
        // kinds are returned through one type.
        ActivityDoctorPatientOnlineManagement shown = Robolectric.buildActivity(page, open).setup().get();
        settle();
        return shown;
    }

    private ActivityDoctorPatientCommunication chat(ActivityDoctorPatientOnlineManagement page) throws Exception {
        // The conversation opens from ll_jiaoliu, and the test builds it from the intent the page
        // started.
        page.findViewById(R.id.ll_jiaoliu).performClick();
        ActivityDoctorPatientCommunication chat = Robolectric.buildActivity(ActivityDoctorPatientCommunication.class, nextStarted(page)).setup().get();
        settle();
        return chat;
    }

    @Test
    public void whatThePatientSendsTheDoctorReads() throws Exception {
        patientAndDoctor();
        ActivityDoctorPatientCommunication mine = chat(patientPage("u1"));
        ((EditText) mine.findViewById(R.id.et_text)).setText("今天头晕");
        mine.findViewById(R.id.tv_save).performClick();
        RecyclerView sent = mine.findViewById(R.id.brv_list);
        // The sender's own list shows the message once its post is answered.
        waitFor(() -> sent.getAdapter().getItemCount() == 1);

        ActivityDoctorPatientOnlineManagement doctors = patientPage("u8");
        TextView badge = doctors.findViewById(R.id.tv_lookNum);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The doctor's badge counts one unread message, shown with a space on each side.
        assertEquals(" 1 ", badge.getText().toString());
        RecyclerView read = chat(doctors).findViewById(R.id.brv_list);
        waitFor(() -> read.getAdapter().getItemCount() == 1);
        RowTaps.layout(read);
        // The doctor's conversation shows the patient's text.
        assertTrue(RowTaps.hasText(read, "今天头晕"));
        // Read once shown: the doctor's badge has nothing left.
        assertEquals(View.GONE, ((TextView) patientPage("u8").findViewById(R.id.tv_lookNum)).getVisibility());
    }

    /** The doctor's 用药: 阿司匹林 picked, 饭后服用, saved. */
    private void doctorSavesDrugs() throws Exception {
        patientAndDoctor();
        // The drugs are edited from the doctor's page, opened as u8.
        ActivityDoctorPatientOnlineManagement doctors = patientPage("u8");
        doctors.findViewById(R.id.tv_drugs_edit).performClick();
        // The goods picker hands back the goods picked.
        Intent picked = new Intent().putExtra("list", "[{\"nameId\":\"g1\",\"name\":\"阿司匹林\",\"minUnit\":\"片\"}]");
        // The goods picker's answer is the "list" extra, a JSON array; nameId, name and minUnit
        // describe the one drug picked.
        org.robolectric.Shadows.shadowOf(doctors).receiveResult(nextStarted(doctors), android.app.Activity.RESULT_OK, picked);
        ((TextView) doctors.findViewById(R.id.tv_doctorAdvice)).setText("饭后服用");
        // Saving posts the picked drug together with the advice typed.
        doctors.findViewById(R.id.tv_save).performClick();
        // settle lets the save answer arrive before the caller switches user.
        settle();
    }

    @Test
    public void theDoctorsDrugsShowOnThePatientsPage() throws Exception {
        doctorSavesDrugs();
        ActivityDoctorPatientOnlineManagement mine = patientPage("u1");
        // The patient's page shows the advice the doctor saved.
        assertEquals("饭后服用", ((TextView) mine.findViewById(R.id.tv_doctorAdvice)).getText().toString());
        RecyclerView drugs = mine.findViewById(R.id.brv_medication);
        waitFor(() -> drugs.getAdapter().getItemCount() == 1);
        RowTaps.layout(drugs);
        assertTrue(RowTaps.hasText(drugs, "阿司匹林"));
        List<Map<String, Object>> doctorsKept = server.records("/api/app/homeCare/doctor");
        // Saving drugs adds nothing to the doctor path, which still holds only doctor d1.
        assertEquals(1, doctorsKept.size());
    }

    /** The doctor's 停用 on a drug it saved ends it: the patient's page lists it no more. */
    @Test
    public void aStoppedDrugLeavesThePatientsPage() throws Exception {
        doctorSavesDrugs();
        RecyclerView drugs = patientPage("u8").findViewById(R.id.brv_medication);
        waitFor(() -> drugs.getAdapter().getItemCount() == 1);
        RowTaps.layout(drugs);
        // tv_ty on the drug row asks for confirmation in a popup, and tv_queding confirms it.
        drugs.getChildAt(0).findViewById(R.id.tv_ty).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_queding).performClick();
        settle();
        RecyclerView mine = patientPage("u1").findViewById(R.id.brv_medication);
        // The patient page is read without waiting; it lists no drug once the stop is stored.
        assertEquals(0, mine.getAdapter().getItemCount());
        // Stopping the drug keeps the advice saved with it.
        assertEquals("饭后服用", server.records("/api/app/homeCare/patient/drugs").get(0).get("doctorAdvice"));
    }

    @Test
    public void aDeletedMessageStaysDeleted() throws Exception {
        patientAndDoctor();
        ActivityDoctorPatientCommunication mine = chat(patientPage("u1"));
        ((EditText) mine.findViewById(R.id.et_text)).setText("发错了");
        mine.findViewById(R.id.tv_save).performClick();
        RecyclerView sent = mine.findViewById(R.id.brv_list);
        waitFor(() -> sent.getAdapter().getItemCount() == 1);
        RowTaps.layout(sent);
        // A long press on the message opens a dialog, and its positive button deletes the message.
        sent.getChildAt(0).performLongClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Opened again, the conversation holds nothing.
        RecyclerView again = chat(patientPage("u1")).findViewById(R.id.brv_list);
        settle();
        assertEquals(0, again.getAdapter().getItemCount());
    }

    /**
     * Builds a map from alternating key and value arguments; keys are cast to String, so a
     * non-string key throws ClassCastException.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

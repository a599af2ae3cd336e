/*
 * Robolectric tests for two management screens of home care, signed in as u1 before each test
 * against a fake server. The first goes from a doctor's view of a patient through the menu to
 * indicator settings. There it adds an indicator, ticks one and checks that the page, once it
 * receives the result, posts the ticked ids for the patient. The second opens the grant screen
 * from the roster menu and checks that only module 2's managers are listed. It also checks that a
 * person handed back from the picker is posted as a manager of module 2.
 */
package com.pribetro.school.view.jjyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.view.setting.lx.ActivitySettingHealthIndicators;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Home health care (ZNHQ006): a patient's declaration indicators; granting managers (授权设置). */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HealthSettingsJobsTest extends ScreenTestBase {

    @Before
    public void signInAsPatient() throws Exception {
        // Each test runs signed in as u1.
        signIn("u1");
    }

    /** 申报指标设置: a new indicator needs a name and goes to the doctor; the chosen ones are set for the patient. */
    @Test
    public void indicatorsAreAddedAndSetForThePatient() throws Exception {
        // The patients 添加患者 stored for another member and for the member of the signed-in user.
        server.put("/api/app/orgMember", map("id", "m5", "userId", "u1", "name", "张三", "sex", "0", "age", "40"));
        // Patient 4 belongs to another member, so the page must pick out patient 5 by the id in
        // its data extra.
        server.put("/api/app/homeCare/patient", map("id", "4", "personId", "m4", "doctorId", "d1"));
        server.put("/api/app/homeCare/patient", map("id", "5", "personId", "m5", "doctorId", "d1"));
        // The doctor 注册医生 stored, and the indicator 申报指标设置 added for them, beside each other.
        server.put("/api/app/homeCare/doctor", map("id", "d1", "empId", "m1", "goodAt", "内科"));
        // Indicator h1 is stored on the doctor path with doctorId d1, so the settings list starts
        // with exactly this one row.
        server.put("/api/app/homeCare/doctor", map("id", "h1", "name", "体温", "unit", "℃", "min", "36", "max", "37.3", "doctorId", "d1"));

        // In doctor mode the page reads the patient id "5" from the data extra.
        ActivityDoctorPatientOnlineManagement page = Robolectric.buildActivity(ActivityDoctorPatientOnlineManagement.class,
                new Intent().putExtra("isDoctor", 1).putExtra("data", "{\"id\":\"5\"}")).setup().get();
        // The name is filled by an asynchronous load, and the menu is only used after it.
        waitFor(() -> "张三".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        page.findViewById(R.id.iv_menu).performClick();
        RowTaps.tapMenu("申报指标设置");
        Intent open = nextStarted(page);
        assertEquals(ActivitySettingHealthIndicators.class.getName(), open.getComponent().getClassName());
        // The settings screen gets the patient's doctor, d1, as the doctorId extra.
        assertEquals("d1", open.getStringExtra("doctorId"));

        ActivitySettingHealthIndicators settings = Robolectric.buildActivity(ActivitySettingHealthIndicators.class, open).setup().get();
        RecyclerView rows = settings.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        settings.findViewById(R.id.iv_add).performClick();
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog with an empty name shows a toast instead of posting.
        assertEquals("请输入指标名称", waitForToast());
        settings.findViewById(R.id.iv_add).performClick();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.et_name)).setText("血压");
        ((EditText) second.findViewById(R.id.et_unit)).setText("mmHg");
        ShadowToast.reset();
        RowTaps.allowToast();
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("添加成功", waitForToast());
        // Records on the doctor path are d1 and h1, then the new indicator, so index 2 is the one
        // just added.
        Map<String, Object> added = server.records("/api/app/homeCare/doctor").get(2);
        assertEquals("血压", added.get("name"));
        assertEquals("d1", added.get("doctorId"));

        RowTaps.layout(rows);
        // The first row is the earlier indicator h1; ticking it sets up the ids that are saved
        // below.
        rows.getChildAt(0).findViewById(R.id.iv_checked).performClick();
        settings.findViewById(R.id.btv_menu).performClick();
        // Confirming finishes the settings screen at once, with RESULT_OK, without posting
        // anything itself.
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(settings).getResultCode());
        // The page saves the ticked ids when the result comes back.
        Shadows.shadowOf(page).receiveResult(open, Activity.RESULT_OK, null);
        // The save toast comes with the asynchronous answer, so resetting right after delivering
        // the result still lets it be caught.
        ShadowToast.reset();
        RowTaps.allowToast();
        assertEquals("保存成功", waitForToast());
        Map<String, Object> set = null;
        // The loop keeps the last record carrying healthIndexIds, which skips the doctor and
        // indicator records.
        for (Map<String, Object> record : server.records("/api/app/homeCare/doctor")) {
            if (record.containsKey("healthIndexIds")) {
                set = record;
            }
        }
        assertEquals("5", set.get("patientId"));
        // Only h1 was ticked, so the saved ids are a one-element list.
        assertEquals(Collections.singletonList("h1"), set.get("healthIndexIds"));
    }

    /** 授权设置 lists this module's managers only; the people chosen are granted. */
    @Test
    public void chosenPeopleAreGrantedManagers() throws Exception {
        // Managers of modules 2 and 6 are stored; the roster's grant screen must show only the one
        // for module 2.
        server.put("/api/app/common/modelManager", map("model", "2", "name", "钱主任"));
        server.put("/api/app/common/modelManager", map("model", "6", "name", "孙老师"));
        ActivityPatienRoster roster = Robolectric.buildActivity(ActivityPatienRoster.class,
                new Intent().putExtra("isManage", 1)).setup().get();
        roster.findViewById(R.id.iv_menu).performClick();
        // The roster menu is a popup window, taken from the application's latest one.
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView grant = menu.getContentView().findViewById(R.id.pop_teammenu_sys);
        assertEquals("授权设置", grant.getText().toString());
        grant.performClick();
        Intent open = nextStarted(roster);
        assertEquals(ActivityPersonAuthorizationSettings.class.getName(), open.getComponent().getClassName());

        ActivityPersonAuthorizationSettings managers = Robolectric.buildActivity(ActivityPersonAuthorizationSettings.class, open).setup().get();
        RecyclerView rows = managers.findViewById(R.id.activity_apply_rv);
        // Layout is redone inside the wait, because rows only exist after the asynchronous list
        // answer.
        waitFor(() -> {
            RowTaps.layout(rows);
            return rows.getAdapter().getItemCount() == 1 && RowTaps.hasText(rows, "钱主任");
        });
        assertFalse(RowTaps.hasText(rows, "孙老师"));

        managers.findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(managers);
        Map<String, Object> chosen = new HashMap<>();
        // The picker's answer is passed through DataTransfer as a "list" of people; the result
        // intent carries nothing.
        chosen.put("list", Arrays.asList(map("id", "m9", "name", "周医生")));
        DataTransfer.setData(chosen);
        Shadows.shadowOf(managers).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());
        Map<String, Object> granted = null;
        // The loop keeps the last manager record with a memberId, which is the grant just posted.
        for (Map<String, Object> record : server.records("/api/app/common/modelManager")) {
            if (record.containsKey("memberId")) {
                granted = record;
            }
        }
        // The grant is posted for module "2", the module the roster's grant screen belongs to.
        assertEquals("2", granted.get("model"));
        assertEquals("m9", granted.get("memberId"));
    }

    @After
    public void drainLateAnswers() throws Exception {
        // Fifteen rounds of 30 ms sleep and a looper idle give late answers about 450 ms to be
        // handled.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds a map from alternating key and value strings; an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> map(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

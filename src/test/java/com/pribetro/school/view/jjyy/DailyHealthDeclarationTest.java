/*
 * Robolectric test of the patient's daily health declaration. It seeds the fake server with a
 * patient for the signed-in user, that patient's doctor, one indicator and the indicators chosen
 * for the patient. It then opens the patient page, follows it to the declaration form, and checks
 * that an all-empty form is refused. It also checks that a filled value is posted with patient and
 * doctor, and that the page lists the declaration once the form's result comes back.
 */
package com.pribetro.school.view.jjyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Home health care (ZNHQ006), "daily health declaration": the patient page → declare items → posted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DailyHealthDeclarationTest extends ScreenTestBase {

    @Test
    public void anEmptyDeclarationIsRefusedAndAFilledOneIsPosted() throws Exception {
        signIn("u1");
        // The patient 添加患者 stored for the member of the signed-in user, and their doctor.
        server.put("/api/app/orgMember", map("id", "m5", "userId", "u1", "name", "张三", "sex", "0", "age", "40"));
        server.put("/api/app/homeCare/patient", map("id", "5", "personId", "m5", "doctorId", "d1"));
        server.put("/api/app/homeCare/doctor", map("id", "d1", "empId", "m1"));
        // The indicator 申报指标设置 added for the doctor and chose for the patient.
        server.put("/api/app/homeCare/doctor", map("id", "i1", "name", "体温", "unit", "℃", "doctorId", "d1"));
        Map<String, Object> chosen = map("patientId", "5", "doctorId", "d1");
        // The healthIndexIds list holds the indicators chosen for patient 5; here only i1, so the
        // form shows one row.
        chosen.put("healthIndexIds", Collections.singletonList("i1"));
        server.put("/api/app/homeCare/doctor", chosen);

        ActivityDoctorPatientOnlineManagement page = Robolectric.buildActivity(ActivityDoctorPatientOnlineManagement.class,
                new Intent().putExtra("isPatient", 1)).setup().get();
        // The test waits until at least one request has been served and the server has then been
        // quiet for more than 300 ms, so the page has finished loading before the tap.
        waitFor(() -> server.lastActive() > 0 && System.currentTimeMillis() - server.lastActive() > 300);
        page.findViewById(R.id.tv_daily_health_declaration).performClick();
        Intent open = nextStarted(page);
        assertEquals(ActivityDailyHealthDeclarationAdd.class.getName(), open.getComponent().getClassName());

        ActivityDailyHealthDeclarationAdd form = Robolectric.buildActivity(ActivityDailyHealthDeclarationAdd.class, open).setup().get();
        RecyclerView items = form.findViewById(R.id.brv_list);
        // Rows arrive asynchronously; one row is expected, for indicator i1.
        waitFor(() -> items.getAdapter().getItemCount() == 1);
        // Laying the list out creates its child views, so the rows can be searched and edited.
        RowTaps.layout(items);
        // Each row's label is the name followed by the unit in brackets.
        assertTrue(RowTaps.hasText(items, "体温(℃)"));
        ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("对不起，全空数据不能提交！", waitForToast());

        ((EditText) items.getChildAt(0).findViewById(R.id.et_value)).setText("36.5");
        // A second allow is needed before the next tap, since the previous toast used up the first
        // one.
        RowTaps.allowToast();
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(form::isFinishing);
        List<Map<String, Object>> saved = server.records("/api/app/homeCare/patient");
        // The patient path holds the seeded patient first and the declaration second, so index 1
        // is the declaration.
        assertEquals(2, saved.size());
        assertEquals("5", saved.get(1).get("patientId"));
        assertEquals("d1", saved.get(1).get("doctorId"));
        // Only the string form of values is checked for "36.5", whatever its structure.
        assertTrue(String.valueOf(saved.get(1).get("values")).contains("36.5"));

        // Back on the page, today's declarations list the one posted.
        shadowOf(page).receiveResult(open, Activity.RESULT_OK, null);
        RecyclerView declared = page.findViewById(R.id.brv_declaration_list);
        // When the page receives RESULT_OK it reloads today's declarations, and one is expected.
        waitFor(() -> declared.getAdapter().getItemCount() == 1);
    }

    @After
    public void drainLateAnswers() throws Exception {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Builds a map from alternating key and value arguments; with an odd count, pairs[i + 1]
     * throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> map(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

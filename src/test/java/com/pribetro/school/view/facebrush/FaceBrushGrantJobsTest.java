/*
 * Robolectric tests that drive the face-brush grant screens against the stub server from
 * ScreenTestBase. One user signs in, fills the authorization form and saves it. The test then
 * signs in as the user who was granted and checks what ActivityFaceBrush shows. Within each test,
 * the records the stub server stored on the first user's save are what the second user's screens
 * read back. Each save is awaited through isFinishing before the next screen opens.
 */
package com.pribetro.school.view.facebrush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 刷脸 → 设备管理授权: the user granted is a device manager on their own 刷脸, whose systems open with the menu; the grant lists
 * the manager by name to the manager who granted it, and the manager's 刷脸 lists the system granted.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceBrushGrantJobsTest extends ScreenTestBase {

    @Test
    public void aGrantedUserManagesDevices() throws Exception {
        // User "1" does the granting; the grantee's id "8" goes in later through the picker
        // result.
        signIn("1");
        // The form is started straight from an Intent rather than from the face-brush menu, so no
        // menu popup is involved.
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAddFaceBrushAuthorization.class));
        form.findViewById(R.id.btv_name).performClick();
        // The people picker hands back the person picked, with the id of their user.
        Intent picked = new Intent().putExtra("name", "李四").putExtra("userId", "8");
        // The picker activity is never built: its result is delivered to the form against the
        // request that nextStarted pops.
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, picked);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Waiting for the form to finish means the save's answer came back before the user is
        // switched below.
        waitFor(form::isFinishing);

        // Signs in as the same id that the picker result carried.
        signIn("8");
        Activity faceBrush = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityFaceBrush.class));
        // The test passes only once the face-brush screen's own intent carries isDeviceManager 1
        // for this user.
        waitFor(() -> faceBrush.getIntent().getIntExtra("isDeviceManager", 0) == 1);
    }

    @Test
    public void aGrantedManagerIsListedByNameAndFindsTheSystemOnTheFaceHome() throws Exception {
        // Stores a member record for user 8 so that the grant list can show a name for that id.
        server.put("/api/app/orgMember", Map.of("userId", "8", "name", "李四"));
        signIn("1");
        // A system is created first so the grant form's system picker has a stored record to hand
        // back.
        Activity system = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAddFaceBrush.class));
        ((EditText) system.findViewById(R.id.bet_faceSystemName)).setText("东门闸机");
        RecyclerView rows = system.findViewById(R.id.brv_face_brush);
        // Lays out the rows so that getChildAt(0) returns a real row.
        RowTaps.layout(rows);
        ((EditText) rows.getChildAt(0).findViewById(R.id.bet_installAddress)).setText("东门岗亭");
        system.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(system::isFinishing);

        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAddFaceBrushAuthorization.class));
        form.findViewById(R.id.btv_name).performClick();
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("name", "李四").putExtra("userId", "8"));
        form.findViewById(R.id.btv_open_selete).performClick();
        Intent pick = nextStarted(form);
        // The system picker hands back the system ticked, with its device.
        Map<String, Object> picked = new HashMap<>(server.records("/api/cardsafe/faceBrushSystem").get(0));
        picked.put("devices", List.of(new HashMap<>(Map.of("id", "dev1"))));
        // The picked systems reach the form through DataTransfer, so the intent passed back below
        // is just the request itself.
        DataTransfer.setData(new HashMap<>(Map.of("list", new ArrayList<>(List.of(picked)))));
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, pick);
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);

        Activity managers = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityFaceBrushAuthorization.class));
        RecyclerView listed = managers.findViewById(R.id.brv_floor);
        // The grant list shows the grantee by the name from the member record stored at the start.
        waitFor(() -> Rows.texts(listed).contains("李四"));

        signIn("8");
        Activity home = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityFaceBrush.class));
        RecyclerView systems = home.findViewById(R.id.brv_floor);
        // After switching to the grantee, the face-brush home lists the system that was granted.
        waitFor(() -> Rows.texts(systems).contains("东门闸机"));
    }
}

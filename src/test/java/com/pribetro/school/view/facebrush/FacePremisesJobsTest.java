/*
 * Checks the face-data screen's switch and its building list. Turning the sc_face switch on must
 * persist: a second screen opened from the same intent shows it checked. The title bar's right
 * action starts a picker, and its answer is fed back by hand: chosen building ids and device MACs
 * as JSON array strings. After that, the building must be listed under its area.
 */
package com.pribetro.school.view.facebrush;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** 应用刷脸通数据: the 人脸识别 switch turned on stays on, and the buildings 批量设置 bound to a device are listed by area. */
@RunWith(RobolectricTestRunner.class)
public class FacePremisesJobsTest extends ScreenTestBase {

    @Test
    public void theSwitchStaysOnAndBoundBuildingsAreListed() throws Exception {
        signIn("1");
        Map<String, Object> area = server.put("/api/app/areaPremises", Map.of("name", "东校区"));
        // areaId ties the building to the seeded area, so the list can show "1号楼" under "东校区".
        Map<String, Object> building = server.put("/api/app/areaPremises", Map.of("name", "1号楼", "areaId", area.get("id")));
        server.put("/api/cardsafe/devices", Map.of("name", "东门人脸机", "num", "D1", "macAddress", "00:1E:AA", "inout", "0"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityApplicationFaceBrush.class);
        Activity screen = StartSupport.show(open);
        settle();
        CompoundButton face = screen.findViewById(R.id.sc_face);
        face.performClick();
        // settle lets the switch change finish its round trip before the state is read.
        settle();
        assertTrue(face.isChecked());

        screen.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Both extras are JSON arrays in strings: the seeded building's id and the MAC of the
        // seeded device.
        Intent picked = new Intent().putExtra("premisesIds", "[\"" + building.get("id") + "\"]").putExtra("devicesMacs", "[\"00:1E:AA\"]");
        // Delivers picked as the OK result of whatever the right action started, in place of
        // running the picker screen.
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, picked);
        settle();
        RowTaps.layout(screen.findViewById(R.id.brv_floor));
        assertTrue(RowTaps.hasText(screen.findViewById(R.id.brv_floor), "东校区"));
        assertTrue(RowTaps.hasText(screen.findViewById(R.id.brv_floor), "1号楼"));

        // A fresh screen from the same intent can only show the switch on if the choice was stored
        // and read back.
        Activity again = StartSupport.show(open);
        settle();
        assertTrue(((CompoundButton) again.findViewById(R.id.sc_face)).isChecked());
    }
}

/*
 * Drives the face recognition screens against the scripted server, starting each test from the
 * same seeded user, records and device. Each test opens the face screen, follows a menu item or
 * title button, and builds the started activity from its captured intent. Forms are filled by
 * setting text straight into their views. Results are read back from the server's stored records
 * or from a returned result intent. The private helpers find views by exact text across a window,
 * including recycler view rows, and build mutable key-value maps.
 */
package com.pribetro.school.view.oa.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.RowTaps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Face recognition setup (人脸识别, from the settings' unit page): the face records are listed;
 * the menu leads to the devices and to the strangers, and a stranger is added to the whitelist
 * once every field of the form is filled.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceSetupTest extends ScreenTestBase {

    /**
     * Runs before each test, so every test starts with the same two records (one of type 0, and
     * one of type 1 that carries a scene photo) and the east-gate device.
     */
    @Before
    public void seed() {
        signIn("u1");
        server.put("/api/cardsafe/record", map("name", "张三", "sex", "男", "type", "0", "time", "2026-12-15 07:58:00"));
        // The photo address is built on the scripted server's own URL; the whitelist test checks
        // that the saved ossPic ends with this scene.jpg.
        server.put("/api/cardsafe/record", map("name", "来访者", "sex", "女", "type", "1", "time", "2026-12-15 09:10:00",
                "scenePhotoUrl", server.url() + "/oss/scene.jpg"));
        server.put("/api/cardsafe/devices", map("name", "东门人脸机", "brand", "海康", "model", "K1", "macAddress", "00:1E:AA:80:53:03", "inout", "0"));
    }

    @Test
    public void listsRecordsAndDevices() throws Exception {
        Activity face = openFace();
        waitFor(() -> !texts(face.getWindow().getDecorView(), "张三").isEmpty());
        // The count is taken only after the first name has appeared, so exactly one 来访者 view must
        // exist once the list is filled.
        assertEquals(1, texts(face.getWindow().getDecorView(), "来访者").size());

        menuItem(face, R.id.pop_facemenu_shebei).performClick();
        // Under Robolectric the started activity is only recorded, not run, so it is built by hand
        // from the captured intent after its class is checked.
        Intent open = nextStarted(face);
        assertEquals(ActivityFaceEquipment.class.getName(), open.getComponent().getClassName());
        Activity devices = Robolectric.buildActivity(ActivityFaceEquipment.class, open).setup().get();
        waitFor(() -> !texts(devices.getWindow().getDecorView(), "东门人脸机").isEmpty());
        assertEquals(1, texts(devices.getWindow().getDecorView(), "00:1E:AA:80:53:03").size());
    }

    @Test
    public void addsAStrangerToTheWhitelist() throws Exception {
        Activity face = openFace();
        menuItem(face, R.id.pop_facemenu_msr).performClick();
        Intent open = nextStarted(face);
        assertEquals(ActivityStrangerWhite.class.getName(), open.getComponent().getClassName());
        Activity strangers = Robolectric.buildActivity(ActivityStrangerWhite.class, open).setup().get();
        RecyclerView list = strangers.findViewById(R.id.fragment_oa_flow_rv);
        // Two records were seeded, but the stranger list must hold a single row, the 来访者 record
        // checked on the next line.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, texts(strangers.getWindow().getDecorView(), "来访者").size());
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        item.performClick();
        open = nextStarted(strangers);
        assertEquals(ActivityAddFaceSamples.class.getName(), open.getComponent().getClassName());

        Activity form = Robolectric.buildActivity(ActivityAddFaceSamples.class, open).setup().get();
        // A form opened from a stranger comes with that stranger's sex already filled in.
        assertEquals("女", text(form, R.id.activity_sex));
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Saving an empty form stops at the first check, the missing id number.
        assertEquals("请输入身份证号", waitForToast());

        fill(form, R.id.activity_idno, "110101199001011234");
        fill(form, R.id.activity_name, "赵六");
        fill(form, R.id.activity_nation, "汉族");
        fill(form, R.id.activity_collegeName, "第一中学");
        fill(form, R.id.activity_departName, "后勤处");
        fill(form, R.id.activity_peoplestartdate, "2026-12-15");
        // Clears the earlier toast so that it cannot be read back as the answer to the next save.
        ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Every field except the end date is now set, so this save stops at the end date.
        assertEquals("请选择结束日期", waitForToast());
        fill(form, R.id.activity_peopleenddate, "2027-12-15");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        // A successful save closes the form with RESULT_OK and writes one whitelist record; its
        // ossPic comes from the stranger's scene photo, since no photo was picked here.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Map<String, Object> white = server.records("/api/cardsafe/facerecognition").get(0);
        assertEquals("赵六", white.get("name"));
        assertEquals("110101199001011234", white.get("idno"));
        assertTrue(String.valueOf(white.get("ossPic")).endsWith("scene.jpg"));
    }

    @Test
    public void aFaceSampleIsNotSavedWithoutItsPhoto() throws Exception {
        Activity face = openFace();
        // Opened from the sample menu item, the form has no stranger behind it and so has no
        // photo.
        menuItem(face, R.id.pop_facemenu_yangben).performClick();
        Intent open = nextStarted(face);
        assertEquals(ActivityAddFaceSamples.class.getName(), open.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(ActivityAddFaceSamples.class, open).setup().get();
        fill(form, R.id.activity_idno, "110101199001011234");
        fill(form, R.id.activity_name, "赵六");
        fill(form, R.id.activity_sex, "女");
        fill(form, R.id.activity_nation, "汉族");
        fill(form, R.id.activity_collegeName, "第一中学");
        fill(form, R.id.activity_departName, "后勤处");
        fill(form, R.id.activity_peoplestartdate, "2026-12-15");
        fill(form, R.id.activity_peopleenddate, "2027-12-15");
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请选择照片", waitForToast());
        // Settling after the toast ensures no request is still pending when the collection is
        // checked to be empty.
        settle();
        assertTrue(server.records("/api/cardsafe/facerecognition").isEmpty());
    }

    @Test
    public void devicesPickedOnAddJoinThoseAlreadyChosen() throws Exception {
        // A second device, the west gate, which only the picker can offer, since the chosen list
        // starts with the east gate alone.
        server.put("/api/cardsafe/devices", map("name", "西门人脸机", "brand", "海康", "model", "K1", "macAddress", "00:1E:AA:80:53:04", "inout", "1"));
        // As 考勤设置 (ActivityWorkSetting) opens its chosen devices: the shift's fence and the 东门 device it holds.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityChoiceFaceEquipment.class).putExtra("page", 0)
                .putExtra("county", "330106").putExtra("adCode", "[{\"adCode\":\"330106\"}]")
                .putExtra("json", "[{\"name\":\"东门人脸机\",\"macAddress\":\"00:1E:AA:80:53:03\"}]");
        Activity chosen = Robolectric.buildActivity(ActivityChoiceFaceEquipment.class, intent).setup().get();
        // The title bar button of the chosen list starts the same activity again, this time as a
        // picker.
        chosen.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Intent add = nextStarted(chosen);
        Activity picker = Robolectric.buildActivity(ActivityChoiceFaceEquipment.class, add).setup().get();
        waitFor(() -> !texts(picker.getWindow().getDecorView(), "00:1E:AA:80:53:04").isEmpty());
        // The row is taken to be the parent of the view that shows the west device's MAC address,
        // and that row's own check box is ticked.
        View west = (View) texts(picker.getWindow().getDecorView(), "00:1E:AA:80:53:04").get(0).getParent();
        west.findViewById(R.id.cb_isChecked).performClick();
        picker.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Robolectric does not hand a finished activity's result back by itself, so the picker's
        // result code and intent are passed to the chosen list here.
        shadowOf(chosen).receiveResult(add, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        String result = shadowOf(chosen).getResultIntent().getStringExtra("data");
        assertTrue(result, result.contains("00:1E:AA:80:53:03") && result.contains("00:1E:AA:80:53:04"));
        // Both MAC addresses in the returned data and two rows in the list show that the pick was
        // added alongside the east device, not put in its place.
        assertEquals(2, ((RecyclerView) chosen.findViewById(R.id.activity_apply_rv)).getAdapter().getItemCount());
    }

    private Activity openFace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityOAFace.class).putExtra("data", "null");
        return Robolectric.buildActivity(ActivityOAFace.class, intent).setup().get();
    }

    /**
     * Opens the face menu, then looks the item up in the newest popup window, which is the menu
     * just shown.
     */
    private static View menuItem(Activity face, int id) {
        face.findViewById(R.id.ui_header_titleBar_rightrlfacemenu).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Sets the text directly, so fields that normally take a picker are filled without one.
     */
    private static void fill(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    private static String text(Activity form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Collects, depth first, every text view whose whole text equals the given one; a partial
     * match does not count.
     */
    private static List<TextView> texts(View view, String text) {
        List<TextView> found = new ArrayList<>();
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            if (group instanceof RecyclerView) {
                // A recycler view creates its item views only when it is laid out, so it is
                // measured and laid out at 1080 by 1920 before its children are walked.
                group.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                group.layout(0, 0, 1080, 1920);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(texts(group.getChildAt(i), text));
            }
        }
        return found;
    }

    /**
     * Pairs alternate key and value; keys must be strings, and an odd count throws on the missing
     * value. Unlike Map.of, the map can be changed and accepts null values.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

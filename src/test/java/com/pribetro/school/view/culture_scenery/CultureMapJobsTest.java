/*
 * Follows the 文化景观 flow across users by switching the signed-in user between steps. User 1 adds a
 * landmark type in the type-settings popup, user 3 publishes a landmark of that type at a location
 * returned from a picker, and user 4's map and 周边 screen must show it. The second test checks what
 * the popup sends between two adds by reading the test server's records of each type save.
 */
package com.pribetro.school.view.culture_scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * 文化景观: a type a manager adds is offered to a colleague's 发布; the landmark the colleague publishes is marked on another's
 * map, counted under its type in 周边's labels and listed there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CultureMapJobsTest extends ScreenTestBase {

    @Test
    public void aPublishedLandmarkIsMarkedAndCountedUnderItsType() throws Exception {
        MapsInitializer.setNetWorkEnable(false);
        // A manager's 景观类型设置 adds the type; a colleague publishes a landmark of it.
        signIn("1");
        Activity types = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), com.pribetro.school.view.setting.lx.ActivityCultureSceneryType.class));
        // The add button opens a popup window, not a dialog, so its content view is taken from the
        // application's shadow.
        types.findViewById(R.id.activity_fileflow_add).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.bet_text)).setText("雕塑");
        popup.findViewById(R.id.btv_queding).performClick();
        settle();
        signIn("3");
        Activity add = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAddCultureScenery.class));
        // btv_location starts a picker; its result is delivered by hand, with lat, lng and address
        // as strings.
        add.findViewById(R.id.btv_location).performClick();
        Intent place = new Intent().putExtra("lat", "30.25").putExtra("lng", "120.16").putExtra("address", "图书馆前");
        shadowOf(add).receiveResult(nextStarted(add), Activity.RESULT_OK, place);
        ((EditText) add.findViewById(R.id.bet_name)).setText("日晷");
        add.findViewById(R.id.btv_type).performClick();
        settle();
        // Entry 0 of the type choices is picked once the picker has settled.
        SchoolCalendarJobsTest.pick(0);
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(add::isFinishing);

        // Under user 4 the map's private markerList must hold one marker at the published point.
        signIn("4");
        Activity map = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityCultureScenery.class));
        Field field = ActivityCultureScenery.class.getDeclaredField("markerList");
        field.setAccessible(true);
        List<Marker> markers = (List<Marker>) field.get(map);
        waitFor(() -> markers.size() == 1);
        assertEquals(new LatLng(30.25, 120.16), markers.get(0).getPosition());
        // 周边 must label the type with its count, 雕塑(1), in lv_course and list the landmark 日晷 in
        // brv_floor.
        map.findViewById(R.id.btv_zhoubian).performClick();
        Activity nearby = StartSupport.show(nextStarted(map));
        waitFor(() -> RowTaps.hasText(nearby.findViewById(R.id.lv_course), "雕塑(1)"));
        // 周边's list: the landmark.
        waitFor(() -> RowTaps.hasText(nearby.findViewById(R.id.brv_floor), "日晷"));
    }

    /** A type added after one saved with a picked icon, with none picked itself, is saved without an icon. */
    @Test
    public void aTypeAddedAfterOneWithAnIconIsSavedWithoutIt() throws Exception {
        signIn("1");
        Activity types = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), com.pribetro.school.view.setting.lx.ActivityCultureSceneryType.class));
        types.findViewById(R.id.activity_fileflow_add).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.bet_text)).setText("雕塑");
        // iv_icon starts an image pick. A 40×40 JPEG written to the external cache is returned as
        // the picked Uri.
        popup.findViewById(R.id.iv_icon).performClick();
        java.io.File photo = new java.io.File(types.getExternalCacheDir(), "icon.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(types).receiveResult(nextStarted(types), Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        // The icon is uploaded while the loading dialog shows.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
                || !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        settle();
        popup.findViewById(R.id.btv_queding).performClick();
        settle();
        // Exactly one type record must exist, and its icon path must end in .jpg.
        List<Map<String, Object>> saved = server.records("/api/social/compustours/type");
        assertEquals(1, saved.size());
        assertTrue(String.valueOf(saved.get(0)), String.valueOf(saved.get(0).get("icon")).endsWith(".jpg"));

        // The second add reuses the same popup view with a new name and no icon pick. The records
        // list read earlier must now hold two entries, the second named 建筑 with an empty icon.
        types.findViewById(R.id.activity_fileflow_add).performClick();
        ((EditText) popup.findViewById(R.id.bet_text)).setText("建筑");
        popup.findViewById(R.id.btv_queding).performClick();
        settle();
        assertEquals(2, saved.size());
        assertEquals("建筑", saved.get(1).get("name"));
        assertEquals("", saved.get(1).get("icon"));
    }
}

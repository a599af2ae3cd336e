/*
 * One test draws a block through ActivityAddPlotDivision as u1, using four map taps as fence
 * vertices and then filling in its number, name and level in the popup. It then signs in as u9 and
 * checks that the evaluation screen finds nothing when the map centre is outside the fence and
 * finds the block when the centre is inside.
 */
package com.pribetro.school.view.cleaning_greening;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.popup.PopupAddPlotDivision;
import com.pribetro.school.view.MapTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/** 保洁绿化评价: the block 地块划分's fence form drew is the one an evaluator finds under the map's centre inside its fence. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CleaningBlockPointJobsTest extends ScreenTestBase {

    @Test
    public void anEvaluatorFindsTheBlockUnderTheMapCentre() throws Exception {
        MapsInitializer.setNetWorkEnable(false);
        signIn("u1");
        // 地块划分's 保洁地块划分 opens the fence form for type 1.
        Intent add = new Intent().putExtra("type", 1);
        // The "type" extra is 1, as the 保洁 entry in 地块划分 passes it.
        add.setClassName("com.pribetro.school", ActivityAddPlotDivision.class.getName());
        ActivityAddPlotDivision draw = (ActivityAddPlotDivision) StartSupport.show(add);
        // The four taps trace a square from (30.0, 120.0) to (30.002, 120.002), in order around
        // its edge.
        draw.onMapClick(new LatLng(30.0, 120.0));
        draw.onMapClick(new LatLng(30.0, 120.002));
        draw.onMapClick(new LatLng(30.002, 120.002));
        draw.onMapClick(new LatLng(30.002, 120.0));
        // With at least three vertices placed, btv_menu opens the details popup instead of showing
        // a warning.
        draw.findViewById(R.id.btv_menu).performClick();
        // The popup is held in the private field popupAddPlotDivision, so the test reads it by
        // reflection.
        Field field = ActivityAddPlotDivision.class.getDeclaredField("popupAddPlotDivision");
        field.setAccessible(true);
        PopupAddPlotDivision popup = (PopupAddPlotDivision) field.get(draw);
        ((EditText) popup.findViewById(R.id.bet_blockNum)).setText("A-01");
        ((EditText) popup.findViewById(R.id.bet_blockName)).setText("东操场");
        ((TextView) popup.findViewById(R.id.btv_level)).setText("一级");
        // The level field is filled in directly, so the tag 1 is set alongside the text "一级".
        popup.findViewById(R.id.btv_level).setTag(1);
        popup.findViewById(R.id.btv_queding).performClick();
        assertEquals("保存成功", waitForToast());

        signIn("u9");
        Activity rate = Robolectric.buildActivity(ActivityEvaluationCleaningGreening.class).setup().get();
        settle();
        TextView name = rate.findViewById(R.id.btv_blockName);
        // A latitude of 30.003 is north of the fence's top edge at 30.002, so this centre lies
        // outside the block.
        MapTaps.listener(rate, AMap.OnCameraChangeListener.class).onCameraChangeFinish(new CameraPosition(new LatLng(30.003, 120.001), 20, 0, 0));
        rate.findViewById(R.id.btv_open_baojie).performClick();
        settle();
        // After settle, the empty name shows that no block was matched.
        assertEquals("", name.getText().toString());
        // The point (30.001, 120.001) is the square's centre.
        MapTaps.listener(rate, AMap.OnCameraChangeListener.class).onCameraChangeFinish(new CameraPosition(new LatLng(30.001, 120.001), 20, 0, 0));
        rate.findViewById(R.id.btv_open_baojie).performClick();
        waitFor(() -> "东操场".equals(name.getText().toString()));
        assertEquals("A-01", ((TextView) rate.findViewById(R.id.btv_blockNum)).getText().toString());
    }
}

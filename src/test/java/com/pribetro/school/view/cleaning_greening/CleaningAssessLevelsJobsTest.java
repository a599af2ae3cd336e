/*
 * One test runs the whole chain from level scores to the assessment view. First, as u1, the lower
 * bounds of the first two levels are set through setLower and saved. Then, as u9, the evaluator
 * moves the map into the seeded block's fence, finds the block, lowers the prefilled score and
 * saves. Finally the assessment screen, opened while still signed in as u9, must count that
 * evaluation under the second level for the block's manager 王五 and lead on to its detail. setLower
 * taps a level's lower-score field and confirms a value in the dialog that opens.
 */
package com.pribetro.school.view.cleaning_greening;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.MapTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * 保洁绿化: 点评等级分值 sets the levels' scores; 评价 fills the 很好 score from them, and 管护考核 counts a block's 管护人's
 * evaluation under the level its score falls in, whose count lists it and whose row shows it with its level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CleaningAssessLevelsJobsTest extends ScreenTestBase {

    @Test
    public void anEvaluationIsCountedUnderItsLevel() throws Exception {
        // Turns off the map SDK's network use before any map screen is built.
        MapsInitializer.setNetWorkEnable(false);
        // As 地块划分's fence form and its 专人维护 管护人 stored them.
        server.put("/api/app/orgMember", Map.of("id", "m5", "userId", "u5", "name", "王五"));
        server.put("/api/app/orgMember", Map.of("id", "m9", "userId", "u9", "name", "赵九"));
        // The fence is a square from (30.0, 120.0) to (30.002, 120.002), and the manager "m5" is
        // the member 王五 seeded above. The map centre used later, (30.001, 120.001), lies inside
        // this square.
        server.put("/api/app/cg/block", Map.of("id", "b7", "blockName", "东操场", "blockNum", "A-01", "type", "1", "mode", "2",
                "manager", "m5", "fence", List.of(Map.of("latitude", 30.0, "longitude", 120.0), Map.of("latitude", 30.0, "longitude", 120.002),
                        Map.of("latitude", 30.002, "longitude", 120.002), Map.of("latitude", 30.002, "longitude", 120.0))));
        signIn("u1");
        Activity scores = Robolectric.buildActivity(ActivityManagementProtectionScore.class).setup().get();
        RecyclerView levels = scores.findViewById(R.id.brv_list);
        // Waits until all five level rows have loaded before any of them is edited.
        waitFor(() -> levels.getAdapter().getItemCount() == 5);
        // The first level gets a lower bound of 90 and the second 80. A score of 85 is below 90
        // but not below 80, so it should fall in the second level.
        setLower(levels, 0, "90");
        setLower(levels, 1, "80");
        scores.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());

        signIn("u9");
        Activity rate = Robolectric.buildActivity(ActivityEvaluationCleaningGreening.class).setup().get();
        TextView score = rate.findViewById(R.id.bet_evaluateScore);
        // The score field is expected to be prefilled with 90, the first level's lower bound, once
        // the levels load.
        waitFor(() -> "90".equals(score.getText().toString()));
        // MapTaps.listener returns the camera listener the activity registered. Calling
        // onCameraChangeFinish with a camera at (30.001, 120.001) makes the map appear to settle
        // inside the fence.
        MapTaps.listener(rate, AMap.OnCameraChangeListener.class).onCameraChangeFinish(new CameraPosition(new LatLng(30.001, 120.001), 20, 0, 0));
        rate.findViewById(R.id.btv_open_baojie).performClick();
        waitFor(() -> "东操场".equals(((TextView) rate.findViewById(R.id.btv_blockName)).getText().toString()));
        // Replacing the prefilled 90 with 85 moves the evaluation down into the second level.
        score.setText("85");
        rate.findViewById(R.id.btv_menu).performClick();
        waitFor(rate::isFinishing);

        // The screen is opened by class name while still signed in as u9, the evaluator.
        Activity assess = StartSupport.show(new Intent().setClassName("com.pribetro.school", ActivityManagementProtectionEvaluation.class.getName()));
        // The row to wait for is the block's manager 王五, not the evaluator 赵九.
        waitFor(() -> assess.findViewById(R.id.brv_list) != null && Rows.texts(assess.findViewById(R.id.brv_list)).contains("王五"));
        RecyclerView keepers = assess.findViewById(R.id.brv_list);
        Rows.layout(keepers);
        // The first row's counts are 0 for the first level and 1 for the second, which matches 85
        // lying between 80 and 90.
        assertEquals("0", ((TextView) keepers.getChildAt(0).findViewById(R.id.btv_oneCount)).getText().toString());
        assertEquals("1", ((TextView) keepers.getChildAt(0).findViewById(R.id.btv_twoCount)).getText().toString());
        // Tapping a level's count opens the list of evaluations counted under that level.
        keepers.getChildAt(0).findViewById(R.id.btv_twoCount).performClick();
        Activity details = StartSupport.show(nextStarted(assess));
        RecyclerView rated = details.findViewById(R.id.brv_list);
        waitFor(() -> rated.getAdapter().getItemCount() == 1);
        // The single row must show the block, the score and the evaluator. The row texts are
        // passed as the failure message.
        assertTrue(Rows.texts(rated), Rows.texts(rated).contains("东操场") && Rows.texts(rated).contains("85") && Rows.texts(rated).contains("赵九"));
        Rows.layout(rated);
        rated.getChildAt(0).performClick();
        Activity one = StartSupport.show(nextStarted(details));
        TextView level = one.findViewById(R.id.btv_levelName);
        // The detail shows the level name followed by the score, as in "好(85分)".
        waitFor(() -> "好(85分)".equals(level.getText().toString()));
        assertEquals("王五", ((TextView) one.findViewById(R.id.btv_managerName)).getText().toString());
        assertEquals("东操场", ((TextView) one.findViewById(R.id.btv_blockName)).getText().toString());
    }

    /** Taps a level's lower score and types it into the dialog, as a person does. */
    private void setLower(RecyclerView levels, int row, String value) throws Exception {
        // Lays out the list first so that the requested row's child view exists.
        Rows.layout(levels);
        TextView lower = levels.getChildAt(row).findViewById(R.id.bet_lower);
        // The field is still empty, so the test checks it is wider than 20dp and therefore can be
        // tapped. The display density converts the 20dp to pixels.
        assertTrue("the empty lower score shows a field to tap", lower.getWidth() > 20 * lower.getResources().getDisplayMetrics().density);
        lower.performClick();
        // The latest dialog is the one the tap just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bet_text)).setText(value);
        // The positive button confirms the value, and settle lets the list refresh before the next
        // row is edited.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }
}

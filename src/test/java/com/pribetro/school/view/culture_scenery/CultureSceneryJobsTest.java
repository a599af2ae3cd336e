package com.pribetro.school.view.culture_scenery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Culture scenery (ZNHJ001), from 文化景观: publishing a landmark needs its place, name and type;
 * the place comes back from the address chooser; a landmark liked from its detail counts the like
 * when opened again and stays the one landmark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CultureSceneryJobsTest extends ScreenTestBase {
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        AskServer.url_pro = scripted.url();
        scripted.answer("/social/compustours/map/getByLonAndLat", new ArrayList<>());
        scripted.answer("/social/compustours/type/getAllAndCountByLonAndLat", new ArrayList<>());
    }

    @After
    public void stopScripted() throws Exception {
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void publishesALandmarkOnlyWithPlaceNameAndType() throws Exception {
        ActivityCultureScenery map = Robolectric.buildActivity(ActivityCultureScenery.class).setup().get();
        map.findViewById(R.id.btv_add_culture_scenery).performClick();
        ActivityAddCultureScenery add = (ActivityAddCultureScenery) StartSupport.show(nextStarted(map));

        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请选择景观位置", waitForToast());

        // The place is chosen in the address screen, which answers request 6.
        add.findViewById(R.id.btv_location).performClick();
        Intent choose = nextStarted(add);
        Intent place = new Intent().putExtra("lat", "30.25").putExtra("lng", "120.16").putExtra("address", "图书馆前");
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, place);
        assertEquals("图书馆前", ((TextView) add.findViewById(R.id.btv_location)).getText().toString());
        ((EditText) add.findViewById(R.id.bet_name)).setText("日晷");
        RowTaps.allowToast();
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请选择景观类型", waitForToastOtherThan("请选择景观位置"));

        // The type picker sets the type's name and, as tag, its id.
        TextView type = add.findViewById(R.id.btv_type);
        type.setText("雕塑");
        type.setTag("3");
        RowTaps.allowToast();
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("操作成功", waitForToastOtherThan("请选择景观类型"));
        String sent = scripted.requests("/social/compustours/create").get(0)[1];
        assertTrue(sent, sent.contains("\"name\":\"日晷\"") && sent.contains("\"typeId\":\"3\"")
                && sent.contains("\"address\":\"图书馆前\"") && sent.contains("\"latitude\":\"30.25\""));
        assertTrue(add.isFinishing());
    }

    @Test
    public void aPublishedLandmarkShowsItsTypeAndAuthorAndOneLikeWhenReopenedAndAddsNoRow() throws Exception {
        // The school server stand-in, which keeps what the screens send, in place of the scripted answers;
        // a type as 景观类型设置 stores it; the landmark published by user 3 (小明 of 示例学校).
        AskServer.url_pro = server.url() + "/api";
        server.put("/api/social/compustours/type", Map.of("name", "雕塑"));
        server.put("/api/social/login", Map.of("id", "3", "nickName", "小明", "college", Map.of("name", "示例学校")));
        signIn("3");
        ActivityAddCultureScenery add = Robolectric.buildActivity(ActivityAddCultureScenery.class).setup().get();
        ((TextView) add.findViewById(R.id.btv_location)).setText("图书馆前");
        ((EditText) add.findViewById(R.id.bet_name)).setText("日晷");
        add.findViewById(R.id.btv_type).performClick();
        settle();
        SchoolCalendarJobsTest.pick(0);
        add.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(add::isFinishing);

        ActivityCultureSceneryDetails detail = (ActivityCultureSceneryDetails) openFromRanking();
        TextView likes = detail.findViewById(R.id.activity_yhs_detail_zannum);
        waitFor(() -> likes.getText().toString().equals("0"));
        assertEquals("雕塑", ((TextView) detail.findViewById(R.id.btv_type)).getText().toString());
        assertEquals("小明(示例学校)", ((TextView) detail.findViewById(R.id.btv_nickName)).getText().toString()
                + ((TextView) detail.findViewById(R.id.btv_collegeName)).getText().toString());
        detail.findViewById(R.id.activity_yhs_detail_zanll).performClick();
        waitFor(() -> likes.getText().toString().equals("1"));
        settle();

        // Read again, the ranking still holds the one landmark, which shows its like.
        Activity again = openFromRanking();
        waitFor(() -> ((TextView) again.findViewById(R.id.activity_yhs_detail_zannum)).getText().toString().equals("1"));
    }

    @Test
    public void textAddedAfterEmptyingRowsAboveTheAddPointGoesAtTheEnd() throws Exception {
        ActivityAddCultureScenery add = Robolectric.buildActivity(ActivityAddCultureScenery.class).setup().get();
        RecyclerView rows = add.findViewById(R.id.fragment_tz_rv);
        // 文字 with a split point gives two rows; 添加 then puts a third at the end.
        add.findViewById(R.id.fragment_tz_text).performClick();
        confirmText(add, "甲【分割点】乙");
        add.findViewById(R.id.iv_add).performClick();
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        confirmText(add, "丙");
        assertEquals("甲|乙|丙", Rows.texts(rows));
        // Emptying a text row removes it.
        Rows.click(rows, "甲");
        confirmText(add, "");
        Rows.click(rows, "乙");
        confirmText(add, "");

        add.findViewById(R.id.fragment_tz_text).performClick();
        confirmText(add, "丁");
        assertEquals("丙|丁", Rows.texts(rows));
    }

    /** Types text into the open text dialog (DiyDialog with dialog_text) and confirms it. */
    private static void confirmText(ActivityAddCultureScenery add, String text) {
        ShadowLooper.idleMainLooper();
        DiyDialog dialog = null;
        for (androidx.fragment.app.Fragment f : add.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof DiyDialog ? (DiyDialog) f : dialog;
        }
        ((EditText) dialog.contentView.findViewById(R.id.dialog_text_tv)).setText(text);
        dialog.contentView.findViewById(R.id.dialog_text_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The landmark 日晷 opened from 文化景观's map menu 点赞排名, once the ranking lists it alone with its author and school. */
    private Activity openFromRanking() throws Exception {
        ActivityCultureScenery mapScreen = Robolectric.buildActivity(ActivityCultureScenery.class).setup().get();
        mapScreen.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_kp).performClick();
        Activity ranking = StartSupport.show(nextStarted(mapScreen));
        RecyclerView rows = ranking.findViewById(R.id.brv_floor);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(rows, "日晷");
        assertTrue(RowTaps.hasText(rows, "小明") && RowTaps.hasText(rows, "示例学校"));
        return StartSupport.show(nextStarted(ranking));
    }

    private String waitForToastOtherThan(String previous) throws Exception {
        waitFor(() -> !previous.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

}

/*
 * Drives the cloud-screen module's flows under Robolectric against a stub server. These cover
 * publishing a notice, opening the module from the app grid, validating a new device, and picking
 * a school while activating a board. Each test signs in, builds an activity, and captures the
 * intent it starts with `nextStarted`. It then builds the next activity from that intent, so each
 * screen receives the real extras. Assertions check toast texts, the requests the server recorded,
 * and the result intents passed back. `allowNextToast` must run before any tap whose toast is then
 * read with `waitForToast`.
 */
package com.pribetro.school.view.yunping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.yunping.activity.AddTongZhiActivity;
import com.pribetro.school.view.yunping.activity.CampusNoticeActivity;
import com.pribetro.school.view.yunping.activity.YunPingHomeActivity;
import com.pribetro.school.view.RowTaps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Cloud screens (ZNHQ007), "publish a screen notice": 云屏通知 → new notice needs a title, then posts it to the screens picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class YunPingHomeActivityTest extends ScreenTestBase {

    @Test
    public void aNoticeNeedsATitleAndIsPosted() throws Exception {
        // seed.json's operator (realName operator), signed in.
        server.load(new java.io.File("stubs/server/seed.json"));
        signIn("2");
        YunPingHomeActivity home = Robolectric.buildActivity(YunPingHomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        // With no size, the RecyclerView binds no children and `getChildAt` returns null.
        // Measuring and laying out at 1080x1920 makes the tiles exist.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        // The test depends on tile order, expecting the notice tile at index 0 and the device tile
        // at index 1.
        assertEquals("云屏通知", ((TextView) tiles.getChildAt(0).findViewById(R.id.btv_name)).getText().toString());
        tiles.getChildAt(0).performClick();
        Intent notices = nextStarted(home);
        assertEquals(CampusNoticeActivity.class.getName(), notices.getComponent().getClassName());

        CampusNoticeActivity list = Robolectric.buildActivity(CampusNoticeActivity.class, notices).setup().get();
        list.findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(list);
        assertEquals(AddTongZhiActivity.class.getName(), add.getComponent().getClassName());

        AddTongZhiActivity form = Robolectric.buildActivity(AddTongZhiActivity.class, add).setup().get();
        // Clearing old toasts first ensures `waitForToast` reads the message raised by this tap
        // rather than an earlier one.
        allowNextToast();
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("请输入标题", waitForToast());
        // An empty title must stop the save before any request is made, so the notice endpoint has
        // no records yet.
        assertTrue(server.records("/api/app/cloudScreen/screenNotice").isEmpty());

        ((EditText) form.findViewById(R.id.et_title)).setText("停水通知");
        ((EditText) form.findViewById(R.id.et_content)).setText("周六全天停水");
        // 选择云屏 gives the two screens ticked.
        form.findViewById(R.id.tv_fanwei).performClick();
        // The picker screen is skipped and its result is fed straight into the form. "mac" holds a
        // JSON array string of two macs and "num" holds "2", both delivered through the form's
        // activity-result path for the picker intent.
        org.robolectric.Shadows.shadowOf(form).receiveResult(nextStarted(form), android.app.Activity.RESULT_OK,
                new Intent().putExtra("mac", "[\"AA:01\",\"AA:02\"]").putExtra("num", "2"));
        form.findViewById(R.id.btv_menu).performClick();
        // The form is expected to finish once the post succeeds, so waiting on `isFinishing` also
        // waits for the request.
        waitFor(form::isFinishing);
        List<Map<String, Object>> posted = server.records("/api/app/cloudScreen/screenNotice");
        assertEquals(1, posted.size());
        assertEquals("停水通知", posted.get(0).get("title"));
        assertEquals("周六全天停水", posted.get(0).get("content"));

        // 云屏通知 lists it with who made it and the number of screens it goes to.
        CampusNoticeActivity again = Robolectric.buildActivity(CampusNoticeActivity.class, notices).setup().get();
        RecyclerView rows = again.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        // The count shown matches the two screens passed in the result above.
        assertEquals("2个云屏", ((TextView) rows.getChildAt(0).findViewById(R.id.endtime)).getText().toString());
        assertEquals("operator", ((TextView) rows.getChildAt(0).findViewById(R.id.content)).getText().toString());
    }

    /** The app grid's tile ZNHQ007 opens this module's first screen through ToMoudle. */
    @Test
    public void theGridTileOpensTheModule() throws Exception {
        signIn("u1");
        // A bare Activity is enough to act as the starting context that `ToMoudle` launches from.
        android.app.Activity grid = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Map<String, Object> tile = new java.util.HashMap<>();
        tile.put("moudleId", "ZNHQ007");
        com.pribetro.school.view.yingyong.ToMoudle.to(grid, tile);
        Intent first = nextStarted(grid);
        assertEquals(YunPingHomeActivity.class.getName(), first.getComponent().getClassName());
        // Setting up the module screen from the produced intent checks that it can be created with
        // whatever extras `ToMoudle` supplied.
        Robolectric.buildActivity(YunPingHomeActivity.class, first).setup();
    }

    /** 云屏管理 → add a device: the screen and its name are checked in order before anything is sent. */
    @Test
    public void aNewDeviceNeedsAScreenAndAName() throws Exception {
        signIn("u1");
        YunPingHomeActivity home = Robolectric.buildActivity(YunPingHomeActivity.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 1080, 1920);
        assertEquals("云屏管理", ((TextView) tiles.getChildAt(1).findViewById(R.id.btv_name)).getText().toString());
        tiles.getChildAt(1).performClick();
        Intent devices = nextStarted(home);
        assertEquals(com.pribetro.school.view.yunping.activity.SheBeiGuanLiActivity.class.getName(), devices.getComponent().getClassName());
        // The device list is opened with the type extra "2".
        assertEquals("2", devices.getStringExtra("type"));

        com.pribetro.school.view.yunping.activity.SheBeiGuanLiActivity list =
                Robolectric.buildActivity(com.pribetro.school.view.yunping.activity.SheBeiGuanLiActivity.class, devices).setup().get();
        list.findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(list);
        com.pribetro.school.view.yunping.activity.AddYunPingActivity form =
                Robolectric.buildActivity(com.pribetro.school.view.yunping.activity.AddYunPingActivity.class, add).setup().get();
        allowNextToast();
        // With nothing filled in, the screen check fails first.
        form.findViewById(R.id.btv_save).performClick();
        assertEquals("请选择云屏", waitForToast());

        ((TextView) form.findViewById(R.id.tv_yunping)).setText("教学楼一号屏");
        allowNextToast();
        form.findViewById(R.id.btv_save).performClick();
        assertEquals("请输入云屏名称", waitForToast());
        // Neither failed save may reach the server, so the manage endpoint stays empty.
        assertTrue(server.records("/api/app/cloudScreen/manage").isEmpty());
    }

    /** Activating a board: the school is searched by name and the picked one is filled in. */
    @Test
    public void theSchoolOfABoardIsPickedFromTheSearch() throws Exception {
        signIn("u1");
        Map<String, Object> school = new java.util.HashMap<>();
        school.put("name", "实验中学");
        // `server.put` returns the stored record, which includes the assigned id used later to
        // check the text view's tag.
        school = server.put("/api/app/info/college", school);
        com.pribetro.school.view.yunping.activity.BanPaiJiHuoActivity activate =
                Robolectric.buildActivity(com.pribetro.school.view.yunping.activity.BanPaiJiHuoActivity.class).setup().get();
        TextView name = activate.findViewById(R.id.tv_name);
        name.setText("实验");
        activate.findViewById(R.id.tv_search).performClick();
        Intent search = nextStarted(activate);
        // The partial name typed in the field is passed to the search as the "name" extra.
        assertEquals("实验", search.getStringExtra("name"));

        com.pribetro.school.view.yunping.dialog.MingChengXuZeDialog dialog =
                Robolectric.buildActivity(com.pribetro.school.view.yunping.dialog.MingChengXuZeDialog.class, search).setup().get();
        RecyclerView rows = dialog.findViewById(R.id.rv_recyclerview);
        // Results load asynchronously, so the test waits until the single seeded school is listed.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("实验中学", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(0).performClick();
        org.robolectric.shadows.ShadowActivity picked = org.robolectric.Shadows.shadowOf(dialog);
        // Tapping a row must both finish the dialog and set RESULT_OK.
        assertTrue(dialog.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, picked.getResultCode());

        // The dialog's result code and intent are forwarded to the activation screen as the system
        // would. The screen then fills in both the name and the id tag.
        org.robolectric.Shadows.shadowOf(activate).receiveResult(search, picked.getResultCode(), picked.getResultIntent());
        assertEquals("实验中学", name.getText().toString());
        assertEquals(school.get("id"), name.getTag());
    }

    /** Answers still in flight when a test ends would otherwise reach the next test's main looper. */
    @After
    public void drainLateAnswers() throws Exception {
        // Fifteen rounds of a 30 ms sleep and a main-looper idle, about 450 ms, let responses
        // still in flight finish before the next test begins.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
    /**
     * Resets the toast shadow and re-arms `RowTaps` so exactly the next toast can be captured.
     */
    private void allowNextToast() throws Exception {
        ShadowToast.reset();
        RowTaps.allowToast();
    }
}

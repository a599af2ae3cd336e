/*
 * Exercises the cloud-screen (云屏) boards, activation and device list under Robolectric against the
 * inherited test `server`. Each test seeds screen records keyed by a mac, together with people,
 * awards, notices and calendar or timetable entries, through the screen, staff, award, notice,
 * lesson and seedDeviceCounts helpers. Where a board must find itself, the test sets SPUtil's
 * sysCacheMap to the same mac. It then builds the activity, drives it through clicks, key events
 * or camera callbacks, and asserts on views, started intents and recorded requests. The @Before
 * hook binds the real paho MqttService for the boards' MQTT clients, and the @After hook idles the
 * main looper so that late answers land inside the test that caused them.
 */
package com.pribetro.school.view.yunping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ksyun.media.streamer.kit.KSYStreamer;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.yunping.activity.AddTongZhiActivity;
import com.pribetro.school.view.yunping.activity.BanPaiHomeActivity;
import com.pribetro.school.view.yunping.activity.BanPaiHomeDepartmentActivity;
import com.pribetro.school.view.yunping.activity.BanPaiHomePhDepartmentActivity;
import com.pribetro.school.view.yunping.activity.BanPaiHomePhWorkActivity;
import com.pribetro.school.view.yunping.activity.BanPaiHomeWorkActivity;
import com.pribetro.school.view.yunping.activity.BanPaiJiHuoActivity;
import com.pribetro.school.view.yunping.activity.BanPaiPhHomeActivity;
import com.pribetro.school.view.yunping.activity.SheBeiGuanLiActivity;
import com.pribetro.school.view.yunping.activity.YunPingHomeActivity;
import com.pribetro.school.view.yunping.activity.YunPingJianTingActivity;
import com.pribetro.school.view.yunping.adapter.BanPaiRightTopAdapter;
import com.pribetro.school.view.yunping.dialog.MingChengXuZeDialog;
import com.pribetro.school.view.yunping.fragment.BanPaiHomeWorkFragment;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Cloud screens (ZNHQ007): the boards' homes, clock-in, activation and the device list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BoardJobsTest extends ScreenTestBase {

    /**
     * Robolectric binds no service by itself: the boards' MQTT clients get the real paho service,
     * which then fails to reach the closed test address (school.url_mqtt_relase) as a board
     * without a broker would.
     */
    @Before
    public void bindMqttService() {
        // The service is created once, and the binder its onBind returns is what any bindService
        // call for MqttService now receives.
        MqttService mqtt = Robolectric.buildService(MqttService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MqttService.class), mqtt.onBind(new Intent(app, MqttService.class)));
    }

    /** The class board (pad) of this device: header, lessons with the current one, the notice 添加校园通知 aimed at it, and rewards. */
    @Test
    @Config(qualifiers = "large")
    public void theClassBoardShowsTimetableNoticesAndRewards() throws Exception {
        signIn("u1");
        // sysCacheMap holds the mac this device reports as its own; the screen record below is
        // stored under that same mac so that the board finds itself.
        SPUtil.getInstance().setValue("sysCacheMap", "AA:01");
        // Type 1 is the class board: theDeviceRecordChoosesTheBoardHome maps types 1, 2 and 3 to
        // the class, work and department homes.
        Map<String, Object> screen = screen("AA:01", "1", "一班班牌");
        AddTongZhiActivity form = Robolectric.buildActivity(AddTongZhiActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.et_title)).setText("停水通知");
        form.findViewById(R.id.tv_fanwei).performClick();
        // The range picker's result is faked as a JSON array holding only AA:01 and a count of 1,
        // so the notice is aimed at this board alone.
        Shadows.shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("mac", "[\"AA:01\"]").putExtra("num", "1"));
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(form::isFinishing);
        // The lesson's class entry gives sessionName 2024级 and className 一班, which the lessons
        // list shows joined as 2024级一班.
        lesson(screen, "语文", "王老师", list(map("majorName", "理科", "sessionName", "2024级", "className", "一班")));
        // A group award of objectType 1: its row joins name, level and money as 2024级一班   一等奖
        // 奖金￥100元.
        award("groupObject", map("objectType", "1", "name", "2024级一班", "sessionName", "2024级", "className", "一班",
                "rewardLevel", "一等奖", "rewardMoney", "100"));

        BanPaiHomeActivity board = Robolectric.buildActivity(BanPaiHomeActivity.class).setup().get();
        TextView college = board.findViewById(R.id.tv_collegename);
        // The header is filled from the college record that screen() created, 实验中学.
        waitFor(() -> "实验中学".equals(college.getText().toString()));
        // The room text joins the area 东区, the building 教学楼 and the room number 101.
        assertEquals("东区教学楼101", ((TextView) board.findViewById(R.id.tv_fucollegename)).getText().toString());
        assertEquals("一班班牌", ((TextView) board.findViewById(R.id.tv_title)).getText().toString());

        // Each list must exist and hold exactly one row (see shows) before the lists are laid out
        // and read.
        waitFor(() -> shows(board, R.id.rv_recyclerview_left) && shows(board, R.id.rv_recyclerview_right)
                && shows(board, R.id.rv_recyclerview_rightbutton));
        RecyclerView lessons = board.findViewById(R.id.rv_recyclerview_left);
        RecyclerView notices = board.findViewById(R.id.rv_recyclerview_right);
        RecyclerView rewards = board.findViewById(R.id.rv_recyclerview_rightbutton);
        RowTaps.layout(lessons);
        RowTaps.layout(notices);
        RowTaps.layout(rewards);
        assertTrue(RowTaps.hasText(lessons, "语文"));
        assertTrue(RowTaps.hasText(lessons, "2024级一班"));
        assertTrue(RowTaps.hasText(notices, "停水通知"));
        assertTrue(RowTaps.hasText(rewards, "2024级一班   一等奖   奖金￥100元"));
        assertEquals("王老师", ((TextView) board.findViewById(R.id.tv_teacher)).getText().toString());
        // 正在上课 follows from the lesson's single period, 00:00 to 23:59 on today's weekday, so any
        // test time falls inside it.
        assertEquals("正在上课", ((TextView) board.findViewById(R.id.tv_shangke)).getText().toString());
        // The principal is the 李老师 whom screen() stores as the head.
        assertEquals("负责人：  李老师", ((TextView) board.findViewById(R.id.tv_person)).getText().toString());
    }

    /** The work board shows arrangements; a swiped staff card is photographed, uploaded and recorded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "large", shadows = GreyFrames.class)
    public void aStaffCardOnTheWorkBoardClocksIn() throws Exception {
        signIn("u1");
        SPUtil.getInstance().setValue("sysCacheMap", "BB:02");
        // Type 2 is the work board; staff stores two members under workMembers and returns the
        // man's id, which the personal award below names.
        String man = staff(screen("BB:02", "2", "办公室工作牌"), "workMembers");
        award("personalObject", map("objectType", "2", "name", "周一", "personId", man, "rewardLevel", "优秀", "rewardMoney", "50"));
        notice("开会通知", "BB:02");
        // One arrangement lies far ahead and one long past; only the future 期末监考, shown with its
        // date range, is asserted.
        server.put("/api/app/kalendar", map("name", "期末监考", "abbreviation", "监考", "startDate", "2099-12-15", "endDate", "2099-12-16"));
        server.put("/api/app/kalendar", map("name", "开学准备", "abbreviation", "开学", "startDate", "2020-08-30", "endDate", "2020-08-31"));
        // The streamer is handed an rtmp address on a closed local port as its push target.
        server.document("/api/app/aliYun/live/createPushUrl", "rtmp://127.0.0.1:9/live/BB02");

        BanPaiHomeWorkActivity board = Robolectric.buildActivity(BanPaiHomeWorkActivity.class).setup().get();
        waitFor(() -> shows(board, R.id.rv_recyclerview_left) && shows(board, R.id.rv_recyclerview_right)
                && shows(board, R.id.rv_recyclerview_rightbutton));
        RecyclerView arranges = board.findViewById(R.id.rv_recyclerview_left);
        RecyclerView rewards = board.findViewById(R.id.rv_recyclerview_rightbutton);
        RowTaps.layout(arranges);
        assertTrue(RowTaps.hasText(arranges, "2099-12-15~2099-12-16"));
        assertTrue(RowTaps.hasText(arranges, "期末监考"));
        // The two staff give 2 in all, and tv_male counts 1 of them, the two having different sex
        // values.
        assertEquals("2", ((TextView) board.findViewById(R.id.tv_renshu)).getText().toString());
        assertEquals("1", ((TextView) board.findViewById(R.id.tv_male)).getText().toString());
        // The banner shows the photo of the one of them the person form gave one.
        Fragment home = board.getSupportFragmentManager().getFragments().get(0);
        // Only 周一 has a largeImageUrl, so the banner's inner ViewPager, its first child, holds one
        // page.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) ((android.view.ViewGroup) home.getView().findViewById(R.id.banner)).getChildAt(0))
                .getAdapter().getCount());

        // A card reader types the card number and Enter (each key comes as down and up).
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3}) {
            // The digits 1, 2 and 3 arrive as key events, and the Enter down that follows ends the
            // card number 123.
            board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // The front camera delivers the frame the board photographs.
        Field streamerField = BanPaiHomeWorkFragment.class.getDeclaredField("mStreamer");
        streamerField.setAccessible(true);
        Field cameraField = KSYStreamer.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(streamerField.get(home));
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The buffer has width×height×3/2 bytes, the size of a 4:2:0 YUV frame; for example a
        // 640×480 preview gives 460800. Its first width×height bytes are the brightness plane that
        // GreyFrames reads.
        Shadows.shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);

        waitFor(() -> !server.records("/api/app/cloudScreen/card/sign").isEmpty());
        // The sign request carries the typed digits as cardSerial.
        assertEquals("123", server.records("/api/app/cloudScreen/card/sign").get(0).get("cardSerial"));
        // The popup that confirms the swipe appears only after the sign request, so it is awaited.
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View shown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("卡号： 123", ((TextView) shown.findViewById(R.id.card_number)).getText().toString());
    }

    /** On a pad the home's header opens 云屏设置: a new device is named, given its school and activated. */
    @Test
    @Config(qualifiers = "large")
    public void thisDeviceIsActivatedForASchool() throws Exception {
        signIn("u1");
        SPUtil.getInstance().setValue("sysCacheMap", "CC:03");
        // Only the school is stored; CC:03 has no screen record, so the device starts out as new.
        Map<String, Object> school = server.put("/api/app/info/college", map("name", "实验中学"));
        YunPingHomeActivity home = Robolectric.buildActivity(YunPingHomeActivity.class).setup().get();
        TextView settings = home.findViewById(R.id.btv_menu);
        // On a large screen the home's menu button reads 云屏设置.
        assertEquals("云屏设置", settings.getText().toString());
        settings.performClick();
        // The activation screen is built from the intent the home started, since Robolectric does
        // not start it.
        BanPaiJiHuoActivity activate = Robolectric.buildActivity(BanPaiJiHuoActivity.class, nextStarted(home)).setup().get();
        assertEquals("CC:03", ((TextView) activate.findViewById(R.id.tv_shenfen)).getText().toString());

        ((TextView) activate.findViewById(R.id.tv_name)).setText("实验");
        // 查找 starts the school picker, an activity here built from that intent.
        activate.findViewById(R.id.tv_search).performClick();
        Intent search = nextStarted(activate);
        MingChengXuZeDialog schools = Robolectric.buildActivity(MingChengXuZeDialog.class, search).setup().get();
        RowTaps.tapRow(schools.findViewById(R.id.rv_recyclerview), "实验中学");
        // The picker's own result code and intent are forwarded to the activation screen.
        Shadows.shadowOf(activate).receiveResult(search, Shadows.shadowOf(schools).getResultCode(), Shadows.shadowOf(schools).getResultIntent());
        ((TextView) activate.findViewById(R.id.et_name1)).setText("一班班牌");
        activate.findViewById(R.id.tv_jihuo).performClick();

        assertEquals("激活成功", waitForToast());
        List<Map<String, Object>> sent = server.records("/api/app/cloudScreen/manage");
        // Exactly one manage request is sent, carrying the mac, the chosen school's id and the
        // typed name.
        assertEquals(1, sent.size());
        assertEquals("CC:03", sent.get(0).get("mac"));
        assertEquals(school.get("id"), sent.get(0).get("collegeId"));
        assertEquals("一班班牌", sent.get(0).get("name"));

        // The board's header names the school and the screen.
        BanPaiHomeActivity board = Robolectric.buildActivity(BanPaiHomeActivity.class).setup().get();
        TextView college = board.findViewById(R.id.tv_collegename);
        waitFor(() -> "实验中学".equals(college.getText().toString()));
        assertEquals("一班班牌", ((TextView) board.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A bound board asks before its binding is changed, sends only a change, then shows its home. */
    @Test
    public void aBoundBoardConfirmsAChangeAndOpensItsHome() throws Exception {
        signIn("u1");
        SPUtil.getInstance().setValue("sysCacheMap", "CC:03");
        // The stored college id is kept to check that the change leaves the school as it was.
        Object school = screen("CC:03", "1", "一班班牌").get("collegeId");
        BanPaiJiHuoActivity activate = Robolectric.buildActivity(BanPaiJiHuoActivity.class).setup().get();
        TextView name = activate.findViewById(R.id.et_name1);
        waitFor(() -> "一班班牌".equals(name.getText().toString()));
        // A bound board hides 激活 and offers 编辑修改 instead.
        assertEquals(View.GONE, activate.findViewById(R.id.tv_jihuo).getVisibility());
        assertEquals("编辑修改", ((TextView) activate.findViewById(R.id.tv_jihuo2)).getText().toString());

        activate.findViewById(R.id.tv_jihuo2).performClick();
        // With the name unchanged, clicking 编辑修改 opens no confirmation dialog.
        assertNull(ShadowDialog.getLatestDialog());

        name.setText("二班班牌");
        activate.findViewById(R.id.tv_jihuo2).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent board = nextStarted(activate);
        assertEquals(BanPaiHomeActivity.class.getName(), board.getComponent().getClassName());
        // The request at index 1 is the one the confirmed change sent; it keeps the school and
        // carries the new name.
        Map<String, Object> sent = server.records("/api/app/cloudScreen/manage").get(1);
        assertEquals("CC:03", sent.get("mac"));
        assertEquals(school, sent.get("collegeId"));
        assertEquals("二班班牌", sent.get("name"));
    }

    /** A bound work board that confirms a change opens the work board's home, not the class board's. */
    @Test
    public void aBoundWorkBoardConfirmsAChangeAndOpensTheWorkHome() throws Exception {
        signIn("u1");
        SPUtil.getInstance().setValue("sysCacheMap", "CC:03");
        screen("CC:03", "2", "办公室工作牌");
        BanPaiJiHuoActivity activate = Robolectric.buildActivity(BanPaiJiHuoActivity.class).setup().get();
        TextView name = activate.findViewById(R.id.et_name1);
        waitFor(() -> "办公室工作牌".equals(name.getText().toString()));

        name.setText("会议室工作牌");
        activate.findViewById(R.id.tv_jihuo2).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent board = nextStarted(activate);
        // A type 2 record sends the confirmed change to the work home.
        assertEquals(BanPaiHomeWorkActivity.class.getName(), board.getComponent().getClassName());
    }

    /** getByMac decides the board: an unbound device is told so; a bound one's 首页 opens its type's home. */
    @Test
    public void theDeviceRecordChoosesTheBoardHome() throws Exception {
        signIn("u1");
        SPUtil.getInstance().setValue("sysCacheMap", "CC:03");
        // A record with a mac and a type but no roomId is unbound: the screen toasts 设备未绑定房间 and
        // its tv_jihuo reads 编辑修改.
        server.put("/api/app/cloudScreen/manage", map("mac", "CC:03", "type", "2"));
        BanPaiJiHuoActivity unbound = Robolectric.buildActivity(BanPaiJiHuoActivity.class).setup().get();
        assertEquals("设备未绑定房间", waitForToast());
        assertEquals("编辑修改", ((TextView) unbound.findViewById(R.id.tv_jihuo)).getText().toString());

        // Type to home: 1 opens the class board, 2 the work board, 3 the department board.
        String[][] kinds = {{"1", BanPaiHomeActivity.class.getName()}, {"2", BanPaiHomeWorkActivity.class.getName()},
                {"3", BanPaiHomeDepartmentActivity.class.getName()}};
        for (String[] kind : kinds) {
            // Each put for this mac adds roomId 9 and a name 屏1, 屏2 or 屏3; it relies on a second
            // put for one mac updating that record, as seedDeviceCounts does.
            server.put("/api/app/cloudScreen/manage", map("mac", "CC:03", "type", kind[0], "roomId", "9", "name", "屏" + kind[0]));
            BanPaiJiHuoActivity bound = Robolectric.buildActivity(BanPaiJiHuoActivity.class).setup().get();
            TextView name = bound.findViewById(R.id.et_name1);
            // A non-empty name shows that the record has been loaded before the home button is
            // checked.
            waitFor(() -> name.getText().length() > 0);
            assertEquals(View.VISIBLE, bound.findViewById(R.id.ll_shouyebutton).getVisibility());
            bound.findViewById(R.id.tv_home).performClick();
            assertEquals(kind[1], nextStarted(bound).getComponent().getClassName());
        }
    }

    /** 云屏监听 on a phone: screens counted by type; a row opens that screen's board for its mac. */
    @Test
    public void theDeviceListCountsScreensByTypeAndOpensTheirBoards() throws Exception {
        signIn("u1");
        seedDeviceCounts();
        YunPingHomeActivity home = Robolectric.buildActivity(YunPingHomeActivity.class).setup().get();
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "云屏监听");
        Intent open = nextStarted(home);
        // The 云屏监听 tile passes type 3 to the device list.
        assertEquals("3", open.getStringExtra("type"));
        SheBeiGuanLiActivity devices = Robolectric.buildActivity(SheBeiGuanLiActivity.class, open).setup().get();
        RecyclerView kinds = devices.findViewById(R.id.rv_recyclerview1);
        RecyclerView screens = devices.findViewById(R.id.rv_recyclerview);
        // Three kinds are listed; (2) can only be the class screens' count, AA:01 and AA:02, since
        // work and department have one screen each.
        waitFor(() -> kinds.getAdapter().getItemCount() == 3);
        RowTaps.layout(kinds);
        assertTrue(RowTaps.hasText(kinds, "(2)"));
        RowTaps.layout(screens);
        // A screen's place joins its area and building with a slash.
        assertTrue(RowTaps.hasText(screens, "东区/教学楼101"));
        // 二班班牌 appears because the second put for AA:02 renamed 新云屏.
        assertTrue(RowTaps.hasText(screens, "二班班牌"));

        RowTaps.tapRow(screens, "一班班牌");
        Intent classBoard = nextStarted(devices);
        // On a phone a class row starts the phone class board, passing the row's mac.
        assertEquals(BanPaiPhHomeActivity.class.getName(), classBoard.getComponent().getClassName());
        assertEquals("AA:01", classBoard.getStringExtra("mac"));

        // Picking 工作云屏 switches the screens list to the work screens.
        RowTaps.tapRow(kinds, "工作云屏");
        RowTaps.tapRow(screens, "办公室工作牌");
        Intent workBoard = nextStarted(devices);
        assertEquals(BanPaiHomePhWorkActivity.class.getName(), workBoard.getComponent().getClassName());
        assertEquals("BB:02", workBoard.getStringExtra("mac"));
    }

    /** A phone watching a class board: it shows that screen's lessons and its video opens the live view. */
    @Test
    public void aPhoneShowsTheChosenClassBoardAndItsLiveView() throws Exception {
        signIn("u1");
        // This lesson has no classes, so only the subject and the teacher are checked.
        lesson(screen("AA:01", "1", "一班班牌"), "数学", "周老师", list());
        server.document("/api/app/aliYun/live/createPullUrl", "rtmp://127.0.0.1:9/live/AA01");

        BanPaiPhHomeActivity board = Robolectric.buildActivity(BanPaiPhHomeActivity.class,
                new Intent().putExtra("mac", "AA:01")).setup().get();
        // The lessons list is the first page's; the page may be attached after the screen starts.
        waitFor(() -> {
            // The list may be null or lack an adapter until the page is attached, so all three are
            // checked inside the wait.
            RecyclerView list = board.findViewById(R.id.rv_recyclerview_left);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView lessons = board.findViewById(R.id.rv_recyclerview_left);
        RowTaps.layout(lessons);
        assertTrue(RowTaps.hasText(lessons, "数学"));
        assertEquals("周老师", ((TextView) board.findViewById(R.id.tv_teacher)).getText().toString());

        // lock_video starts the live view with the pull address in mStreamerPath.
        board.findViewById(R.id.lock_video).performClick();
        Intent live = nextStarted(board);
        assertEquals(YunPingJianTingActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtmp://127.0.0.1:9/live/AA01", live.getStringExtra("mStreamerPath"));
        // The board's stream, as the device's media player finds it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://127.0.0.1:9/live/AA01"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        Robolectric.buildActivity(YunPingJianTingActivity.class, live).setup();
    }

    /** On a pad a row opens the pad board of its type; the department board shows its arrangements. */
    @Test
    @Config(qualifiers = "large")
    public void onAPadARowOpensTheDepartmentBoard() throws Exception {
        signIn("u1");
        seedDeviceCounts();
        SheBeiGuanLiActivity devices = Robolectric.buildActivity(SheBeiGuanLiActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        RecyclerView kinds = devices.findViewById(R.id.rv_recyclerview1);
        RowTaps.tapRow(kinds, "部门云屏");
        RowTaps.tapRow(devices.findViewById(R.id.rv_recyclerview), "教务处门牌");
        Intent open = nextStarted(devices);
        // On a large screen a department row starts the pad department board.
        assertEquals(BanPaiHomeDepartmentActivity.class.getName(), open.getComponent().getClassName());

        // The department screen is seeded after the row tap and before the board is built from the
        // captured intent; departmentId d9 ties it to the group award below.
        SPUtil.getInstance().setValue("sysCacheMap", "DD:04");
        Map<String, Object> office = screen("DD:04", "3", "教务处门牌");
        office.put("departmentId", "d9");
        staff(office, "orgMembers");
        // A group award of objectType 2, naming the department through d9.
        award("groupObject", map("objectType", "2", "name", "教务处", "departmentId", "d9", "rewardLevel", "先进集体", "rewardMoney", "80"));
        notice("放假通知", "DD:04");
        server.put("/api/app/kalendar", map("name", "教研会议", "abbreviation", "教研", "startDate", "2099-12-18", "endDate", "2099-12-19"));
        BanPaiHomeDepartmentActivity board = Robolectric.buildActivity(BanPaiHomeDepartmentActivity.class, open).setup().get();
        waitFor(() -> shows(board, R.id.rv_recyclerview_left) && shows(board, R.id.rv_recyclerview_right)
                && shows(board, R.id.rv_recyclerview_rightbutton));
        RecyclerView arranges = board.findViewById(R.id.rv_recyclerview_left);
        RecyclerView rewards = board.findViewById(R.id.rv_recyclerview_rightbutton);
        settle();
        // Laid out and read in one step: a frame of the board's clock lays the lists out again at the window's size.
        waitFor(() -> {
            Rows.layout(arranges);
            Rows.layout(rewards);
            return RowTaps.hasText(arranges, "教研会议") && RowTaps.hasText(rewards, "教务处");
        });
        // The two staff seeded under orgMembers give the count 2.
        assertEquals("2", ((TextView) board.findViewById(R.id.tv_renshu)).getText().toString());
        assertEquals("负责人：  李老师", ((TextView) board.findViewById(R.id.tv_person)).getText().toString());
    }

    /** On a phone, which is no screen itself, a department row opens that screen's board: its header, its staff and its notice. */
    @Test
    public void onAPhoneARowOpensThatDepartmentsBoard() throws Exception {
        signIn("u1");
        seedDeviceCounts();
        SheBeiGuanLiActivity devices = Robolectric.buildActivity(SheBeiGuanLiActivity.class,
                new Intent().putExtra("type", "2")).setup().get();
        RowTaps.tapRow(devices.findViewById(R.id.rv_recyclerview1), "部门云屏");
        RowTaps.tapRow(devices.findViewById(R.id.rv_recyclerview), "教务处门牌");
        Intent open = nextStarted(devices);
        // On a phone the same row starts the phone department board.
        assertEquals(BanPaiHomePhDepartmentActivity.class.getName(), open.getComponent().getClassName());

        staff(screen("DD:04", "3", "教务处门牌"), "orgMembers");
        notice("放假通知", "DD:04");
        BanPaiHomePhDepartmentActivity board = Robolectric.buildActivity(BanPaiHomePhDepartmentActivity.class, open).setup().get();
        TextView title = board.findViewById(R.id.tv_title);
        waitFor(() -> "教务处门牌".equals(title.getText().toString()));
        waitFor(() -> shows(board, R.id.rv_recyclerview_right));
        settle();
        RecyclerView notices = board.findViewById(R.id.rv_recyclerview_right);
        RowTaps.layout(notices);
        assertTrue(RowTaps.hasText(notices, "放假通知"));
        // The two orgMembers give the count 2, as on the pad.
        assertEquals("2", ((TextView) board.findViewById(R.id.tv_renshu)).getText().toString());
    }

    /**
     * Leaving the class board lets go of its clock: no one is left listening for the minute's tick.
     * The board is left before it is drawn, so its pages (and their own clocks) are never made.
     */
    @Test
    @Config(qualifiers = "large")
    public void aClosedClassBoardStopsListeningForTheClock() throws Exception {
        signIn("u1");
        SPUtil.getInstance().setValue("sysCacheMap", "AA:01");
        screen("AA:01", "1", "一班班牌");
        // This controller stops at resume and, unlike setup(), never calls visible(), so the board
        // is not drawn and its pages are not made.
        ActivityController<BanPaiHomeActivity> board = Robolectric.buildActivity(BanPaiHomeActivity.class).create().start().resume();
        TextView college = board.get().findViewById(R.id.tv_collegename);
        waitFor(() -> "实验中学".equals(college.getText().toString()));
        // The back click alone does not end the activity under Robolectric, so the lifecycle is
        // run down to destroy by hand before the receivers are checked.
        board.get().findViewById(R.id.iv_back).performClick();
        board.pause().stop().destroy();
        // No receiver matching ACTION_TIME_TICK may still be registered with the application.
        assertTrue(clockListeners().isEmpty());
    }

    /** Leaving a phone's department board (again before it is drawn) lets go of its clock too. */
    @Test
    public void aClosedPhoneDepartmentBoardStopsListeningForTheClock() throws Exception {
        signIn("u1");
        SPUtil.getInstance().setValue("sysCacheMap", "DD:04");
        screen("DD:04", "3", "教务处门牌");
        ActivityController<BanPaiHomePhDepartmentActivity> board = Robolectric.buildActivity(BanPaiHomePhDepartmentActivity.class,
                new Intent().putExtra("mac", "DD:04")).create().start().resume();
        TextView title = board.get().findViewById(R.id.tv_title);
        waitFor(() -> "教务处门牌".equals(title.getText().toString()));
        board.get().findViewById(R.id.iv_back).performClick();
        board.pause().stop().destroy();
        assertTrue(clockListeners().isEmpty());
    }

    /** Leaving a pad's department board (again before it is drawn) lets go of its clock too. */
    @Test
    @Config(qualifiers = "large")
    public void aClosedDepartmentBoardStopsListeningForTheClock() throws Exception {
        signIn("u1");
        SPUtil.getInstance().setValue("sysCacheMap", "DD:04");
        screen("DD:04", "3", "教务处门牌");
        ActivityController<BanPaiHomeDepartmentActivity> board = Robolectric.buildActivity(BanPaiHomeDepartmentActivity.class,
                new Intent().putExtra("mac", "DD:04")).create().start().resume();
        TextView title = board.get().findViewById(R.id.tv_title);
        waitFor(() -> "教务处门牌".equals(title.getText().toString()));
        board.get().findViewById(R.id.iv_back).performClick();
        board.pause().stop().destroy();
        assertTrue(clockListeners().isEmpty());
    }

    /** A fresh list of notices handed to a board's notice list is the one it shows. */
    @Test
    public void theNoticeListShowsTheNoticesHandedToIt() {
        // The adapter starts with one notice; setDataList with two replaces it, so the count is 2
        // and the first item is 开会通知.
        BanPaiRightTopAdapter notices = new BanPaiRightTopAdapter(R.layout.item_banpairighttop, (List) list(map("title", "停水通知")));
        notices.setDataList((List) list(map("title", "开会通知"), map("title", "放假通知")));
        assertEquals(2, notices.getItemCount());
        assertEquals("开会通知", notices.getItem(0).get("title"));
    }

    /** The receivers still registered for the minute's tick. */
    private static List<BroadcastReceiver> clockListeners() {
        // The application shadow returns every registered receiver whose filter matches a tick
        // intent.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK));
    }

    /** The screen of this mac as 激活 and 添加云屏 stored it: in 实验中学, in room 101 of 东区's 教学楼, run by 李老师. */
    private Map<String, Object> screen(String mac, String type, String name) {
        // Each call puts a fresh college, area and building, so every screen gets its own 实验中学
        // records.
        String college = (String) server.put("/api/app/info/college", map("name", "实验中学")).get("id");
        String area = (String) server.put("/api/app/areaPremises", map("name", "东区")).get("id");
        String building = (String) server.put("/api/app/areaPremises", map("name", "教学楼", "areaId", area)).get("id");
        // The room refers to the building and nests its number under roomBasic.
        Map<String, Object> room = map("premisesId", building);
        room.put("roomBasic", map("roomNum", "101"));
        // 李老师's id is stored as the screen's principal, which the boards show as 负责人.
        String head = (String) server.put("/api/app/orgMember", map("name", "李老师", "sex", "0")).get("id");
        // timestamp is set to the mac too, and the room id comes from the houseManage record put
        // inline.
        return server.put("/api/app/cloudScreen/manage", map("mac", mac, "timestamp", mac, "type", type, "name", name,
                "collegeId", college, "areaId", area, "premisesId", building, "roomId", (String) server.put("/api/app/houseManage", room).get("id"),
                "principal", head));
    }

    /** 添加云屏's people of a work or department screen: a man (whose id is answered) and a woman. */
    private String staff(Map<String, Object> screen, String key) {
        // Only the man has a photo URL on the test server, which gives the banner exactly one
        // page.
        String man = (String) server.put("/api/app/orgMember", map("name", "周一", "sex", "0", "jobName", "教务员",
                "largeImageUrl", server.url() + "/files/zhou.jpg")).get("id");
        String woman = (String) server.put("/api/app/orgMember", map("name", "吴二", "sex", "1")).get("id");
        // Both members go under the given key, workMembers or orgMembers, with userType 1.
        screen.put(key, list(map("memberId", man, "userType", "1"), map("memberId", woman, "userType", "1")));
        return man;
    }

    /** A 表彰 the 奖惩 form stored with this entry under its list (groupObject or personalObject), beside a 惩戒 naming it too. */
    private void award(String key, Map<String, Object> entry) {
        // Two records, of types 2 and 1, carry the same entry; since the boards' reward lists hold
        // exactly one row, they list only one of the two.
        for (String type : new String[]{"2", "1"}) {
            Map<String, Object> record = map("type", type, "name", "学期奖惩", "date", "2026-12-01");
            record.put(key, list(entry));
            server.put("/api/app/rewardPunish", record);
        }
    }

    /** A notice 添加校园通知 aimed at the screen of this mac. */
    private void notice(String title, String mac) {
        Map<String, Object> notice = map("title", title, "content", title);
        notice.put("macList", list(mac));
        server.put("/api/app/cloudScreen/screenNotice", notice);
    }

    /** The screens 添加云屏 stored, by another manager: two class screens (the second renamed on 激活), a work and a department screen. */
    private void seedDeviceCounts() {
        // The returned record is given userId u2, a user other than the signed-in u1.
        screen("AA:01", "1", "一班班牌").put("userId", "u2");
        server.put("/api/app/cloudScreen/manage", map("mac", "AA:02", "timestamp", "AA:02", "type", "1", "name", "新云屏", "userId", "u2"));
        // A second put for AA:02 carries only a new name and renames the screen.
        server.put("/api/app/cloudScreen/manage", map("mac", "AA:02", "name", "二班班牌"));
        server.put("/api/app/cloudScreen/manage", map("mac", "BB:02", "timestamp", "BB:02", "type", "2", "name", "办公室工作牌", "userId", "u2"));
        server.put("/api/app/cloudScreen/manage", map("mac", "DD:04", "timestamp", "DD:04", "type", "3", "name", "教务处门牌", "userId", "u2"));
    }

    /** 校历's term holding today, 课程节数与时间's one period for it (all day) and 排课's lesson of today in the screen's room. */
    private void lesson(Map<String, Object> screen, String subject, String teacher, List<Object> classes) {
        // The term starts and ends today, so today always lies inside it.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String term = (String) server.put("/api/app/kalendar", map("name", "2026-2027", "schoolTerm", "第一学期", "startDate", today, "endDate", today)).get("id");
        Map<String, Object> periods = map("calendarId", term);
        // One period spanning 00:00 to 23:59, so the lesson is current at any time of day.
        periods.put("courseList", list(map("sectionStr", "第一节", "startTime", "00:00", "endTime", "23:59")));
        server.put("/api/timetable/course", periods);
        Map<String, Object> entry = map("id", "31", "subjectName", subject, "teachName", teacher, "section", "1", "weeks", "1",
                "weekDay", String.valueOf(LocalDate.now().getDayOfWeek().getValue()), "isFixedClass", "1");
        entry.put("timeTableClasses", classes);
        // roomId ties the timetable to the screen's room, and calendarId to the term above.
        Map<String, Object> lessons = map("roomId", (String) screen.get("roomId"), "calendarId", term, "isTimePeriod", "0");
        lessons.put("timeTables", list(entry));
        server.put("/api/timetable/course", lessons);
    }

    /**
     * Fifteen rounds of a 30 ms sleep followed by idling the main looper, about 450 ms in all, let
     * answers still in flight run inside this test rather than the next.
     */
    @After
    public void drainLateAnswers() throws Exception {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Robolectric has no YuvImage: a camera frame is encoded from its brightness plane. */
    @Implements(YuvImage.class)
    public static class GreyFrames {
        /**
         * The real YuvImage whose data and width the shadow reads.
         */
        @RealObject
        private YuvImage frame;

        @Implementation
        protected boolean compressToJpeg(Rect area, int quality, OutputStream out) {
            // Only the brightness plane is read: for each pixel of the area, the byte at row top+y
            // and column left+x of the width-wide plane, masked to 0–255, becomes an equal-RGB
            // grey. For example, the byte -1 gives 255, white, and the zeroed frame gives black.
            int[] pixels = new int[area.width() * area.height()];
            for (int y = 0; y < area.height(); y++) {
                for (int x = 0; x < area.width(); x++) {
                    int grey = frame.getYuvData()[(area.top + y) * frame.getWidth() + area.left + x] & 0xff;
                    pixels[y * area.width() + x] = Color.rgb(grey, grey, grey);
                }
            }
            // The result is whatever Bitmap.compress reports for the JPEG written to out.
            return Bitmap.createBitmap(pixels, area.width(), area.height(), Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    private static List<Object> list(Object... items) {
        // The items are copied into an ArrayList so that the result can grow, unlike the
        // fixed-size Arrays.asList view.
        return new ArrayList<>(Arrays.asList(items));
    }

    private static Map<String, Object> map(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        // Arguments are read as key, value pairs; an odd count runs past the array on its last
        // key.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** The board's list of this id exists and holds one row. */
    private static boolean shows(Activity board, int id) {
        RecyclerView list = board.findViewById(id);
        // True only once the list exists, has an adapter and holds exactly one row.
        return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
    }
}

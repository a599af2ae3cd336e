/*
 * Robolectric tests of the super manager's face menu on ActivityFaceBrush: approving collected
 * samples by department, replacing a sample in its details, marking staff as entered, adding
 * devices, building systems and sub-systems, granting a system to a manager, and uploading alumni
 * to a device whitelist. Each test seeds the stub server, then walks the screens by building each
 * started activity from nextStarted and feeding child results back with receiveResult. Menu steps
 * go through menuEntry; addDevice and addSystem chain several screens into one call. Calls to
 * later() and settle() sit between steps whose answers the next screen reads, and drainLateAnswers
 * idles the looper after each test.
 */
package com.pribetro.school.view.facebrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.oa.ActivitySelectPeople;
import com.pribetro.school.view.oa.lx.ActivityAddFaceEquipment;
import com.pribetro.school.view.oa.lx.ActivityFaceEquipment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Face recognition (ZNJW009), the super manager's menu: approving collected samples; registering a device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FaceBrushManagerJobsTest extends ScreenTestBase {

    /**
     * Runs before every test, so each one starts signed in as u1 with authStatus "6" stored
     * through SPUtil, the setting the super manager's menu tests are written against.
     */
    @Before
    public void signInAsSuperManager() throws Exception {
        signIn("u1");
        SPUtil.getInstance().setValue("authStatus", "6");
    }

    /** 人脸样本录入 → a department's waiting samples → all chosen → 通过 posts their ids. */
    @Test
    public void waitingSamplesOfADepartmentAreApproved() throws Exception {
        // The unit form's top unit, its staff (one without a sample) and the sample 我的人脸样本 submitted.
        server.put("/api/app/orgMember", map("id", "d1", "name", "后勤处", "parentId", "null"));
        // All values go in as strings through map, so "0", "45" and even the parentId "null" above
        // are stored as text, not as numbers or null.
        server.put("/api/app/orgMember", map("userId", "w1", "name", "赵师傅", "departmentId", "d1", "sex", "0", "age", "45"));
        server.put("/api/app/orgMember", map("userId", "w2", "name", "钱师傅", "departmentId", "d1", "sex", "0", "age", "38"));
        // Status "2" is the same value the waiting list is opened with as typeTwo further down.
        server.put("/api/cardsafe/faceSampleEntry", map("id", "s1", "userId", "w1", "faceSample", "/face/s1.jpg", "status", "2"));

        ActivityFaceBrush home = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        menuEntry(home, "人脸样本录入").performClick();
        Intent open = nextStarted(home);
        assertEquals(ActivityFaceSamplesInput.class.getName(), open.getComponent().getClassName());

        ActivityFaceSamplesInput input = Robolectric.buildActivity(ActivityFaceSamplesInput.class, open).setup().get();
        // ActivityFaceSamplesInput holds more than one fragment, so the list is taken from the
        // resumed one with a view.
        RecyclerView departments = shownFragment(input).getView().findViewById(R.id.fragment_oa_flow_rv);
        waitFor(() -> departments.getAdapter().getItemCount() == 1);
        RowTaps.layout(departments);
        View row = departments.getChildAt(0);
        assertEquals("后勤处", ((TextView) row.findViewById(R.id.btv_name)).getText().toString());
        // With this seed: s1 waiting gives 1, w2 without any sample gives 1 not entered, and no
        // approved sample gives 0 entered.
        assertEquals("1", ((TextView) row.findViewById(R.id.btv_waitConfirmCount)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.btv_unInputCount)).getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.btv_inputCount)).getText().toString());
        // No seeded unit has d1 as parent, so tapping the child-unit count only shows the toast.
        row.findViewById(R.id.btv_childOrgCount).performClick();
        assertEquals("当前机构无下级机构了", waitForToast());
        row.findViewById(R.id.btv_waitConfirmCount).performClick();
        open = nextStarted(input);
        assertEquals(ActivityFaceSamplesInputList.class.getName(), open.getComponent().getClassName());
        // The waiting count opens the list with typeTwo 2, matching the seeded sample's status.
        assertEquals(2, open.getIntExtra("typeTwo", -1));

        ActivityFaceSamplesInputList waiting = Robolectric.buildActivity(ActivityFaceSamplesInputList.class, open).setup().get();
        View list = waiting.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView people = list.findViewById(R.id.fragment_oa_flow_rv);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        RowTaps.layout(people);
        assertTrue(RowTaps.hasText(people, "赵师傅"));
        // Selecting all with one waiting person makes the footer read one selected.
        list.findViewById(R.id.cb_all).performClick();
        assertEquals("已选1人", ((TextView) list.findViewById(R.id.btv_statistics)).getText().toString());
        // The toast history is cleared so that waitForToast reports the toast from this tap and
        // not one from an earlier step.
        ShadowToast.reset();
        RowTaps.allowToast();
        list.findViewById(R.id.btv_tongguo).performClick();
        assertEquals("操作成功", waitForToast());
        Map<String, Object> approval = null;
        // The path's records also include the seeded sample, so the loop keeps the last record
        // that carries approveStatus, which is the approval post.
        for (Map<String, Object> record : server.records("/api/cardsafe/faceSampleEntry")) {
            if (record.containsKey("approveStatus")) {
                approval = record;
            }
        }
        // The replace lets a status that arrives as the number 1.0 compare equal to "1", as well
        // as the string "1".
        assertEquals("1", String.valueOf(approval.get("approveStatus")).replace(".0", ""));
        // Only s1 was waiting and selected, so the approval posts exactly that id.
        assertEquals(Collections.singletonList("s1"), approval.get("ids"));
    }

    /** 人脸样本录入 → a waiting sample's details: a new sample uploaded there is the one its 通过 keeps. */
    @Test
    public void aSampleUploadedInTheDetailsIsPostedWithTheApproval() throws Exception {
        server.put("/api/app/orgMember", map("id", "d1", "name", "后勤处", "parentId", "null"));
        server.put("/api/app/orgMember", map("userId", "w1", "name", "赵师傅", "departmentId", "d1", "sex", "0", "age", "45"));
        server.put("/api/cardsafe/faceSampleEntry", map("id", "s1", "userId", "w1", "faceSample", "/face/s1.jpg", "status", "2"));
        // Built without an intent; the department list loads from the seed all the same.
        ActivityFaceSamplesInput input = Robolectric.buildActivity(ActivityFaceSamplesInput.class).setup().get();
        RecyclerView departments = shownFragment(input).getView().findViewById(R.id.fragment_oa_flow_rv);
        waitFor(() -> departments.getAdapter().getItemCount() == 1);
        RowTaps.layout(departments);
        departments.getChildAt(0).findViewById(R.id.btv_waitConfirmCount).performClick();
        ActivityFaceSamplesInputList waiting = Robolectric.buildActivity(ActivityFaceSamplesInputList.class, nextStarted(input)).setup().get();
        RecyclerView people = waiting.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.fragment_oa_flow_rv);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        RowTaps.layout(people);
        // Tapping the person row opens the details screen, which is built from the next started
        // intent.
        people.getChildAt(0).performClick();
        ActivityFaceSamplesInputDetails details = Robolectric.buildActivity(ActivityFaceSamplesInputDetails.class, nextStarted(waiting)).setup().get();

        // The sample is tapped, a photo picked, and the upload takes the sample's place.
        StartSupport.grantPermissions();
        details.findViewById(R.id.iv_faceSample).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(details).getNextStartedActivityForResult();
        // A real 400×300 JPEG is written to the external cache so that the returned Uri points at
        // a readable image.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        File photo = new File(details.getExternalCacheDir(), "face.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Shadows.shadowOf(details).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // dataMap is private, so reflection reads the sample URL that the screen currently holds.
        Field shown = ActivityFaceSamplesInputDetails.class.getDeclaredField("dataMap");
        shown.setAccessible(true);
        // Uploaded files land under the stub server's URL followed by the ALiUploadHelper bucket
        // name, so the prefix tells an upload from the seeded "/face/s1.jpg".
        String store = server.url() + "/" + ALiUploadHelper.bucketName + "/";
        // Polls until the upload has replaced the sample in dataMap; the approval must not be
        // tapped before that.
        waitFor(() -> String.valueOf(((Map) shown.get(details)).get("faceSample")).startsWith(store));
        String uploaded = String.valueOf(((Map) shown.get(details)).get("faceSample"));

        details.findViewById(R.id.btv_adopt).performClick();
        // Adopting asks for confirmation in a popup window, and its confirm button is pressed
        // here.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btv_queding).performClick();
        waitFor(details::isFinishing);
        // Only the record with id s1 is checked; other records on the path are ignored.
        for (Map<String, Object> record : server.records("/api/cardsafe/faceSampleEntry")) {
            if ("s1".equals(record.get("id"))) {
                assertEquals(uploaded, record.get("faceSample"));
            }
        }
    }

    /** 人脸样本录入 → a department's 未录入 count opens its staff who have no sample; one given its photo as sample and 保存 leaves. */
    @Test
    public void staffWithoutASampleAreListedAsNotEnteredUntilSaved() throws Exception {
        // A unit 机构设置 saved, and its staff member the staff form filed there with a photo.
        com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.organs(server, "后勤处", null);
        // The unit and staff member are stored by the helpers of another job test.
        com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff(server, "钱师傅", "后勤处", "13900000111", "320102198801011234", null, true);
        ActivityFaceSamplesInput input = Robolectric.buildActivity(ActivityFaceSamplesInput.class).setup().get();
        RecyclerView departments = shownFragment(input).getView().findViewById(R.id.fragment_oa_flow_rv);
        waitFor(() -> departments.getAdapter().getItemCount() == 1);
        RowTaps.layout(departments);
        // The not-entered count opens the list of staff without a sample.
        departments.getChildAt(0).findViewById(R.id.btv_unInputCount).performClick();
        ActivityFaceSamplesInputList list = Robolectric.buildActivity(ActivityFaceSamplesInputList.class, nextStarted(input)).setup().get();
        RecyclerView people = list.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.fragment_oa_flow_rv);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        RowTaps.layout(people);
        assertTrue(RowTaps.hasText(people, "钱师傅"));
        // The row's switch marks the staff member for saving, as the method comment describes.
        people.getChildAt(0).findViewById(R.id.btv_switch).performClick();
        ShadowToast.reset();
        RowTaps.allowToast();
        list.findViewById(R.id.btv_save).performClick();
        assertEquals("操作成功", waitForToast());
        // Once saved, the person is no longer not entered, so the list drops to zero rows.
        waitFor(() -> people.getAdapter().getItemCount() == 0);
    }

    /** 添加刷脸设备 → add: the name, then the device number are required before anything is sent. */
    @Test
    public void aNewDeviceNeedsANameAndANumber() throws Exception {
        // Built with no seed, so the device form has nothing filled in.
        ActivityFaceBrush home = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        menuEntry(home, "添加刷脸设备").performClick();
        Intent open = nextStarted(home);
        assertEquals(ActivityFaceEquipment.class.getName(), open.getComponent().getClassName());
        Activity devices = Robolectric.buildActivity(ActivityFaceEquipment.class, open).setup().get();
        devices.findViewById(R.id.iv_add).performClick();
        open = nextStarted(devices);
        assertEquals(ActivityAddFaceEquipment.class.getName(), open.getComponent().getClassName());

        Activity form = Robolectric.buildActivity(ActivityAddFaceEquipment.class, open).setup().get();
        // Saving with every field empty stops at the name check first.
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请输入设备名称", waitForToast());
        ((EditText) form.findViewById(R.id.activity_name)).setText("东门人脸机");
        ShadowToast.reset();
        RowTaps.allowToast();
        // With the name filled, the same save now stops at the device number.
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请输入设备编号", waitForToast());
        // Neither failed save reached the devices path.
        List<Map<String, Object>> sent = server.records("/api/cardsafe/devices");
        assertTrue(sent.isEmpty());
    }

    /**
     * 添加刷脸设备 fills maker, password and upload address from the platform's brand (seed.json); the device saved is put in a
     * system by 刷脸系统设置 and, with it, granted to a manager in 设备管理授权, whose row names the system, its address and the
     * number of devices granted, and reopens the grant with the device; the manager, filed by the staff form and picked in the
     * people picker, is named on the row and then finds the system on 刷脸.
     */
    @Test
    public void aDeviceOfTheSeededBrandIsGrantedWithItsSystem() throws Exception {
        // seed.json supplies the brand data that addDevice's brand picker waits for.
        server.load(new File("stubs/server/seed.json"));
        ActivityFaceBrush home = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        // Passing null as the system saves the device outside any system, so addSystem can pick it
        // next.
        addDevice(home, "东门人脸机", null);

        addSystem(home, null, "东门人脸机");
        // The manager: a unit 机构设置 saved, and its staff member the staff form filed there, with a user.
        com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.organs(server, "后勤处", null);
        // The returned record is kept for its userId, which is used to sign in as the manager at
        // the end.
        Map<String, Object> manager = com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest.staff(server, "李四", "后勤处",
                "13900000112", "320102198801011234", null, false);

        menuEntry(home, "设备管理授权").performClick();
        Activity grants = Robolectric.buildActivity(ActivityFaceBrushAuthorization.class, nextStarted(home)).setup().get();
        grants.findViewById(R.id.iv_add).performClick();
        Activity grant = Robolectric.buildActivity(ActivityAddFaceBrushAuthorization.class, nextStarted(grants)).setup().get();
        grant.findViewById(R.id.btv_name).performClick();
        // The picker's request intent is kept for receiveResult; the plain started queue is read
        // too, so a later nextStarted does not return this same picker.
        Intent person = Shadows.shadowOf(grant).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(grant).getNextStartedActivity();
        Activity people = Robolectric.buildActivity(ActivitySelectMechanismPeople.class, person).setup().get();
        RecyclerView units = people.findViewById(R.id.brv_list);
        waitFor(() -> Rows.texts(units).contains("后勤处"));
        ((View) RowTaps.findText(units, "后勤处").getParent()).findViewById(R.id.tv_total).performClick();
        Intent toStaff = Shadows.shadowOf(people).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(people).getNextStartedActivity();
        Activity staff = Robolectric.buildActivity(ActivitySelectPeople.class, toStaff).setup().get();
        RowTaps.tapRow(staff.findViewById(R.id.activity_selectperson_rv), "李四");
        // Results go back up the chain: the staff pick to the people picker, then the people
        // picker's result to the grant form.
        Shadows.shadowOf(people).receiveResult(toStaff, Activity.RESULT_OK, Shadows.shadowOf(staff).getResultIntent());
        Shadows.shadowOf(grant).receiveResult(person, Activity.RESULT_OK, Shadows.shadowOf(people).getResultIntent());
        grant.findViewById(R.id.btv_open_selete).performClick();
        Intent pick = nextStarted(grant);
        Activity systems = Robolectric.buildActivity(ActivitySelectFaceBrush.class, pick).setup().get();
        // The system picker's row is found by the install address that addSystem gave it.
        RowTaps.tapRow(systems.findViewById(R.id.brv_floor), "东门岗亭");
        systems.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Shadows.shadowOf(grant).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(systems).getResultIntent());
        RecyclerView granted = grant.findViewById(R.id.brv_face_brush);
        RowTaps.layout(granted);
        // The grant form now lists both the picked system and the device it holds.
        assertTrue(RowTaps.hasText(granted, "东门闸机") && RowTaps.hasText(granted, "东门人脸机"));
        grant.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(grant::isFinishing);

        // later() separates the saved grant from reopening the list, so the list reads the stored
        // grant.
        later();
        menuEntry(home, "设备管理授权").performClick();
        Activity again = Robolectric.buildActivity(ActivityFaceBrushAuthorization.class, nextStarted(home)).setup().get();
        RecyclerView managers = again.findViewById(R.id.brv_floor);
        // The row text is built from the device count, system name and address: one device in 东门闸机
        // at 东门岗亭 gives "1台- 东门闸机 (东门岗亭)".
        waitFor(() -> Rows.texts(managers).contains("李四") && Rows.texts(managers).contains("1台- 东门闸机 (东门岗亭)"));
        // Tapping the grant row reopens the grant form with what was saved.
        RowTaps.tapRow(managers, "东门闸机");
        Activity reopened = Robolectric.buildActivity(ActivityAddFaceBrushAuthorization.class, nextStarted(again)).setup().get();
        RecyclerView regranted = reopened.findViewById(R.id.brv_face_brush);
        waitFor(() -> Rows.texts(regranted).contains("东门闸机") && Rows.texts(regranted).contains("东门人脸机"));

        // Signs in as the manager through the userId of the filed staff record.
        signIn(String.valueOf(manager.get("userId")));
        Activity managed = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        RecyclerView listed = managed.findViewById(R.id.brv_floor);
        waitFor(() -> Rows.texts(listed).contains("东门闸机"));
    }

    /**
     * 添加刷脸设备 → 所属系统 picks a 子系统 of a system 刷脸系统设置 made: 刷脸 counts the device on the system's row, whose page
     * lists it, shown at the first tap on 展开.
     */
    @Test
    public void aDeviceAddedToASubSystemIsCountedAndListedOnItsSystemsPage() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        ActivityFaceBrush home = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        // settle() lets the home screen's first answers land before the menu is used.
        settle();
        // Creates the system with sub-system 一号通道 and no device; the device is added to that
        // sub-system afterwards.
        addSystem(home, "一号通道", null);
        later();
        // The device is placed by picking the row that shows 一号通道.
        addDevice(home, "东门人脸机", "一号通道");

        later();
        Activity listed = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        RecyclerView systems = listed.findViewById(R.id.brv_floor);
        waitFor(() -> Rows.texts(systems).contains("东门闸机"));
        // The system is the only row, so the first child carries its device count of one.
        assertEquals("1", ((TextView) systems.getChildAt(0).findViewById(R.id.btv_devicesCount)).getText().toString());
        RowTaps.tapRow(systems, "东门闸机");
        Activity page = Robolectric.buildActivity(ActivityFaceBrushDetails.class, nextStarted(listed)).setup().get();
        RecyclerView devices = page.findViewById(R.id.brv_devices);
        waitFor(() -> Rows.texts(devices).contains("东门人脸机"));
        // The device list starts collapsed, with the button reading 展开.
        assertEquals("展开", ((TextView) page.findViewById(R.id.btv_open_devices)).getText().toString());
        page.findViewById(R.id.btv_open_devices).performClick();
        // A single tap on 展开 is enough to show the device list.
        assertTrue(devices.isShown());
    }

    /** 刷脸系统设置 → a system's form: a device 添加刷脸设备 put in it (所属系统) and 删除d there leaves it: 刷脸 counts none in it. */
    @Test
    public void aDeviceRemovedInTheSystemFormLeavesTheSystem() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        ActivityFaceBrush home = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        settle();
        // A system with no sub-system and no device, whose row in the pickers shows its address
        // 东门岗亭.
        addSystem(home, null, null);
        later();
        // The device joins the system through that row with the address 东门岗亭.
        addDevice(home, "东门人脸机", "东门岗亭");
        later();
        menuEntry(home, "刷脸系统设置").performClick();
        Activity settings = Robolectric.buildActivity(ActivityFaceBrushSetting.class, nextStarted(home)).setup().get();
        // Tapping the system in the settings list opens its edit form, which loads the device into
        // the first row.
        RowTaps.tapRow(settings.findViewById(R.id.brv_floor), "东门闸机");
        Activity form = Robolectric.buildActivity(ActivityAddFaceBrush.class, nextStarted(settings)).setup().get();
        RecyclerView rows = form.findViewById(R.id.brv_face_brush);
        waitFor(() -> Rows.texts(rows).contains("东门人脸机"));
        ShadowToast.reset();
        RowTaps.allowToast();
        // 删除 is an entry in the first row's inner list, tapped like a row.
        RowTaps.tapRow(rows.getChildAt(0).findViewById(R.id.bsrv_list), "删除");
        assertEquals("删除成功", waitForToast());

        later();
        Activity listed = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        RecyclerView systems = listed.findViewById(R.id.brv_floor);
        waitFor(() -> Rows.texts(systems).contains("东门闸机"));
        // After the removal, the system is still listed but counts no device.
        assertEquals("0", ((TextView) systems.getChildAt(0).findViewById(R.id.btv_devicesCount)).getText().toString());
    }

    /** 刷脸系统设置 → a new system's 选择设备 offers the devices in no system: not one another system's form holds. */
    @Test
    public void theDevicePickerOffersOnlyDevicesInNoSystem() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        ActivityFaceBrush home = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        settle();
        // Two devices are added; only the first goes into a system below.
        addDevice(home, "东门人脸机", null);
        addDevice(home, "西门人脸机", null);
        addSystem(home, null, "东门人脸机");
        later();
        menuEntry(home, "刷脸系统设置").performClick();
        Activity settings = Robolectric.buildActivity(ActivityFaceBrushSetting.class, nextStarted(home)).setup().get();
        settings.findViewById(R.id.iv_add).performClick();
        Activity system = Robolectric.buildActivity(ActivityAddFaceBrush.class, nextStarted(settings)).setup().get();
        RecyclerView rows = system.findViewById(R.id.brv_face_brush);
        RowTaps.layout(rows);
        // The device picker is opened from the new system's first row.
        rows.getChildAt(0).findViewById(R.id.btv_open_selete).performClick();
        Activity machines = Robolectric.buildActivity(ActivitySelectFaceEquipment.class, nextStarted(system)).setup().get();
        RecyclerView offered = machines.findViewById(R.id.activity_apply_rv);
        waitFor(() -> Rows.texts(offered).contains("西门人脸机"));
        // Exactly one device is offered, so the one held by the other system was left out.
        assertEquals(1, offered.getAdapter().getItemCount());
    }

    /** 刷脸系统设置 → 添加: a system saved with 有子系统 reopens from its row with 有子系统 checked. */
    @Test
    public void aSystemWithSubSystemsReopensWithSubSystems() throws Exception {
        ActivityFaceBrush home = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        menuEntry(home, "刷脸系统设置").performClick();
        Activity settings = Robolectric.buildActivity(ActivityFaceBrushSetting.class, nextStarted(home)).setup().get();
        settings.findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(settings);
        Activity form = Robolectric.buildActivity(ActivityAddFaceBrush.class, add).setup().get();
        ((EditText) form.findViewById(R.id.bet_faceSystemName)).setText("东门闸机");
        // rb_1 is 有子系统, which makes the row ask for a sub-system name.
        form.findViewById(R.id.rb_1).performClick();
        RecyclerView rows = form.findViewById(R.id.brv_face_brush);
        RowTaps.layout(rows);
        ((EditText) rows.getChildAt(0).findViewById(R.id.bet_faceSystemName)).setText("一号通道");
        ((EditText) rows.getChildAt(0).findViewById(R.id.bet_installAddress)).setText("东门岗亭");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        // settle() lets the save land before the settings list is refreshed.
        settle();

        // The settings screen gets RESULT_OK for its add request, as it would when the form
        // finished.
        Shadows.shadowOf(settings).receiveResult(add, Activity.RESULT_OK, new Intent());
        RowTaps.tapRow(settings.findViewById(R.id.brv_floor), "东门闸机");
        Activity reopened = Robolectric.buildActivity(ActivityAddFaceBrush.class, nextStarted(settings)).setup().get();
        waitFor(() -> "东门闸机".equals(((EditText) reopened.findViewById(R.id.bet_faceSystemName)).getText().toString()));
        // The reopened form restores the sub-systems choice from the saved system.
        assertEquals(R.id.rb_1, ((RadioGroup) reopened.findViewById(R.id.rg_type)).getCheckedRadioButtonId());
    }

    /** 刷脸系统设置 → +: 无子系统 is picked back after 有子系统 (its row asks no 子系统 name), and the save sends no sub-systems. */
    @Test
    public void noSubSystemsCanBePickedBackBeforeSaving() throws Exception {
        ActivityFaceBrush home = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        menuEntry(home, "刷脸系统设置").performClick();
        Activity settings = Robolectric.buildActivity(ActivityFaceBrushSetting.class, nextStarted(home)).setup().get();
        settings.findViewById(R.id.iv_add).performClick();
        Activity form = Robolectric.buildActivity(ActivityAddFaceBrush.class, nextStarted(settings)).setup().get();
        RadioGroup type = form.findViewById(R.id.rg_type);
        type.findViewById(R.id.rb_1).performClick();
        // The group's second child is the 无子系统 button; its label is asserted before it is tapped.
        TextView none = (TextView) type.getChildAt(1);
        assertEquals("无子系统", none.getText().toString());
        none.performClick();
        ((EditText) form.findViewById(R.id.bet_faceSystemName)).setText("东门闸机");
        RecyclerView rows = form.findViewById(R.id.brv_face_brush);
        RowTaps.layout(rows);
        // With no sub-systems chosen, the row's sub-system name field is hidden.
        assertFalse(rows.getChildAt(0).findViewById(R.id.bet_faceSystemName).isShown());
        ((EditText) rows.getChildAt(0).findViewById(R.id.bet_installAddress)).setText("东门岗亭");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Polls until the save has reached the systems path.
        waitFor(() -> !server.records("/api/cardsafe/faceBrushSystem").isEmpty());
        Map<String, Object> created = server.records("/api/cardsafe/faceBrushSystem").get(0);
        // isHaveChild "0" records the switch back to no sub-systems.
        assertEquals("0", String.valueOf(created.get("isHaveChild")));
        List<?> systems = (List<?>) created.get("faceBrushSystems");
        // The address row still goes out as a single entry in faceBrushSystems, with its name left
        // blank.
        assertEquals(1, systems.size());
        assertEquals("", ((Map<?, ?>) systems.get(0)).get("faceSystemName"));
    }

    /** 人脸样本上传's 校友 tab lists the alumni the 校友 form stored, named; those 上传白名单'd move to 已上传. */
    @Test
    public void anAlumnusUploadedToADeviceMovesToUploaded() throws Exception {
        // One alumnus is stored; the page shows job name and title joined with a slash.
        server.put("/api/app/orgMember/alumni", map("name", "王校友", "sex", "1", "currentJobName", "工程师", "currentJobTitle", "高级"));
        // The page is opened directly with these extras for device M1, with no menu step.
        Intent open = new Intent().putExtra("type", 3).putExtra("typeTwo", 0).putExtra("macAddress", "M1");
        ActivityFaceSamplesWhiteList page = Robolectric.buildActivity(ActivityFaceSamplesWhiteList.class, open).setup().get();
        View list = page.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView people = list.findViewById(R.id.fragment_oa_flow_rv);
        // The adapter may not exist yet, so it is null-checked before being counted.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 1);
        RowTaps.layout(people);
        assertTrue(RowTaps.hasText(people, "王校友"));
        assertTrue(RowTaps.hasText(people, "工程师/高级"));
        list.findViewById(R.id.cb_all).performClick();
        ShadowToast.reset();
        RowTaps.allowToast();
        list.findViewById(R.id.btv_two).performClick();
        // The toast reports one success and no failures for the single alumnus selected.
        assertEquals("成功1人，失败0人", waitForToast());
        settle();
        // Uploaded alumni leave the not-uploaded tab, so it drops to zero rows.
        assertEquals(0, people.getAdapter().getItemCount());
        // Switching to the uploaded count lists the same alumnus there.
        list.findViewById(R.id.btv_uploadCount).performClick();
        waitFor(() -> people.getAdapter().getItemCount() == 1);
    }

    /** 添加刷脸设备 → +: the device named, of the seeded brand, going in, in the system whose row shows the words given (none for null), saved. */
    private void addDevice(ActivityFaceBrush home, String name, String system) throws Exception {
        // Each call goes through the menu again, so repeated calls add devices one after another
        // on the same home screen.
        menuEntry(home, "添加刷脸设备").performClick();
        Activity devices = Robolectric.buildActivity(ActivityFaceEquipment.class, nextStarted(home)).setup().get();
        devices.findViewById(R.id.iv_add).performClick();
        Activity form = Robolectric.buildActivity(ActivityAddFaceEquipment.class, nextStarted(devices)).setup().get();
        ((EditText) form.findViewById(R.id.activity_name)).setText(name);
        ((EditText) form.findViewById(R.id.activity_num)).setText("D001");
        ((EditText) form.findViewById(R.id.activity_macAddress)).setText("AA:BB:CC:00:11:22");
        ((EditText) form.findViewById(R.id.activity_ip)).setText("10.0.0.20");
        ((EditText) form.findViewById(R.id.bet_mappingUrl)).setText("/face/d001");
        // The brands' picker shows once they are answered (an earlier device's picker is still the latest dialog until then).
        Dialog before = ShadowDialog.getLatestDialog();
        // The brand dialog is new only once the brands have been answered; comparing it with the
        // earlier dialog avoids confirming a stale one.
        form.findViewById(R.id.activity_brand).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // Installation time and in/out are confirmed with whatever each picker shows by default.
        form.findViewById(R.id.activity_installationTime).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        form.findViewById(R.id.activity_inout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // Without a system, the 所属系统 picker is never opened and the device is saved outside any
        // system.
        if (system != null) {
            form.findViewById(R.id.activity_system).performClick();
            Intent pick = nextStarted(form);
            Activity systems = Robolectric.buildActivity(ActivitySelectFaceBrush.class, pick).setup().get();
            // The system picker row is matched by its text: an address or a sub-system name.
            RowTaps.tapRow(systems.findViewById(R.id.brv_floor), system);
            systems.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
            Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(systems).getResultIntent());
        }
        ShadowToast.reset();
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Every device in these tests uses number D001 and the same MAC and IP; only the name
        // differs.
        assertEquals("添加成功", waitForToast());
    }

    /** 刷脸系统设置 → +: 东门闸机 at 东门岗亭, 无子系统 (or 有子系统 with the 子系统 named), holding the device named from 选择设备 (none for null), saved. */
    private void addSystem(ActivityFaceBrush home, String subSystem, String device) throws Exception {
        menuEntry(home, "刷脸系统设置").performClick();
        Activity settings = Robolectric.buildActivity(ActivityFaceBrushSetting.class, nextStarted(home)).setup().get();
        settings.findViewById(R.id.iv_add).performClick();
        Activity system = Robolectric.buildActivity(ActivityAddFaceBrush.class, nextStarted(settings)).setup().get();
        ((EditText) system.findViewById(R.id.bet_faceSystemName)).setText("东门闸机");
        // Choosing 有子系统 before the layout makes the first row show its sub-system name field.
        if (subSystem != null) {
            system.findViewById(R.id.rb_1).performClick();
        }
        RecyclerView rows = system.findViewById(R.id.brv_face_brush);
        RowTaps.layout(rows);
        // The sub-system name is filled only when one is given; the address is always 东门岗亭.
        if (subSystem != null) {
            ((EditText) rows.getChildAt(0).findViewById(R.id.bet_faceSystemName)).setText(subSystem);
        }
        ((EditText) rows.getChildAt(0).findViewById(R.id.bet_installAddress)).setText("东门岗亭");
        // With a device named, it is picked in the first row's device picker and the result is
        // handed back to the form.
        if (device != null) {
            rows.getChildAt(0).findViewById(R.id.btv_open_selete).performClick();
            Intent pick = nextStarted(system);
            Activity machines = Robolectric.buildActivity(ActivitySelectFaceEquipment.class, pick).setup().get();
            RowTaps.tapRow(machines.findViewById(R.id.activity_apply_rv), device);
            machines.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
            Shadows.shadowOf(system).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(machines).getResultIntent());
        }
        system.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // The helper returns only after the form finishes, so the save has been answered.
        waitFor(system::isFinishing);
    }

    /** The entry of the header menu that shows the label. */
    private static View menuEntry(Activity home, String label) {
        // The header's right button opens the menu popup, which is read as the latest popup
        // window.
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        View content = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The label is searched among these five entry ids in turn; the first whose text matches
        // is returned.
        for (int id : new int[]{R.id.pop_teammenu_sys, R.id.pop_teammenu_wd, R.id.pop_teammenu_sb,
                R.id.pop_teammenu_kp, R.id.pop_teammenu_bg}) {
            TextView entry = content.findViewById(id);
            if (label.equals(entry.getText().toString())) {
                return entry;
            }
        }
        // A label that none of the five entries shows fails the test here.
        throw new AssertionError("no menu entry " + label);
    }

    /**
     * Returns the first fragment that is resumed and has a view; if none is, the test fails.
     */
    private static Fragment shownFragment(ActivityFaceSamplesInput input) {
        for (Fragment fragment : input.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getView() != null) {
                return fragment;
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * After each test it sleeps 15 × 30 ms and idles the main looper each time, so answers still
     * on their way run before the next test.
     */
    @After
    public void drainLateAnswers() throws Exception {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Takes key, value, key, value…; an odd count throws on the last key. Every value stays a
     * String.
     */
    private static Map<String, Object> map(String... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

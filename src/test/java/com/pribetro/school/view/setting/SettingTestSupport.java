/*
 * Base class for the settings tests: before each test it points AskServer and a system property at
 * a fresh SchoolServer and presets a signed-in session in SPUtil, and after each it stops that
 * server. Server answers come on other threads, so helpers run the main looper and poll with
 * waitUntil. Most steps therefore click, then wait for a toast, a list count, a started intent or
 * server silence. Larger helpers chain these: registeredAtSecondSchool adds a unit and registers a
 * user there, and secondSchoolsManager adds an approved 超管认证 to it.
 */
package com.pribetro.school.view.setting;

import com.pribetro.school.view.RowTaps;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.register.ActivityRegister1;
import com.pribetro.school.view.register.ActivityRegister2;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.SchoolServer;

/**
 * Shared steps of the system settings / basic data tests: a signed-in unit super manager, the
 * local school server stand-in as the app's server, opening the settings entry screen and the
 * screens its tiles start, and reading toasts and dialogs.
 */
public abstract class SettingTestSupport {
    /**
     * Replaced by signIn before each test and stopped by stopServer after it; lastRecord, readsEnd
     * and several wait conditions read its records and its lastActive time.
     */
    protected SchoolServer server;

    @Before
    public void signIn() throws Exception {
        // AskServer keeps the first test's context and rebuilds SPUtil from it on each request;
        // each test starts with a fresh one, so the values stored below are the ones read.
        RowTaps.freshAskServer();
        StartSupport.installProviders();
        // Clears any toast or throttle time left by the previous test.
        clearToast();
        server = new SchoolServer(0).start();
        // API calls go to the server's /api path and file URLs to its root; the system property
        // gives the same API base to code that reads it from there.
        AskServer.url_pro = server.url() + "/api";
        AskServer.url_file = server.url();
        System.setProperty("school.url_ipServer", server.url() + "/api");
        // A fresh SPUtil on the application context writes the session the screens read;
        // authStatus 6 is also the value secondSchoolsManager expects after approval, and
        // collegeId and collegeIdTwo are both c1.
        SPUtil sp = new SPUtil(RuntimeEnvironment.getApplication());
        sp.setValue("authStatus", "6");
        sp.setValue("userId", "u1");
        sp.setValue("tokenId", "t1");
        sp.setValue("collegeId", "c1");
        sp.setValue("collegeIdTwo", "c1");
        sp.setValue("unitNameTwo", "实验中学");
    }

    @After
    public void stopServer() throws Exception {
        // Lets the answers still on their way arrive before the server stops, so that they do
        // not fail and toast "请求失败" in a later test.
        StartSupport.stop(server);
    }

    /** Opens the settings entry (系统配置), taps a tile and opens the screen it starts. */
    protected <T extends Activity> T openFromSettings(int tileId, Class<T> expected) {
        // setup takes the screen through create, start and resume, and idle runs what it posted
        // before the tile is tapped.
        ActivityParamsSetting home = Robolectric.buildActivity(ActivityParamsSetting.class).setup().get();
        idle();
        home.findViewById(tileId).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Fails here when the tile starts nothing or another screen; the intent's class name is
        // compared with the expected class.
        assertNotNull("the tile starts a screen", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /** Opens basic data management (基础数据管理), taps the tile of that name and opens its screen. */
    protected <T extends Activity> T openFromBasicData(String tile, Class<T> expected) {
        Activity home = Robolectric.buildActivity(com.pribetro.school.view.basic_data.ActivityBasicDataManagement.class).setup().get();
        idle();
        RecyclerView grid = home.findViewById(com.pribetro.school.R.id.brv_team);
        View found = null;
        // There is no break: when two tiles carry the same label the later one wins, and only rows
        // that rows has laid out are searched.
        for (View row : rows(grid)) {
            TextView label = row.findViewById(com.pribetro.school.R.id.btv_name);
            if (label != null && tile.equals(label.getText().toString())) {
                found = row;
            }
        }
        assertNotNull("tile " + tile, found);
        found.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull("the tile starts a screen", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /** Lays a list out on a tall screen and gives its row views. */
    protected java.util.List<View> rows(RecyclerView list) {
        // Exact 1080 by 6000 px specs make the list bind as many rows as fit in 6000 px; rows
        // beyond that have no child view and are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        java.util.List<View> views = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            views.add(list.getChildAt(i));
        }
        return views;
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the screen to resumed and visible, and the following idle lets its first
        // posted work run before the caller reads its views.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen of that class, the latest the app started (those before it are passed over). */
    protected Intent started(Activity from, Class<?> screen) {
        Intent[] next = {null};
        waitUntil(screen.getSimpleName() + " opens", () -> {
            // Drains every started intent on each poll, keeping the last one of the wanted class;
            // intents of other classes are consumed and lost to later getNextStartedActivity
            // calls.
            for (Intent one = shadowOf(from).getNextStartedActivity(); one != null; one = shadowOf(from).getNextStartedActivity()) {
                next[0] = one.getComponent().getClassName().equals(screen.getName()) ? one : next[0];
            }
            return next[0] != null;
        });
        return next[0];
    }

    protected void idle() {
        // Runs only tasks already due on the main looper; it does not move the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a few frames pass, so data-binding rows draw their values. */
    protected void frames() {
        // Moves the looper clock 100 ms forward, running delayed tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        // The 8 s deadline is wall-clock time; a condition true on the first round returns without
        // sleeping, and one never true fails after at most about 400 rounds of 20 ms.
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for: " + what);
    }

    /** Runs the main looper until the server has answered nothing for 300 ms (what the screen asked has come back). */
    protected void readsEnd() {
        // If the last server activity was 100 ms ago this polls for about 200 ms more; if nothing
        // has happened for 300 ms it returns on the first round.
        waitUntil("the screen's reads", () -> System.currentTimeMillis() - server.lastActive() >= 300);
    }

    /** ToastUtil drops toasts shown within 2 s of the last one; each check starts afresh. */
    protected void clearToast() {
        // The throttle is reset before the recorded toasts are cleared, so the next toast passes
        // ToastUtil and lands in an empty ShadowToast record.
        resetToastTime();
        ShadowToast.reset();
    }

    private static void resetToastTime() {
        try {
            RowTaps.allowToast();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the toast has been shown since the last clearToast(). The 2 s throttle of
     * ToastUtil is lifted meanwhile, so that a late answer of an earlier test cannot swallow it.
     */
    protected void expectToast(String text) {
        waitUntil("toast " + text, () -> {
            resetToastTime();
            // showedToast matches any toast shown since ShadowToast.reset, not only the last one.
            return ShadowToast.showedToast(text);
        });
    }

    /** 参数设置's 考试名称设置 → 添加: an exam name. */
    protected void examName(ActivityParamsSetting home, String name) {
        home.findViewById(com.pribetro.school.R.id.fragment_setting_platform_ksmcsz).performClick();
        // The exam-name list opens from the intent the tile started.
        Activity exams = open(com.pribetro.school.view.setting.lx.ActivitySettingPublic.class, shadowOf(home).getNextStartedActivity());
        exams.findViewById(com.pribetro.school.R.id.tv_add).performClick();
        // The add button shows an AlertDialog, and its positive button saves the name typed in
        // bet_text.
        androidx.appcompat.app.AlertDialog exam = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) exam.findViewById(com.pribetro.school.R.id.bet_text)).setText(name);
        clearToast();
        exam.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("添加成功");
    }

    /** 课程设置 → 添加: a subject of code 1. */
    protected void subject(String name) {
        // No toast is awaited here; callers rely on later waits, such as offered's readsEnd, for
        // the save to reach the server.
        Activity subjects = openFromSettings(com.pribetro.school.R.id.fragment_setting_danwei_kcsz, ActivityCollegeKechengSettingDetail.class);
        subjects.findViewById(com.pribetro.school.R.id.activity_fileflow_add).performClick();
        idle();
        ((TextView) dialogView(subjects, com.pribetro.school.R.id.dialog_add_kecheng_name)).setText(name);
        ((TextView) dialogView(subjects, com.pribetro.school.R.id.dialog_add_kecheng_code)).setText("1");
        dialogView(subjects, com.pribetro.school.R.id.dialog_add_kecheng_queding).performClick();
    }

    /** A view of the dialog on top: a DialogFragment's of the activity, else the latest dialog. */
    protected View dialogView(Activity activity, int id) {
        // Only a FragmentActivity has a support fragment manager to search; other activities go
        // straight to the latest dialog.
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // A DialogFragment whose dialog does not exist yet is skipped, and the first
                // dialog holding the id wins.
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                    View v = ((DialogFragment) f).getDialog().findViewById(id);
                    if (v != null) {
                        return v;
                    }
                }
            }
        }
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", d);
        // May give null when the latest dialog has no view with that id; only the dialog's
        // presence is asserted.
        return d.findViewById(id);
    }

    protected Map<String, Object> lastRecord(String collection) {
        // Records are looked up by collection path, such as /api/app/baseData/courseSet; a null
        // list fails the assertion, an empty one gives null, and otherwise the most recent record
        // is returned.
        java.util.List<Map<String, Object>> records = server.records(collection);
        assertNotNull(records);
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }

    /** 参数设置 → 人员状态 saves the states, in order. */
    protected void staffStates(String... names) {
        // Opens the key-based parameter screen directly with its model and title extras, not from
        // a tile.
        ActivityParamsSettingWithKey states = open(ActivityParamsSettingWithKey.class, new Intent(RuntimeEnvironment.getApplication(),
                ActivityParamsSettingWithKey.class).putExtra("model", "7").putExtra("title", "人员状态"));
        RecyclerView entries = states.findViewById(com.pribetro.school.R.id.activity_fileflow_rv);
        for (String state : names) {
            // Each add appends a row; rows lays the list out again so the new row is the last
            // child and takes the name.
            states.findViewById(com.pribetro.school.R.id.activity_fileflow_add).performClick();
            ((EditText) rows(entries).get(rows(entries).size() - 1).findViewById(com.pribetro.school.R.id.item_fileflow_name)).setText(state);
        }
        clearToast();
        // All states go to the server together with the header's save button, in the order typed.
        states.findViewById(com.pribetro.school.R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("操作成功");
    }

    /** 机构管理's menu → 机构设置 saves 教务处 with its 教研室, and 总务处; answers the saved units' ids by name. */
    protected Map<String, String> saveUnits() {
        ActivityJggl jggl = openFromSettings(com.pribetro.school.R.id.fragment_setting_danwei_jggl, ActivityJggl.class);
        // The menu opens a popup whose pop_teammenu_sys entry starts 机构设置.
        jggl.findViewById(com.pribetro.school.R.id.iv_menu).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.pribetro.school.R.id.pop_teammenu_sys).performClick();
        Activity setup = open(com.pribetro.school.view.setting.lx.ActivityOrganizationSetup.class, shadowOf(jggl).getNextStartedActivity());
        RecyclerView tree = setup.findViewById(com.pribetro.school.R.id.brv_list);
        // btv_bx adds a top-level row, and the first one is named 教务处.
        setup.findViewById(com.pribetro.school.R.id.btv_bx).performClick();
        ((EditText) row(tree, 0).findViewById(com.pribetro.school.R.id.et_name)).setText("教务处");
        // Row 0 is tapped before btv_zx, and the row that btv_zx adds is then read from row 0's
        // nested bsrv_list as 教研室.
        row(tree, 0).performClick();
        setup.findViewById(com.pribetro.school.R.id.btv_zx).performClick();
        RecyclerView subs = row(tree, 0).findViewById(com.pribetro.school.R.id.bsrv_list);
        ((EditText) row(subs, 0).findViewById(com.pribetro.school.R.id.et_name)).setText("教研室");
        // A second btv_bx gives row 1, 总务处, beside 教务处.
        setup.findViewById(com.pribetro.school.R.id.btv_bx).performClick();
        ((EditText) row(tree, 1).findViewById(com.pribetro.school.R.id.et_name)).setText("总务处");
        clearToast();
        setup.findViewById(com.pribetro.school.R.id.btv_menu).performClick();
        expectToast("保存成功");
        Map<String, String> ids = new java.util.HashMap<>();
        // Flattens one level of the saved organs and their organList; a missing or non-list
        // organList counts as empty, and a repeated name keeps the later id.
        for (Object one : (List<?>) lastRecord("/api/app/organ").get("organs")) {
            ids.put((String) ((Map<?, ?>) one).get("name"), (String) ((Map<?, ?>) one).get("id"));
            Object below = ((Map<?, ?>) one).get("organList");
            for (Object sub : below instanceof List ? (List<?>) below : List.of()) {
                ids.put((String) ((Map<?, ?>) sub).get("name"), (String) ((Map<?, ?>) sub).get("id"));
            }
        }
        // For the three units typed above this gives the keys 教务处, 教研室 and 总务处, each mapped to the
        // id the app sent.
        return ids;
    }

    /** Signs in at the login screen. */
    protected void logIn(String phone, String password) {
        // Each call builds a fresh login screen and types the phone and password into it.
        com.pribetro.school.view.ActivityLogin login = Robolectric.buildActivity(com.pribetro.school.view.ActivityLogin.class).setup().get();
        ((TextView) login.findViewById(com.pribetro.school.R.id.activity_login_userName)).setText(phone);
        ((TextView) login.findViewById(com.pribetro.school.R.id.activity_login_pwd)).setText(password);
        login.findViewById(com.pribetro.school.R.id.activity_login_startLogin).performClick();
        // The login screen finishing is taken as success; a sign-in that never finishes the screen
        // fails by timeout.
        waitUntil("signed in", login::isFinishing);
    }

    /** 单位作息时间 (职工考勤's commute times), once it has loaded the times saved. */
    protected com.pribetro.school.view.basic_data.ActivityAttendanceTimeSetting commuteTimes(int saved) {
        com.pribetro.school.view.basic_data.ActivityAttendanceTimeSetting screen = openFromSettings(
                com.pribetro.school.R.id.fragment_setting_danwei_dwzxsj, com.pribetro.school.view.basic_data.ActivityAttendanceTimeSetting.class);
        RecyclerView times = screen.findViewById(com.pribetro.school.R.id.brv_list);
        // Both server silence and the row count are required; with saved at 0, a count check alone
        // could pass on the empty adapter before the load arrives.
        waitUntil("the times load", () -> System.currentTimeMillis() - server.lastActive() >= 300
                && times.getAdapter() != null && times.getAdapter().getItemCount() == saved);
        return screen;
    }

    /** 单位作息时间's 职工考勤 saves a period from 00:00 to 23:59, each time turned on its picker's hour and minute wheels. */
    protected void commuteAllDay() {
        // Expects no saved periods, so the added period is row 0.
        Activity times = commuteTimes(0);
        times.findViewById(com.pribetro.school.R.id.ll_add).performClick();
        RecyclerView periods = times.findViewById(com.pribetro.school.R.id.brv_list);
        // Start and end times are set by turning the picker wheels, not by typing.
        pickTime(row(periods, 0).findViewById(com.pribetro.school.R.id.tv_toCommuteTime), 0, 0);
        pickTime(row(periods, 0).findViewById(com.pribetro.school.R.id.tv_leaveCommuteTime), 23, 59);
        clearToast();
        times.findViewById(com.pribetro.school.R.id.btv_menu).performClick();
        expectToast("保存成功");
    }

    private void pickTime(View field, int hour, int minute) {
        field.performClick();
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        // Collects the dialog's NumberPickers; the fourth and fifth collected are set as hour and
        // minute.
        com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        wheels.get(3).setValue(hour);
        wheels.get(4).setValue(minute);
        // btnSubmit confirms the picker and writes the time into the field.
        ShadowDialog.getLatestDialog().findViewById(com.pribetro.school.R.id.btnSubmit).performClick();
    }

    /** 人员管理's staff form saves a member of the unit (its id and name) with 创建账号 on the phone; answers the member's id. */
    protected String staffWithAccount(String name, String nickname, String phone, String unitId, String unitName) {
        // Stored before the staff screen opens, so it is in place when the screen is built.
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        Activity people = openFromSettings(com.pribetro.school.R.id.fragment_setting_danwei_rygl, com.pribetro.school.view.setting.ActivityRygl.class);
        people.findViewById(com.pribetro.school.R.id.activity_rygl_addone).performClick();
        Activity form = open(com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees.class, shadowOf(people).getNextStartedActivity());
        ((EditText) form.findViewById(com.pribetro.school.R.id.et_name)).setText(name);
        ((EditText) form.findViewById(com.pribetro.school.R.id.et_identityNo)).setText("320102198001011234");
        EditText telephone = form.findViewById(com.pribetro.school.R.id.et_telephone);
        // The phone is typed while its field has focus, and focus then moves to the nickname
        // field, the order a user's typing gives.
        telephone.requestFocus();
        telephone.setText(phone);
        ((EditText) form.findViewById(com.pribetro.school.R.id.et_nickname)).requestFocus();
        ((EditText) form.findViewById(com.pribetro.school.R.id.et_nickname)).setText(nickname);
        form.findViewById(com.pribetro.school.R.id.tv_department).performClick();
        // The department picker screen is never opened; its answer is delivered straight back with
        // the orgId and orgName extras.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("orgId", unitId).putExtra("orgName", unitName));
        clearToast();
        form.findViewById(com.pribetro.school.R.id.btv_menu).performClick();
        expectToast("保存成功");
        // The member's id is the one the app sent in the last orgMember record.
        return (String) lastRecord("/api/app/orgMember").get("id");
    }

    /** 平台 → 单位类型/类别参数 adds the category, then a unit type of it. */
    protected void addUnitType(String category, String type) {
        Activity setting = open(com.pribetro.school.view.literature_contribution.ActivityUnitTypeCategoryParameterSetting.class,
                new Intent(RuntimeEnvironment.getApplication(), com.pribetro.school.view.literature_contribution.ActivityUnitTypeCategoryParameterSetting.class));
        // The category row is waited for before the type is added, so both lists show what was
        // saved.
        typeInto(setting, com.pribetro.school.R.id.btv_addMenu, category);
        RecyclerView categories = setting.findViewById(com.pribetro.school.R.id.bsrv_post);
        // rows lays the list out so that hasText sees drawn rows, and an empty list is rejected
        // first.
        waitUntil("the category is listed", () -> !rows(categories).isEmpty() && RowTaps.hasText(categories, category));
        typeInto(setting, com.pribetro.school.R.id.btv_addSub, type);
        RecyclerView types = setting.findViewById(com.pribetro.school.R.id.bsrv_sub);
        waitUntil("the unit type is listed", () -> !rows(types).isEmpty() && RowTaps.hasText(types, type));
    }

    private void typeInto(Activity screen, int button, String text) {
        screen.findViewById(button).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.pribetro.school.R.id.bet_text)).setText(text);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** 单位设置's 添加 saves a unit of the first unit type, in the first region, and 单位设置 reloads. */
    protected void addUnit(ActivitySettingUnit units, String name) {
        units.findViewById(com.pribetro.school.R.id.activity_setting_xzqh_add).performClick();
        // The add form is started for a result, and its intent is kept to hand the result back at
        // the end.
        Intent add = shadowOf(units).getNextStartedActivityForResult().intent;
        ActivityAddUnit form = open(ActivityAddUnit.class, add);
        form.findViewById(com.pribetro.school.R.id.activity_addcollege_type).performClick();
        // The type popup appears only after the types load, so its presence and showing state are
        // polled; btv_queding then confirms the choice it starts with.
        waitUntil("the unit types", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.pribetro.school.R.id.btv_queding).performClick();
        ((EditText) form.findViewById(com.pribetro.school.R.id.activity_addcollege_name)).setText(name);
        // The region button is tapped again on each round until a dialog with btnSubmit is the
        // latest, and btnSubmit then takes the picker's current region.
        waitUntil("the regions", () -> {
            form.findViewById(com.pribetro.school.R.id.activity_addcollege_selectAddress).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.pribetro.school.R.id.btnSubmit) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(com.pribetro.school.R.id.btnSubmit).performClick();
        clearToast();
        form.findViewById(com.pribetro.school.R.id.btv_menu).performClick();
        expectToast("操作成功");
        // The form's result code is handed to 单位设置 with no data, as a returning add form would
        // hand it.
        shadowOf(units).receiveResult(add, shadowOf(form).getResultCode(), null);
    }

    /** 快速注册: phone, code and password abc123, then the profile (小李, 男) with the unit picked in the unit picker. */
    protected void quickRegister(String phone, String unit) throws Exception {
        ActivityRegister1 register = open(ActivityRegister1.class, new Intent(RuntimeEnvironment.getApplication(), ActivityRegister1.class));
        ((TextView) register.findViewById(com.pribetro.school.R.id.activity_register_phone)).setText(phone);
        ((TextView) register.findViewById(com.pribetro.school.R.id.activity_register_code)).setText("1234");
        ((TextView) register.findViewById(com.pribetro.school.R.id.activity_register_pwd)).setText("abc123");
        ((TextView) register.findViewById(com.pribetro.school.R.id.activity_register_confpwd)).setText("abc123");
        // The code is 1234 and the password abc123, the password logIn later uses for this user.
        register.findViewById(com.pribetro.school.R.id.activity_register_register).performClick();
        Intent[] next = {null};
        // Other screens started by the register step are drained and ignored; only
        // ActivityRegister2 is kept.
        waitUntil("the profile step", () -> {
            Intent started = shadowOf(register).getNextStartedActivity();
            next[0] = started != null && started.getComponent().getClassName().equals(ActivityRegister2.class.getName()) ? started : next[0];
            return next[0] != null;
        });
        ActivityRegister2 profile = open(ActivityRegister2.class, next[0]);
        ((TextView) profile.findViewById(com.pribetro.school.R.id.activity_register2_nickName)).setText("小李");
        ((TextView) profile.findViewById(com.pribetro.school.R.id.activity_register2_sex)).setText("男");
        profile.findViewById(com.pribetro.school.R.id.activity_register2_danwei).performClick();
        // The unit picker is opened for a result, and its result intent is handed back by hand
        // with RESULT_OK.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        ActivitySettingUnit picker = open(ActivitySettingUnit.class, pick);
        RecyclerView found = picker.findViewById(com.pribetro.school.R.id.activity_setting_xzqh_detail_rv);
        // Waits for the named unit, such as 第二中学 added just before, to appear in the loaded list.
        waitUntil("the units", () -> found.getAdapter() != null && RowTaps.hasText(found, unit));
        RowTaps.tapRow(found, unit);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        profile.findViewById(com.pribetro.school.R.id.activity_register2_register).performClick();
        // Registration counts as done once a dialog with dialog_gotorz_close is the latest.
        waitUntil("registered", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.pribetro.school.R.id.dialog_gotorz_close) != null);
    }

    /** The row a list, laid out, shows for its entry at the position (not one its animations still show). */
    protected View row(RecyclerView list, int position) {
        // Lays the list out first; a position with no laid-out row gives a null holder and fails
        // with a NullPointerException.
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen's text inputs in layout order (data-bound forms give them no ids). */
    protected static List<EditText> inputs(Activity activity) {
        List<EditText> found = new ArrayList<>();
        // Walks from the content root depth first, so inputs come in layout order and
        // inputs(a).get(0) is the first field in the tree.
        collectInputs(activity.findViewById(android.R.id.content), found);
        return found;
    }

    private static void collectInputs(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectInputs(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** A 平台 tile's 参数设置 (ActivityParamsSettingWithKey) saves one entry. */
    protected void entry(int tile, String value) {
        ActivityParamsSettingWithKey screen = openFromSettings(tile, ActivityParamsSettingWithKey.class);
        RecyclerView entries = screen.findViewById(com.pribetro.school.R.id.activity_fileflow_rv);
        // The add button appends a row, and the value goes into the last laid-out row.
        screen.findViewById(com.pribetro.school.R.id.activity_fileflow_add).performClick();
        ((EditText) rows(entries).get(rows(entries).size() - 1).findViewById(com.pribetro.school.R.id.item_fileflow_name)).setText(value);
        clearToast();
        screen.findViewById(com.pribetro.school.R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("操作成功");
    }

    /** The words a field's wheel picker offers (once the screen has read what it offers); its last is picked. */
    protected String offered(Activity screen, int field) {
        // Clearing the recorded dialogs first means the picker waited for is the one this tap
        // opens, not an earlier dialog.
        ShadowDialog.reset();
        // Waits for server silence so the picker lists what the screen has read.
        readsEnd();
        screen.findViewById(field).performClick();
        waitUntil("the picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(com.pribetro.school.R.id.btnSubmit) != null);
        List<android.widget.NumberPicker> wheels = new ArrayList<>();
        com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        // Only the first wheel is read: a picker offering 待用空房 and 教室 gives [待用空房, 教室].
        String words = java.util.Arrays.toString(wheels.get(0).getDisplayedValues());
        // Setting the maximum index picks the last word, 教室 in that case, before btnSubmit
        // confirms.
        wheels.get(0).setValue(wheels.get(0).getMaxValue());
        ShadowDialog.getLatestDialog().findViewById(com.pribetro.school.R.id.btnSubmit).performClick();
        idle();
        return words;
    }

    /** 第二中学 (单位设置 → 添加, by the operator) and a user 快速注册 made picking it, who is left signed in. */
    protected void registeredAtSecondSchool(String operator, String user) throws Exception {
        // Loads the seed data that the operator's account is read from.
        server.load(new java.io.File("stubs/server/seed.json"));
        logIn(operator, "123456");
        // 单位设置 is opened from its tile, and 第二中学 is added there.
        addUnit(openFromSettings(com.pribetro.school.R.id.fragment_setting_general_danweisetting, ActivitySettingUnit.class), "第二中学");
        // Registered while the operator is still signed in; the user then signs in with abc123.
        quickRegister(user, "第二中学");
        logIn(user, "abc123");
    }

    /**
     * 第二中学 (单位设置 → 添加, by the operator) and its manager (快速注册 picking it, 超管认证, the operator's 授权), who is left
     * signed in.
     */
    protected void secondSchoolsManager(String operator, String manager) throws Exception {
        registeredAtSecondSchool(operator, manager);
        com.pribetro.school.view.register.ActivityApplySuper apply = open(com.pribetro.school.view.register.ActivityApplySuper.class,
                new Intent(RuntimeEnvironment.getApplication(), com.pribetro.school.view.register.ActivityApplySuper.class));
        clearToast();
        // Submits the super-manager application as the newly signed-in user.
        apply.findViewById(com.pribetro.school.R.id.activity_applysuper_retry).performClick();
        expectToast("认证已经提交，请等待审核");
        logIn(operator, "123456");
        ActivitySuperRZShenpi approvals = openFromSettings(com.pribetro.school.R.id.fragment_setting_general_superrzshenpi, ActivitySuperRZShenpi.class);
        RecyclerView list = approvals.findViewById(com.pribetro.school.R.id.fragment_superrzshenpi_rv);
        // Exactly one pending application is expected: the one just submitted.
        waitUntil("the application", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        rows(list).get(0).performClick();
        Activity detail = open(ActivitySuperRenZhengDetail.class, shadowOf(approvals).getNextStartedActivityForResult().intent);
        // The approve button raises an AlertDialog, and its positive button confirms.
        detail.findViewById(com.pribetro.school.R.id.activity_renzheng_byocr_yes).performClick();
        clearToast();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("操作成功");
        logIn(manager, "abc123");
        // authStatus read after the manager's sign-in has to be 6, the same value signIn presets
        // for the default session.
        assertEquals("6", SPUtil.getInstance().getValue("authStatus", ""));
    }

    /** 单位超管/平台超管, once the pager has made its pages (they come with the counts' answer, as it is laid out). */
    protected Activity supertubes() {
        Activity supers = open(com.pribetro.school.view.setting.lx.ActivityCompanyPlatformSupertube.class, new Intent(RuntimeEnvironment.getApplication(),
                com.pribetro.school.view.setting.lx.ActivityCompanyPlatformSupertube.class).putExtra("type", "0"));
        waitUntil("the unit types", () -> {
            // Lays the window out on every round, because the pages are made during layout after
            // the counts arrive; two fragments mean both pages exist.
            RowTaps.layout(supers.getWindow().getDecorView());
            return ((FragmentActivity) supers).getSupportFragmentManager().getFragments().size() == 2;
        });
        return supers;
    }

    /** 超管管理 → 平台超管 → the operator's school (平台超管管理), whose 直接授权 makes the member of the unit a platform manager. */
    protected com.pribetro.school.view.setting.lx.ActivityPlatformSuperManagement grantPlatformManager(String unit, String member) throws Exception {
        Activity supers = supertubes();
        // Tapping the indicator's 平台超管(1) tab shows the second page, whose list is read from
        // fragment index 1.
        RowTaps.findText(supers.findViewById(com.pribetro.school.R.id.activity_oaface_indicator), "平台超管(1)").performClick();
        RecyclerView schools = ((FragmentActivity) supers).getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(com.pribetro.school.R.id.brv_sub);
        // The platform list has to hold exactly one school before 示例学校(1) is tapped.
        waitUntil("the operator's school", () -> schools.getAdapter().getItemCount() == 1);
        RowTaps.tapRow(schools, "示例学校(1)");
        com.pribetro.school.view.setting.lx.ActivityPlatformSuperManagement platform = open(
                com.pribetro.school.view.setting.lx.ActivityPlatformSuperManagement.class, shadowOf(supers).getNextStartedActivity());
        grant(platform, unit, member);
        return platform;
    }

    /** The screen's 直接授权: the member of the unit picked in the people picker, 确定. */
    protected void grant(Activity screen, String unit, String member) throws Exception {
        screen.findViewById(com.pribetro.school.R.id.btv_menu).performClick();
        // 直接授权 starts the people picker for a result, and its request is kept so it can be
        // answered.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        Activity people = open(com.pribetro.school.view.oa.ActivitySelectMechanismPeople.class, pick.intent);
        RecyclerView units = people.findViewById(com.pribetro.school.R.id.brv_list);
        waitUntil("the school's units", () -> RowTaps.hasText(units, unit));
        // In the school's unit list, the row naming the unit is found and its tv_total tapped to
        // open that unit's staff.
        rows(units).stream().filter(row -> RowTaps.hasText(row, unit)).findFirst().get().findViewById(com.pribetro.school.R.id.tv_total).performClick();
        Intent toStaff = shadowOf(people).getNextStartedActivityForResult().intent;
        Activity staff = open(com.pribetro.school.view.oa.ActivitySelectPeople.class, toStaff);
        RecyclerView members = staff.findViewById(com.pribetro.school.R.id.activity_selectperson_rv);
        waitUntil("the unit's staff", () -> RowTaps.hasText(members, member));
        RowTaps.tapRow(members, member);
        // Results are handed back innermost first: the staff pick goes to the unit picker, then
        // the unit picker's result goes to the screen.
        shadowOf(people).receiveResult(toStaff, Activity.RESULT_OK, shadowOf(staff).getResultIntent());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(people).getResultIntent());
        // The screen then asks for confirmation in an AlertDialog; its positive button grants, and
        // 添加成功 follows.
        clearToast();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("添加成功");
    }
}

/*
 * Drives the app end to end under Robolectric against the SchoolServer that SettingTestSupport
 * starts for each test. The first test builds a second school and its approved manager. It then
 * signs the operator back in to save platform values through entry and the space, licence and
 * exam-name screens. Next it signs the manager in, checks with offered that each form's picker
 * lists those values, and checks that saving reaches the server. The other tests check which unit
 * name the manager sees after the operator's session, and open the visitor form as the operator on
 * the seed data alone.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.ActivityHome;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.register.ZCDetailsActivity;
import com.pribetro.school.view.teache.lx.ActivityScoreIntroduction;
import com.pribetro.school.view.teache.lx.ActivityScoreIntroductionAddTemplate;
import com.pribetro.school.view.teache.lx.ActivityScoreManualImport;
import com.pribetro.school.view.visitor.activity.AddVisitorApplyActivity;
import com.pribetro.school.view.visitor.activity.VisitorApplyActivity;
import com.pribetro.school.view.visitor.activity.VisitorManagerActivity;
import com.pribetro.school.view.wode.ActivityYjfk;
import com.pribetro.school.view.xiaoli.ActivityAddMemorabilia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Jobs: what the platform's operator (seed.json) saves on 系统配置's 平台 tab reaches a second school's manager (made through
 * 单位设置 → 添加, 快速注册 and 超管认证 → 授权); sign-in names that manager's own unit; the operator opens the visitor form.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformSettingsJobsTest extends SettingTestSupport {
    /**
     * Sign-in names: the operator signs in with 123456, the manager with abc123, the password
     * quickRegister registers him with.
     */
    private static final String OPERATOR = "13700000000";
    private static final String MANAGER = "13900000031";

    /** The manager picks the operator's 意见, 证照, 行业类型 and 房间用途 types and exam name, and saves with each (the exam name on 手工录入). */
    @Test
    public void aSecondSchoolsManagerPicksWhatThePlatformSaved() throws Exception {
        // Leaves the manager signed in, so the operator signs in again here and the platform
        // values below are saved under his session.
        secondSchoolsManager(OPERATOR, MANAGER);
        logIn(OPERATOR, "123456");
        // Each entry call opens a 平台 tile's list, appends one value and waits for 操作成功; these are
        // the words the manager's pickers are later expected to offer.
        entry(R.id.fragment_setting_platform_yjfklx, "功能建议");
        entry(R.id.rl_dsjhylx, "教育");
        entry(R.id.rl_dsjsjfw, "本校");
        entry(R.id.fragment_setting_platform_fjyt, "教室");
        // Space types are saved from their own screen's dialog rather than through entry; 普通房间 is
        // what the room form's btv_lx picker is checked to offer below.
        Activity spaces = openFromSettings(R.id.fragment_setting_platform_kjlx, com.pribetro.school.view.ActivityAreaSetting.class);
        spaces.findViewById(R.id.btv_menu).performClick();
        idle();
        Dialog space = ShadowDialog.getLatestDialog();
        ((EditText) space.findViewById(R.id.dialog_areasetting_num)).setText("1");
        ((EditText) space.findViewById(R.id.dialog_areasetting_et)).setText("普通房间");
        ((EditText) space.findViewById(R.id.dialog_areasetting_sortet)).setText("1");
        space.findViewById(R.id.dialog_areasetting_save).performClick();
        // Waits until the server has been quiet for 300 ms, so the space type has been saved
        // before the next screen opens.
        readsEnd();
        ActivityParamsSetting home = open(ActivityParamsSetting.class, new Intent(RuntimeEnvironment.getApplication(), ActivityParamsSetting.class));
        home.findViewById(R.id.rl_licence).performClick();
        // The licence list opens from the intent the settings screen started, so it carries
        // whatever extras that screen sets.
        Activity licences = open(LicenceActivity1.class, shadowOf(home).getNextStartedActivity());
        licences.findViewById(R.id.iv_add).performClick();
        AlertDialog licence = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) licence.findViewById(R.id.et_text)).setText("毕业证");
        licence.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView types = licences.findViewById(R.id.brv_list);
        // The new type shows only after the list reloads from the server, hence the poll rather
        // than an immediate check.
        waitUntil("the licence type", () -> RowTaps.hasText(types, "毕业证"));
        examName(home, "期中考试");

        // From here on requests carry the manager's session, so the lists below are read as the
        // user of 第二中学.
        logIn(MANAGER, "abc123");
        // 意见反馈: the type offered is the operator's; 提交 sends it.
        ActivityYjfk advice = open(ActivityYjfk.class, new Intent(RuntimeEnvironment.getApplication(), ActivityYjfk.class));
        // offered gives Arrays.toString of the picker's words: a single type gives [功能建议], and
        // that word is left picked before 提交.
        assertEquals("[功能建议]", offered(advice, R.id.activity_yjfk_type));
        ((EditText) advice.findViewById(R.id.activity_yjfk_et)).setText("食堂的灯坏了");
        clearToast();
        advice.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("提交成功");
        // 证照 → 添加: the operator's licence type, then 保存.
        ZCDetailsActivity papers = open(ZCDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZCDetailsActivity.class));
        assertEquals("[毕业证]", offered(papers, R.id.tv_peoples));
        ((EditText) papers.findViewById(R.id.et_name)).setText("本科毕业证");
        ((TextView) papers.findViewById(R.id.tv_starttime)).setText("2020-07-01");
        clearToast();
        papers.findViewById(R.id.tv_save).performClick();
        expectToast("操作成功");
        // 大事记 → 添加: the operator's 行业类型 and 事件范围, then 确定.
        ActivityAddMemorabilia event = open(ActivityAddMemorabilia.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityAddMemorabilia.class).putExtra("type", 3));
        ((TextView) event.findViewById(R.id.bet_title)).setText("校史馆开馆");
        // Both pickers hold only the operator's one value, and offered leaves each picked before
        // 确定.
        assertEquals("[教育]", offered(event, R.id.btv_type));
        assertEquals("[本校]", offered(event, R.id.btv_range));
        // The body text is typed in its own dialog and confirmed there before the header's save.
        event.findViewById(R.id.fragment_tz_text).performClick();
        idle();
        Dialog words = ShadowDialog.getLatestDialog();
        ((TextView) words.findViewById(R.id.dialog_text_tv)).setText("校史馆今日开馆");
        words.findViewById(R.id.dialog_text_ok).performClick();
        event.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil("the event is saved", event::isFinishing);
        // Read after the save has begun finishing the screen: the 行业类型 that offered picked is
        // still in the field.
        assertEquals("教育", ((TextView) event.findViewById(R.id.btv_type)).getText().toString());
        // 楼宇 → 楼层查看 → 添加 (添加房间): the operator's 房间用途 beside 待用空房, then 提交.
        String premises = com.pribetro.school.view.setting.lx.BuildingJobsTest.addBuilding(server, "1", "3", "");
        Activity floor = open(com.pribetro.school.view.setting.lx.ActivityBuildingFloorDetails.class, new Intent(RuntimeEnvironment.getApplication(),
                com.pribetro.school.view.setting.lx.ActivityBuildingFloorDetails.class).putExtra("id", "1-3").putExtra("premisesId", premises).putExtra("structure", "1"));
        floor.findViewById(R.id.ui_header_titleBar_rightrlpop).performClick();
        // The room editor is reached through the header popup's pop_teammenu_sys entry and then
        // iv_add_left.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sys).performClick();
        floor.findViewById(R.id.iv_add_left).performClick();
        // Taken before the editor opens, so the wait below counts only server activity stamped
        // after this moment, followed by 200 ms of silence.
        long opened = System.currentTimeMillis();
        Activity room = open(com.pribetro.school.view.setting.lx.ActivityBuildingRoomEdit.class, shadowOf(floor).getNextStartedActivity());
        // 添加房间 first asks the floor's next number and area (none on an empty floor); what is typed goes in after its answer.
        waitUntil("the floor's next room", () -> server.lastActive() >= opened && System.currentTimeMillis() - server.lastActive() >= 200);
        ((EditText) room.findViewById(R.id.et_num)).setText("201");
        ((EditText) room.findViewById(R.id.et_roomName)).setText("一班教室");
        ((EditText) room.findViewById(R.id.bet_bl)).setText("100");
        ((EditText) room.findViewById(R.id.bet_mj)).setText("30");
        assertEquals("[普通房间]", offered(room, R.id.btv_lx));
        // 待用空房 comes ahead of the operator's 教室; offered picks the last word, so the field reads
        // 教室 afterwards.
        assertEquals("[待用空房, 教室]", offered(room, R.id.btv_fjyt));
        assertEquals("教室", ((TextView) room.findViewById(R.id.btv_fjyt)).getText().toString());
        room.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil("the room is saved", room::isFinishing);
        // 成绩导入 → 添加模板's 考试名称: the operator's exam name.
        Activity template = open(ActivityScoreIntroductionAddTemplate.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityScoreIntroductionAddTemplate.class));
        assertEquals("[期中考试]", offered(template, R.id.tv_examName));
        assertEquals("期中考试", ((TextView) template.findViewById(R.id.tv_examName)).getText().toString());
        // 教学评估 → 成绩录入 → 手工录入: the operator's exam name and 课程设置's subject, then 保存.
        subject("数学");
        // Read from the app's stored collegeId after the manager's sign-in, and compared with the
        // saved scores' collegeId at the end.
        String college = com.pribetro.school.base.SPUtil.getInstance().getValue("collegeId", "");
        Activity scores = open(ActivityScoreIntroduction.class, new Intent(RuntimeEnvironment.getApplication(), ActivityScoreIntroduction.class)
                .putExtra("pageType", "1").putExtra("unitType", "1").putExtra("collegeId", college).putExtra("collegeName", "第二中学"));
        scores.findViewById(R.id.btv_menu).performClick();
        // btv_menu starts 手工录入 for a result, so its intent comes from the for-result queue.
        Activity manual = open(ActivityScoreManualImport.class, shadowOf(scores).getNextStartedActivityForResult().intent);
        assertEquals("[期中考试]", offered(manual, R.id.tv_examName));
        // Each remaining picker is turned through RowTaps.wheel, so every field has a value before
        // btv_menu saves.
        for (int field : new int[] {R.id.tv_schoolYear, R.id.tv_examLevelName, R.id.tv_branch, R.id.tv_startDate, R.id.tv_endDate}) {
            RowTaps.wheel(manual.findViewById(field), 0);
        }
        assertEquals("[数学]", offered(manual, R.id.tv_subject));
        manual.findViewById(R.id.btv_menu).performClick();
        waitUntil("the scores are saved", manual::isFinishing);
        // The scores' last server record names the exam by typeName, the word the operator saved.
        assertEquals("期中考试", lastRecord("/api/app/teachEvaluate/scoreImport").get("typeName"));
        assertEquals(college, lastRecord("/api/app/teachEvaluate/scoreImport").get("collegeId"));
    }

    /** The manager's 我的 and 系统配置 name his own unit, 第二中学, not the operator's who signed in before him. */
    @Test
    public void signInNamesTheManagersOwnUnit() throws Exception {
        // Same setup as the first test; the operator then signs in and the manager after him, so
        // the manager's session is the latest.
        secondSchoolsManager(OPERATOR, MANAGER);
        logIn(OPERATOR, "123456");
        logIn(MANAGER, "abc123");
        ActivityParamsSetting settings = open(ActivityParamsSetting.class, new Intent(RuntimeEnvironment.getApplication(), ActivityParamsSetting.class));
        // The header title is checked with no wait, while the 我的 tab's unit name below is polled
        // because it shows only after the tab has loaded.
        assertEquals("第二中学", ((TextView) settings.findViewById(R.id.btv_header_title2)).getText().toString());
        ActivityHome home = open(ActivityHome.class, new Intent(RuntimeEnvironment.getApplication(), ActivityHome.class));
        home.findViewById(R.id.activity_home_tablebar_rl5).performClick();
        TextView unit = home.findViewById(R.id.tv_collegeName);
        waitUntil("我的 names the unit", () -> "第二中学".equals(unit.getText().toString()));
    }

    /** 访客 → 约见申请 → +: the operator's form opens filled with his own details, his sex among them. */
    @Test
    public void theOperatorOpensTheVisitorForm() throws Exception {
        // Only the seed data, with no second school: the operator is the one account used.
        server.load(new File("stubs/server/seed.json"));
        logIn(OPERATOR, "123456");
        VisitorManagerActivity visitors = open(VisitorManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(), VisitorManagerActivity.class));
        RecyclerView tiles = visitors.findViewById(R.id.brv_team);
        // The first tile of the visitor grid opens 约见申请.
        rows(tiles).get(0).performClick();
        VisitorApplyActivity applications = open(VisitorApplyActivity.class, shadowOf(visitors).getNextStartedActivity());
        applications.findViewById(R.id.iv_add).performClick();
        // A one-slot array lets the lambda keep the intent it takes; getNextStartedActivity
        // removes it from the queue, so it cannot be read a second time.
        Intent[] form = {null};
        waitUntil("the form starts", () -> (form[0] = shadowOf(applications).getNextStartedActivity()) != null);
        AddVisitorApplyActivity add = open(AddVisitorApplyActivity.class, form[0]);
        // The form is filled from the signed-in operator's own profile, name and sex included.
        assertEquals("男", ((TextView) add.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("operator", ((TextView) add.findViewById(R.id.et_name)).getText().toString());
    }
}

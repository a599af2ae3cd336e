/*
 * Builds two identities for one viewer and checks switching between them from the home screen. For
 * each of the two saved units the loop files a staff record with the viewer's phone, picks the
 * unit as its department, then opens the member's account from the unit's 未开通 list. With both
 * accounts open, the 我的 tab offers 切换身份(职工), its popup lists the one other identity, and tapping
 * it sends an authAccount request aimed at that identity.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.app.App;
import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ActivityHome;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Job: 切换身份 — staff the staff form files on the viewer's phone in two units 机构设置 saved, their accounts opened in
 * 账号管理 → 职工 → the unit's 未开通, are the viewer's identities: 我的 offers 切换身份(职工) and lists the other one to switch to.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentitySwitchJobsTest extends SettingTestSupport {
    /**
     * The login user and both staff records share this phone, which is what makes both records the
     * viewer's.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void openedStaffAccountsAreTheViewersIdentities() throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("id", "u1");
        user.put("phone", PHONE);
        user.put("nickName", "李老师");
        server.put("/api/social/login", user);
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        // saveUnits gives each saved unit's id by name; the loop needs the id to answer the
        // department picker.
        Map<String, String> units = saveUnits();
        for (String unitName : new String[]{"教务处", "总务处"}) {
            String unitId = units.get(unitName);

            ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
            people.findViewById(R.id.activity_rygl_addone).performClick();
            ActivityBasicInformationEmployees form = open(ActivityBasicInformationEmployees.class, shadowOf(people).getNextStartedActivity());
            ((EditText) form.findViewById(R.id.et_name)).setText("李老师");
            ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102198001011234");
            ((EditText) form.findViewById(R.id.et_telephone)).setText(PHONE);
            form.findViewById(R.id.tv_department).performClick();
            // The department picker's result is returned by hand with the unit's id and name as
            // its extras.
            Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
            shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("orgId", unitId).putExtra("orgName", unitName));
            clearToast();
            form.findViewById(R.id.btv_menu).performClick();
            expectToast("保存成功");

            // 账号管理 → 职工 lists the units 机构设置 saved; the unit's 未开通 lists its member, whose account 开通 opens.
            Activity choose = openFromSettings(R.id.fragment_setting_danwei_zhgl, ActivityKtzhChoose.class);
            choose.findViewById(R.id.activity_ktzh_choose_zg).performClick();
            Activity manage = open(ActivityZGAccountManage.class, shadowOf(choose).getNextStartedActivity());
            RecyclerView unitRows = manage.findViewById(R.id.activity_account_rv);
            // Both saved units are listed on each pass, so the row is found by the unit's name
            // rather than its position.
            waitUntil("the units are listed", () -> rows(unitRows).size() == 2);
            View row = rows(unitRows).stream().filter(one -> RowTaps.hasText(one, unitName)).findFirst().get();
            // The 未开通 count is 1: only the member just filed for this unit.
            assertEquals("1", ((TextView) row.findViewById(R.id.item_account_wkt)).getText().toString());
            row.findViewById(R.id.item_account_wkt).performClick();
            ActivityZGKtzh accounts = open(ActivityZGKtzh.class, shadowOf(manage).getNextStartedActivity());
            RecyclerView list = accounts.findViewById(R.id.fragment_zhigong_rv);
            waitUntil("the member is not opened yet", () -> rows(list).size() == 1);
            // Tapping the member selects it; the bulk open button then opens its account.
            rows(list).get(0).performClick();
            clearToast();
            accounts.findViewById(R.id.activity_rygl_addmulit).performClick();
            expectToast("操作成功");
        }

        // The login flag is set before the home screen is built, so it starts signed in.
        App.getInstance().setLogin(true);
        Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl5).performClick();
        TextView label = home.findViewById(R.id.tv_user_type);
        waitUntil("切换身份 is offered", () -> label.getVisibility() == View.VISIBLE && "切换身份(职工)".equals(label.getText().toString()));
        label.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView others = popup.getContentView().findViewById(R.id.brv_list);
        waitUntil("the other identity is listed", () -> rows(others).size() == 1);
        assertEquals("切换为“职工”", ((TextView) rows(others).get(0).findViewById(R.id.tv_name)).getText().toString());

        // Switching sends the other one, which is then the current one.
        String first = (String) server.records("/api/app/orgMember").stream().filter(one -> one.containsKey("status")).findFirst().get().get("id");
        rows(others).get(0).performClick();
        waitUntil("the switch is sent", () -> !server.records("/api/app/education/authAccount").isEmpty());
        Map<String, Object> sent = server.records("/api/app/education/authAccount").get(0);
        // The request names the other identity: targetUserType 2 and a targetId other than first.
        assertEquals("2", sent.get("targetUserType"));
        assertNotEquals(first, sent.get("targetId"));
    }
}

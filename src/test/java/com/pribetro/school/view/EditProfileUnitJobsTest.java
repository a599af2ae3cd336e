/*
 * Drives one user's edit-profile path from the home screen: the 我的 tab, the profile detail, its
 * edit form, then 我的信息. The user is first registered at 第二中学. The edit form must then show that
 * school without it being picked, and save without asking for one. The 我的信息 header must then end
 * with the school. Each screen is opened from the intent the screen before it started, so the
 * clicks must run in this order.
 */
package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.SettingTestSupport;
import com.pribetro.school.view.wode.ActivityUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/**
 * Job: 我的 → 个人主页 → 编辑资料 of a user 快速注册 made, his unit one 单位设置 added: the form shows his unit as 学校 and 保存
 * saves it; 我的信息's header names that unit.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileUnitJobsTest extends SettingTestSupport {
    /**
     * Login of the user whose profile is edited; registeredAtSecondSchool is given it after a
     * second, different login.
     */
    private static final String USER = "13900000041";

    @Test
    public void aQuickRegisteredUsersProfileKeepsHisUnit() throws Exception {
        registeredAtSecondSchool("13700000000", USER);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        home.findViewById(R.id.activity_home_tablebar_rl5).performClick();
        readsEnd();
        home.findViewById(R.id.fragment_info_ll).performClick();
        Activity detail = open(ActivityUserInfoDetail.class, shadowOf(home).getNextStartedActivity());
        TextView jifen = detail.findViewById(R.id.activity_userinfo_detail_jifen);
        // The detail has read the user once its 积分 line is filled, so the edit form is opened only
        // after that.
        waitUntil("the user read", () -> jifen.getText().toString().startsWith("积分"));
        detail.findViewById(R.id.activity_userinfo_detail_edit).performClick();
        Activity edit = open(ActivityEditUserinfo.class, shadowOf(detail).getNextStartedActivityForResult().intent);
        assertEquals("第二中学", ((TextView) edit.findViewById(R.id.activity_edituserinfo_college)).getText().toString());
        // Earlier toasts are cleared so that the check after 保存 sees only what saving showed.
        clearToast();
        edit.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitUntil("saved", edit::isFinishing);
        // The school shown on the form counted as chosen, so saving did not stop at 请选择学校.
        assertFalse(ShadowToast.showedToast("请选择学校"));

        home.findViewById(R.id.fragment_wode_wdxx).performClick();
        Activity profile = open(ActivityUserInfo.class, shadowOf(home).getNextStartedActivity());
        TextView header = profile.findViewById(R.id.activity_userinfo_sex_age_unit);
        waitUntil("the header", () -> header.getText().length() > 0);
        // The unit is the last part of the header, after a space.
        assertTrue(header.getText().toString(), header.getText().toString().endsWith(" 第二中学"));
    }
}

package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.ActivityLogin;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Job: accounts the staff form opens (创建账号) — the new account signs in at the login screen with the form's initial password
 * (the phone's last six digits, set once the phone is typed), and the older person form's 开通账号 on that phone offers to link it, filling its account.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningJobsTest extends SettingTestSupport {
    private static final String PHONE = "13800138000";

    @Test
    public void aStaffAccountSignsIn() throws Exception {
        staffWithAccount();
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((TextView) login.findViewById(R.id.activity_login_userName)).setText(PHONE);
        ((TextView) login.findViewById(R.id.activity_login_pwd)).setText("138000");
        login.findViewById(R.id.activity_login_startLogin).performClick();
        waitUntil("signed in", login::isFinishing);
    }

    @Test
    public void personFormLinksARegisteredPhone() throws Exception {
        staffWithAccount();
        ActivityAddPerson form = open(ActivityAddPerson.class, new Intent(RuntimeEnvironment.getApplication(), ActivityAddPerson.class).putExtra("type", 2));
        ((TextView) form.findViewById(R.id.activity_addperson_lxdh)).setText(PHONE);
        form.findViewById(R.id.activity_addperson_ktzhrl).performClick();
        waitUntil("the link dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(PHONE, ((TextView) form.findViewById(R.id.activity_addperson_useracount)).getText().toString());
        assertEquals("李先生", ((TextView) form.findViewById(R.id.activity_addperson_usernicheng)).getText().toString());
        assertEquals("138000", ((TextView) form.findViewById(R.id.activity_addperson_pwd)).getText().toString());
    }

    /** 人员管理's staff form saves 李老师 into a unit 机构设置 saved, with 创建账号 on her phone. */
    private void staffWithAccount() {
        Map<String, String> units = saveUnits();
        SPUtil.getInstance().setValue("unitTypeTwo", "1");
        ActivityRygl people = openFromSettings(R.id.fragment_setting_danwei_rygl, ActivityRygl.class);
        people.findViewById(R.id.activity_rygl_addone).performClick();
        ActivityBasicInformationEmployees form = open(ActivityBasicInformationEmployees.class, shadowOf(people).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.et_name)).setText("李老师");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("320102198001011234");
        EditText telephone = form.findViewById(R.id.et_telephone);
        telephone.requestFocus();
        telephone.setText(PHONE);
        ((EditText) form.findViewById(R.id.et_nickname)).requestFocus();
        ((EditText) form.findViewById(R.id.et_nickname)).setText("李先生");
        form.findViewById(R.id.tv_department).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("orgId", units.get("教务处")).putExtra("orgName", "教务处"));
        clearToast();
        form.findViewById(R.id.btv_menu).performClick();
        expectToast("保存成功");
    }
}

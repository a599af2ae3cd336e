package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.register.ActivityApplySuper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Job: 申请超管 — a user's application reaches the approver's 超管认证审批 (待审核), under the applicant's name; 授权 makes the
 * applicant a super manager (authStatus 6) and 已通过 lists the applicant.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperApprovalJobsTest extends SettingTestSupport {

    @Test
    public void theApplicationReachesTheApprover() {
        // A registered user applies.
        Map<String, Object> user = new HashMap<>();
        user.put("id", "31");
        user.put("phone", "13800000031");
        user.put("realName", "王芳");
        server.put("/api/social/login", user);
        SPUtil.getInstance().setValue("userId", "31");
        ActivityApplySuper apply = open(ActivityApplySuper.class, new Intent(RuntimeEnvironment.getApplication(), ActivityApplySuper.class));
        clearToast();
        apply.findViewById(R.id.activity_applysuper_retry).performClick();
        expectToast("认证已经提交，请等待审核");

        SPUtil.getInstance().setValue("userId", "u1");
        Intent approvals = new Intent(RuntimeEnvironment.getApplication(), ActivitySuperRZShenpi.class).putExtra("type", "1");
        ActivitySuperRZShenpi screen = open(ActivitySuperRZShenpi.class, approvals);
        RecyclerView list = screen.findViewById(R.id.fragment_superrzshenpi_rv);
        waitUntil("the application is listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("王芳", ((TextView) rows(list).get(0).findViewById(R.id.item_superrzshenpi_name)).getText().toString());

        // 授权: the applicant becomes the unit's super manager, and 已通过 lists the applicant.
        rows(list).get(0).performClick();
        Activity detail = open(ActivitySuperRenZhengDetail.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        detail.findViewById(R.id.activity_renzheng_byocr_yes).performClick();
        clearToast();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("操作成功");
        assertEquals("6", server.records("/api/social/login").stream().filter(one -> "31".equals(one.get("id"))).findFirst().get().get("authStatus"));
        ActivitySuperRZShenpi again = open(ActivitySuperRZShenpi.class, approvals);
        RowTaps.layout(again.getWindow().getDecorView());
        RowTaps.findText(again.findViewById(R.id.activity_setting_superrzshenpi_indicator), "已通过").performClick();
        RecyclerView passed = again.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.fragment_superrzshenpi_rv);
        waitUntil("the applicant is listed", () -> passed.getAdapter() != null && passed.getAdapter().getItemCount() == 1
                && "王芳".equals(((TextView) rows(passed).get(0).findViewById(R.id.item_superrzshenpi_name)).getText().toString()));
    }
}

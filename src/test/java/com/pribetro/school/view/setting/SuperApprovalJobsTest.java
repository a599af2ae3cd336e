package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.register.ActivityApplySuper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Job: 申请超管 — a user's application reaches the approver's 超管认证审批 (待审核), under the applicant's name. */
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
    }
}

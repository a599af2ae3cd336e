package com.pribetro.school.view.visitor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.visitor.activity.AddVisitorApplyActivity;
import com.pribetro.school.view.visitor.activity.VisitorApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** Job: 访客申请 → 添加 — the form opens filled with the applicant's own profile, as the staff form stored it. */
@RunWith(RobolectricTestRunner.class)
public class VisitorProfileJobsTest extends ScreenTestBase {

    @Test
    public void theFormShowsTheApplicantsProfile() throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("id", "30");
        user.put("phone", "13800000030");
        user.put("realName", "王芳");
        server.put("/api/social/login", user);
        Map<String, Object> member = new HashMap<>();
        member.put("name", "王芳");
        member.put("userId", "30");
        member.put("sex", "1");
        member.put("identityNo", "110101199001011234");
        server.put("/api/app/orgMember", member);
        signIn("30");

        VisitorApplyActivity list = Robolectric.buildActivity(VisitorApplyActivity.class).setup().get();
        list.findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(list);
        AddVisitorApplyActivity form = Robolectric.buildActivity(AddVisitorApplyActivity.class, add).setup().get();
        assertEquals("王芳", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("女", ((TextView) form.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("13800000030", ((EditText) form.findViewById(R.id.et_telephone)).getText().toString());
        assertEquals("110101199001011234", ((EditText) form.findViewById(R.id.et_identityNo)).getText().toString());
    }
}

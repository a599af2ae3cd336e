package com.pribetro.school.view.basic_data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.SettingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Job: unit leaders (单位领导) — add a current leader; the leader's name is required. */
@RunWith(RobolectricTestRunner.class)
public class UnitLeadersTest extends SettingTestSupport {

    @Test
    public void addCurrentLeader() {
        ActivityUnitLeaders leaders = openFromSettings(R.id.fragment_setting_danwei_lrld, ActivityUnitLeaders.class);
        // The current leaders' page has its own add icon (the screen's title bar has an unused one).
        leaders.findViewById(R.id.aactivity_oaface_vp).findViewById(R.id.iv_add).performClick();
        Intent next = shadowOf(leaders).getNextStartedActivity();
        assertEquals(ActivityAddLeader.class.getName(), next.getComponent().getClassName());
        ActivityAddLeader add = open(ActivityAddLeader.class, next);

        EditText name = add.findViewById(R.id.et_memberName);
        clearToast();
        add.findViewById(R.id.btv_menu).performClick();
        expectToast(name.getHint().toString().trim());

        name.setText("张校长");
        clearToast();
        add.findViewById(R.id.btv_menu).performClick();
        waitUntil("the leader is saved", () -> !server.records("/api/app/baseInfo/collegeLeader").isEmpty());
        Map<String, Object> saved = lastRecord("/api/app/baseInfo/collegeLeader");
        assertEquals("张校长", saved.get("memberName"));
        assertEquals(1.0, ((Number) saved.get("isCurrent")).doubleValue(), 0);
    }
}

package com.pribetro.school.view.basic_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.setting.SettingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Job: unit leaders (单位领导) — add a current leader; the leader's name is required; the saved 正职
 * is listed under 正职 of 现任领导 (to another manager of the school too), and 历任领导 lists the past
 * leaders alone.
 */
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
        add.findViewById(R.id.rb_1).performClick();
        add.findViewById(R.id.rb1).performClick();
        clearToast();
        add.findViewById(R.id.btv_menu).performClick();
        waitUntil("the leader is saved", () -> !server.records("/api/app/baseInfo/collegeLeader").isEmpty());
        Map<String, Object> saved = lastRecord("/api/app/baseInfo/collegeLeader");
        assertEquals("张校长", saved.get("memberName"));
        assertEquals(1.0, ((Number) saved.get("isCurrent")).doubleValue(), 0);

        // Reopened: 现任领导 shows the leader in its 正职 group; 历任领导 (党务系统, the leader's system)
        // shows a past leader of the same system, not the current one.
        Map<String, Object> past = new HashMap<>();
        past.put("memberName", "李书记");
        past.put("systemType", 1);
        past.put("postType", 1);
        past.put("isCurrent", 0);
        server.put("/api/app/baseInfo/collegeLeader", past);
        // Reopened by another manager of the same school: the leaders are the college's.
        new SPUtil(RuntimeEnvironment.getApplication()).setValue("userId", "u2");
        ActivityUnitLeaders reopened = openFromSettings(R.id.fragment_setting_danwei_lrld, ActivityUnitLeaders.class);
        FragmentSuccessive successive = null;
        FragmentCurrentLeader currentPage = null;
        for (Fragment page : reopened.getSupportFragmentManager().getFragments()) {
            if (page instanceof FragmentSuccessive) {
                successive = (FragmentSuccessive) page;
            } else if (page instanceof FragmentCurrentLeader) {
                currentPage = (FragmentCurrentLeader) page;
            }
        }
        RecyclerView current = currentPage.getView().findViewById(R.id.brv_list);
        waitUntil("the leader is listed", () -> !rows(current).isEmpty() && RowTaps.hasText(rows(current).get(0), "张校长"));
        assertEquals("正职", ((TextView) rows(current).get(0).findViewById(R.id.tv_name)).getText().toString());

        RowTaps.findText(reopened.findViewById(R.id.activity_oaface_indicator), "历任领导").performClick();
        RecyclerView previous = successive.fragmentSuccessiveLeadersOne.getView().findViewById(R.id.brv_list);
        waitUntil("the past leader is listed", () -> rows(previous).stream().anyMatch(row -> RowTaps.hasText(row, "李书记")));
        assertFalse(rows(previous).stream().anyMatch(row -> RowTaps.hasText(row, "张校长")));
    }
}

/*
 * Follows one department tree from its setup screen to the lists that show it. The test creates a
 * top unit with a sub-unit on the setup screen, checks the 组织机构 main list and its directory, then
 * seeds a school, an office under it, a member and a leader. 院系设置 must then list four units with
 * their paths, so its counts depend on the tree saved earlier in the same test.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.lx.ActivityOrganizationSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * Job: organisation (组织机构) — set up departments; a department without a name is refused; a unit tapped in
 * 目录 lists its sub-units; 院系设置 lists each unit (机构设置's too) with its path, head and staff.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganisationTest extends SettingTestSupport {

    @Test
    public void addDepartment() {
        ActivityJggl jggl = openFromSettings(R.id.fragment_setting_danwei_jggl, ActivityJggl.class);
        // A refresh still running when the screen comes back refuses the next one: its reads end first.
        readsEnd();
        // The menu's sys item starts the setup screen; its intent is kept to hand the result back
        // later.
        jggl.findViewById(R.id.iv_menu).performClick();
        idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.pop_teammenu_sys).performClick();
        Intent next = shadowOf(jggl).getNextStartedActivity();
        assertEquals(ActivityOrganizationSetup.class.getName(), next.getComponent().getClassName());
        ActivityOrganizationSetup setup = open(ActivityOrganizationSetup.class, next);

        // btv_bx adds one empty top-level row; saving it as it is raises 内容不能为空.
        setup.findViewById(R.id.btv_bx).performClick();
        RecyclerView tree = setup.findViewById(R.id.brv_list);
        assertEquals(1, tree.getAdapter().getItemCount());
        clearToast();
        setup.findViewById(R.id.btv_menu).performClick();
        expectToast("内容不能为空");

        // Measuring and laying out in a 1000x1000 box makes the row a real child, so getChildAt(0)
        // finds it.
        tree.measure(0, 0);
        tree.layout(0, 0, 1000, 1000);
        ((EditText) tree.getChildAt(0).findViewById(R.id.et_name)).setText("教务处");
        // Tapping the row selects it, so btv_zx adds the sub-unit under that row.
        tree.getChildAt(0).performClick();
        setup.findViewById(R.id.btv_zx).performClick();
        RecyclerView subs = rows(tree).get(0).findViewById(R.id.bsrv_list);
        ((EditText) subs.getChildAt(0).findViewById(R.id.et_name)).setText("教研室");
        clearToast();
        setup.findViewById(R.id.btv_menu).performClick();
        expectToast("保存成功");
        List organs = (List) lastRecord("/api/app/organ").get("organs");
        assertEquals("教务处", ((Map) organs.get(0)).get("name"));

        // 目录: the unit tapped in the drawer lists its sub-unit.
        shadowOf(jggl).receiveResult(next, android.app.Activity.RESULT_OK, null);
        View placeholder = jggl.findViewById(R.id.activity_jggl_muluzhanwei);
        waitUntil("the directory", () -> placeholder.getVisibility() == View.GONE);
        RecyclerView shown = jggl.findViewById(R.id.activity_jggl_rv);
        waitUntil("the top unit", () -> rows(shown).size() == 1
                && "教务处".equals(((TextView) rows(shown).get(0).findViewById(R.id.item_jggl_name)).getText().toString()));
        // Tapping the unit in the directory drawer replaces the main list with its sub-units, here
        // the one 教研室.
        rows(jggl.findViewById(R.id.activity_jggl_mlrv)).get(0).findViewById(R.id.item_setting_zclb1_name).performClick();
        waitUntil("the sub-unit", () -> rows(shown).size() == 1
                && "教研室".equals(((TextView) rows(shown).get(0).findViewById(R.id.item_jggl_name)).getText().toString()));

        // 院系设置: a unit the unit form stored under another shows its path, its 正职 and its staff.
        Map<String, Object> school = server.put("/api/app/orgMember", Map.of("name", "实验中学", "parentId", "c1"));
        Map<String, Object> office = server.put("/api/app/orgMember", Map.of("name", "教务处", "parentId", school.get("id")));
        server.put("/api/app/orgMember", Map.of("name", "张老师", "departmentId", office.get("id")));
        server.put("/api/app/baseInfo/orgLeader", Map.of("memberName", "张老师", "departmentId", office.get("id"), "isCurrent", 1, "postType", 1));
        ActivitySettingYuanxi units = openFromSettings(R.id.fragment_setting_danwei_yxsz, ActivitySettingYuanxi.class);
        RecyclerView list = units.findViewById(R.id.activity_setting_yuanxi_rv);
        waitUntil("the four units", () -> list.getAdapter().getItemCount() == 4);
        // The setup screen's sub-unit shows as its parent's name and its own joined by a hyphen.
        assertEquals("教务处-教研室", ((TextView) rows(list).get(3).findViewById(R.id.item_setting_yuanxi_name)).getText().toString());
        View row = rows(list).get(1);
        assertEquals("实验中学-教务处", ((TextView) row.findViewById(R.id.item_setting_yuanxi_name)).getText().toString());
        // The head's name comes from the seeded leader record for the office.
        assertEquals("张老师", ((TextView) row.findViewById(R.id.item_setting_yuanxi_person)).getText().toString());
        // The staff count 1 is the one member record whose departmentId is the office.
        assertEquals("1", ((TextView) row.findViewById(R.id.item_setting_yuanxi_num)).getText().toString());
    }
}

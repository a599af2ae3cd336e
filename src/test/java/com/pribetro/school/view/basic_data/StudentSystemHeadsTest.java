package com.pribetro.school.view.basic_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.SettingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Job: student-system heads (学生体系负责人) — from the basic data tiles, the stages the unit enabled
 * are listed with their grades; a stage without a head gets one: a staff member is chosen and saved
 * from the default term on, and the list shows them as its head.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentSystemHeadsTest extends SettingTestSupport {

    @Test
    public void setHeadOfStage() {
        SPUtil.getInstance().setValue("unitTypeTwo", "2");
        // The unit's stage, enabled (学段学制设置), and a grade of it with a class (年级班级): the list opens at the stages.
        Map<String, Object> enabled = new HashMap<>();
        enabled.put("stage", "初中");
        enabled.put("isEnable", 1);
        String stageId = (String) server.put("/api/app/info/college/stageSystem", enabled).get("id");
        Map<String, Object> grade = new HashMap<>();
        grade.put("sessionName", "25级");
        grade.put("stage", "初中");
        grade.put("classList", Arrays.asList(Map.of("className", "1班")));
        server.put("/api/app/baseData/gradeClass", grade);
        // The term holding today, as 校历's 学年学期 form (another module's) stores it.
        Map<String, Object> term = new HashMap<>();
        term.put("name", "2026-2027");
        term.put("schoolTerm", "第一学期");
        term.put("startDate", java.time.LocalDate.now().minusDays(30).toString());
        term.put("endDate", java.time.LocalDate.now().plusDays(90).toString());
        server.put("/api/app/kalendar", term);

        ActivityStudentSystem screen = openFromBasicData("学生体系负责人", ActivityStudentSystem.class);
        RecyclerView list = screen.findViewById(R.id.brv_list);
        waitUntil("the stage is listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("学段名称", ((TextView) screen.findViewById(R.id.btv_name)).getText().toString());
        assertEquals("年级数", ((TextView) screen.findViewById(R.id.btv_childCount)).getText().toString());
        assertEquals("第一学期", ((TextView) screen.findViewById(R.id.btv_semester)).getText().toString());
        assertEquals("初中", text(rows(list).get(0), R.id.tv_name));
        assertEquals("1", text(rows(list).get(0), R.id.tv_childCount));
        assertEquals("0", text(rows(list).get(0), R.id.tv_dirCount));

        rows(list).get(0).findViewById(R.id.tv_open).performClick();
        Intent toAdd = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityStudentSystemAdd.class.getName(), toAdd.getComponent().getClassName());
        ActivityStudentSystemAdd add = open(ActivityStudentSystemAdd.class, toAdd);
        TextView from = add.findViewById(R.id.tv_startSchoolYear);
        waitUntil("the default term is set", () -> "2026-2027第一学期".equals(from.getText().toString()));

        add.findViewById(R.id.tv_memberId).performClick();
        Intent toPick = shadowOf(add).getNextStartedActivity();
        assertEquals(ActivitySelectMechanismPeople.class.getName(), toPick.getComponent().getClassName());
        Intent picked = new Intent().putExtra("name", "赵主任").putExtra("memberId", "m9");
        shadowOf(add).receiveResult(toPick, Activity.RESULT_OK, picked);
        assertEquals("赵主任", ((TextView) add.findViewById(R.id.tv_memberId)).getText().toString());

        clearToast();
        add.findViewById(R.id.tv_save).performClick();
        expectToast("设置成功");
        assertTrue(add.isFinishing());
        Map<String, Object> saved = lastRecord("/api/app/baseData/stuSysDirector");
        assertEquals(stageId, saved.get("sysId"));
        // Back on the list, which reloads on the result: the stage shows its head.
        shadowOf(screen).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitUntil("the head is listed", () -> "1".equals(text(rows(list).get(0), R.id.tv_dirCount)));
        RecyclerView heads = rows(list).get(0).findViewById(R.id.brv_list);
        assertEquals("赵主任", text(rows(heads).get(0), R.id.tv_name));
        // 查看详情 lists the stage's heads.
        rows(list).get(0).findViewById(R.id.tv_open).performClick();
        ActivityStudentSystemSelect select = open(ActivityStudentSystemSelect.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView chosen = select.findViewById(R.id.brv_list);
        waitUntil("the head is listed", () -> chosen.getAdapter().getItemCount() == 1);
        assertEquals("赵主任", text(rows(chosen).get(0), R.id.tv_name));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

package com.pribetro.school.view.student2.lx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.jiaxiaotong.ActivityHealthManagementParent;
import com.pribetro.school.view.student2.StudentRecordsJobsTest;
import com.pribetro.school.view.xsgy.ApartmentAllocationJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * A student's 健康申报, made by their parent's 健康管理, is the parent's month and counts in 学生健康状况汇总 at each level:
 * the stage, the grade, the class (年级班级's) and the student, beside a classmate who declared nothing; the student's row opens
 * that declaration with its marks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class StudentHealthSummaryJobsTest extends ScreenTestBase {

    @Test
    public void aParentsDeclarationCountsAtEachLevel() throws Exception {
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        server.put("/api/app/info/college/stageSystem", Map.of("stage", "初中", "isEnable", 1));
        ApartmentAllocationJobsTest.addGrade(server);
        settle();
        StudentRecordsJobsTest.addStudent("张三", "0", "2025级", "c1", "1班");
        StudentRecordsJobsTest.addStudent("李四", "1", "2025级", "c1", "1班", "110101201001011235");

        // 张三's parent, as 我的 keeps the identity of a parent: 健康管理 → 添加 → 咳嗽, 发烧 37.8.
        signIn("31");
        SPUtil.getInstance().setValue("studentId", String.valueOf(server.records("/api/app/orgMember").get(0).get("id")));
        ActivityHealthManagementParent month = Robolectric.buildActivity(ActivityHealthManagementParent.class).setup().get();
        settle();
        month.findViewById(R.id.btv_menu).performClick();
        Intent add = nextStarted(month);
        Activity form = StartSupport.show(add);
        settle();
        ((CheckBox) form.findViewById(R.id.cb_isCough)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cb_temp)).setChecked(true);
        ((TextView) form.findViewById(R.id.bet_temp)).setText("37.8");
        RowTaps.allowToast();
        form.findViewById(R.id.btv_menu).performClick();
        waitFor(form::isFinishing);
        shadowOf(month).receiveResult(add, shadowOf(form).getResultCode(), null);
        TextView cough = month.findViewById(R.id.btv_isCough);
        waitFor(() -> "1".equals(cough.getText().toString()));
        assertEquals("张三", ((TextView) month.findViewById(R.id.btv_name)).getText().toString());
        assertEquals(1, ((RecyclerView) month.findViewById(R.id.brv_list)).getAdapter().getItemCount());

        // The manager's 学生健康状况汇总 (本单位), each row opening the next level: name, 总人数, 异常, 咳嗽, 发热.
        signIn("7");
        Activity level = Robolectric.buildActivity(ActivityStudentHealthDeclarationCollege.class).setup().get();
        String above = "初中";
        assertEquals("初中 2 1 1 1", row(level, above));
        for (String[] next : new String[][]{{"2025级", "2025级 2 1 1 1"}, {"1班", "1班 2 1 1 1"}, {"张三", "张三 1 1 1 1"}}) {
            RowTaps.tapRow(level.findViewById(R.id.brv_list), above);
            level = StartSupport.show(nextStarted(level));
            assertEquals(next[1], row(level, next[0]));
            above = next[0];
        }
        assertEquals("李四 1 0 0 0", row(level, "李四"));

        // 张三's row opens her declarations of those days, with their marks: 咳嗽 ticked, 发热 37.8, 头疼 not.
        RowTaps.tapRow(level.findViewById(R.id.brv_list), "张三");
        FragmentActivity days = (FragmentActivity) StartSupport.show(nextStarted(level));
        RecyclerView declared = days.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.brv_list);
        waitFor(() -> {
            RowTaps.layout(declared);
            return declared.getChildCount() == 1;
        });
        View day = declared.getChildAt(0);
        assertEquals(View.VISIBLE, day.findViewById(R.id.iv_isCough).getVisibility());
        assertEquals(View.INVISIBLE, day.findViewById(R.id.iv_isHeadache).getVisibility());
        assertEquals("37.8", ((TextView) day.findViewById(R.id.tv_isHot)).getText().toString());
    }

    /** The counts of the row named so, once the level lists it (laid out and read at once). */
    private String row(Activity level, String name) throws Exception {
        StringBuilder shown = new StringBuilder();
        waitFor(() -> {
            // The level's pages are made once its unit titles are answered.
            RecyclerView rows = level.findViewById(R.id.brv_list);
            if (rows == null) {
                return false;
            }
            RowTaps.layout(rows);
            for (int i = 0; i < rows.getChildCount() && shown.length() == 0; i++) {
                if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.btv_name)).getText().toString())) {
                    for (int cell : new int[]{R.id.btv_name, R.id.btv_totalNum, R.id.btv_isUnNormalCount, R.id.btv_isCoughCount, R.id.btv_isHotCount}) {
                        shown.append(shown.length() == 0 ? "" : " ").append(((TextView) rows.getChildAt(i).findViewById(cell)).getText());
                    }
                }
            }
            return shown.length() > 0;
        });
        return shown.toString();
    }
}

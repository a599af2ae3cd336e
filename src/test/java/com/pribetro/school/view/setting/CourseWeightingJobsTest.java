/*
 * Runs two signed-in sessions against the seeded server: the first adds a subject to the 高中 course
 * list, the second opens the weighting screen, gives that subject a weight on a grade and saves.
 * Reopening the screen from the same entry reads the weight back, while opening it from the
 * platform entry ("0") shows no rows. The private open helper builds the weighting screen for
 * either entry with type 2.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Job: 教学评估's 加权系数 (课程配置) offers a school's manager the subjects the platform manager's 课程设置 stored for the level and
 * reads back the weights it saved per grade.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseWeightingJobsTest extends ScreenTestBase {

    @Test
    public void savedWeightsAreReadBackPerGrade() throws Exception {
        // The seed file is loaded before either sign-in, as both sessions read from it.
        server.load(new File("stubs/server/seed.json"));
        signIn("1");
        // authStatus and collegeIdTwo are set after signIn, so these are the values the course
        // screen reads.
        SPUtil.getInstance().setValue("authStatus", "7");
        SPUtil.getInstance().setValue("collegeIdTwo", "1");
        Activity courses = Robolectric.buildActivity(ActivityKechengSettingDetail.class,
                new Intent().putExtra("type", "2").putExtra("title", "高中课程设置")).setup().get();
        settle();
        courses.findViewById(R.id.activity_fileflow_add).performClick();
        settle();
        android.app.Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.dialog_add_kecheng_name)).setText("数学");
        ((EditText) add.findViewById(R.id.dialog_add_kecheng_code)).setText("02");
        // 数学 with code 02 is stored under type 2, the same type the weighting screen is opened
        // with.
        add.findViewById(R.id.dialog_add_kecheng_queding).performClick();
        settle();

        // The second session changes user, authStatus and collegeIdTwo, so the weighting screen
        // can offer the subject only from the stored course list.
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("collegeIdTwo", "9");
        Activity weights = open("1");
        RecyclerView grades = weights.findViewById(R.id.activity_kcpeizhidetail_menu_rv);
        RowTaps.layout(grades);
        assertTrue(RowTaps.hasText(grades, "高一"));
        weights.findViewById(R.id.activity_kcpeizhidetail_detail_add).performClick();
        RecyclerView rows = weights.findViewById(R.id.activity_kcpeizhidetail_detail_rv);
        RowTaps.layout(rows);
        rows.getChildAt(0).findViewById(R.id.item_kcpz_detail_name).performClick();
        // Picking index 0 takes the first subject offered, here the 数学 just stored.
        SchoolCalendarJobsTest.pick(0);
        ((EditText) rows.getChildAt(0).findViewById(R.id.item_kcpz_detail_xishu)).setText("1.2");
        weights.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("保存成功", waitForToast());

        RecyclerView again = open("1").findViewById(R.id.activity_kcpeizhidetail_detail_rv);
        RowTaps.layout(again);
        // Exactly one row comes back: the weight saved for 高一, with its subject and 1.2.
        assertEquals(1, again.getAdapter().getItemCount());
        assertTrue(RowTaps.hasText(again, "数学"));
        assertTrue(RowTaps.hasText(again, "1.2"));
        RecyclerView platform = open("0").findViewById(R.id.activity_kcpeizhidetail_detail_rv);
        // Opened from 0 the same type lists nothing, so the weight saved through entry 1 is not
        // shown there.
        assertEquals(0, platform.getAdapter().getItemCount());
    }

    /** 课程配置 of a 高中 as the platform's settings ("0") or 教学评估's 加权系数 ("1") open it. */
    private Activity open(String from) throws Exception {
        Activity weights = Robolectric.buildActivity(ActivityKcPeizhiDetail.class,
                new Intent(RuntimeEnvironment.getApplication(), ActivityKcPeizhiDetail.class).putExtra("type", "2").putExtra("from", from)).setup().get();
        // Settling before returning lets the screen's reads finish, so callers find the rows
        // already filled.
        settle();
        return weights;
    }
}

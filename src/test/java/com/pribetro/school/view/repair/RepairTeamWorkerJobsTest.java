package com.pribetro.school.view.repair;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** 维修班组 → a team's 维修工: a worker added with its 工种/级别 is listed under the team with its name and labour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class RepairTeamWorkerJobsTest extends ScreenTestBase {

    @Test
    public void anAddedWorkerIsListedWithItsLabour() throws Exception {
        signIn("u1");
        server.put("/api/app/orgMember", Map.of("id", "m8", "userId", "u8", "name", "孙八", "sex", "0", "telephone", "13800000008"));
        // A labour row as 维修设置's 工种 form stores it.
        server.put("/api/app/repair/setting/labor", Map.of("id", "l1", "workType", "电工", "name", "一级"));
        Intent open = new Intent().putExtra("id", "t1").putExtra("type", "1");
        open.setClassName("com.pribetro.school", ActivityRepairWorkAdmin.class.getName());
        Activity workers = Robolectric.buildActivity(ActivityRepairWorkAdmin.class, open).setup().get();
        workers.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        Intent pick = nextStarted(workers);
        DataTransfer.setData(Map.of("list", List.of(Map.of("memberId", "m8", "telephone", "13800000008", "name", "孙八"))));
        shadowOf(workers).receiveResult(pick, Activity.RESULT_OK, new Intent());
        // 批量添加维修工 (ActivityAddTeamWorks) hands back the row with the 工种/级别 picked.
        Intent labour = nextStarted(workers);
        shadowOf(workers).receiveResult(labour, Activity.RESULT_OK, new Intent().putExtra("data",
                "[{\"memberId\":\"m8\",\"telephone\":\"13800000008\",\"name\":\"孙八\",\"laborId\":\"l1\",\"laborName\":\"电工/一级\"}]"));
        assertEquals("添加成功", waitForToast());

        RecyclerView rows = workers.findViewById(R.id.activity_selectperson_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        assertEquals("孙八", ((TextView) rows.getChildAt(0).findViewById(R.id.brv_realName)).getText().toString());
        assertEquals("电工", ((TextView) rows.getChildAt(0).findViewById(R.id.brv_workType)).getText().toString());
        assertEquals("一级", ((TextView) rows.getChildAt(0).findViewById(R.id.brv_laborLevelName)).getText().toString());
    }
}

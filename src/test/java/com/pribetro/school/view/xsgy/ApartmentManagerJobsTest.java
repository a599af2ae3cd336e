/*
 * Adds a member as apartment manager through the authorisation screen, then compares the tiles the
 * apartment home shows before and after signing in as that member. The picker's choice is handed
 * over through DataTransfer, so it must be set before the result is delivered. tiles builds a
 * fresh home on each call, so its result reflects whoever is signed in at that moment.
 */
package com.pribetro.school.view.xsgy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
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

/** 公寓管理 → 管理授权设置's 公寓管理负责人: a member added there gets 自动分房 on 公寓管理's home; others do not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ApartmentManagerJobsTest extends ScreenTestBase {

    @Test
    public void anAddedManagerGetsAutoAllocation() throws Exception {
        signIn("u1");
        // Member m6 is linked to user u6, the user signed in later to see the added tile.
        server.put("/api/app/orgMember", Map.of("id", "m6", "userId", "u6", "name", "赵六", "orgId", "o1"));
        FragmentActivity grants = Robolectric.buildActivity(ActivityStudentApartmentAuthorization.class).setup().get();
        // The manager list is a fragment of the authorisation screen; the first
        // FragmentApartmentManager is taken, and get() throws if none is attached.
        Fragment managers = grants.getSupportFragmentManager().getFragments().stream()
                .filter(FragmentApartmentManager.class::isInstance).findFirst().get();
        managers.getView().findViewById(R.id.iv_add).performClick();
        Intent pick = nextStarted(grants);
        DataTransfer.setData(Map.of("list", List.of(Map.of("memberId", "m6", "userId", "u6", "name", "赵六"))));
        // The result intent is empty, as the screen takes the chosen list from DataTransfer.
        shadowOf(grants).receiveResult(pick, Activity.RESULT_OK, new Intent());
        assertEquals("添加成功", waitForToast());

        // Signed in as u1, who was not added, the home lacks 自动分房.
        assertEquals("住宿信息|用房状况|学生住宿分布", tiles());
        signIn("u6");
        assertEquals("住宿信息|自动分房|用房状况|学生住宿分布", tiles());
    }

    /** The tiles 公寓管理's home shows the signed-in user. */
    private String tiles() throws Exception {
        Activity home = Robolectric.buildActivity(ActivityApartmentManagement.class).setup().get();
        RecyclerView list = home.findViewById(R.id.brv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Laid out so that every row exists as a child before its text is read.
        Rows.layout(list);
        return Rows.texts(list);
    }
}

package com.pribetro.school.view.yingyong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.person_mag.ActivityPersonManageHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.SchoolServer;

/** A remembered login starts on the app grid, whose module tiles open their modules through ToMoudle. */
@RunWith(RobolectricTestRunner.class)
public class FragmentApplicationTest {
    private SchoolServer server;

    @Before
    public void setUp() throws Exception {
        server = StartSupport.startServer();
        StartSupport.grantPermissions();
    }

    @After
    public void tearDown() throws Exception {
        StartSupport.stop(server);
    }

    @Test
    public void everyModuleTileOpensItsScreenWithoutFailing() throws Exception {
        Activity home = home();
        RecyclerView grid = home.findViewById(R.id.fragment_application_rv);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            grid.scrollToPosition(i);
            RowTaps.layout(grid);
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            if (StartSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 2000)) {
                Activity module = StartSupport.show(shadowOf(home).getNextStartedActivity());
                opened.add(module.getClass().getSimpleName());
                // Its first answers land before the next tile is tapped.
                StartSupport.waitFor(() -> System.currentTimeMillis() - server.lastActive() >= 300, 3000);
                module.finish();
            }
        }
        // The first tile is ZYGL001, personnel management.
        assertEquals(ActivityPersonManageHome.class.getSimpleName(), opened.get(0));
        // 居家健康管理 and 教学评估 first ask the server for the user's rights there; this user has none.
        assertEquals(opened.toString(), grid.getAdapter().getItemCount() - 2, opened.size());
    }

    /** The home a remembered login starts on (the session ActivityLogin stores). */
    private static Activity home() throws Exception {
        SPUtil sp = new SPUtil(RuntimeEnvironment.getApplication());
        sp.setValue("savePassword", true);
        sp.setValue("logined", true);
        sp.setValue("userId", "1");
        Activity logo = StartSupport.launch();
        logo.findViewById(R.id.activity_logo_skip).performClick();
        return StartSupport.follow(logo);
    }
}

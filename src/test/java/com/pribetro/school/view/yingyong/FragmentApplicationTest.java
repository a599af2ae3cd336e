package com.pribetro.school.view.yingyong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.person_mag.ActivityPersonManageHome;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    public void aModuleIconOpensThatModulesFirstScreen() throws Exception {
        // The session ActivityLogin stores when the password is remembered.
        SPUtil sp = new SPUtil(RuntimeEnvironment.getApplication());
        sp.setValue("savePassword", true);
        sp.setValue("logined", true);
        sp.setValue("userId", "1");

        Activity logo = StartSupport.launch();
        logo.findViewById(R.id.activity_logo_skip).performClick();
        Activity home = StartSupport.follow(logo);
        RecyclerView grid = home.findViewById(R.id.fragment_application_rv);
        Map first = (Map) FragmentApplication.getModules().get(0);
        assertEquals("ZYGL001", first.get("moudleId"));
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        Activity module = StartSupport.follow(home);
        assertTrue(module instanceof ActivityPersonManageHome);
        assertFalse(module.isFinishing());
    }
}

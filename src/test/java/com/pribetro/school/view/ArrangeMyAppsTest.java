package com.pribetro.school.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.yingyong.ActivityEditMyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Start/home job "arrange my apps": the app desk settings save the user's apps in their order
 * (the first and last entries of the handed list are the grid's fixed tiles and are left out).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ArrangeMyAppsTest extends ScreenTestBase {

    @Test
    public void savingSendsMyAppsInTheirOrder() throws Exception {
        signIn("4");
        Intent intent = new Intent()
                .putExtra("myAppList", "[{\"moudleId\":\"head\"},{\"moudleId\":\"m2\",\"name\":\"课表\"},"
                        + "{\"moudleId\":\"m1\",\"name\":\"校历\"},{\"moudleId\":\"more\"}]")
                .putExtra("appList", "[{\"name\":\"教学\",\"list\":[{\"moudleId\":\"m1\",\"name\":\"校历\"}]}]")
                .putExtra("notAppList", "[]");
        intent.setClassName("com.pribetro.school", ActivityEditMyApplication.class.getName());
        ActivityEditMyApplication activity = Robolectric.buildActivity(ActivityEditMyApplication.class, intent).setup().get();

        activity.findViewById(R.id.ui_header_titleBar_rightrl).performClick();

        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals("m2,m1", server.records("/api/wanwutech/Application").get(0).get("subId"));
    }
}

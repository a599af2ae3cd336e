package com.pribetro.school.view.oa;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapsInitializer;
import com.pribetro.school.R;
import com.pribetro.school.gaode.location.LocationService;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.oa.lx.ActivityLocationCheckNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * OA attendance, phone-location sign-in (考勤签到): the screen opens from the OA home of the current
 * team and, on 定位, shows the user's last sign-in. Signing in itself needs a location fix from the
 * map, which does not come under Robolectric, and the address search is refused without the AMap
 * privacy consent that tests must not give; that part is not run here.
 */
@RunWith(RobolectricTestRunner.class)
public class OaLocationSignInTest extends ScreenTestBase {

    @Before
    public void noMapNetwork() {
        MapsInitializer.setNetWorkEnable(false);
    }

    @Test
    public void showsTheLastSignInOfTheTeam() throws Exception {
        signIn("u1");
        // The team as 创建团队 stores it, its creator the viewer.
        Map<String, Object> team = new HashMap<>();
        team.put("id", "t1");
        team.put("teamName", "教务组");
        team.put("userId", "u1");
        server.put("/api/smartoffice/team", team);
        ActivityOAHome home = Robolectric.buildActivity(ActivityOAHome.class).setup().get();
        RecyclerView tiles = home.findViewById(R.id.brv_team);
        waitFor(() -> "教务组".equals(((TextView) home.findViewById(R.id.btv_header_title2)).getText().toString()));
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1920);
        View tile = tiles.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("考勤签到", ((TextView) tile.findViewById(R.id.btv_name)).getText().toString());
        tile.performClick();
        Intent open = nextStarted(home);
        assertEquals(ActivityLocationCheckNew.class.getName(), open.getComponent().getClassName());
        assertEquals("t1", open.getStringExtra("teamId"));
        // Today's sign-in as 上班签到 stores it (mobileSignIn, stamped with its signTime).
        Map<String, Object> last = new HashMap<>();
        last.put("userId", "u1");
        last.put("teamId", "t1");
        last.put("signTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        last.put("type", "1");
        last.put("valid", 1);
        last.put("address", "教学楼");
        server.put("/api/smartoffice/mobilesign", last);

        // The location service binds as on a device (its binder only; no location client starts).
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocationService.class), service.new MyBinder());
        Activity check = Robolectric.buildActivity(ActivityLocationCheckNew.class, open).setup().get();
        TextView type = check.findViewById(R.id.btv_type);
        waitFor(() -> check.findViewById(R.id.btv_dingwei) != null);
        check.findViewById(R.id.btv_dingwei).performClick();
        waitFor(() -> "上班签到（范围内)".equals(type.getText().toString()));
        assertEquals("最新签到地点：教学楼", ((TextView) check.findViewById(R.id.btv_address)).getText().toString());
        assertEquals("更新上班签到", ((TextView) check.findViewById(R.id.btv_update)).getText().toString());
    }
}

/*
 * Runs the house-sharing screens against a ScriptedServer that each test scripts endpoint by
 * endpoint; it is reached by pointing AskServer.url_pro at it. One test lists a single shared room
 * and checks that the page request asks for type 1, page 1; it then opens the filter, ticks the
 * first facility, types a name and checks what the filter hands back. The other test checks that
 * the list screen's binding to the location service follows the screen's stop, restart and
 * destroy. Both answer the bind with the LocationService's own binder, so no location is started.
 */
package com.pribetro.school.view.house_share;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.gaode.location.LocationService;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.ScriptedServer;
import com.pribetro.school.view.StartSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * House sharing (ZNHQ008), from 房屋资源共享's tile 房屋共享管理: the shared meeting rooms listed,
 * then the filter screen hands back a name and the facilities ticked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HouseBrowseJobsTest extends ScreenTestBase {
    /**
     * A new server is created before each test and stopped after it.
     */
    private ScriptedServer scripted;

    @Before
    public void startScripted() throws Exception {
        scripted = new ScriptedServer();
        // url_pro is static, so from here on every request the app makes goes to the scripted
        // server.
        AskServer.url_pro = scripted.url();
        // Loading BaseFragment here runs its static initialisation before any screen starts.
        Class.forName("com.pribetro.school.base.BaseFragment");
    }

    @After
    public void stopScripted() throws Exception {
        // The pause and the idle let responses still in flight be delivered and handled before the
        // server stops.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        scripted.stop();
    }

    @Test
    public void listsSharedRoomsAndFiltersByFacility() throws Exception {
        scripted.answer("/app/resourceShare/manage/getHeaderCount", new ArrayList<>());
        // One room with capacity 30; the list row shows it as 30人.
        scripted.answer("/app/resourceShare/manage/getByPage", map("pageSize", "20", "list",
                Collections.singletonList(map("name", "302会议室", "address", "行政楼3楼", "area", "60", "capacity", "30"))));
        // The only config entry is key 1 with value 会议室; the page query later carries type=1, and
        // the filter receives 会议室 as strType.
        scripted.answer("/common/config/getConfigDetailByModel", Collections.singletonList(map("key", "1", "value", "会议室")));
        // Two facilities, so the filter's list is expected to show two rows.
        scripted.answer("/app/resource/deviceService/config/getList", Arrays.asList(map("name", "投影仪"), map("name", "白板")));

        // The list screen binds the location service; it is answered with the service's own binder
        // (no location is started).
        LocationService location = Robolectric.buildService(LocationService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocationService.class), location.new MyBinder());

        ActivityHouseShareHome home = Robolectric.buildActivity(ActivityHouseShareHome.class).setup().get();
        Rows.click(home.findViewById(R.id.brv_team), "房屋共享管理");
        ActivityHouseAssetsShare share = (ActivityHouseAssetsShare) StartSupport.show(nextStarted(home));
        // The test waits for the page request to be recorded before it waits for the row, so the
        // query it reads afterwards exists.
        waitFor(() -> !scripted.requests("/app/resourceShare/manage/getByPage").isEmpty());
        RecyclerView rooms = share.findViewById(R.id.fragment_oa_flow_rv);
        waitFor(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(rooms), Rows.texts(rooms).contains("302会议室") && Rows.texts(rooms).contains("30人"));
        String query = scripted.requests("/app/resourceShare/manage/getByPage").get(0)[0];
        assertTrue(query, query.contains("type=1") && query.contains("pageNum=1"));

        share.findViewById(R.id.iv_search).performClick();
        // The filter is started for a result; its result code and intent are read from the
        // filter's own shadow rather than delivered back to the list.
        Intent filter = shadowOf(share).getNextStartedActivityForResult().intent;
        assertEquals("会议室", filter.getStringExtra("strType"));
        ActivityHouseSelect select = (ActivityHouseSelect) StartSupport.show(filter);
        RecyclerView services = select.findViewById(R.id.house_list_ry);
        waitFor(() -> services.getAdapter().getItemCount() == 2);
        // The facility list is laid out first so that getChildAt(0) returns a row.
        Rows.layout(services);
        // Ticks the first facility, 投影仪; 白板 stays unticked.
        services.getChildAt(0).findViewById(R.id.iv_checked).performClick();
        ((EditText) select.findViewById(R.id.house_name_ed)).setText("302");
        select.findViewById(R.id.tv_ok).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals("302", shadowOf(select).getResultIntent().getStringExtra("houseName"));
        // The ticked facility names come back through DataTransfer and not in the result intent;
        // only the name is put in the intent.
        assertEquals(Collections.singletonList("投影仪"), DataTransfer.getData());
    }

    /** 房屋共享管理 lets go of the location service when it is left, and binds it again when it comes back. */
    @Test
    public void theSharedRoomsHoldTheLocationServiceOnlyWhileShown() throws Exception {
        scripted.answer("/app/resourceShare/manage/getHeaderCount", new ArrayList<>());
        scripted.answer("/app/resourceShare/manage/getByPage", map("pageSize", "20", "list", new ArrayList<>()));
        LocationService location = Robolectric.buildService(LocationService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocationService.class), location.new MyBinder());

        ActivityController<ActivityHouseAssetsShare> share = Robolectric.buildActivity(ActivityHouseAssetsShare.class).setup();
        waitFor(() -> !scripted.requests("/app/resourceShare/manage/getByPage").isEmpty());
        // Once the screen is stopped, no service connection is bound any longer.
        share.pause().stop();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
        share.restart().resume();
        // Restarting and resuming binds the service again, exactly once.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        share.pause().stop().destroy();
        // Destroying the screen leaves no bound connection.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
    }
}

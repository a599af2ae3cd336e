/*
 * Builds each screen under Robolectric at the 360x640dp qualifier, drives it with clicks, seeded
 * preferences or scripted server answers, then measures the decor view again at the display's full
 * pixel size with layOut before checking sizes and window positions. assertTappable and assertWord
 * hold the shared rules. A tappable view is at least 48dp by 44dp, shown, and lies wholly within
 * the root view's width. A word must be shown by a text view that has a nonzero size. dp turns
 * density-independent units into pixels with the application's density, so every size compared
 * here is in pixels.
 */
package com.pribetro.school.view;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapsInitializer;
import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.gaode.location.LocationService;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.canyin.activity.activity.CanYinGuanLiActivity;
import com.pribetro.school.view.canyin.activity.activity.JinRiCaiPuActivity;
import com.pribetro.school.view.oa.lx.ActivityLocationCheckNew;
import com.pribetro.school.view.setting.ActivityParamsSetting;
import com.pribetro.school.view.weixiu.ActivityMaintenanceStatistics;
import com.pribetro.school.view.setting.ActivityRebaoSetting;
import com.pribetro.school.view.weixiu.ActivityWeiXiuSetting;
import com.pribetro.school.view.weixiu.ActivityWxPjxm;
import com.pribetro.school.view.zichan.lx.ActivityCollarBorrow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screens as a phone (360x640dp) lays them out: a list takes the room under the header and its
 * rows show; the header's back and right controls hold their texts and can be tapped; the unit
 * tiles of System settings, the entries of 维修设置 and of Mine can be tapped and show their words;
 * a form's fields (领用借用申请) carry a label or hint and its date slot shows a hint, not text;
 * a fragment's frame (我的考勤统计) fills the screen under the header; a table wider than the
 * screen (工人效能) scrolls its heads and rows together, each value under its head; a row's picker
 * (热报设置) shows its word before a pick and the fields of rows inflated without a parent (评价项目)
 * span the row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class, qualifiers = "w360dp-h640dp")
public class LaidOutScreensTest extends ScreenTestBase {

    @Test
    public void aListsRowsAndTheHeaderControlsGetTheirSize() throws Exception {
        // The scripted server is stopped in the finally block, so it is shut down even when an
        // assertion below fails.
        ScriptedServer scripted = new ScriptedServer();
        try {
            // url_pro is a static field and is not reset here. Requests made after this line,
            // including the menu screen's recipe request, go to the scripted server.
            AskServer.url_pro = scripted.url();
            // The answer holds exactly one dish, which is why the wait below expects exactly one
            // child row.
            scripted.answer("/app/repast/window/recipe/getTodayRecipe", map("list", Collections.singletonList(
                    map("id", "7", "name", "红烧肉", "price", "12", "windowName", "一窗口", "canteenName", "一食堂"))));
            CanYinGuanLiActivity home = Robolectric.buildActivity(CanYinGuanLiActivity.class).setup().get();
            Rows.click(home.findViewById(R.id.brv_team), "今日菜谱");
            // The intent that the home screen started is taken and shown, so the menu is a real
            // activity with its own window.
            JinRiCaiPuActivity menu = (JinRiCaiPuActivity) StartSupport.show(nextStarted(home));
            RecyclerView dishes = menu.findViewById(R.id.rv_recyclerview);
            // Both a single child and a measured row height are required, so the list has bound
            // and laid out its row before the forced layout runs.
            waitFor(() -> dishes.getChildCount() == 1 && dishes.getChildAt(0).getHeight() > 0);

            // The positions read below depend on this full-screen layout, not on whatever size
            // Robolectric's setup left.
            layOut(menu);
            View bar = menu.findViewById(R.id.ui_header_titleBar);
            // dp(44) is 44 times the density, rounded. At a density of 2.0 the bar must be exactly
            // 88 pixels tall.
            assertEquals(dp(44), bar.getHeight());
            // top() gives window y coordinates, so the list's top edge must be at or below the
            // bar's bottom edge.
            assertTrue("the list starts under the header", top(dishes) >= top(bar) + bar.getHeight());
            // More than 300dp of the 640dp height shows that the list stretches to fill the space
            // left, not just its one row.
            assertTrue("the list takes the rest of the screen", dishes.getHeight() > dp(300));
            View row = dishes.getChildAt(0);
            assertTrue(row.getWidth() > 0 && row.getHeight() > 0);
            assertWord(row, "红烧肉");
            // The back and right controls must meet the minimum touch size, not only their icon or
            // text inside.
            assertTappable(menu.findViewById(R.id.iv_back));
            View right = menu.findViewById(R.id.btv_menu);
            assertTappable(right);
            assertWord(right, "菜单管理");
            settle();
        } finally {
            scripted.stop();
        }
    }

    /**
     * The settings check covers two screens: the unit tiles of the parameter settings and the
     * shared header plus seven tiles of the repair settings.
     */
    @Test
    public void settingsTilesAndTheSharedHeaderCanBeTapped() throws Exception {
        // The session keys go in before the activity is built, so they are present when its setup
        // runs.
        SPUtil sp = new SPUtil(RuntimeEnvironment.getApplication());
        sp.setValue("authStatus", "6");
        sp.setValue("userId", "u1");
        sp.setValue("tokenId", "t1");
        sp.setValue("collegeId", "c1");
        ActivityParamsSetting settings = Robolectric.buildActivity(ActivityParamsSetting.class).setup().get();
        // The condition holds only once the unit tile exists and has been laid out with a height.
        waitFor(() -> settings.findViewById(R.id.fragment_setting_danwei_dwxx) != null
                && settings.findViewById(R.id.fragment_setting_danwei_dwxx).getHeight() > 0);
        layOut(settings);
        View back = settings.findViewById(R.id.ui_header_titleBar_leftrl);
        assertTappable(back);
        assertEquals(dp(44), back.getHeight());
        // The parent of one known tile stands for the whole tile container. Only children that are
        // both shown and have click listeners are counted, so other children there are skipped.
        ViewGroup units = (ViewGroup) settings.findViewById(R.id.fragment_setting_danwei_dwxx).getParent();
        int tiles = 0;
        for (int i = 0; i < units.getChildCount(); i++) {
            View tile = units.getChildAt(i);
            if (tile.isShown() && tile.hasOnClickListeners()) {
                assertTappable(tile);
                // A null word accepts any nonblank text, since each tile shows a different label.
                assertWord(tile, null);
                tiles++;
            }
        }
        // The message carries the actual count, so a failure shows how far short of 20 the screen
        // fell.
        assertTrue("unit tiles shown: " + tiles, tiles >= 20);
        settle();

        // 维修设置: the shared header (each text inside the control the code listens on) and seven tiles.
        ActivityWeiXiuSetting repairs = Robolectric.buildActivity(ActivityWeiXiuSetting.class).setup().get();
        // No wait precedes this layout. The repair settings header and tiles are checked straight
        // after setup.
        layOut(repairs);
        View left = repairs.findViewById(R.id.ui_header_titleBar_leftrl);
        assertTappable(left);
        // The text view's parent must be the very control that is tapped, so a tap on the header
        // text reaches the listened view.
        assertEquals(left, repairs.findViewById(R.id.ui_header_titleBar_lefttv).getParent());
        assertEquals(repairs.findViewById(R.id.ui_header_titleBar_rightrl),
                repairs.findViewById(R.id.ui_header_titleBar_righttv).getParent());
        assertWord(repairs.findViewById(R.id.ui_header_titleBar_midrl), "维修设置");
        // Seven tile ids. Each must be tappable and show some word of its own.
        for (int id : new int[]{R.id.activity_weixiu_setting_cxxz, R.id.activity_weixiu_setting_wxxm,
                R.id.activity_weixiu_setting_material, R.id.activity_weixiu_setting_time,
                R.id.activity_weixiu_setting_price, R.id.activity_weixiu_setting_syssetting,
                R.id.activity_weixiu_setting_bxslsz}) {
            assertTappable(repairs.findViewById(id));
            assertWord(repairs.findViewById(id), null);
        }
        settle();
    }

    @Test
    public void minesEntriesAndTheSharedHeaderCanBeTapped() throws Exception {
        // Map networking is switched off before the home screen, which hosts map-using tabs, is
        // built.
        MapsInitializer.setNetWorkEnable(false);
        signIn("5");
        SPUtil.getInstance().setValue("authStatus", "6");
        Map<String, Object> profile = new HashMap<>();
        profile.put("nickName", "王芳");
        profile.put("authStatus", "6");
        profile.put("id", "5");
        // The profile is stored on the login path with id 5, the same user signed in just above.
        server.put("/api/social/login", profile);
        Activity home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // The fifth tab bar control switches home to the mine tab.
        home.findViewById(R.id.activity_home_tablebar_rl5).performClick();
        TextView name = home.findViewById(R.id.fragment_wode_name);
        // Waiting for the seeded nickname proves that the profile answer reached the tab before
        // anything is measured.
        waitFor(() -> "王芳".equals(name.getText().toString()) && name.getHeight() > 0);
        layOut(home);
        List<View> entries = new ArrayList<>();
        // Eight entry ids are checked, but only the shown ones are kept. The threshold of five
        // allows up to three to be hidden.
        for (int id : new int[]{R.id.fragment_wode_changepwd, R.id.fragment_wode_changephone, R.id.fragment_wode_fankui,
                R.id.fragment_wode_bzwd, R.id.fragment_wode_women, R.id.fragment_wode_loginout, R.id.fragment_wode_mynote,
                R.id.fragment_wode_wdzz}) {
            View entry = home.findViewById(id);
            if (entry.isShown()) {
                entries.add(entry);
            }
        }
        assertTrue("entries shown: " + entries.size(), entries.size() >= 5);
        // The tab's own header (the office tab, laid out beside it, has one too).
        View mine = name;
        // findViewById also searches the view itself and its descendants. Climbing from the name
        // view therefore stops at the nearest ancestor that contains a right header control, which
        // is this tab's root, before the whole window is reached.
        while (mine.findViewById(R.id.ui_header_titleBar_rightrl) == null) {
            mine = (View) mine.getParent();
        }
        View right = mine.findViewById(R.id.ui_header_titleBar_rightrl);
        assertTappable(right);
        // The right control is expected to be exactly one 44dp title bar tall.
        assertEquals(dp(44), right.getHeight());
        for (View entry : entries) {
            assertTappable(entry);
            assertWord(entry, null);
        }
        settle();
    }

    @Test
    public void aFormsFieldsCarryLabelsAndADateSlotAHint() throws Exception {
        // A signed-in user 5 is needed before the borrow list and form are opened.
        signIn("5");
        // 领借申请 → 领用借用申请: the form a user fills to borrow an asset.
        ActivityCollarBorrow requests = Robolectric.buildActivity(ActivityCollarBorrow.class).setup().get();
        layOut(requests);
        // The open button is checked for size before it is clicked, so a button too small to tap
        // fails here rather than passing through the click.
        assertTappable(requests.findViewById(R.id.btv_open));
        requests.findViewById(R.id.btv_open).performClick();
        Activity form = StartSupport.show(nextStarted(requests));
        layOut(form);
        List<EditText> fields = new ArrayList<>();
        // The walk starts at the decor view, so it covers every shown field in the form's window.
        collectFields(form.getWindow().getDecorView(), fields);
        assertTrue("fields shown: " + fields.size(), fields.size() >= 2);
        for (EditText field : fields) {
            String name = field.getResources().getResourceEntryName(field.getId());
            // The message names the field's resource entry and its pixel size, so a failure points
            // at the exact field.
            assertTrue(name + " " + field.getWidth() + "x" + field.getHeight(), field.getWidth() >= dp(48) && field.getHeight() > 0);
            // && binds tighter than ||, so a field passes with either a nonempty hint or a shown
            // sibling label.
            assertTrue(name + " has no label or hint", field.getHint() != null && field.getHint().length() > 0 || labelOf(field) != null);
        }
        TextView date = form.findViewById(R.id.btv_predictReturnTime);
        // The date slot must hold no text before a pick. Only its hint may say what goes there.
        assertEquals("", date.getText().toString());
        assertTrue("date hint " + date.getHint(), date.getHint() != null && date.getHint().toString().contains("时间"));
        assertTrue(date.getWidth() >= dp(48) && date.isShown());
        // The row holding the date slot must show its label text.
        assertWord((View) date.getParent(), "预计归还时间");
        settle();
    }

    @Test
    public void aFragmentFrameFillsTheScreenUnderItsHeader() throws Exception {
        // User 5 signs in for the check-in screen opened below.
        signIn("5");
        MapsInitializer.setNetWorkEnable(false);
        // The service is created by Robolectric and registered for bindService. Any bind to
        // LocationService from the check-in screen then receives this instance's binder.
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LocationService.class), service.new MyBinder());
        // 考勤签到 (team manager) → 员工考勤统计 tab → 我的考勤统计: the statistics page in ll_fragment.
        Activity check = Robolectric.buildActivity(ActivityLocationCheckNew.class, new Intent(
                RuntimeEnvironment.getApplication(), ActivityLocationCheckNew.class)
                .putExtra("teamId", "t1").putExtra("userRole", "1")).setup().get();
        // The third tab bar control opens the staff attendance tab.
        check.findViewById(R.id.activity_home_tablebar_rl3).performClick();
        // The header's popup control starts the personal statistics screen, taken from the started
        // queue below.
        check.findViewById(R.id.ui_header_titleBar_rightrlpop).performClick();
        Activity mine = StartSupport.show(nextStarted(check));
        // The wait holds until tv_date exists, meaning the statistics page has been put into its
        // frame.
        waitFor(() -> mine.findViewById(R.id.tv_date) != null);
        layOut(mine);
        View frame = mine.findViewById(R.id.ll_fragment);
        // The frame must be exactly as wide as the decor view, that is, the full screen width.
        assertEquals(mine.getWindow().getDecorView().getWidth(), frame.getWidth());
        assertTrue("the list takes the rest of the screen", mine.findViewById(R.id.activity_apply_rv).getHeight() > dp(300));
        // The row around the date view must contain a "~" besides the date itself.
        assertWord((View) mine.findViewById(R.id.tv_date).getParent(), "~");
        settle();
    }

    @Test
    public void aWideTablesLastValueScrollsIntoViewUnderItsHead() throws Exception {
        // User 5 signs in before the statistics screen requests its data.
        signIn("5");
        // An order 报修 stored, 派工 to 王师傅's worker record, its 完工 stored two and a half hours later.
        server.put("/api/app/orgMember", map("id", "m1", "name", "王师傅", "userId", "u5"));
        // The worker record points at member m1 through employeeId, which is how the stored order
        // reaches a named worker row.
        server.put("/api/app/repair/setting/group/worker", map("id", "w1", "employeeId", "m1", "teamId", "t1"));
        server.put("/api/app/repairNew", map("id", "o1", "createTime", "2026-12-01 08:00:00"));
        // The dispatch names worker w1 in a list, linking order o1 to the worker record stored
        // above.
        server.put("/api/app/repairNew", map("repairId", "o1", "operatType", "dispatch", "workerId", Collections.singletonList("w1")));
        server.put("/api/app/repairNew", map("repairId", "o1", "operatType", "complete", "createTime", "2026-12-01 10:30:00"));
        // 维修统计 → 工人效能: nine 80dp columns on a 360dp phone; the last, 平均时长, past its edge.
        ActivityMaintenanceStatistics stats = Robolectric.buildActivity(ActivityMaintenanceStatistics.class).setup().get();
        // The click shows the worker efficacy page, later found by its fragment tag
        // "workerFragment".
        stats.findViewById(R.id.ll_maintenance_worker_efficacy).performClick();
        View page = stats.getSupportFragmentManager().findFragmentByTag("workerFragment").getView();
        RecyclerView rows = page.findViewById(R.id.rv_data);
        // One row is expected, since only one worker has an order.
        waitFor(() -> rows.getChildCount() == 1);
        layOut(stats);
        View head = RowTaps.findText(page.findViewById(R.id.rv_title), "平均时长");
        // The value 2.5 is the average duration in hours: the completion is stored 150 minutes
        // after the order, and 150 / 60 = 2.5.
        View value = RowTaps.findText(rows, "2.5");
        assertTrue("heads shown: " + Rows.text(page.findViewById(R.id.rv_title)), head != null);
        // Every ancestor from the value up to the page that can still scroll right is scrolled by
        // 1000dp. Nine 80dp columns need 720dp, 360dp beyond the screen, so this is far more than
        // the overflow.
        for (View scroller = value; scroller != page; scroller = (View) scroller.getParent()) {
            if (scroller.canScrollHorizontally(1)) {
                scroller.scrollBy(dp(1000), 0);
            }
        }
        int[] at = new int[2];
        value.getLocationInWindow(at);
        // After scrolling, the value must lie wholly inside the window's width.
        assertTrue("value at " + at[0], at[0] >= 0 && at[0] + value.getWidth() <= stats.getWindow().getDecorView().getWidth());
        // The head's parent is the column cell. Its x must equal the value's x, so heads and rows
        // have scrolled together.
        int[] column = new int[2];
        ((View) head.getParent()).getLocationInWindow(column);
        assertEquals("the value under its head", column[0], at[0]);
        settle();
    }

    @Test
    public void aRowsPickerShowsItsWordAndRowFieldsSpanTheRow() throws Exception {
        // The signed-in user and authStatus 6 are in place before the hot report settings are
        // built.
        signIn("5");
        SPUtil.getInstance().setValue("authStatus", "6");
        // 热报设置 → 添加: the new row's start time is empty, so only its hint shows it can be picked.
        ActivityRebaoSetting hot = Robolectric.buildActivity(ActivityRebaoSetting.class).setup().get();
        RecyclerView rows = hot.findViewById(R.id.activity_rebao_setting_rv);
        // settle() runs before the add click, so the single-row wait that follows concerns the row
        // the click adds.
        settle();
        hot.findViewById(R.id.activity_rebao_setting_add).performClick();
        waitFor(() -> rows.getChildCount() == 1);
        layOut(hot);
        TextView start = rows.getChildAt(0).findViewById(R.id.item_rebaosetting_startTime);
        // The new row's time text is empty and its hint reads 开始时间. The picker is therefore shown
        // by its hint alone.
        assertEquals("", start.getText().toString());
        assertEquals("开始时间", String.valueOf(start.getHint()));
        assertTappable(start);
        settle();
        // 维修设置 → 评价项目: AdapterWxPjxm inflates its rows without a parent.
        DataTransfer.setData(new ArrayList<>(Collections.singletonList(map("name", "态度", "weight", "100"))));
        ActivityWxPjxm items = Robolectric.buildActivity(ActivityWxPjxm.class).setup().get();
        RecyclerView list = items.findViewById(R.id.activity_wx_pjxm_rv);
        waitFor(() -> list.getChildCount() == 1);
        layOut(items);
        View weight = list.getChildAt(0).findViewById(R.id.item_wxpjxm_quanzhong);
        // At least 160dp of the 360dp width: a narrower field means the row's width settings were
        // lost.
        assertTrue("权重 " + weight.getWidth(), weight.getWidth() >= dp(160));
        assertWord((View) weight.getParent(), "权重");
        // The evaluation screen's header right control must show 保存.
        assertWord(items.findViewById(R.id.ui_header_titleBar_rightrl), "保存");
        settle();
    }

    /**
     * Collects fields depth-first in child order. A view that is not shown also hides its
     * descendants, so returning early there skips nothing that could be shown.
     */
    private static void collectFields(View view, List<EditText> fields) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText) {
            // An EditText is added and not searched further.
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFields(((ViewGroup) view).getChildAt(i), fields);
            }
        }
    }

    /** A text beside the field in its row, the field's label. */
    private static TextView labelOf(View field) {
        // The field's parent is cast to ViewGroup, so the field must sit inside a container. Any
        // shown TextView other than an EditText with nonempty text counts, including subclasses
        // such as Button, and the first in child order wins.
        ViewGroup row = (ViewGroup) field.getParent();
        for (int i = 0; i < row.getChildCount(); i++) {
            View other = row.getChildAt(i);
            if (other != field && other.isShown() && other instanceof TextView && !(other instanceof EditText)
                    && ((TextView) other).getText().length() > 0) {
                return (TextView) other;
            }
        }
        return null;
    }

    /** Lays the window out again at the phone's size, after the screen's last changes. */
    private static void layOut(Activity activity) {
        // The display metrics follow the w360dp-h640dp qualifier. An exact measure spec forces the
        // decor view to the full screen in both directions.
        View window = activity.getWindow().getDecorView();
        android.util.DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        window.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY));
        // The layout is placed at the window origin, so window coordinates read afterward start at
        // 0,0.
        window.layout(0, 0, screen.widthPixels, screen.heightPixels);
    }

    /** At least 48dp wide and 44dp (a title bar) tall, inside the screen. */
    private void assertTappable(View view) {
        // getResourceEntryName throws Resources.NotFoundException for a view without a resource
        // id, so every view checked here must carry an id.
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " " + view.getWidth() + "x" + view.getHeight(),
                view.getWidth() >= dp(48) && view.getHeight() >= dp(44) && view.isShown());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The root view's width is the horizontal bound. Both the left edge and the right edge, x
        // plus width, must fit within it.
        int width = view.getRootView().getWidth();
        assertTrue(name + " at " + at[0], at[0] >= 0 && at[0] + view.getWidth() <= width);
    }

    /** The view (or a text inside it) shows a word, laid out with a size; word null: any word. */
    private static void assertWord(View view, String word) {
        // The view's combined text is trimmed, so text made only of spaces counts as no word.
        String shown = Rows.text(view).trim();
        assertTrue("shows " + shown, word == null ? !shown.isEmpty() : shown.contains(word));
        // The same word is used again to find the text view that shows it, so that view's own size
        // is checked.
        TextView text = firstText(view, word);
        assertTrue(text != null && text.getWidth() > 0 && text.getHeight() > 0);
    }

    /**
     * A pre-order depth-first search: a view is tested before its children. With a null word, it
     * returns the first text view with any text.
     */
    private static TextView firstText(View view, String word) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && (word == null || ((TextView) view).getText().toString().contains(word))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = firstText(((ViewGroup) view).getChildAt(i), word);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the y coordinate in the window, unlike getTop, which is relative to the parent.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /**
     * Rounds the product of dp and density. For example, 48dp at a density of 1.5 gives 72 pixels.
     */
    private static int dp(int dp) {
        return Math.round(dp * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density);
    }
}

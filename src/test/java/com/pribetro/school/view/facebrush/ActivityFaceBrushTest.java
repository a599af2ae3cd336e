/*
 * Exercises the face recognition module's screens under Robolectric against the base class's
 * server, which records what the screens post under /api and answers with what tests put to it.
 * Each test signs in, builds screens, and clicks their views. It then waits for a toast or for the
 * form to finish, and checks the recorded posts. submitMySample puts a small JPEG through the
 * picker result and saves it, and two tests build on that. allowNextToast clears the last toast so
 * the next waitForToast sees a new one, and after each test the main looper is drained several
 * times.
 */
package com.pribetro.school.view.facebrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.RowTaps;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Face recognition (ZNJW009), "submit my own face sample": the menu opens it; no picture is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ActivityFaceBrushTest extends ScreenTestBase {

    @Test
    public void myFaceSampleNeedsAPicture() throws Exception {
        signIn("u1");
        ActivityFaceBrush home = Robolectric.buildActivity(ActivityFaceBrush.class).setup().get();
        // The header's right-hand button opens a popup menu; its sys item must read 我的人脸样本 and
        // start ActivityFaceSamples.
        home.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView mine = menu.getContentView().findViewById(R.id.pop_teammenu_sys);
        assertEquals("我的人脸样本", mine.getText().toString());
        mine.performClick();
        Intent samples = nextStarted(home);
        assertEquals(ActivityFaceSamples.class.getName(), samples.getComponent().getClassName());

        // The form is built from the started intent, so it gets whatever extras the menu passed.
        ActivityFaceSamples form = Robolectric.buildActivity(ActivityFaceSamples.class, samples).setup().get();
        // Clears the previous toast so waitForToast returns the one this save shows.
        allowNextToast();
        form.findViewById(R.id.btv_save).performClick();
        assertEquals("请选择人脸样本图片", waitForToast());
        // The save is refused before anything is posted, so faceSampleEntry holds no record.
        assertTrue(server.records("/api/cardsafe/faceSampleEntry").isEmpty());
    }

    /** 我的人脸样本 names the viewer's member; a picture picked and saved shows again, submitted, when the page opens again. */
    @Test
    public void mySubmittedSampleShowsWhenOpenedAgain() throws Exception {
        signIn("u1");
        // The member record is found by userId; sex 1 and age 30 are expected to show as 女/30/
        // once reopened.
        server.put("/api/app/orgMember", Map.of("userId", "u1", "name", "张三", "sex", "1", "age", "30"));
        submitMySample();

        // A new page with no extras must load the saved sample: the sex and age line shows and the
        // open-photo icon is visible.
        ActivityFaceSamples again = Robolectric.buildActivity(ActivityFaceSamples.class).setup().get();
        settle();
        assertEquals("女/30/", ((TextView) again.findViewById(R.id.btv_sex_age)).getText().toString());
        assertEquals(android.view.View.VISIBLE, again.findViewById(R.id.iv_openPhoto).getVisibility());
    }

    /** A sample 我的人脸样本 submits is in its department's 待确认列表; 通过 there takes it off, and 我的人脸样本 shows 通过. */
    @Test
    public void aSampleApprovedByAManagerShowsPassed() throws Exception {
        signIn("u1");
        // departmentId d1 puts the submitted sample into that department's waiting list.
        server.put("/api/app/orgMember", Map.of("userId", "u1", "name", "张三", "departmentId", "d1"));
        submitMySample();

        // The list screen is opened with these extras for department d1, where exactly the one
        // submitted sample must appear.
        Intent open = new Intent().putExtra("type", 2).putExtra("typeTwo", 2).putExtra("departmentId", "d1").putExtra("page", 1);
        ActivityFaceSamplesInputList waiting = Robolectric.buildActivity(ActivityFaceSamplesInputList.class, open).setup().get();
        // The rows, the select-all box and the approve button all live in the screen's first
        // fragment.
        android.view.View list = waiting.getSupportFragmentManager().getFragments().get(0).getView();
        androidx.recyclerview.widget.RecyclerView people = list.findViewById(R.id.fragment_oa_flow_rv);
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        // Rows are laid out before their texts are read.
        RowTaps.layout(people);
        assertTrue(RowTaps.hasText(people, "张三"));
        // Select all, then approve: the row leaves the list once the approval is answered.
        list.findViewById(R.id.cb_all).performClick();
        list.findViewById(R.id.btv_tongguo).performClick();
        waitFor(() -> people.getAdapter().getItemCount() == 0);

        // Reopened, the member's own page must read the approval status back as 通过.
        ActivityFaceSamples mine = Robolectric.buildActivity(ActivityFaceSamples.class).setup().get();
        TextView status = mine.findViewById(R.id.btv_approveStatus);
        waitFor(() -> "通过".equals(status.getText().toString()));
        assertEquals("通过", status.getText().toString());
    }

    /** 我的人脸样本: a picture picked and 保存d (the page closes). */
    private void submitMySample() throws Exception {
        // A 40x40 JPEG written to the external cache dir is the picked picture; its file URI
        // becomes the picker's result.
        java.io.File picture = new java.io.File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "face.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityFaceSamples form = Robolectric.buildActivity(ActivityFaceSamples.class).setup().get();
        settle();
        // The shown name proves the member record was loaded, so callers must first put a member
        // named 张三 for u1.
        assertEquals("张三", ((TextView) form.findViewById(R.id.btv_name)).getText().toString());
        form.findViewById(R.id.iv_samples).performClick();
        // Tapping the sample view starts the picker; that intent is answered RESULT_OK with the
        // file URI.
        Shadows.shadowOf(form).receiveResult(Shadows.shadowOf(form).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        android.view.View sample = form.findViewById(R.id.iv_samples);
        // The wait ends once Glide has set its target tag on the sample view, meaning a load into
        // it has begun.
        waitFor(() -> sample.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null);
        form.findViewById(R.id.btv_save).performClick();
        // The form finishes once the save is answered.
        waitFor(form::isFinishing);
    }

    /** The app grid's tile ZNJW009 opens this module's first screen through ToMoudle. */
    @Test
    public void theGridTileOpensTheModule() throws Exception {
        signIn("u1");
        // A bare Activity starts the module; the tile carries only moudleId ZNJW009.
        android.app.Activity grid = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Map<String, Object> tile = new java.util.HashMap<>();
        tile.put("moudleId", "ZNJW009");
        com.pribetro.school.view.yingyong.ToMoudle.to(grid, tile);
        Intent first = nextStarted(grid);
        assertEquals(ActivityFaceBrush.class.getName(), first.getComponent().getClassName());
        // Building the started screen from its intent checks that it sets up without throwing.
        Robolectric.buildActivity(ActivityFaceBrush.class, first).setup();
    }

    /** Face-brush system settings → create a system: a name is required, then it is posted. */
    @Test
    public void aNewFaceBrushSystemNeedsANameAndIsPosted() throws Exception {
        signIn("u1");
        ActivityFaceBrushSetting settings = Robolectric.buildActivity(ActivityFaceBrushSetting.class).setup().get();
        settings.findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(settings);
        assertEquals(ActivityAddFaceBrush.class.getName(), add.getComponent().getClassName());
        // The form is built from the intent that the add icon started.
        ActivityAddFaceBrush form = Robolectric.buildActivity(ActivityAddFaceBrush.class, add).setup().get();
        allowNextToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Save with no name is refused first; once a name is typed, the missing install address is
        // refused next.
        assertEquals("请输入系统名称", waitForToast());

        ((android.widget.EditText) form.findViewById(R.id.bet_faceSystemName)).setText("东门闸机");
        allowNextToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请输入安装位置", waitForToast());

        androidx.recyclerview.widget.RecyclerView rows = form.findViewById(R.id.brv_face_brush);
        // The address rows are measured and laid out at 1080x1920 so that row 0's view exists to
        // type into.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        ((android.widget.EditText) rows.getChildAt(0).findViewById(R.id.bet_installAddress)).setText("东门岗亭");
        // The third save has both name and address; the form finishes once the post is answered.
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> created = null;
        // The last record posted to faceBrushSystem that holds faceSystemName is taken as the new
        // system; its nested faceBrushSystems must hold the address.
        for (Map<String, Object> record : server.records("/api/cardsafe/faceBrushSystem")) {
            if (record.containsKey("faceSystemName")) {
                created = record;
            }
        }
        assertEquals("东门闸机", created.get("faceSystemName"));
        assertTrue(String.valueOf(created.get("faceBrushSystems")).contains("东门岗亭"));
    }

    /** Authorise a device manager: none chosen is refused; a chosen one is posted. */
    @Test
    public void aDeviceManagerMustBeChosenAndIsPosted() throws Exception {
        signIn("u1");
        ActivityFaceBrushAuthorization managers = Robolectric.buildActivity(ActivityFaceBrushAuthorization.class).setup().get();
        managers.findViewById(R.id.iv_add).performClick();
        Intent add = nextStarted(managers);
        ActivityAddFaceBrushAuthorization form = Robolectric.buildActivity(ActivityAddFaceBrushAuthorization.class, add).setup().get();
        allowNextToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertEquals("请选择管理员", waitForToast());

        // The name and its tag u7 are set directly; the saved record must carry the tag as userId.
        TextView name = form.findViewById(R.id.btv_name);
        name.setText("赵主任");
        name.setTag("u7");
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> saved = null;
        // Any record at deviceEmpower with userId u7 counts as the saved manager.
        for (Map<String, Object> record : server.records("/api/cardsafe/deviceEmpower")) {
            if ("u7".equals(record.get("userId"))) {
                saved = record;
            }
        }
        assertTrue(saved != null);
    }

    /** Answers still in flight when a test ends would otherwise reach the next test's main looper. */
    @After
    public void drainLateAnswers() throws Exception {
        // Fifteen rounds of a 30 ms sleep followed by a looper drain, about 450 ms in all.
        for (int i = 0; i < 15; i++) {
            Thread.sleep(30);
            ShadowLooper.idleMainLooper();
        }
    }
    private void allowNextToast() throws Exception {
        // ShadowToast.reset forgets earlier toasts, so the next toast read is a new one.
        ShadowToast.reset();
        RowTaps.allowToast();
    }
}

/*
 * Tests the labour-contract screens reached from the personnel home as a college manager, against
 * two local HTTP servers: a scripted API server and an in-memory object store that catches
 * uploads. Before each test, the file URL is pointed at the store, the contract-power answer is
 * registered, and the home is built. Each signature test then opens the add form, starts the
 * signature pad, and draws strokes by dispatching touch events through the window. It checks the
 * PNG that lands in the store, the picUrl handed back, and the insert request body. The attachment
 * test checks the contract details, its saved body and the other-attachments tab. After each test,
 * pending uploads are drained before both servers stop.
 */
package com.pribetro.school.view.person_mag;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.view.ClosingScriptedServer;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.wode.ActivityAutograph;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Labour contracts (ZYGL001), from 人事合同管理 opened by a college manager: the unit's signature
 * drawn on the signature pad (wode.ActivityAutograph) for a new contract, and a contract's
 * details with its attachments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContractSignatureJobsTest extends ScreenTestBase {
    /**
     * Scripted API server; tests register answers on it and read the requests it recorded per
     * path.
     */
    private ClosingScriptedServer scripted;
    /**
     * Receives the signature PNGs; both the byte contents and the object paths are asserted.
     */
    private ObjectStore store;
    /**
     * Personnel home built in openHome and shared by tap and openAddForm.
     */
    private ActivityPersonManageHome home;

    @Before
    public void openHome() throws Exception {
        scripted = new ClosingScriptedServer();
        store = new ObjectStore();
        // Uploads go to the local store, which is why picUrl is expected to be store.url() plus
        // the stored object path.
        AskServer.url_file = store.url();
        signIn("7");
        SPUtil.getInstance().setValue("authStatus", "6");
        SPUtil.getInstance().setValue("unitNameTwo", "第一中学");
        // isCollegeManager 1 makes 人事合同管理 open the contract list with its add menu. It is
        // registered before the home is built and settled so that the home's request gets this
        // answer.
        scripted.answer("/app/orgMember/contract/getContractUserPower", map("isCollegeManager", "1", "isOrgPrinc", "0"));
        home = Robolectric.buildActivity(ActivityPersonManageHome.class).setup().get();
        // Lets the home finish loading, including the contract-power request, before any tile is
        // tapped.
        settle();
    }

    @After
    public void stopServers() throws Exception {
        // Settling and draining uploads first means no background upload or reply still needs the
        // servers when they stop.
        settle();
        uploadsDone();
        scripted.stop();
        // stop(0) closes the store's server without waiting for open exchanges.
        store.http.stop(0);
    }

    @Test
    public void managerSignsANewContractForTheUnit() throws Exception {
        Activity form = openAddForm();
        form.findViewById(R.id.tv_add_company_sign_photo).performClick();
        Intent signing = nextStarted(form);
        assertEquals(ActivityAutograph.class.getName(), signing.getComponent().getClassName());
        Activity sign = StartSupport.show(signing);
        View pad = sign.findViewById(R.id.lpv_autograph);
        // One horizontal line at pad y 50 from x 20 to x 200; the pixel checks below sample inside
        // and outside it.
        stroke(sign, pad, 20, 200, 50);
        sign.findViewById(R.id.tv_confirm).performClick();
        waitFor(sign::isFinishing);

        // Confirming uploads exactly one object, so the first key is the signature.
        assertEquals(1, store.objects.size());
        String object = store.objects.keySet().iterator().next();
        // The path is built from the helper's bucket name, an app folder and a png suffix; the
        // object name is the assertion message.
        assertTrue(object, object.startsWith("/" + ALiUploadHelper.bucketName + "/app/") && object.endsWith(".png"));
        byte[] png = store.objects.get(object);
        Bitmap drawn = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The saved bitmap is as wide as the pad, so pad coordinates map straight to image pixels.
        assertEquals(pad.getWidth(), drawn.getWidth());
        // Pixel (110, 50) lies on the stroke and must be opaque black.
        assertEquals(0xFF000000, drawn.getPixel(110, 50));
        // Forty pixels below the stroke the alpha byte must be 0. The unsigned shift yields it as
        // 0 to 255, where a signed shift would make 0xFF come out as -1.
        assertEquals(0, drawn.getPixel(110, 90) >>> 24);
        Intent result = Shadows.shadowOf(sign).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(sign).getResultCode());
        assertEquals(store.url() + object, result.getStringExtra("picUrl"));

        // The pad's own result intent is fed back to the form under the intent that started it.
        Shadows.shadowOf(form).receiveResult(signing, Activity.RESULT_OK, result);
        // With only a drawn signature, the sign image shows and the seal image stays gone.
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_company_sign_photo).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.iv_company_seal_photo).getVisibility());
        fillAndSave(form);
        // Element 1 of a recorded request is its posted body, parsed here as a JSON map.
        Map sent = new Gson().fromJson(scripted.requests("/app/orgMember/contract/insertContract").get(0)[1], Map.class);
        assertEquals(store.url() + object, sent.get("companySignPhoto"));
        // No seal was picked, so the body carries no seal photo.
        assertEquals(null, sent.get("companySealPhoto"));
    }

    @Test
    public void managerSignsWithAUnitSeal() throws Exception {
        // One enabled seal. Its URL is passed through unchanged into companySealPhoto.
        scripted.answer("/app/college/seal/getPersonPowerSeal", Collections.singletonList(
                map("id", "4", "name", "人事专用章", "seal", "http://127.0.0.1:9/seal-4.png", "isEnable", "1")));
        Activity form = openAddForm();
        form.findViewById(R.id.tv_add_company_sign_photo).performClick();
        Intent signing = nextStarted(form);
        Activity sign = StartSupport.show(signing);
        stroke(sign, sign.findViewById(R.id.lpv_autograph), 30, 150, 40);
        // The add-seal button needs a drawn signature; it then loads the enabled seals into a
        // popup.
        sign.findViewById(R.id.tv_add_seal).performClick();
        waitFor(() -> Shadows.shadowOf(sign.getApplication()).getLatestPopupWindow() != null);
        // Element 0 of a recorded request holds its query, which must ask only for enabled seals.
        assertTrue(scripted.requests("/app/college/seal/getPersonPowerSeal").get(0)[0].contains("isEnable=1"));
        // Lets the signature upload requested so far finish and reach the pad before a seal is
        // picked.
        uploadsDone();
        // Picking a seal from the popup finishes the pad without the confirm button.
        RowTaps.tapMenu("人事专用章");
        assertTrue(sign.isFinishing());
        Intent result = Shadows.shadowOf(sign).getResultIntent();
        String picUrl = result.getStringExtra("picUrl");
        // picUrl is the uploaded signature, while the seal's own URL goes separately into the
        // saved contract.
        assertEquals(store.url() + store.objects.keySet().iterator().next(), picUrl);

        Shadows.shadowOf(form).receiveResult(signing, Activity.RESULT_OK, result);
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_company_seal_photo).getVisibility());
        fillAndSave(form);
        Map sent = new Gson().fromJson(scripted.requests("/app/orgMember/contract/insertContract").get(0)[1], Map.class);
        assertEquals("http://127.0.0.1:9/seal-4.png", sent.get("companySealPhoto"));
        assertEquals(picUrl, sent.get("companySignPhoto"));
    }

    @Test
    public void signaturePadNeedsASignatureAndAnUpload() throws Exception {
        Activity form = openAddForm();
        form.findViewById(R.id.tv_add_company_sign_photo).performClick();
        Activity sign = StartSupport.show(nextStarted(form));
        sign.findViewById(R.id.tv_add_seal).performClick();
        // Asking for a seal before drawing only shows a toast and sends no seal request.
        assertEquals("请先签名", waitForToast());
        assertTrue(scripted.requests("/app/college/seal/getPersonPowerSeal").isEmpty());

        // From here every PUT gets status 500 and nothing is stored.
        store.refuse = true;
        // Lets the next toast through so the upload-failure message can be read.
        again();
        stroke(sign, sign.findViewById(R.id.lpv_autograph), 20, 120, 60);
        sign.findViewById(R.id.tv_confirm).performClick();
        assertEquals("上传失败", waitForToast());
        // A failed upload keeps the pad open so the user can try again.
        assertFalse(sign.isFinishing());
    }

    @Test
    public void managerOpensAContractWithItsAttachments() throws Exception {
        // The college contract list holds one row, which is tapped by its name below.
        scripted.answer("/app/orgMember/contract/getCollegeContract", map("total", 1, "list", Collections.singletonList(
                map("id", "55", "memberId", "301", "name", "王老师", "departmentName", "教务处", "sex", "0", "age", "40",
                        "trialStartDate", "2026-01-01", "dateStatus", "2", "statusStr", "履行中"))));
        // The contract's attachments are stored as a JSON string: one file entry with name, suffix
        // and size, and one image entry.
        String attached = new Gson().toJson(Arrays.asList(
                map("type", "type_file", "name", "聘任合同.pdf", "suffix", "PDF", "size", "2048", "file_url", store.url() + "/f/1.pdf"),
                map("type", "type_img", "img_url", store.url() + "/f/2.png")));
        scripted.answer("/app/orgMember/contract/getMemberContract", map("id", "55", "memberId", "301", "post", "语文教师",
                "trialStartDate", "2026-01-01", "employeeStatus", "1", "attached", attached));
        // Other attachments come grouped under a title, and each group holds its own JSON
        // attachment string.
        scripted.answer("/app/orgMember/contract/getMemberContractAttach", Collections.singletonList(map("name", "学历证书",
                "attacheds", Collections.singletonList(map("id", "8", "attached", new Gson().toJson(Collections.singletonList(
                        map("type", "type_file", "name", "毕业证书.pdf", "suffix", "PDF", "size", "1024", "file_url", store.url() + "/f/3.pdf"))))))));
        Activity contracts = tap("人事合同管理");
        RowTaps.tapRow(contracts.findViewById(R.id.brv_list), "王老师");
        Intent open = nextStarted(contracts);
        assertEquals("55", open.getStringExtra("id"));
        // The list passes the manager flag as an int extra; the details screen reads it.
        assertEquals(1, open.getIntExtra("isCollegeManager", 0));
        Activity details = StartSupport.show(open);
        assertEquals("王老师的人事合同", ((TextView) details.findViewById(R.id.btv_header_title1)).getText().toString());
        EditText post = details.findViewById(R.id.et_gangwei);
        // The details load after the screen opens, so the test waits for the post field rather
        // than reading it at once.
        waitFor(() -> "语文教师".equals(post.getText().toString()));
        assertTrue(scripted.requests("/app/orgMember/contract/getMemberContract").get(0)[0].contains("id=55"));
        RecyclerView files = details.findViewById(R.id.rl_file);
        RowTaps.layout(files);
        assertTrue(RowTaps.hasText(files, "聘任合同.pdf"));
        // The image entry goes to the media container, and the file entry goes to the file list.
        assertEquals(1, ((MediaContainer) details.findViewById(R.id.fragment_yhs_mediacontainer)).getPureList().size());

        post.setText("数学教师");
        details.findViewById(R.id.btv_menu).performClick();
        assertEquals("保存成功", waitForToast());
        Map sent = new Gson().fromJson(scripted.requests("/app/orgMember/contract/updateContract").get(0)[1], Map.class);
        assertEquals("55", sent.get("id"));
        assertEquals("数学教师", sent.get("post"));
        // Saving resends the untouched image attachment together with the edited post.
        assertTrue("" + sent.get("attached"), ("" + sent.get("attached")).contains("/f/2.png"));

        // The tab strip is searched for the TextView titled 其他, since the tab has no id of its
        // own.
        click(details.findViewById(R.id.activity_oaface_indicator), "其他");
        RecyclerView others = details.findViewById(R.id.brv_list);
        // Switching tabs loads the attachment groups; one group is expected.
        waitFor(() -> others.getAdapter().getItemCount() == 1);
        RowTaps.layout(others);
        // Group titles are shown with a leading "# ".
        assertTrue(RowTaps.hasText(others, "# 学历证书"));
        assertTrue(RowTaps.hasText(others, "毕业证书.pdf"));
        assertTrue(scripted.requests("/app/orgMember/contract/getMemberContractAttach").get(0)[0].contains("id=55"));
    }

    /** 人事合同管理 → 添加合同. */
    private Activity openAddForm() throws Exception {
        // As college manager the tile opens the contract list, whose menu button starts the add
        // form.
        Activity contracts = tap("人事合同管理");
        contracts.findViewById(R.id.btv_menu).performClick();
        return StartSupport.show(nextStarted(contracts));
    }

    /**
     * Fills the required contract fields, then saves and expects the submit toast.
     */
    private void fillAndSave(Activity form) throws Exception {
        ((EditText) form.findViewById(R.id.et_name)).setText("李明");
        ((EditText) form.findViewById(R.id.et_identityNo)).setText("110101199001011234");
        ((EditText) form.findViewById(R.id.et_telephone)).setText("13800000000");
        ((TextView) form.findViewById(R.id.tv_trialStartDate)).setText("2026-01-01");
        ((TextView) form.findViewById(R.id.tv_trialendDate)).setText("2026-03-31");
        // Resets toasts so the assertion reads the submit toast, not an earlier one.
        again();
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("提交成功", waitForToast());
    }

    /** A finger drawn across the pad along y from x1 to x2 (pad coordinates), through the window. */
    private static void stroke(Activity screen, View pad, int x1, int x2, int y) {
        // Laying out the whole window first gives the pad a real size and position before touches
        // arrive.
        RowTaps.layout(pad.getRootView());
        int[] at = new int[2];
        // The pad's window offset turns pad coordinates into window coordinates for dispatch.
        pad.getLocationInWindow(at);
        // Every event of one gesture shares this down time, as MotionEvent expects.
        long down = SystemClock.uptimeMillis();
        touch(screen, down, MotionEvent.ACTION_DOWN, at[0] + x1, at[1] + y);
        // Four move steps go from x1 toward x2; for 20 to 200 they land at x 65, 110, 155 and 200.
        for (int step = 1; step <= 4; step++) {
            touch(screen, down, MotionEvent.ACTION_MOVE, at[0] + x1 + (x2 - x1) * step / 4, at[1] + y);
        }
        touch(screen, down, MotionEvent.ACTION_UP, at[0] + x2, at[1] + y);
    }

    private static void touch(Activity screen, long down, int action, float x, float y) {
        // Single-pointer event with meta state 0; its event time is the current uptime.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        // Dispatching through the activity runs the window's normal touch routing down to the pad.
        screen.dispatchTouchEvent(event);
        // Returns the event to MotionEvent's pool once dispatched.
        event.recycle();
    }

    /** Taps the view showing the text inside the given view (a tab title). */
    private static boolean click(View view, String text) {
        // Matches the exact whole text of a TextView and clicks the first match found depth-first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // A true result from a child stops the search, so only one view is clicked.
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the uploads asked for so far went up and their answers reached the screen. */
    private static void uploadsDone() throws Exception {
        // The upload helper's executor is private, so it is read by reflection from the singleton.
        Field executor = ALiUploadHelper.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(ALiUploadHelper.getInstance())).submit(() -> { }).get(10, TimeUnit.SECONDS);
        // Runs the main-thread callbacks the uploads posted, so their results reach the screen.
        ShadowLooper.idleMainLooper();
    }

    private static void again() throws Exception {
        // Lets the next toast through, then clears recorded toasts so a later wait sees only new
        // ones.
        RowTaps.allowToast();
        ShadowToast.reset();
    }

    private Activity tap(String tile) throws Exception {
        // Home tiles are matched by their shown title; the screen the tile starts is then shown.
        RowTaps.tapRow(home.findViewById(R.id.brv_team), tile);
        return StartSupport.show(nextStarted(home));
    }

    /**
     * The object store the uploads go to (AskServer.url_file): keeps each PUT's bytes under its
     * path and answers a GET with them; refuses every PUT when told to.
     */
    private static class ObjectStore {
        /**
         * The server thread writes while the test thread reads, hence the synchronized map.
         * Insertion order keeps the first upload as the first key.
         */
        final Map<String, byte[]> objects = Collections.synchronizedMap(new LinkedHashMap<>());
        /**
         * Volatile so the server thread sees a flag set by the test thread.
         */
        volatile boolean refuse;
        final HttpServer http;

        ObjectStore() throws Exception {
            // Port 0 takes any free port; url() reads back the bound one.
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                ByteArrayOutputStream in = new ByteArrayOutputStream();
                // Drains the whole request body before answering; read returns -1 at the end,
                // which ends the loop.
                try (InputStream stream = exchange.getRequestBody()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) > 0; ) {
                        in.write(buffer, 0, n);
                    }
                }
                String path = exchange.getRequestURI().getPath();
                byte[] out = new byte[0];
                int status = 200;
                if ("PUT".equals(exchange.getRequestMethod())) {
                    // A refused PUT gets 500 and stores nothing, so earlier objects stay.
                    if (refuse) {
                        status = 500;
                    } else {
                        // The key is the request path only, so a second PUT to the same path
                        // replaces the first.
                        objects.put(path, in.toByteArray());
                    }
                } else if (objects.containsKey(path)) {
                    out = objects.get(path);
                } else {
                    status = 404;
                }
                // Asks the client not to keep the connection, so nothing stays open once the
                // server stops.
                exchange.getResponseHeaders().add("Connection", "close");
                // A length of -1 sends no body, which covers PUT answers and 404s; otherwise the
                // stored bytes are sent with their exact length.
                exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
                try (OutputStream stream = exchange.getResponseBody()) {
                    stream.write(out);
                }
            });
            http.start();
        }

        String url() {
            return "http://127.0.0.1:" + http.getAddress().getPort();
        }
    }
}

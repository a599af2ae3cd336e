/*
 * Document sharing jobs are exercised through ScreenTestBase's server and helpers, with u1 signed
 * in and two documents of type t1 seeded before each test: d1, u1's free record with an empty file
 * address, and d2, u2's record with fee 5.0 and order o2. Each test builds screens from the
 * intents earlier screens started, waits for the replies to load, and checks rows, toasts, popups
 * or the stored records. row forces a layout so that list rows exist, text reads a TextView, and
 * map builds a record from alternating keys and values.
 */
package com.pribetro.school.view.literature_contribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.media_scan.ActivityScanMedia;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Document sharing (数字文献共享): browse a column's type → documents → details → open a free
 * image; a paid document goes to the pay sheet and stays unpaid; my uploads → details; a file
 * without a download address is refused; a category added in the category settings lists there and in the
 * upload form, and with a column added under it on the home.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentSharingJobsTest extends ScreenTestBase {
    /**
     * The base path is shared by seeding and assertions; "/column" and "/type" are appended for
     * the other kinds of record.
     */
    private static final String DOCUMENTS = "/api/app/document";

    @Before
    public void seed() {
        // Seeding as u1 makes d1 the signed-in user's own upload and d2 someone else's.
        signIn("u1");
        // Two documents the upload form stored under the column t1: u1's free one, u2's priced one.
        server.put(DOCUMENTS, map("id", "d1", "headline", "函数教案", "fee", 0.0, "typeId", "t1", "userId", "u1",
                "fileUrl", "", "prettySize", "", "ext", "", "createTime", "2026-12-01 09:00:00"));
        // d2's docOrderId "o2" is what the paid test later checks is still unchanged.
        server.put(DOCUMENTS, map("id", "d2", "headline", "物理竞赛题集", "fee", 5.0, "docOrderId", "o2", "typeId", "t1", "userId", "u2"));
    }

    @Test
    public void browsesAColumnAndOpensAFreeImage() throws Exception {
        // The category and its column 类别栏目设置 stored; the file the upload sent.
        server.put(DOCUMENTS + "/column", map("id", "c1", "name", "教学资源"));
        server.put(DOCUMENTS + "/type", map("id", "t1", "name", "教案", "columnId", "c1"));
        // Record 0 is d1, the first one put; giving it an image address and the "png" ext makes
        // its save button open the media viewer.
        server.records(DOCUMENTS).get(0).putAll(map("fileUrl", "http://127.0.0.1/f/a.png", "ext", "png"));
        Activity home = Robolectric.buildActivity(ActivityDocumentSharing.class).setup().get();
        RecyclerView columns = home.findViewById(R.id.brv_list);
        waitFor(() -> columns.getAdapter().getItemCount() == 1);
        RecyclerView types = row(columns, 0).findViewById(R.id.brv_item);
        // The row shows the type name, two spaces and its document count: d1 and d2 both carry
        // typeId "t1", so it reads "教案  2".
        assertEquals("教案  2", text(row(types, 0), R.id.btv_name));
        row(types, 0).performClick();
        Intent open = nextStarted(home);
        assertEquals(ActivityDocumentSharingList.class.getName(), open.getComponent().getClassName());
        // The list screen receives the type's id, not the column's.
        assertEquals("t1", open.getStringExtra("id"));

        Activity documents = Robolectric.buildActivity(ActivityDocumentSharingList.class, open).setup().get();
        RecyclerView list = documents.findViewById(R.id.brv_list);
        // The adapter is null until the list loads, so both are checked before the count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("函数教案", text(row(list, 0), R.id.btv_name));
        row(list, 0).performClick();

        Activity details = details(nextStarted(documents), "函数教案");
        // A fee of 0.0 is shown as 免费.
        assertEquals("免费", text(details.getWindow().getDecorView(), R.id.btv_fee));
        details.findViewById(R.id.btv_save).performClick();
        Intent media = nextStarted(details);
        assertEquals(ActivityScanMedia.class.getName(), media.getComponent().getClassName());
        // The imgs extra carries d1's address, so the image opens from the picked document.
        assertTrue(media.getStringExtra("imgs").contains("a.png"));
        // The download is kept: 我的下载 lists it.
        Intent mine = new Intent(home, ActivityMyUpload.class).putExtra("page", 1);
        RecyclerView downloads = Robolectric.buildActivity(ActivityMyUpload.class, mine).setup().get().findViewById(R.id.activity_apply_rv);
        waitFor(() -> downloads.getAdapter().getItemCount() == 1);
        assertEquals("函数教案", text(row(downloads, 0), R.id.btv_name));
    }

    @Test
    public void aSearchThatFindsNothingLeavesNoEarlierDocumentsListed() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityDocumentSharingList.class).putExtra("id", "t1");
        Activity documents = Robolectric.buildActivity(ActivityDocumentSharingList.class, open).setup().get();
        RecyclerView list = documents.findViewById(R.id.brv_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        EditText search = documents.findViewById(R.id.bet_search);
        // "化学" matches neither headline, so the count must drop to 0, which means the two earlier
        // rows are cleared when nothing is found.
        search.setText("化学");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aPaidDocumentGoesToThePaySheetAndStaysUnpaid() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ActivityDocumentSharingDetails.class).putExtra("id", "d2");
        ActivityDocumentSharingDetails details = (ActivityDocumentSharingDetails) details(open, "物理竞赛题集");
        // A fee of 5.0 is shown as "5.0" on the details screen and on the pay sheet.
        assertEquals("5.0", text(details.getWindow().getDecorView(), R.id.btv_fee));

        details.findViewById(R.id.btv_save).performClick();
        PopupWindow sheet = shownPopup();
        assertEquals("5.0", ((TextView) sheet.getContentView().findViewById(R.id.tv_fee)).getText().toString());
        // Picks the first payment option and then submits the sheet.
        sheet.getContentView().findViewById(R.id.rb1).performClick();
        sheet.getContentView().findViewById(R.id.tv_save).performClick();
        // The WeChat order is fetched and handed to WeChat, which is not installed: nothing is paid.
        waitFor(() -> details.msgApi != null);
        assertNull(shadowOf(details).getNextStartedActivity());
        assertEquals("o2", server.records(DOCUMENTS).get(1).get("docOrderId"));
        // Because the document is still unpaid, a second tap must bring the pay sheet back.
        details.findViewById(R.id.btv_save).performClick();
        assertTrue(shownPopup().isShowing());
    }

    @Test
    public void myUploadsOpenADocumentAndAFileWithoutAddressIsRefused() throws Exception {
        Activity home = Robolectric.buildActivity(ActivityDocumentSharing.class).setup().get();
        // The menu opens a popup whose pop_teammenu_sys entry is 我的上传.
        home.findViewById(R.id.iv_menu).performClick();
        TextView uploads = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_teammenu_sys);
        assertEquals("我的上传", uploads.getText().toString());
        uploads.performClick();
        Intent open = nextStarted(home);
        assertEquals(ActivityMyUpload.class.getName(), open.getComponent().getClassName());

        Activity mine = Robolectric.buildActivity(ActivityMyUpload.class, open).setup().get();
        RecyclerView list = mine.findViewById(R.id.activity_apply_rv);
        // Only d1 has userId "u1", so the list holds one row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        Activity details = details(nextStarted(mine), "函数教案");
        details.findViewById(R.id.btv_save).performClick();
        // d1's fileUrl is empty, so saving is refused with 无下载地址.
        assertEquals("无下载地址", waitForToast());
    }

    @Test
    public void aCategoryAddedInTheSettingsListsThereInTheUploadFormAndWithItsColumnOnTheHome() throws Exception {
        // Settling first lets the initial load finish before the add button is tapped.
        Activity settings = Robolectric.buildActivity(ActivityTypeColumnSetting.class).setup().get();
        settle();
        settings.findViewById(R.id.btv_addMenu).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.bet_text)).setText("教研资料");
        // The first dialog adds the category 教研资料; the second adds 课件 under it.
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("添加成功", waitForToast());
        settle();
        settings.findViewById(R.id.btv_addSub).performClick();
        AlertDialog addColumn = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) addColumn.findViewById(R.id.bet_text)).setText("课件");
        addColumn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // A freshly built settings screen can show only what the server stored, not state left
        // from the first instance.
        RecyclerView reopened = Robolectric.buildActivity(ActivityTypeColumnSetting.class).setup().get().findViewById(R.id.bsrv_post);
        waitFor(() -> reopened.getAdapter().getItemCount() == 1);
        assertEquals("教研资料", text(row(reopened, 0), R.id.btv_name));
        Activity upload = Robolectric.buildActivity(ActivityAddDocumentSharing.class).setup().get();
        upload.findViewById(R.id.btv_columnName).performClick();
        // The wheel dialog is ready only once its btnSubmit view exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        assertEquals("教研资料", text(upload.getWindow().getDecorView(), R.id.btv_columnName));
        RecyclerView home = Robolectric.buildActivity(ActivityDocumentSharing.class).setup().get().findViewById(R.id.brv_list);
        waitFor(() -> home.getAdapter().getItemCount() == 1);
        assertEquals("教研资料", text(row(home, 0), R.id.btv_name));
        // The new type has no documents, so its nested row reads "课件  0".
        assertEquals("课件  0", text(row(row(home, 0).findViewById(R.id.brv_item), 0), R.id.btv_name));
    }

    /**
     * Checks that the intent targets the details screen, then returns only after the headline has
     * loaded.
     */
    private Activity details(Intent open, String headline) throws Exception {
        assertEquals(ActivityDocumentSharingDetails.class.getName(), open.getComponent().getClassName());
        Activity details = Robolectric.buildActivity(ActivityDocumentSharingDetails.class, open).setup().get();
        TextView title = details.findViewById(R.id.btv_headline);
        waitFor(() -> headline.equals(title.getText().toString()));
        return details;
    }

    /**
     * Waits until the latest popup window exists and is showing, then returns it.
     */
    private PopupWindow shownPopup() throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The list has no view holders until it is measured and laid out, so a fixed 1080×1920 layout
     * is forced first; findViewHolderForAdapterPosition returns null for a position that was not
     * laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Keys and values alternate, so each key must be a String and the arguments must come in
     * pairs; an odd count throws ArrayIndexOutOfBoundsException on the last value.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

/*
 * Robolectric tests for the 归档文件 tab of 公文. Each test seeds workflow and category-config records
 * on the test server, then checks the 未归档 count, the archive form's check boxes and saved fields,
 * or the shared-files list. archiveTab is the common route: it starts a plain Activity, lets
 * ToMoudle route tile ZNJW010 from it, and builds the ActivityWorkFile it started. It then clicks
 * the tab found by its label. archiveCount and sharedFiles both build on it, and every call opens
 * a fresh screen that reads the server's records as they stand.
 */
package com.pribetro.school.view.oa.lx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.yingyong.ToMoudle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 公文's 归档文件: a document 归档 filed under a category no longer counts as 未归档. */
@RunWith(RobolectricTestRunner.class)
public class WorkFileArchiveJobsTest extends ScreenTestBase {

    @Test
    public void anArchivedDocumentLeavesTheCountOfThoseNotYetFiled() throws Exception {
        signIn("u1");
        // One document of u1 that is not yet filed, so the count starts at 1.
        server.put("/api/app/workflow", new HashMap<>(Map.of("id", "33", "headline", "关于期末考试的通知", "userId", "u1")));
        // A category config entry, which gives the catalog picker below an entry to choose.
        server.put("/api/common/config", new HashMap<>(Map.of("model", "41", "key", "2", "value", "教务文件")));
        assertEquals("未归档文件1个", archiveCount());

        Activity form = Robolectric.buildActivity(ActivityAddWorkArchiveOperations.class, new Intent().putExtra("id", "33")).setup().get();
        settle();
        // The catalog button opens a picker dialog, and its submit button takes the current
        // selection, the category seeded above.
        form.findViewById(R.id.btv_catalog).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        // Saving ends with the form finishing, so the count read next comes after the archive
        // record is stored.
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);

        assertEquals("未归档文件0个", archiveCount());
    }

    @Test
    public void theCollegeBoxCanBeTickedWhileNoNumberIsGiven() throws Exception {
        signIn("u1");
        Activity form = Robolectric.buildActivity(ActivityAddWorkArchiveOperations.class, new Intent().putExtra("id", "33")).setup().get();
        settle();
        CheckBox college = form.findViewById(R.id.cb_isCollege);
        // The college box is ticked with no number field filled in, and it must still end up
        // checked.
        college.performClick();
        assertTrue(college.isChecked());
    }

    @Test
    public void aSecretArchiveIsNotFiledAsHot() throws Exception {
        signIn("u1");
        server.put("/api/common/config", new HashMap<>(Map.of("model", "41", "key", "2", "value", "教务文件")));
        Activity form = Robolectric.buildActivity(ActivityAddWorkArchiveOperations.class, new Intent().putExtra("id", "33")).setup().get();
        settle();
        // cb_isHot is ticked first and rb_2 is picked after it, and the saved record must then
        // carry isHot 0.
        form.findViewById(R.id.cb_isHot).performClick();
        form.findViewById(R.id.rb_2).performClick();
        form.findViewById(R.id.btv_catalog).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);

        // The archive the form saved is the last record under the workflow path, so the last entry
        // is read.
        List<Map<String, Object>> filed = server.records("/api/app/workflow");
        Map<String, Object> archive = filed.get(filed.size() - 1);
        // Numbers can come back as doubles, so String.valueOf gives a value such as 1.0, and
        // removing .0 leaves 1 for the comparison.
        assertEquals("1", String.valueOf(archive.get("secretLevel")).replace(".0", ""));
        assertEquals("0", String.valueOf(archive.get("isHot")).replace(".0", ""));
        assertEquals("1", String.valueOf(archive.get("isCollege")).replace(".0", ""));
    }

    @Test
    public void theSharedFilesOpenOnTheFilesOfTheirFirstCategory() throws Exception {
        // The shared files open on the three documents seeded with fileCategory 2.
        assertEquals(3, ((RecyclerView) sharedFiles().findViewById(R.id.fragment_oa_flow_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aRefreshOfTheSharedFilesListsEveryFileOfTheirCategory() throws Exception {
        Activity shared = sharedFiles();
        ((RefreshLoadmoreLayout) shared.findViewById(R.id.refreshLayout)).autoRefresh();
        settle();
        assertEquals(3, ((RecyclerView) shared.findViewById(R.id.fragment_oa_flow_rv)).getAdapter().getItemCount());
    }

    /** 共享文件 as 归档文件's button opens it, three documents filed under its one category. */
    private Activity sharedFiles() throws Exception {
        signIn("u1");
        // The category list has a single entry of type 2, which matches the fileCategory given to
        // each seeded document.
        server.document("/api/app/workflow/getWorkflowType", List.of(Map.of("name", "教务文件", "type", "2")));
        for (String headline : List.of("关于期末考试的通知", "关于寒假安排的通知", "关于开学报到的通知")) {
            server.put("/api/app/workflow", new HashMap<>(Map.of("headline", headline, "userId", "u1", "fileCategory", "2")));
        }
        Activity home = archiveTab();
        // On the 归档文件 tab, btv_huifu starts the shared-files screen, and the intent it started is
        // built into ActivityWorkShareFile.
        home.findViewById(R.id.btv_huifu).performClick();
        Activity shared = Robolectric.buildActivity(ActivityWorkShareFile.class, nextStarted(home)).setup().get();
        settle();
        return shared;
    }

    /** 归档文件's count as the 公文 tile opens it. */
    private String archiveCount() throws Exception {
        // Each call opens a fresh home, so the label reflects the server's records at the moment
        // of the call.
        return ((TextView) archiveTab().findViewById(R.id.btv_archive_count)).getText().toString();
    }

    /** 公文 as its tile opens it, on its 归档文件 tab. */
    private Activity archiveTab() throws Exception {
        // A plain Activity gives ToMoudle a context to start from, and the intent ToMoudle starts
        // is then built into ActivityWorkFile.
        Activity grid = Robolectric.buildActivity(Activity.class).setup().get();
        ToMoudle.to(grid, new HashMap<>(Map.of("moudleId", "ZNJW010")));
        Activity home = Robolectric.buildActivity(ActivityWorkFile.class, nextStarted(grid)).setup().get();
        // The tab is found by its label text in the decor view tree, and then clicked.
        tab(home.getWindow().getDecorView()).performClick();
        settle();
        return home;
    }

    /**
     * Depth-first search for the first TextView whose text is exactly 归档文件. It returns null when
     * none is found, which makes the caller's performClick throw.
     */
    private static View tab(View view) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals("归档文件")) {
            return view;
        }
        // The instanceof check is part of the loop condition, so a leaf view never enters the loop
        // and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tab(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

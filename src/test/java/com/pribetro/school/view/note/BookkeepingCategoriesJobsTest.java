package com.pribetro.school.view.note;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 记账: a category 支出类型管理 added is offered in 支出's drawer to another user, who takes it (确定); their
 * 支出 then lists it among the categories an expense is filed under.
 */
@RunWith(RobolectricTestRunner.class)
public class BookkeepingCategoriesJobsTest extends ScreenTestBase {

    @Test
    public void aCategoryTheManagerAddedIsTakenAndListed() throws Exception {
        signIn("1");
        FragmentActivity types = (FragmentActivity) StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityZCTypeManager.class));
        settle();
        types.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        settle();
        DiyDialog dialog = null;
        for (Fragment f : types.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof DiyDialog ? (DiyDialog) f : dialog;
        }
        ((TextView) dialog.contentView.findViewById(R.id.dialog_addtype_et)).setText("餐费");
        dialog.contentView.findViewById(R.id.dialog_addtype_ok).performClick();
        settle();

        signIn("7");
        Intent expense = new Intent(RuntimeEnvironment.getApplication(), ActivityAddNote.class);
        ActivityAddNote note = (ActivityAddNote) StartSupport.show(expense);
        settle();
        RowTaps.tapRow(note.findViewById(R.id.activity_addnote_rv), "+");
        RowTaps.tapRow(note.findViewById(R.id.activity_addnote_rv_unchecked), "餐费");
        note.findViewById(R.id.activity_addnote_ok).performClick();
        settle();

        RecyclerView grid = StartSupport.show(expense).findViewById(R.id.activity_addnote_rv);
        settle();
        RowTaps.layout(grid);
        assertTrue(RowTaps.hasText(grid, "餐费"));
    }
}

/*
 * Robolectric tests drive the bookkeeping screens end to end with the inherited signIn and settle
 * helpers and the StartSupport and RowTaps helpers. One user adds an expense category in the type
 * manager. A second user takes it from the unchecked drawer, and the saved list is checked by
 * opening the screen again. The other two tests save an income entry with a handler picked in a
 * second activity, whose result is handed back by hand, then look for the entry in the account
 * book, once after editing it. A settle call follows each click that starts background work, so
 * later lookups see the finished screen.
 */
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
        // The category is added while signed in as "1" and taken while signed in as "7", so the
        // test spans two users.
        signIn("1");
        FragmentActivity types = (FragmentActivity) StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityZCTypeManager.class));
        settle();
        // The title bar's right button opens the add-type dialog as a fragment, not as a started
        // activity, which is why the fragment scan below is needed.
        types.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        settle();
        DiyDialog dialog = null;
        // Keeps the last DiyDialog among the attached fragments. If none is attached, dialog stays
        // null and the next line throws, failing the test.
        for (Fragment f : types.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof DiyDialog ? (DiyDialog) f : dialog;
        }
        ((TextView) dialog.contentView.findViewById(R.id.dialog_addtype_et)).setText("餐费");
        dialog.contentView.findViewById(R.id.dialog_addtype_ok).performClick();
        // Saving the new type must finish before the identity switches, or the second user would
        // not see it.
        settle();

        signIn("7");
        Intent expense = new Intent(RuntimeEnvironment.getApplication(), ActivityAddNote.class);
        ActivityAddNote note = (ActivityAddNote) StartSupport.show(expense);
        settle();
        // Tapping the "+" row of the checked grid opens the drawer of categories not yet taken
        // (activity_addnote_rv_unchecked), where the new category is tapped.
        RowTaps.tapRow(note.findViewById(R.id.activity_addnote_rv), "+");
        RowTaps.tapRow(note.findViewById(R.id.activity_addnote_rv_unchecked), "餐费");
        note.findViewById(R.id.activity_addnote_ok).performClick();
        settle();

        // Starting the same intent again builds a fresh activity, so the assertion reads what was
        // stored rather than the selection held in memory.
        RecyclerView grid = StartSupport.show(expense).findViewById(R.id.activity_addnote_rv);
        settle();
        // The grid must be laid out so its rows exist as child views before hasText searches them.
        RowTaps.layout(grid);
        assertTrue(RowTaps.hasText(grid, "餐费"));
    }

    @Test
    public void anIncomeSavedWithItsHandlerIsListedInTheAccountBook() throws Exception {
        signIn("7");
        // A handler is saved first so that it is in the picker list opened later.
        FragmentActivity handler = (FragmentActivity) StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAddJSR.class));
        ((TextView) handler.findViewById(R.id.activity_addjsr_et)).setText("王会计");
        handler.findViewById(R.id.activity_addjsr_save).performClick();
        settle();

        ActivityAddNote note = (ActivityAddNote) StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAddNote.class));
        settle();
        // The shourull button switches the entry to income before the amount and summary are
        // typed.
        note.findViewById(R.id.activity_addnote_shourull).performClick();
        settle();
        ((TextView) note.findViewById(R.id.activity_addnote_money)).setText("200");
        ((TextView) note.findViewById(R.id.activity_addnote_zhaiyao)).setText("奖金");
        note.findViewById(R.id.activity_addnote_jsrrl).performClick();
        // Robolectric does not run a started activity by itself. The test therefore takes the
        // intent, builds the picker from it, taps the row, and passes the picker's result code and
        // intent back to the note with receiveResult.
        Intent pick = org.robolectric.Shadows.shadowOf(note).getNextStartedActivity();
        FragmentActivity handlers = (FragmentActivity) StartSupport.show(pick);
        settle();
        RowTaps.tapRow(handlers.findViewById(R.id.activity_showjsr_rv), "王会计");
        org.robolectric.Shadows.shadowOf(note).receiveResult(pick, org.robolectric.Shadows.shadowOf(handlers).getResultCode(),
                org.robolectric.Shadows.shadowOf(handlers).getResultIntent());
        note.findViewById(R.id.activity_addnote_save).performClick();
        settle();

        FragmentActivity book = (FragmentActivity) StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityMyNote.class));
        settle();
        RecyclerView rows = book.findViewById(R.id.activity_mynote_rv);
        RowTaps.layout(rows);
        // Both the summary and the handler name must show, so an entry saved without its handler
        // fails.
        assertTrue(RowTaps.hasText(rows, "奖金") && RowTaps.hasText(rows, "王会计"));
    }

    @Test
    public void anEntryEditedFromTheAccountBookKeepsItsHandler() throws Exception {
        // The steps up to saving repeat the previous test so that there is an entry to edit.
        signIn("7");
        FragmentActivity handler = (FragmentActivity) StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAddJSR.class));
        ((TextView) handler.findViewById(R.id.activity_addjsr_et)).setText("王会计");
        handler.findViewById(R.id.activity_addjsr_save).performClick();
        settle();

        ActivityAddNote note = (ActivityAddNote) StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityAddNote.class));
        settle();
        note.findViewById(R.id.activity_addnote_shourull).performClick();
        settle();
        ((TextView) note.findViewById(R.id.activity_addnote_money)).setText("200");
        ((TextView) note.findViewById(R.id.activity_addnote_zhaiyao)).setText("奖金");
        note.findViewById(R.id.activity_addnote_jsrrl).performClick();
        Intent pick = org.robolectric.Shadows.shadowOf(note).getNextStartedActivity();
        FragmentActivity handlers = (FragmentActivity) StartSupport.show(pick);
        settle();
        RowTaps.tapRow(handlers.findViewById(R.id.activity_showjsr_rv), "王会计");
        org.robolectric.Shadows.shadowOf(note).receiveResult(pick, org.robolectric.Shadows.shadowOf(handlers).getResultCode(),
                org.robolectric.Shadows.shadowOf(handlers).getResultIntent());
        note.findViewById(R.id.activity_addnote_save).performClick();
        settle();

        FragmentActivity book = (FragmentActivity) StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityMyNote.class));
        settle();
        RowTaps.tapRow(book.findViewById(R.id.activity_mynote_rv), "奖金");
        // RowTaps.follow launches the activity the row tap started, so the edit runs on that
        // instance of ActivityAddNote.
        ActivityAddNote entry = (ActivityAddNote) RowTaps.follow(book);
        settle();
        // The right title button is clicked before the summary is changed, so the edit goes
        // through the screen's own title-bar action.
        entry.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        ((TextView) entry.findViewById(R.id.activity_addnote_zhaiyao)).setText("年终奖金");
        entry.findViewById(R.id.activity_addnote_save).performClick();
        settle();

        FragmentActivity again = (FragmentActivity) StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityMyNote.class));
        settle();
        RecyclerView rows = again.findViewById(R.id.activity_mynote_rv);
        RowTaps.layout(rows);
        // A new account book reads the stored list. The check needs the new summary and the
        // original handler together, so an edit that drops the handler fails.
        assertTrue(RowTaps.hasText(rows, "年终奖金") && RowTaps.hasText(rows, "王会计"));
    }
}

/*
 * Each test saves a health declaration on ActivityAddPersonalHealthDeclaration. It then opens
 * ActivityPersonalHealthDeclaration, where each sign shows its month count and the list holds the
 * month's rows. Reopening the form checks that the stored values return. The first two tests build
 * the screens directly for today. The third goes from ActivityPersonManageHome through 健康管理 and
 * the month's menu, uses lastYear to move both date pickers back a year, and hands the form's
 * result back to the month screen by hand.
 */
package com.pribetro.school.view.person_mag.lx;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.contrarywind.view.WheelView;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.person_mag.ActivityPersonManageHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** 健康申报: a declaration saved through the form is the month's record, counted by the signs ticked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PersonalHealthMonthJobsTest extends ScreenTestBase {

    @Test
    public void theMonthListsAndCountsTheDeclaration() throws Exception {
        // Links user 7 to member 61, 王老师, so the month screen can show the signed-in user's name.
        server.put("/api/app/orgMember", map("id", "61", "userId", "7", "name", "王老师"));
        signIn("7");
        ActivityAddPersonalHealthDeclaration form = Robolectric.buildActivity(ActivityAddPersonalHealthDeclaration.class).setup().get();
        // Lets the form's start-up work finish before its fields are set.
        settle();
        ((CheckBox) form.findViewById(R.id.cb_isNormal)).setChecked(true);
        ((TextView) form.findViewById(R.id.bet_remark)).setText("无");
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("操作成功", waitForToast());

        ActivityPersonalHealthDeclaration month = Robolectric.buildActivity(ActivityPersonalHealthDeclaration.class).setup().get();
        TextView name = month.findViewById(R.id.btv_name);
        waitFor(() -> "王老师".equals(name.getText().toString()));
        // Ticking 正常 counts 1 and leaves cough and fever at 0. The remark counts 1 because 无 was
        // entered.
        assertEquals("1", ((TextView) month.findViewById(R.id.btv_isNormal)).getText().toString());
        assertEquals("0", ((TextView) month.findViewById(R.id.btv_isCough)).getText().toString());
        assertEquals("0", ((TextView) month.findViewById(R.id.btv_isHot)).getText().toString());
        assertEquals("1", ((TextView) month.findViewById(R.id.btv_remark)).getText().toString());
        assertEquals(1, ((RecyclerView) month.findViewById(R.id.brv_list)).getAdapter().getItemCount());
    }

    @Test
    public void aFeverDeclaredWithItsTemperatureIsCountedAndReopens() throws Exception {
        server.put("/api/app/orgMember", map("id", "61", "userId", "7", "name", "王老师"));
        signIn("7");
        ActivityAddPersonalHealthDeclaration form = Robolectric.buildActivity(ActivityAddPersonalHealthDeclaration.class).setup().get();
        settle();
        ((CheckBox) form.findViewById(R.id.cb_temp)).setChecked(true);
        ((TextView) form.findViewById(R.id.bet_temp)).setText("38.5");
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("操作成功", waitForToast());

        ActivityPersonalHealthDeclaration month = Robolectric.buildActivity(ActivityPersonalHealthDeclaration.class).setup().get();
        TextView name = month.findViewById(R.id.btv_name);
        waitFor(() -> "王老师".equals(name.getText().toString()));
        // A ticked temperature with 38.5 counts as a fever, and 正常 stays at 0.
        assertEquals("1", ((TextView) month.findViewById(R.id.btv_isHot)).getText().toString());
        assertEquals("0", ((TextView) month.findViewById(R.id.btv_isNormal)).getText().toString());

        // Reopened on the same day, the form shows the declaration stored.
        ActivityAddPersonalHealthDeclaration again = Robolectric.buildActivity(ActivityAddPersonalHealthDeclaration.class).setup().get();
        // The same day's form loads the stored declaration, so the temperature returns.
        TextView temperature = again.findViewById(R.id.bet_temp);
        waitFor(() -> "38.5".equals(temperature.getText().toString()));
    }

    @Test
    public void aDeclarationForAnEarlierDayReopensOnThatDay() throws Exception {
        signIn("7");
        ActivityPersonManageHome home = Robolectric.buildActivity(ActivityPersonManageHome.class).setup().get();
        settle();
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "健康管理");
        ActivityPersonalHealthDeclaration month = (ActivityPersonalHealthDeclaration) StartSupport.show(nextStarted(home));
        settle();
        month.findViewById(R.id.btv_menu).performClick();
        Intent add = nextStarted(month);
        ActivityAddPersonalHealthDeclaration form = (ActivityAddPersonalHealthDeclaration) StartSupport.show(add);
        settle();
        // Opens the date dialog; lastYear moves it back one year and confirms.
        form.findViewById(R.id.btv_declareDate).performClick();
        lastYear();
        // The chosen date is kept to compare with the form reopened from the list.
        String day = ((TextView) form.findViewById(R.id.btv_declareDate)).getText().toString();
        settle();
        ((CheckBox) form.findViewById(R.id.cb_temp)).setChecked(true);
        ((TextView) form.findViewById(R.id.bet_temp)).setText("38.5");
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("操作成功", waitForToast());
        // The form's result code is delivered to the month screen by hand, as on a normal return.
        shadowOf(month).receiveResult(add, shadowOf(form).getResultCode(), null);

        // That month's list, and its row, reopen the form on that day with what was declared.
        month.findViewById(R.id.btv_date).performClick();
        lastYear();
        RecyclerView rows = month.findViewById(R.id.brv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        Rows.layout(rows);
        // Tapping the row opens the form for that row's day.
        rows.getChildAt(0).performClick();
        ActivityAddPersonalHealthDeclaration again = (ActivityAddPersonalHealthDeclaration) StartSupport.show(nextStarted(month));
        assertEquals(day, ((TextView) again.findViewById(R.id.btv_declareDate)).getText().toString());
        TextView temperature = again.findViewById(R.id.bet_temp);
        waitFor(() -> "38.5".equals(temperature.getText().toString()));
    }

    /** Turns the date picker shown back a year and confirms it. */
    public static void lastYear() {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first wheel found in the dialog is taken as the year wheel.
        WheelView year = RowTaps.firstWheel(picker.getWindow().getDecorView());
        year.setCurrentItem(year.getCurrentItem() - 1);
        picker.findViewById(R.id.btnSubmit).performClick();
    }
}

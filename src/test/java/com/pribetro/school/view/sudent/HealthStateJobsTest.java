/*
 * Drives member "21"'s month screen of health declarations and its add form. Declarations saved
 * through the form are stored on the base server, and the month's rows and sign totals are read
 * back. The helpers run in a fixed order: month() signs in and opens the month screen from 学生管理,
 * and declare() opens the form with its rows laid out. save() then submits, waits for the form to
 * close and hands its result code back to the month screen, which reloads. One test saves a
 * current declaration and a year-old one and expects only the current one counted. The other
 * reopens a row and saves it again as an edit.
 */
package com.pribetro.school.view.sudent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.person_mag.lx.PersonalHealthMonthJobsTest;
import com.pribetro.school.view.student2.ActivityStudentManagementSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * 健康管理's 健康申报详情 of a member: what 健康申报 stored (体温 typed in the field its tick shows, 咳嗽) is the month's row,
 * counted by sign; a declaration of a day a year back is not. A row reopens its day's declaration, which 保存 then edits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class HealthStateJobsTest extends ScreenTestBase {

    @Test
    public void theMonthListsAndCountsTheMembersDeclaration() throws Exception {
        ActivityHealthState month = month();

        ActivityAddHealthState form = declare(month);
        RecyclerView signs = form.findViewById(R.id.activity_addhealthstate_rv);
        // Ticks rows 1 and 3. Only row 1 shows a temperature field with a hint, and row 3's field
        // stays hidden.
        signs.getChildAt(1).performClick();
        signs.getChildAt(3).performClick();
        RowTaps.layout(signs);
        TextView temperature = signs.getChildAt(1).findViewById(R.id.item_addhealthstate_et);
        // The field's parent container is what gets shown or hidden, so the check reads the
        // parent's visibility.
        assertEquals(View.VISIBLE, ((View) temperature.getParent()).getVisibility());
        assertEquals("请输入体温", temperature.getHint().toString());
        assertEquals(View.GONE, ((View) signs.getChildAt(3).findViewById(R.id.item_addhealthstate_et).getParent()).getVisibility());
        temperature.setText("37.8");
        save(month, form);

        ActivityAddHealthState earlier = declare(month);
        earlier.findViewById(R.id.activity_addhealthstate_timell).performClick();
        // Picks a date a year back in the picker that the time row opens.
        PersonalHealthMonthJobsTest.lastYear();
        ((RecyclerView) earlier.findViewById(R.id.activity_addhealthstate_rv)).getChildAt(0).performClick();
        save(month, earlier);

        // Both declarations are stored, yet the month counts one row and one fever, so the
        // year-old one is left out.
        assertEquals(2, server.records("/api/app/eduction/shenbao").size());
        RecyclerView rows = month.findViewById(R.id.activity_healthstate_rv);
        TextView hot = month.findViewById(R.id.activity_healthstate_hj_fare);
        waitFor(() -> "1".equals(hot.getText().toString()) && rows.getAdapter().getItemCount() == 1);
        assertEquals("1", ((TextView) month.findViewById(R.id.activity_healthstate_hj_kesou)).getText().toString());
        // The 正常 total is 0 because the only counted declaration has signs.
        assertEquals("0", ((TextView) month.findViewById(R.id.activity_healthstate_hj_zhengchang)).getText().toString());
    }

    /** A row of 健康申报详情 reopens that day's declaration (体温 as typed), and 保存 there edits it: still one declaration. */
    @Test
    public void aRowReopensItsDayAndSavingAgainEditsIt() throws Exception {
        ActivityHealthState month = month();
        ActivityAddHealthState form = declare(month);
        RecyclerView signs = form.findViewById(R.id.activity_addhealthstate_rv);
        signs.getChildAt(1).performClick();
        RowTaps.layout(signs);
        ((TextView) signs.getChildAt(1).findViewById(R.id.item_addhealthstate_et)).setText("37.8");
        save(month, form);

        RecyclerView rows = month.findViewById(R.id.activity_healthstate_rv);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        RowTaps.layout(rows);
        rows.getChildAt(0).performClick();
        ActivityAddHealthState again = (ActivityAddHealthState) StartSupport.show(nextStarted(month));
        RecyclerView shown = again.findViewById(R.id.activity_addhealthstate_rv);
        waitFor(() -> {
            RowTaps.layout(shown);
            return "37.8".equals(((TextView) shown.getChildAt(1).findViewById(R.id.item_addhealthstate_et)).getText().toString());
        });
        // Ticking row 0 makes the edited declaration a normal one: after saving, 正常 reads 1 and 发热
        // 0.
        shown.getChildAt(0).performClick();
        save(month, again);

        // Still one record, so saving the reopened form updated the declaration rather than adding
        // one.
        assertEquals(1, server.records("/api/app/eduction/shenbao").size());
        TextView normal = month.findViewById(R.id.activity_healthstate_hj_zhengchang);
        TextView hot = month.findViewById(R.id.activity_healthstate_hj_fare);
        waitFor(() -> "1".equals(normal.getText().toString()) && "0".equals(hot.getText().toString()));
    }

    /** 学生管理 → 健康管理 as a member: 健康申报详情. */
    private ActivityHealthState month() throws Exception {
        signIn("21");
        SPUtil.getInstance().setValue("authStatus", "1");
        ActivityStudentManagementSystem home = Robolectric.buildActivity(ActivityStudentManagementSystem.class).setup().get();
        settle();
        RowTaps.tapRow(home.findViewById(R.id.brv_team), "健康管理");
        ActivityHealthState month = (ActivityHealthState) StartSupport.show(nextStarted(home));
        settle();
        return month;
    }

    /** 添加 on 健康申报详情: the form, its rows laid out. */
    private ActivityAddHealthState declare(ActivityHealthState month) throws Exception {
        // The header's right area opens the form here, and the same area saves on the form.
        month.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        ActivityAddHealthState form = (ActivityAddHealthState) StartSupport.show(nextStarted(month));
        settle();
        RowTaps.layout(form.findViewById(R.id.activity_addhealthstate_rv));
        return form;
    }

    /** 保存, and its result handed back to 健康申报详情 as the form closes. */
    private void save(ActivityHealthState month, ActivityAddHealthState form) throws Exception {
        RowTaps.allowToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);
        // Delivers the form's result code against the intent that started the form, with no data,
        // so that the month screen reloads.
        shadowOf(month).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        settle();
    }
}

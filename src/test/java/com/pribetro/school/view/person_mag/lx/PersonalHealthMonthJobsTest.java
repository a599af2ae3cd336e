package com.pribetro.school.view.person_mag.lx;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.view.ScreenTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 健康申报: a declaration saved through the form is the month's record, counted by the signs ticked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PersonalHealthMonthJobsTest extends ScreenTestBase {

    @Test
    public void theMonthListsAndCountsTheDeclaration() throws Exception {
        server.put("/api/app/orgMember", map("id", "61", "userId", "7", "name", "王老师"));
        signIn("7");
        ActivityAddPersonalHealthDeclaration form = Robolectric.buildActivity(ActivityAddPersonalHealthDeclaration.class).setup().get();
        settle();
        ((CheckBox) form.findViewById(R.id.cb_isNormal)).setChecked(true);
        ((TextView) form.findViewById(R.id.bet_remark)).setText("无");
        form.findViewById(R.id.btv_menu).performClick();
        assertEquals("操作成功", waitForToast());

        ActivityPersonalHealthDeclaration month = Robolectric.buildActivity(ActivityPersonalHealthDeclaration.class).setup().get();
        TextView name = month.findViewById(R.id.btv_name);
        waitFor(() -> "王老师".equals(name.getText().toString()));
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
        assertEquals("1", ((TextView) month.findViewById(R.id.btv_isHot)).getText().toString());
        assertEquals("0", ((TextView) month.findViewById(R.id.btv_isNormal)).getText().toString());

        // Reopened on the same day, the form shows the declaration stored.
        ActivityAddPersonalHealthDeclaration again = Robolectric.buildActivity(ActivityAddPersonalHealthDeclaration.class).setup().get();
        TextView temperature = again.findViewById(R.id.bet_temp);
        waitFor(() -> "38.5".equals(temperature.getText().toString()));
    }
}

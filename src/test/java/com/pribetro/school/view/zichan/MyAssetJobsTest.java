/*
 * Drives the asset screens under Robolectric against the test server. One test registers an asset
 * for a staff member through the 登记入库 form, then signs in as that member and checks the 我的资产
 * totals and list. The other test picks a 使用方向 while registering and checks what was stored. The
 * shared registerAsset helper fills the form step by step: it types fields, picks or adds
 * categories in a started picker, chooses 来源方式 in a dialog, and can pick a 使用人 through a unit list
 * and then a person list. Each picker's result is handed back by hand with receiveResult, because
 * started activities do not run by themselves. The QR label test also reuses registerAsset.
 */
package com.pribetro.school.view.zichan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.xiaoli.SchoolCalendarJobsTest;
import com.pribetro.school.view.yihaopin.ConsumablesStoreJobsTest;
import com.pribetro.school.view.zichan.lx.ActivityMyAsset;
import com.pribetro.school.view.zichan.lx.ActivityRegisterWarehousing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Job: 我的资产 — the assets issued to the viewer's member are listed, with their value and its depreciation. */
@RunWith(RobolectricTestRunner.class)
public class MyAssetJobsTest extends ScreenTestBase {

    @Test
    public void myAssetsShowTheirWorth() throws Exception {
        // The unit, the staff member and the asset below are all made while signed in as user "1"
        // with authStatus "6".
        signIn("1");
        SPUtil.getInstance().setValue("authStatus", "6");
        // 教务处's 李四 (with an account) and 李四's laptop, through their forms.
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("李四", "教务处", "13900000040");
        // The purchase date is one year before today and the asset is used over four years, so the
        // assertions below expect 1200 / 4 × 1 = 300 depreciated and 1200 − 300 = 900 left.
        registerAsset("笔记本电脑", "电脑", "1200", "4", LocalDate.now().minusYears(1).toString(), "教务处", "李四");

        // Switches the session to the account the staff form created for 李四, found by name among
        // the orgMember records. get() throws if no such member was recorded.
        signIn(String.valueOf(server.records("/api/app/orgMember").stream().filter(member -> "李四".equals(member.get("name")))
                .findFirst().get().get("userId")));
        Activity mine = Robolectric.buildActivity(ActivityMyAsset.class).setup().get();
        // The screen loads asynchronously, so the test waits for the quantity to read "1" before
        // reading the value fields.
        waitFor(() -> "1".equals(text(mine, R.id.btv_quantity)));
        assertEquals("1200", text(mine, R.id.btv_assetOriginalValue));
        assertEquals("300", text(mine, R.id.btv_totalConsumption));
        assertEquals("900", text(mine, R.id.btv_existingValue));
        // Rows must be laid out before RowTaps can search their text.
        RowTaps.layout(mine.findViewById(R.id.brv_list));
        assertTrue(RowTaps.hasText(mine.findViewById(R.id.brv_list), "笔记本电脑"));
    }

    @Test
    public void aRegisteredAssetKeepsTheUseDirectionPicked() throws Exception {
        signIn("7");
        // 使用方向's choices (config model 52): no form of the app writes them.
        Object teaching = server.put("/api/common/config", java.util.Map.of("model", "52", "value", "教学")).get("id");
        // No unit is given, so the 使用人 step is skipped. The callback runs after 来源方式 and before
        // saving.
        registerAsset("投影仪", "设备", "5600", "5", "2021-03-01", null, null, form -> {
            // Clears earlier dialogs so the wait below can only see the dialog that the 使用方向
            // button opens.
            ShadowDialog.reset();
            form.findViewById(R.id.btv_fangxiang).performClick();
            try {
                // Any exception from the wait is rethrown as an AssertionError, because a Consumer
                // lambda cannot throw checked exceptions.
                StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 5000);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // Picks the first entry, which is the only choice seeded above.
            SchoolCalendarJobsTest.pick(0);
            assertEquals("教学", text(form, R.id.btv_fangxiang));
        });
        // Only one asset is registered in this test, so record 0 is that asset.
        assertEquals(teaching, server.records("/api/app/assetInfo").get(0).get("useDirection"));
    }

    /**
     * 入库's 登记入库 (ActivityRegisterWarehousing, as its button opens it) saves one asset: its name, price, years of use and
     * purchase date typed, its category ("类别/子类别" for a 子类别) picked in 选择资产类别 (added there when not listed), 来源方式 购入, and, with a
     * unit named, its 使用人 picked among the unit's staff.
     */
    public static void registerAsset(String name, String category, String price, String useLife, String purchaseDate,
                                     String unit, String person) throws Exception {
        // Delegates with a callback that does nothing.
        registerAsset(name, category, price, useLife, purchaseDate, unit, person, form -> { });
    }

    /** As above, with more of the form filled by the caller before 保存. */
    public static void registerAsset(String name, String category, String price, String useLife, String purchaseDate,
                                     String unit, String person, java.util.function.Consumer<Activity> more) throws Exception {
        // 数量 is always typed as 1, whatever the caller registers.
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityRegisterWarehousing.class)
                .putExtra("isUserApply", 1).putExtra("type", "4"));
        ((EditText) form.findViewById(R.id.bet_assetName)).setText(name);
        ((EditText) form.findViewById(R.id.et_nummer)).setText("1");
        ((EditText) form.findViewById(R.id.bet_price)).setText(price);
        ((EditText) form.findViewById(R.id.bet_useLife)).setText(useLife);
        ((TextView) form.findViewById(R.id.btv_purchaseDate)).setText(purchaseDate);
        // Tapping 资产类别 starts the type picker. Its intent is kept so the picker's result can be
        // returned to the form later.
        form.findViewById(R.id.btv_assetTypeName).performClick();
        Intent pickType = Shadows.shadowOf(form).getNextStartedActivity();
        Activity types = StartSupport.show(pickType);
        RecyclerView typeRows = types.findViewById(R.id.brv_floor);
        // For example, "电子设备/计算机" gives two levels, 电子设备 then 计算机; a name without a slash gives
        // one level.
        String[] names = category.split("/");
        // The first level is added with the screen's own add button. Each deeper level uses the
        // add button in its parent's row, which is reassigned at the end of the loop.
        View adds = types.findViewById(R.id.ll_add);
        for (String named : names) {
            // The wait lasts only one second and its result is ignored: a name that does not show
            // up is added rather than failing the test.
            StartSupport.waitFor(() -> {
                RowTaps.layout(typeRows);
                return RowTaps.hasText(typeRows, named);
            }, 1000);
            if (!RowTaps.hasText(typeRows, named)) {
                adds.performClick();
                // The add dialog is expected to be the latest dialog shown. After confirming, the
                // test waits up to five seconds for the new row to appear.
                AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
                ((EditText) add.findViewById(R.id.bet_text)).setText(named);
                add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                StartSupport.waitFor(() -> {
                    RowTaps.layout(typeRows);
                    return RowTaps.hasText(typeRows, named);
                }, 5000);
            }
            // A 子类别 is added through its category's row.
            adds = ((View) RowTaps.findText(typeRows, named).getParent()).findViewById(R.id.ll_add);
        }
        // Selects the deepest level (计算机 for "电子设备/计算机"), confirms, and passes the picker's result
        // back to the form.
        RowTaps.tapRow(typeRows, names[names.length - 1]);
        types.findViewById(R.id.btv_queding).performClick();
        Shadows.shadowOf(form).receiveResult(pickType, Activity.RESULT_OK, Shadows.shadowOf(types).getResultIntent());
        // Earlier dialogs are cleared so the wait matches only the 来源方式 dialog with its btnSubmit
        // button. Choice 0 is then picked.
        ShadowDialog.reset();
        form.findViewById(R.id.btv_sourceType).performClick();
        StartSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null, 5000);
        SchoolCalendarJobsTest.pick(0);
        if (unit != null) {
            form.findViewById(R.id.btv_usePeople).performClick();
            Intent pickUnit = Shadows.shadowOf(form).getNextStartedActivity();
            Activity units = StartSupport.show(pickUnit);
            RecyclerView unitRows = units.findViewById(R.id.brv_list);
            StartSupport.waitFor(() -> {
                RowTaps.layout(unitRows);
                return RowTaps.hasText(unitRows, unit);
            }, 5000);
            ((View) RowTaps.findText(unitRows, unit).getParent()).findViewById(R.id.tv_total).performClick();
            Intent pickPeople = Shadows.shadowOf(units).getNextStartedActivity();
            Activity people = StartSupport.show(pickPeople);
            RowTaps.tapRow(people.findViewById(R.id.activity_selectperson_rv), person);
            people.findViewById(R.id.btv_menu).performClick();
            // Results go back innermost first: the person list to the unit list, then the unit
            // list to the form.
            Shadows.shadowOf(units).receiveResult(pickPeople, Activity.RESULT_OK, Shadows.shadowOf(people).getResultIntent());
            Shadows.shadowOf(form).receiveResult(pickUnit, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
            assertEquals(person, ((TextView) form.findViewById(R.id.btv_usePeople)).getText().toString());
        }
        more.accept(form);
        // The form is saved through the title bar's right button.
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        // Success is judged only by the form finishing within five seconds; "提交成功" is just the
        // failure message.
        assertTrue("提交成功", StartSupport.waitFor(form::isFinishing, 5000));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

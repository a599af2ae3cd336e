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
import com.pribetro.school.view.setting.ActivityParamsSettingWithKey;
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
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Job: 我的资产 — the assets issued to the viewer's member are listed, with their value and its depreciation. */
@RunWith(RobolectricTestRunner.class)
public class MyAssetJobsTest extends ScreenTestBase {

    @Test
    public void myAssetsShowTheirWorth() throws Exception {
        signIn("1");
        SPUtil.getInstance().setValue("authStatus", "6");
        // 教务处's 李四 (with an account), 参数设置's 来源方式 and 李四's laptop, through their forms.
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("李四", "教务处", "13900000040");
        sourceType("购置");
        registerAsset("笔记本电脑", "电脑", "1200", "4", LocalDate.now().minusYears(1).toString(), "教务处", "李四");

        signIn(String.valueOf(server.records("/api/app/orgMember").stream().filter(member -> "李四".equals(member.get("name")))
                .findFirst().get().get("userId")));
        Activity mine = Robolectric.buildActivity(ActivityMyAsset.class).setup().get();
        waitFor(() -> "1".equals(text(mine, R.id.btv_quantity)));
        assertEquals("1200", text(mine, R.id.btv_assetOriginalValue));
        assertEquals("300", text(mine, R.id.btv_totalConsumption));
        assertEquals("900", text(mine, R.id.btv_existingValue));
        RowTaps.layout(mine.findViewById(R.id.brv_list));
        assertTrue(RowTaps.hasText(mine.findViewById(R.id.brv_list), "笔记本电脑"));
    }

    /** 参数设置's 来源方式 (model 52) saves the word, which 登记入库's 来源方式 offers. */
    public static void sourceType(String word) throws Exception {
        Activity sources = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityParamsSettingWithKey.class)
                .putExtra("model", "52").putExtra("title", "来源方式"));
        sources.findViewById(R.id.activity_fileflow_add).performClick();
        RecyclerView entries = sources.findViewById(R.id.activity_fileflow_rv);
        RowTaps.layout(entries);
        ((EditText) entries.getChildAt(0).findViewById(R.id.item_fileflow_name)).setText(word);
        RowTaps.allowToast();
        ShadowToast.reset();
        sources.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertTrue("操作成功", StartSupport.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /**
     * 入库's 登记入库 (ActivityRegisterWarehousing, as its button opens it) saves one asset: its name, price, years of use and
     * purchase date typed, its category picked in 选择资产类别 (added there when not listed), the first 来源方式, and, with a
     * unit named, its 使用人 picked among the unit's staff.
     */
    public static void registerAsset(String name, String category, String price, String useLife, String purchaseDate,
                                     String unit, String person) throws Exception {
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityRegisterWarehousing.class)
                .putExtra("isUserApply", 1).putExtra("type", "4"));
        ((EditText) form.findViewById(R.id.bet_assetName)).setText(name);
        ((EditText) form.findViewById(R.id.et_nummer)).setText("1");
        ((EditText) form.findViewById(R.id.bet_price)).setText(price);
        ((EditText) form.findViewById(R.id.bet_useLife)).setText(useLife);
        ((TextView) form.findViewById(R.id.btv_purchaseDate)).setText(purchaseDate);
        form.findViewById(R.id.btv_assetTypeName).performClick();
        Intent pickType = Shadows.shadowOf(form).getNextStartedActivity();
        Activity types = StartSupport.show(pickType);
        RecyclerView typeRows = types.findViewById(R.id.brv_floor);
        StartSupport.waitFor(() -> RowTaps.hasText(typeRows, category), 1000);
        if (!RowTaps.hasText(typeRows, category)) {
            types.findViewById(R.id.ll_add).performClick();
            AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) add.findViewById(R.id.bet_text)).setText(category);
            add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        StartSupport.waitFor(() -> {
            RowTaps.layout(typeRows);
            return RowTaps.hasText(typeRows, category);
        }, 5000);
        RowTaps.tapRow(typeRows, category);
        types.findViewById(R.id.btv_queding).performClick();
        Shadows.shadowOf(form).receiveResult(pickType, Activity.RESULT_OK, Shadows.shadowOf(types).getResultIntent());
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
            Shadows.shadowOf(units).receiveResult(pickPeople, Activity.RESULT_OK, Shadows.shadowOf(people).getResultIntent());
            Shadows.shadowOf(form).receiveResult(pickUnit, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
            assertEquals(person, ((TextView) form.findViewById(R.id.btv_usePeople)).getText().toString());
        }
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertTrue("提交成功", StartSupport.waitFor(form::isFinishing, 5000));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

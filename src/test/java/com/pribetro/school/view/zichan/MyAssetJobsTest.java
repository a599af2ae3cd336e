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

import java.time.LocalDate;

/** Job: 我的资产 — the assets issued to the viewer's member are listed, with their value and its depreciation. */
@RunWith(RobolectricTestRunner.class)
public class MyAssetJobsTest extends ScreenTestBase {

    @Test
    public void myAssetsShowTheirWorth() throws Exception {
        signIn("1");
        SPUtil.getInstance().setValue("authStatus", "6");
        // 教务处's 李四 (with an account), and 参数设置's 来源方式 购置, through their forms.
        ConsumablesStoreJobsTest.unit("教务处", null);
        ConsumablesStoreJobsTest.staff("李四", "教务处", "13900000040");
        Activity sources = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityParamsSettingWithKey.class)
                .putExtra("model", "52").putExtra("title", "来源方式"));
        sources.findViewById(R.id.activity_fileflow_add).performClick();
        RecyclerView entries = sources.findViewById(R.id.activity_fileflow_rv);
        RowTaps.layout(entries);
        ((EditText) entries.getChildAt(0).findViewById(R.id.item_fileflow_name)).setText("购置");
        sources.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        settle();

        // 入库's 登记入库 for 李四: 笔记本电脑 of the category 电脑 added in its picker, bought a year ago for 1200, used four years.
        Activity form = StartSupport.show(new Intent(RuntimeEnvironment.getApplication(), ActivityRegisterWarehousing.class)
                .putExtra("isUserApply", 1).putExtra("type", "4"));
        settle();
        ((EditText) form.findViewById(R.id.bet_assetName)).setText("笔记本电脑");
        ((EditText) form.findViewById(R.id.et_nummer)).setText("1");
        ((EditText) form.findViewById(R.id.bet_price)).setText("1200");
        ((EditText) form.findViewById(R.id.bet_useLife)).setText("4");
        ((TextView) form.findViewById(R.id.btv_purchaseDate)).setText(LocalDate.now().minusYears(1).toString());
        form.findViewById(R.id.btv_assetTypeName).performClick();
        Intent pickType = nextStarted(form);
        Activity types = StartSupport.show(pickType);
        settle();
        types.findViewById(R.id.ll_add).performClick();
        AlertDialog add = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.bet_text)).setText("电脑");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RowTaps.tapRow(types.findViewById(R.id.brv_floor), "电脑");
        types.findViewById(R.id.btv_queding).performClick();
        Shadows.shadowOf(form).receiveResult(pickType, Activity.RESULT_OK, Shadows.shadowOf(types).getResultIntent());
        form.findViewById(R.id.btv_sourceType).performClick();
        settle();
        SchoolCalendarJobsTest.pick(0);
        form.findViewById(R.id.btv_usePeople).performClick();
        Intent pickUnit = nextStarted(form);
        Activity units = StartSupport.show(pickUnit);
        RecyclerView unitRows = units.findViewById(R.id.brv_list);
        waitFor(() -> unitRows.getAdapter().getItemCount() == 1);
        RowTaps.layout(unitRows);
        ((View) RowTaps.findText(unitRows, "教务处").getParent()).findViewById(R.id.tv_total).performClick();
        Intent pickPeople = nextStarted(units);
        Activity people = StartSupport.show(pickPeople);
        RowTaps.tapRow(people.findViewById(R.id.activity_selectperson_rv), "李四");
        people.findViewById(R.id.btv_menu).performClick();
        Shadows.shadowOf(units).receiveResult(pickPeople, Activity.RESULT_OK, Shadows.shadowOf(people).getResultIntent());
        Shadows.shadowOf(form).receiveResult(pickUnit, Activity.RESULT_OK, Shadows.shadowOf(units).getResultIntent());
        assertEquals("李四", ((TextView) form.findViewById(R.id.btv_usePeople)).getText().toString());
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        waitFor(form::isFinishing);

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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

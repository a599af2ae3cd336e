package com.pribetro.school.view.setting;

import static com.pribetro.school.view.ScriptedServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.Rows;
import com.pribetro.school.view.setting.lx.ActivitySelectDiZhiPinType;
import com.pribetro.school.view.setting.lx.ActivitySettingDiZhiPinInfoDetails;
import com.pribetro.school.view.setting.lx.ActivitySettingPublic;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Job: platform dictionaries — a platform manager adds an exam name; an empty name is refused; a
 * title (职称) takes the level tapped in its sheet of levels and lists under its major category.
 * The settings tabs open their own pages. Goods saved in a category are listed under it in the
 * goods picker; a category the category chooser adds lists there. 参数设置's dialog changes the platform's global value it shows.
 * A 低值品 name awaiting approval is approved from its status.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformDictionaryTest extends SettingTestSupport {

    @Test
    public void addExamName() {
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivitySettingPublic screen = openFromSettings(R.id.fragment_setting_platform_ksmcsz, ActivitySettingPublic.class);

        screen.findViewById(R.id.tv_add).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        clearToast();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("输入信息不能为空！");

        screen.findViewById(R.id.tv_add).performClick();
        idle();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bet_text)).setText("期中考试");
        clearToast();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        expectToast("添加成功");
        assertEquals("期中考试", lastRecord("/api/common/config").get("typeName"));
    }

    /** 职称类型设置: a title under a major category takes the level tapped in the sheet of levels and lists under it. */
    @Test
    public void titleTakesTheTappedLevel() {
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivityTitlePostTypeSetting screen = openFromSettings(R.id.fragment_setting_platform_zclx, ActivityTitlePostTypeSetting.class);
        screen.findViewById(R.id.btv_addMenu).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bet_text)).setText("教师");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RecyclerView majors = screen.findViewById(R.id.bsrv_post);
        waitUntil("the major category", () -> majors.getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.btv_addSub).performClick();
        idle();
        View form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) form.findViewById(R.id.bet_text)).setText("一级教师");
        form.findViewById(R.id.bet_levelName).performClick();
        idle();
        RowTaps.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "中级").performClick();
        clearToast();
        form.findViewById(R.id.btv_queding).performClick();
        expectToast("添加成功");
        assertEquals("中级", lastRecord("/api/social/postName").get("levelName"));
        // Read back, the title lists under 教师, which stays the only 大类.
        RecyclerView titles = screen.findViewById(R.id.bsrv_sub);
        waitUntil("the title under 教师", () -> titles.getAdapter().getItemCount() == 1);
        assertEquals(1, majors.getAdapter().getItemCount());
        assertTrue(Rows.texts(titles), Rows.texts(titles).contains("一级教师"));
    }

    /** Each tab of 系统配置 shows its own page. */
    @Test
    public void eachTabShowsItsPage() {
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivityParamsSetting home = Robolectric.buildActivity(ActivityParamsSetting.class).setup().get();
        ViewPager pages = home.findViewById(R.id.activity_params_setting_vp);
        home.findViewById(R.id.activity_params_setting_general).performClick();
        assertTrue(((CFragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof FragmentSettingGeneral);
        home.findViewById(R.id.activity_params_setting_palteform).performClick();
        assertTrue(((CFragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof FragmentSettingPlatform);
        home.findViewById(R.id.activity_params_setting_danwei).performClick();
        assertTrue(((CFragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()) instanceof FragmentSettingDanWei);
    }

    /** Two goods saved in two categories: the goods picker, one category picked, lists its good alone. */
    @Test
    public void goodsPickerListsThePickedCategorysGoods() {
        // The categories as 物品信息 → 类别 saves them.
        server.put("/api/app/lv/category", map("userId", "u1", "collegeId", "c1", "lvCategories", Arrays.asList(
                map("id", "21", "name", "文具", "lvCategories", new ArrayList<>()),
                map("id", "22", "name", "清洁用品", "lvCategories", new ArrayList<>()))));
        addGood("铅笔", "文具");
        addGood("拖把", "清洁用品");
        Activity picker = open(ActivitySelectGoodsMulti.class, new Intent().putExtra("type", "0"));
        RecyclerView goods = picker.findViewById(R.id.activity_selectgoods_multi_rv);
        waitUntil("both goods", () -> goods.getAdapter().getItemCount() == 2);
        waitUntil("the category picker", () -> {
            picker.findViewById(R.id.activity_selectgoods_multi_categroyll).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null;
        });
        Dialog wheels = ShadowDialog.getLatestDialog();
        // Its wheel: 全部类别, then the categories.
        ViewGroup box = (ViewGroup) ((ViewGroup) wheels.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) box.getChildAt(1)).getChildAt(0)).setValue(1);
        wheels.findViewById(R.id.btnSubmit).performClick();
        waitUntil("文具's good alone", () -> goods.getAdapter().getItemCount() == 1);
        assertTrue(Rows.texts(goods), Rows.texts(goods).contains("铅笔"));
    }

    /** The goods picker opens as itself: no other screen is started over it. */
    @Test
    public void goodsPickerOpensWithNothingOverIt() {
        Activity picker = open(ActivitySelectGoodsMulti.class, new Intent().putExtra("type", "0"));
        assertEquals(null, shadowOf(picker).getNextStartedActivity());
    }

    /** The category chooser's 添加类别: the category typed lists beside the saved ones. */
    @Test
    public void chooserListsTheCategoryItAdds() {
        server.put("/api/app/lv/category", map("userId", "u1", "collegeId", "c1", "lvCategories", Arrays.asList(
                map("id", "21", "name", "文具", "lvCategories", new ArrayList<>()))));
        Activity chooser = open(ActivitySelectDiZhiPinType.class, new Intent());
        RecyclerView types = chooser.findViewById(R.id.brv_floor);
        waitUntil("the saved category", () -> types.getAdapter().getItemCount() == 1);
        chooser.findViewById(R.id.ll_add).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bet_text)).setText("清洁用品");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("the added category", () -> types.getAdapter().getItemCount() == 2);
        assertTrue(Rows.texts(types), Rows.texts(types).contains("清洁用品"));
    }

    /** 添加低值品名称: the name, its category picked in the category chooser, 保存. */
    private void addGood(String name, String category) {
        Activity form = open(ActivitySettingAddGoodsInfo.class, new Intent());
        ((EditText) form.findViewById(R.id.activity_setting_addzcmc_name)).setText(name);
        form.findViewById(R.id.activity_setting_addzcmc_leibie).performClick();
        Intent choose = shadowOf(form).getNextStartedActivity();
        Activity chooser = open(ActivitySelectDiZhiPinType.class, choose);
        RecyclerView types = chooser.findViewById(R.id.brv_floor);
        waitUntil("the categories", () -> types.getAdapter().getItemCount() == 2);
        Rows.click(types, category);
        chooser.findViewById(R.id.btv_queding).performClick();
        shadowOf(form).receiveResult(choose, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        clearToast();
        form.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("操作成功");
    }

    /** 平台 → 警告次数's dialog saves a new value: the page shows it, read again, and the value's one record holds it. */
    @Test
    public void aGlobalValueIsChangedInPlace() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivityParamsSetting home = Robolectric.buildActivity(ActivityParamsSetting.class).setup().get();
        home.findViewById(R.id.activity_params_setting_palteform).performClick();
        TextView warnings = home.findViewById(R.id.fragment_setting_platform_jgnumtv);
        waitUntil("the seeded value", () -> "3".equals(warnings.getText().toString()));
        home.findViewById(R.id.fragment_setting_platform_jgnumrl).performClick();
        idle();
        ((EditText) dialogView(home, R.id.dialog_config_value)).setText("5");
        clearToast();
        dialogView(home, R.id.dialog_config_ok).performClick();
        expectToast("修改成功");

        ActivityParamsSetting again = Robolectric.buildActivity(ActivityParamsSetting.class).setup().get();
        again.findViewById(R.id.activity_params_setting_palteform).performClick();
        TextView shown = again.findViewById(R.id.fragment_setting_platform_jgnumtv);
        waitUntil("the new value", () -> "5".equals(shown.getText().toString()));
        assertEquals(1, server.records("/api/common/config/global").stream().filter(value -> "3".equals(value.get("key"))).count());
    }

    /** 物品信息 → 类别 with none saved yet: 添加 gives the first row to fill in. */
    @Test
    public void firstGoodsCategoryIsAdded() {
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivitySettingGoodsInfo info = openFromSettings(R.id.fragment_setting_platform_wpxx, ActivitySettingGoodsInfo.class);
        readsEnd();
        info.findViewById(R.id.btv_bx).performClick();
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.activity_setting_zichaninfo_rv)).getAdapter().getItemCount());
    }

    /** 资产信息 → 类别: the only category deleted, 添加子类 then leaves the screen as it is. */
    @Test
    public void subcategoryAfterTheLastCategoryIsDeleted() {
        SPUtil.getInstance().setValue("authStatus", "7");
        ActivitySettingZichanInfo info = openFromSettings(R.id.fragment_setting_platform_zcxx, ActivitySettingZichanInfo.class);
        readsEnd();
        info.findViewById(R.id.btv_bx).performClick();
        info.findViewById(R.id.btv_sc).performClick();
        info.findViewById(R.id.btv_zx).performClick();
        assertEquals(0, ((RecyclerView) info.findViewById(R.id.activity_setting_zichaninfo_rv)).getAdapter().getItemCount());
    }

    /** 低值品名称详情: a name awaiting approval (状态 待通过), its status tapped, the popup's 确定 approves it. */
    @Test
    public void pendingGoodsNameIsApprovedFromItsStatus() {
        // A name a unit declared, awaiting the platform (no form of the app stores that state).
        java.util.Map<String, Object> good = server.put("/api/app/lv/goods", map("name", "粉笔", "status", "0"));
        Activity details = open(ActivitySettingDiZhiPinInfoDetails.class, new Intent().putExtra("id", String.valueOf(good.get("id"))));
        TextView status = details.findViewById(R.id.btv_status);
        waitUntil("the pending name", () -> "待通过".equals(status.getText().toString()));
        status.performClick();
        idle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the approval popup is shown", popup != null && popup.isShowing());
        clearToast();
        popup.getContentView().findViewById(R.id.btv_queding).performClick();
        expectToast("审批成功");
    }
}

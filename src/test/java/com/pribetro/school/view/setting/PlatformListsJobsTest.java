/*
 * Drives the platform settings screens under Robolectric as two users, to check that what the
 * operator saves under 平台 reaches a second school's manager or stays apart from it. Each test
 * seeds the stub server, either through secondSchoolsManager or by loading seed.json. It then logs
 * in, clicks views, opens the Intents that the shadows record, and checks rows, toasts or server
 * records. The order of steps matters: data is saved while logged in as the operator, and only
 * then does the test log in as the manager to read it. platformMaterial calls category to save 蛋类
 * before the material form, which offers that category, and it uploads a JPEG made by picture;
 * delete, tile, prices and typed each repeat one gesture used by several tests.
 */
package com.pribetro.school.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.StartSupport;
import com.pribetro.school.view.canyin.activity.activity.AddBiaoZhunCaiPuActivity;
import com.pribetro.school.view.canyin.activity.activity.AddShiCaiActivity;
import com.pribetro.school.view.canyin.activity.activity.BiaoZhunCaiPuActivity;
import com.pribetro.school.view.canyin.activity.activity.CanYinGuanLiActivity;
import com.pribetro.school.view.canyin.activity.activity.ShiCaiJiaGeActivity;
import com.pribetro.school.view.canyin.activity.activity.ShiCaiXaingQingActivity;
import com.pribetro.school.view.canyin.activity.activity.ShuLiangDanWeiActivity;
import com.pribetro.school.view.canyin.activity.activity.TongYongShiCaiActivity;
import com.pribetro.school.view.literature_contribution.ActivityAddDocumentSharing;
import com.pribetro.school.view.literature_contribution.ActivityDocumentSharing;
import com.pribetro.school.view.literature_contribution.ActivityTypeColumnSetting;
import com.pribetro.school.view.setting.lx.ActivityDiseasSetting;
import com.pribetro.school.view.setting.lx.ActivitySettingHealthIndicators;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Jobs: what 系统配置 → 平台 saves is the platform's, whichever unit asks: a second school's manager publishes
 * under the operator's 文宣类别栏目 and finds his 食材营养 and 菜谱营养 filled with the operator's materials and recipes, their
 * categories offered and a material opened by its row; his 食材价格设置 keeps his own prices; the platform's
 * 健康指标设置 and 病种设置 list what their 添加 stored and their 删除 removes one.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformListsJobsTest extends SettingTestSupport {
    /**
     * Login name of the platform operator; every logIn call here pairs it with the password
     * 123456.
     */
    private static final String OPERATOR = "13700000000";
    /**
     * Login name of the second school's manager; it is always logged in with abc123 and passed
     * with OPERATOR to secondSchoolsManager.
     */
    private static final String MANAGER = "13900000061";

    /** 文宣分享 → "+": the operator's 栏目 and 类型 are offered; 发布 files the text under them, and the home counts it. */
    @Test
    public void aSecondSchoolsManagerPublishesUnderThePlatformsColumn() throws Exception {
        // Seeds both users before any logIn, because the operator's columns must exist before the
        // manager opens the form that offers them.
        secondSchoolsManager(OPERATOR, MANAGER);
        logIn(OPERATOR, "123456");
        ActivityTypeColumnSetting columns = openFromSettings(R.id.rl_wxlblmsz, ActivityTypeColumnSetting.class);
        // typed clears the toast before clicking, so this expectToast can only match this add's
        // answer.
        typed(columns, R.id.btv_addMenu, "教研资料");
        expectToast("添加成功");
        // Placed between the two adds, so 课件 is added under 教研资料 only after the screen's pending
        // reads have ended.
        readsEnd();
        typed(columns, R.id.btv_addSub, "课件");
        expectToast("添加成功");

        // From here on, every screen reads as the second school, so what it lists must come from
        // the platform.
        logIn(MANAGER, "abc123");
        ActivityDocumentSharing home = open(ActivityDocumentSharing.class, new Intent(RuntimeEnvironment.getApplication(), ActivityDocumentSharing.class));
        home.findViewById(R.id.iv_add).performClick();
        // The home starts the form for a result; this same Intent is handed back in receiveResult
        // below.
        Intent add = shadowOf(home).getNextStartedActivityForResult().intent;
        ActivityAddDocumentSharing form = open(ActivityAddDocumentSharing.class, add);
        ((EditText) form.findViewById(R.id.bet_headline)).setText("期中复习提纲");
        // offered returns the picker's choices in a list's toString form, so a single choice reads
        // "[教研资料]".
        assertEquals("[教研资料]", offered(form, R.id.btv_columnName));
        assertEquals("[课件]", offered(form, R.id.btv_typeName));
        form.findViewById(R.id.rb_1).performClick();
        ((EditText) form.findViewById(R.id.bet_content)).setText("第一章到第三章");
        form.findViewById(R.id.btv_menu).performClick();
        // No toast is checked on publishing, so the form closing itself is what the test waits on.
        waitUntil("published", form::isFinishing);
        readsEnd();
        // Delivers the form's result code to the home under the Intent it was started with, so the
        // home can react to the publish.
        shadowOf(home).receiveResult(add, shadowOf(form).getResultCode(), null);
        RecyclerView categories = home.findViewById(R.id.brv_list);
        // "课件  1" is the type followed by two spaces and its count, so the published text is
        // counted under the operator's type.
        waitUntil("the category and its column's document", () -> RowTaps.hasText(categories, "教研资料") && RowTaps.hasText(categories, "课件  1"));
    }

    /**
     * 餐饮管理 → 食材营养 and 菜谱营养 list the material and recipe 通用食材设置 and 标准菜品 stored, and their pickers offer the
     * categories those saved; 食材营养's row opens the material, with its category.
     */
    @Test
    public void aSecondSchoolListsThePlatformsMaterialsAndRecipes() throws Exception {
        secondSchoolsManager(OPERATOR, MANAGER);
        logIn(OPERATOR, "123456");
        // Saves the operator's 蛋类 and 鸡蛋 first; the manager's screens below look for exactly
        // these.
        platformMaterial();
        Activity recipes = openFromSettings(R.id.fragment_setting_platform_bzcp, BiaoZhunCaiPuActivity.class);
        // The recipe category is saved before the recipe is added, so that 菜谱营养's picker can later
        // offer [家常菜].
        category(recipes, "家常菜");
        recipes.findViewById(R.id.iv_add).performClick();
        // iv_add starts the add screen for a result, and the test opens that Intent itself.
        Activity recipe = open(AddBiaoZhunCaiPuActivity.class, shadowOf(recipes).getNextStartedActivityForResult().intent);
        ((EditText) recipe.findViewById(R.id.et_name)).setText("番茄炒蛋");
        recipe.findViewById(R.id.btv_menu).performClick();
        // A saved recipe closes its screen; no toast is checked here.
        waitUntil("the recipe is saved", recipe::isFinishing);

        logIn(MANAGER, "abc123");
        Activity catering = open(CanYinGuanLiActivity.class, new Intent(RuntimeEnvironment.getApplication(), CanYinGuanLiActivity.class));
        // tile waits for the grid to show the tile, taps it, and returns the screen it started.
        Activity nutrition = tile(catering, "食材营养");
        RecyclerView materials = nutrition.findViewById(R.id.rv_recyclerview);
        waitUntil("the platform's material", () -> RowTaps.hasText(materials, "鸡蛋"));
        assertEquals("[蛋类]", offered(nutrition, R.id.rl_select2));
        // After the category picker has been read, reads are let to end and the list is checked
        // again, so the material must still list once the category is applied.
        readsEnd();
        waitUntil("the category's material", () -> RowTaps.hasText(materials, "鸡蛋"));
        RowTaps.tapRow(materials, "鸡蛋");
        // Tapping the row starts AddShiCaiActivity for a result, and that Intent is opened here.
        AddShiCaiActivity material = open(AddShiCaiActivity.class, shadowOf(nutrition).getNextStartedActivityForResult().intent);
        waitUntil("the material", () -> ((TextView) material.findViewById(R.id.et_name)).getText().toString().equals("鸡蛋"));
        // The material reopens with the category that platformMaterial saved it under.
        assertEquals("蛋类", ((TextView) material.findViewById(R.id.tv_object)).getText().toString());
        Activity recipeNutrition = tile(catering, "菜谱营养");
        RecyclerView dishes = recipeNutrition.findViewById(R.id.rv_recyclerview);
        waitUntil("the platform's recipe", () -> RowTaps.hasText(dishes, "番茄炒蛋"));
        assertEquals("[家常菜]", offered(recipeNutrition, R.id.rl_select2));
    }

    /**
     * 食材价格设置 lists the platform's material, and its category picker's 确定 lists that category's; the price the second school
     * saves is its own, not the operator's.
     */
    @Test
    public void aSecondSchoolsMaterialPriceIsItsOwn() throws Exception {
        secondSchoolsManager(OPERATOR, MANAGER);
        logIn(OPERATOR, "123456");
        platformMaterial();

        logIn(MANAGER, "abc123");
        // prices reaches 食材价格设置 through 餐饮管理's popup menu, here as the manager.
        ShiCaiJiaGeActivity prices = prices();
        RecyclerView list = prices.findViewById(R.id.rv_recyclerview);
        waitUntil("the platform's material", () -> RowTaps.hasText(list, "鸡蛋"));
        assertEquals("[蛋类]", offered(prices, R.id.rl_select2));
        readsEnd();
        waitUntil("the category's material", () -> RowTaps.hasText(list, "鸡蛋"));
        // Lays the list out so that getChildAt(0) returns a bound row whose tv_name can be found.
        RowTaps.layout(list);
        ((View) list.getChildAt(0).findViewById(R.id.tv_name).getParent()).performClick();
        Intent open = shadowOf(prices).getNextStartedActivityForResult().intent;
        Activity price = open(ShiCaiXaingQingActivity.class, open);
        ((EditText) price.findViewById(R.id.et_3)).setText("30");
        // Saving the price closes the detail screen.
        price.findViewById(R.id.btv_menu).performClick();
        waitUntil("the price is saved", price::isFinishing);
        // Hands RESULT_OK back under the starting Intent, so the list can show the saved price.
        shadowOf(prices).receiveResult(open, Activity.RESULT_OK, null);
        // The row shows the typed 30 and also 15.0, which is 30 halved, the same ratio as the 元/斤
        // value checked in aPriceTypedFromItsPointFillsTheOtherTwo.
        waitUntil("the school's price", () -> RowTaps.hasText(list, "30") && RowTaps.hasText(list, "15.0"));

        // Back as the operator: the material still lists, but the second school's 15.0 must not
        // appear beside it.
        logIn(OPERATOR, "123456");
        RecyclerView operators = prices().findViewById(R.id.rv_recyclerview);
        waitUntil("the operator's material", () -> RowTaps.hasText(operators, "鸡蛋"));
        assertFalse(RowTaps.hasText(operators, "15.0"));
    }

    /** 食材价格设置 → 编辑: a price typed from its point (".5" 元/公斤) fills the row's 元/斤 and 元/两. */
    @Test
    public void aPriceTypedFromItsPointFillsTheOtherTwo() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn(OPERATOR, "123456");
        platformMaterial();
        ShiCaiJiaGeActivity prices = prices();
        waitUntil("the material", () -> RowTaps.hasText(prices.findViewById(R.id.rv_recyclerview), "鸡蛋"));
        // iv_menu opens a popup, and its pop_teammenu_sys entry starts ShiCaiJiaGeActivity again
        // for a result, as the editing screen.
        prices.findViewById(R.id.iv_menu).performClick();
        idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sys).performClick();
        ShiCaiJiaGeActivity edit = open(ShiCaiJiaGeActivity.class, shadowOf(prices).getNextStartedActivityForResult().intent);
        RecyclerView list = edit.findViewById(R.id.rv_recyclerview);
        waitUntil("the material", () -> RowTaps.hasText(list, "鸡蛋"));
        RowTaps.layout(list);
        // The first row's 元/公斤 field; typing into it fills the row's other two prices.
        EditText kg = list.getChildAt(0).findViewById(R.id.tv_3);
        // The text is built through the Editable one character at a time, so the row sees ".",
        // then ".5", as keystrokes would arrive; the leading point alone must not break the
        // derived fields.
        kg.getText().clear();
        kg.getText().append(".");
        kg.getText().append("5");
        // 0.5 元/公斤 halved gives 0.25 元/斤, since a 公斤 holds 2 斤, and a tenth of that gives 0.05
        // 元/两, since a 斤 holds 10 两.
        assertEquals("0.25", ((EditText) list.getChildAt(0).findViewById(R.id.tv_4)).getText().toString());
        assertEquals("0.05", ((EditText) list.getChildAt(0).findViewById(R.id.tv_5)).getText().toString());
    }

    /** 健康指标设置 (平台): 添加 lists each indicator; 删除 removes one, and the screen opened again lists the other alone. */
    @Test
    public void thePlatformsHealthIndicatorsAreListedAndOneRemoved() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn(OPERATOR, "123456");
        ActivitySettingHealthIndicators settings = openFromSettings(R.id.fragment_setting_platform_jgzbsz, ActivitySettingHealthIndicators.class);
        RecyclerView rows = settings.findViewById(R.id.brv_list);
        // Each pair is a name and its unit; the loop adds 体温 first, then 血压.
        for (String[] indicator : new String[][]{{"体温", "℃"}, {"血压", "mmHg"}}) {
            // Lets pending reads end before each add, so the dialog opens on a settled list.
            readsEnd();
            settings.findViewById(R.id.iv_add).performClick();
            AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) form.findViewById(R.id.et_name)).setText(indicator[0]);
            ((EditText) form.findViewById(R.id.et_unit)).setText(indicator[1]);
            clearToast();
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            expectToast("添加成功");
            // Waiting for the row, and not only the toast, keeps the next add from starting before
            // the list has reloaded.
            waitUntil("the indicator", () -> RowTaps.hasText(rows, indicator[0]));
        }
        // Removes 体温 through its swipe row's 删除.
        delete(rows, "体温");

        // Opened anew, so the list is read from the server rather than taken from the first
        // screen's adapter.
        RecyclerView again = openFromSettings(R.id.fragment_setting_platform_jgzbsz, ActivitySettingHealthIndicators.class).findViewById(R.id.brv_list);
        readsEnd();
        waitUntil("the indicator left", () -> RowTaps.hasText(again, "血压"));
        assertFalse(RowTaps.hasText(again, "体温"));
    }

    /**
     * 病种设置 (平台): 添加 lists each disease, and nothing else the platform keeps (seed.json's 亲属关系, 考试名称设置's exam name);
     * 删除 removes one, and the screen opened again lists the other alone.
     */
    @Test
    public void thePlatformsDiseasesAreListedAndOneRemoved() throws Exception {
        server.load(new File("stubs/server/seed.json"));
        logIn(OPERATOR, "123456");
        // Adds an exam name through 参数设置, which the platform also stores; the disease list below
        // must not pick it up.
        examName(open(ActivityParamsSetting.class, new Intent(RuntimeEnvironment.getApplication(), ActivityParamsSetting.class)), "期中考试");
        ActivityDiseasSetting settings = openFromSettings(R.id.fragment_setting_platform_bzsz, ActivityDiseasSetting.class);
        RecyclerView rows = settings.findViewById(R.id.brv_list);
        for (String disease : new String[]{"高血压", "糖尿病"}) {
            readsEnd();
            settings.findViewById(R.id.iv_add).performClick();
            AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) form.findViewById(R.id.et_text)).setText(disease);
            clearToast();
            form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            expectToast("添加成功");
            waitUntil("the disease", () -> RowTaps.hasText(rows, disease));
        }
        readsEnd();
        // Exactly two rows: neither seed.json's 亲属关系 nor the exam name has reached the disease
        // list.
        assertEquals(2, rows.getAdapter().getItemCount());
        delete(rows, "高血压");

        RecyclerView again = openFromSettings(R.id.fragment_setting_platform_bzsz, ActivityDiseasSetting.class).findViewById(R.id.brv_list);
        readsEnd();
        waitUntil("the disease left", () -> RowTaps.hasText(again, "糖尿病"));
        assertEquals(1, again.getAdapter().getItemCount());
    }

    /** A swipe list's row showing the text: its 删除, answered 删除成功. */
    private void delete(RecyclerView rows, String text) {
        // Takes the first row holding the text; get() throws if no row does, which fails the test.
        View row = rows(rows).stream().filter(one -> RowTaps.hasText(one, text)).findFirst().get();
        View delete = RowTaps.findText(row, "删除");
        // The 删除 label may sit inside the view that has the click listener, so the loop climbs
        // through parents to the first one that has a listener.
        while (!delete.hasOnClickListeners()) {
            delete = (View) delete.getParent();
        }
        // Cleared just before the click, so the expected 删除成功 can only be this delete's answer.
        clearToast();
        delete.performClick();
        expectToast("删除成功");
    }

    /** 通用食材设置 (平台): 食材类别设置 saves 蛋类; 添加 saves 鸡蛋 of it, with a picture. */
    private void platformMaterial() throws Exception {
        // Runs while logged in as the operator, so both the category and the material are saved as
        // the platform's.
        Activity materials = openFromSettings(R.id.fragment_setting_platform_tysc, TongYongShiCaiActivity.class);
        // The category must exist before the form opens, because the form offers it just below.
        category(materials, "蛋类");

        materials.findViewById(R.id.iv_add).performClick();
        AddShiCaiActivity form = open(AddShiCaiActivity.class, shadowOf(materials).getNextStartedActivityForResult().intent);
        ((EditText) form.findViewById(R.id.et_name)).setText("鸡蛋");
        assertEquals("[蛋类]", offered(form, R.id.rl_select2));
        // Permissions are granted before the picture tap, so that the image button can start its
        // picker for a result, whose request code is read next.
        StartSupport.grantPermissions();
        form.findViewById(R.id.activity_addcollege_img).performClick();
        int code = shadowOf(form).getNextStartedActivityForResult().requestCode;
        // Marks the server's last activity before the result arrives, so the upload's request can
        // be told apart from earlier ones.
        long before = server.lastActive();
        // Returns a real JPEG file's Uri as the picker's result, under the request code that was
        // captured.
        shadowOf(form).callOnActivityResult(code, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(form))));
        // Waits until the server has seen a request after the mark and then stayed quiet for at
        // least 300 ms, which the test takes as the upload being done before 保存.
        waitUntil("the picture is uploaded", () -> server.lastActive() > before && System.currentTimeMillis() - server.lastActive() >= 300);
        form.findViewById(R.id.btv_menu).performClick();
        waitUntil("the material is saved", form::isFinishing);
    }

    /** The screen's category setting (its header's 食材类别设置 or 菜谱类别设置) saves a category. */
    private void category(Activity screen, String name) {
        screen.findViewById(R.id.btv_menu).performClick();
        // btv_menu starts the category screen without asking for a result, and that Intent is
        // opened here.
        Activity types = open(ShuLiangDanWeiActivity.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView entries = types.findViewById(R.id.activity_fileflow_rv);
        // 添加 appends an empty row, so the new name goes into the last row's name field.
        types.findViewById(R.id.activity_fileflow_add).performClick();
        ((EditText) rows(entries).get(rows(entries).size() - 1).findViewById(R.id.item_fileflow_name)).setText(name);
        clearToast();
        // The header's right button saves the entries, and it answers 操作成功.
        types.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        expectToast("操作成功");
    }

    /** 餐饮管理's menu → 食材价格设置. */
    private ShiCaiJiaGeActivity prices() {
        Activity catering = open(CanYinGuanLiActivity.class, new Intent(RuntimeEnvironment.getApplication(), CanYinGuanLiActivity.class));
        catering.findViewById(R.id.iv_menu).performClick();
        idle();
        // pop_teammenu_sb is the popup entry that starts 食材价格设置; idle above lets the popup show
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_teammenu_sb).performClick();
        return open(ShiCaiJiaGeActivity.class, shadowOf(catering).getNextStartedActivity());
    }

    /** A tile of 餐饮管理's grid, tapped, and the screen it starts. */
    private Activity tile(Activity home, String name) throws Exception {
        RecyclerView grid = home.findViewById(R.id.brv_team);
        // Tiles appear only after the grid loads its data; tapping before that would find no row.
        waitUntil("the tiles", () -> RowTaps.hasText(grid, name));
        RowTaps.tapRow(grid, name);
        // StartSupport.show turns the Intent the home started into a running screen.
        return StartSupport.show(shadowOf(home).getNextStartedActivity());
    }

    /** The screen's add button's dialog, typed into and confirmed. */
    private void typed(Activity screen, int button, String text) {
        // Clearing the toast before the click lets the caller's expectToast match this add.
        clearToast();
        screen.findViewById(button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.bet_text)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static File picture(Activity activity) throws Exception {
        // A blank 400×300 ARGB_8888 bitmap, compressed as JPEG at quality 90 into the external
        // cache, gives the form a real picture file to upload.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        File file = new File(activity.getExternalCacheDir(), "material.jpg");
        // try-with-resources closes the stream before the file is returned for reading.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}

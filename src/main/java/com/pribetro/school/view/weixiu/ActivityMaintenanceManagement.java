/*
 * Shows the repair-management home screen: a four-column grid of module tiles, plus a title-bar
 * drop-down menu of personal and settings entries. Tiles and menu entries are plain id/label
 * pairs. Clicks are routed by id, not by position. Grid ids are only compared inside modularClick,
 * and menu ids only inside the showMenu callback. A value shared between the two lists therefore
 * never leads to the wrong screen.
 */
package com.pribetro.school.view.weixiu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.ModularValue;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.databinding.ActivityMaintenanceManagementBinding;
import com.pribetro.school.view.oa.lx.rep.MuenValue;
import com.pribetro.school.view.weixiu.adapter.ModularAdapter;
import com.pribetro.school.widget.pop.PopWindowHelp;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修管理首页
 */
public class ActivityMaintenanceManagement extends BaseActivity {
    //维修申报
    private static final int MAINTENANCE_DECLARATION = 1;
    //维修受理
    private static final int MAINTENANCE_ACCEPTANCE=2;
    //维修项目
    private static final int MAINTENANCE_ITEMS=3;
    //维修统计
    private static final int MAINTENANCE_STATISTICS=4;
    //维修设置
    private static final int MAINTENANCE_SETTINGS=4;
    /**我的报修*/
    private static final int MY_DECLARATION = 1;
    /**我的受理*/
    private static final int MY_ACCEPTANCE = 2;
    /**我的维修*/
    private static final int MY_MAINTENANCE = 3;
    /**
     * Created in initView and filled in initData, so initView has to run first or setData would
     * hit a null adapter.
     */
    private ModularAdapter adapter;

    /**
     * Holds the layout inflated in setView. initView reads rvModular from it.
     */
    private ActivityMaintenanceManagementBinding binding;

    /**
     * Static entry point that other screens call instead of building the Intent themselves.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityMaintenanceManagement.class);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle bundle) {
        // Inflates the layout through data binding and installs it as the content view. This must
        // happen before initView, which uses binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance_management);

    }

    @Override
    protected void setFieldData(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        // The title bar's right-hand action opens the drop-down built in showMen, anchored to the
        // view that was tapped.
        setTitleHeader("维修管理",spUtil.getValue("unitNameTwo",""),1, view -> showMen(view));
        // Four columns, so the four tiles added in initData fit in a single row.
        binding.rvModular.setLayoutManager(new GridLayoutManager(this,4));
        adapter = new ModularAdapter();
        // The adapter reports the clicked ModularValue, and modularClick dispatches on its id.
        adapter.setItemClickListener(modularValue -> modularClick(modularValue));
        binding.rvModular.setAdapter(adapter);
    }

    @Override
    protected void bindListener(Bundle bundle) {

    }

    @Override
    protected void initData(Bundle bundle) {
        // Each tile carries an id, a label and an icon resource. Order in this list is display
        // order in the grid.
        List<ModularValue> list=new ArrayList<>();
        list.add(new ModularValue(MAINTENANCE_DECLARATION,"维修申报", R.mipmap.declare));
        list.add(new ModularValue(MAINTENANCE_ACCEPTANCE,"维修受理", R.mipmap.acceptance));
        list.add(new ModularValue(MAINTENANCE_ITEMS,"维修项目", R.mipmap.project));
        list.add(new ModularValue(MAINTENANCE_STATISTICS,"维修统计", R.mipmap.statistics));
        // Replaces the adapter's contents with the four tiles.
        adapter.setData(list);

    }

    /**
     * Builds a new popup each time it is called, one third of the screen wide and as tall as its
     * entries, closing on an outside touch.
     */
    private void showMen(View view) {
        // The menu ids are 1, 2, 3 and 4, all different from each other, so the if-chain below
        // matches at most one entry.
        List<MuenValue> listSier = new ArrayList();
        listSier.add(new MuenValue(MY_DECLARATION, "我的报修"));
        listSier.add(new MuenValue(MY_ACCEPTANCE, "我的受理"));
        listSier.add(new MuenValue(MY_MAINTENANCE, "我的维修"));
        listSier.add(new MuenValue(MAINTENANCE_SETTINGS, "维修设置"));
        PopWindowHelp.PopupWindowBuilder popupWindowBuilder = new PopWindowHelp.PopupWindowBuilder()
                .width(mScreenWidth / 3)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .outsideTouchable(true)
                .offsetX(0)
                .offsetY(0)
                .alpha(0.5f);
        PopWindowHelp popupWindow = popupWindowBuilder.build();

        // The callback gets back the MuenValue that was tapped, and its id selects the screen to
        // open.
        popupWindow.showAsDropDown(this, view, listSier, menuVal -> {
            if (menuVal.getId() == MY_DECLARATION)
                startActivity(ActivityWoDeBaoXiu.class, false);
            else if (menuVal.getId() == MY_ACCEPTANCE) {
                startActivity(ActivityWoDeShouLi.class, false);
            } else if (menuVal.getId() == MY_MAINTENANCE) {
                startActivity(ActivityWoDeWeiXiu.class, false);
            } else if (menuVal.getId() == MAINTENANCE_SETTINGS) {
                // Settings is opened for a result with request code 1. This class does not
                // override onActivityResult, so any result is handled by the base class.
                startActivityForResult(new Intent(activity, ActivityWeiXiuSetting.class), 1);
            }

        });
    }

    /**
     * Ids outside the four grid constants match no case and are ignored.
     */
    private void modularClick(ModularValue modularValue) {
        int id=modularValue.getId();
        switch (id){
            case MAINTENANCE_DECLARATION:
                //维修申报
                ActivityMaintenanceDeclaration.startActivity(this);
                break;
            case MAINTENANCE_ACCEPTANCE:
                //维修受理
                ActivityMaintenanceAcceptance.startActivity(this);
                break;
            case MAINTENANCE_ITEMS:
                //维修项目
                ActivityMaintenanceItems.startActivity(this);
                break;
            case MAINTENANCE_STATISTICS:
                //维修统计
                ActivityMaintenanceStatistics.startActivity(this);
                break;
        }
    }
}

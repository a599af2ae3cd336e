/*
 * Shows the housing allocation rules in two four-column grids, one of rules that group students
 * together (prompts) and one of rules that keep them apart (prevents), and returns the ticked
 * rules to the caller. initData builds each full rule list. showPrompts and showPrevents then copy
 * the ticked entries into the checked lists and add one empty map after them. The save button
 * removes that trailing map and sends both lists back as JSON. The full lists are also given to
 * PopupAddHousingRule, which add(type) opens.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterApartmentAllocationHousingRule;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupAddHousingRule;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分房规则
 */
public class ActivityApartmentAllocationHousingRule extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private RelativeLayout ui_header_titleBar_rightrlfacemenu;
    private BaseRecyclerView brv_prompts;
    private BaseRecyclerView brv_prevents;

    /**
     * Holds every candidate prompt rule as a map of name, value and, for some rules, isChecked.
     * promptsChecked holds only the ticked rules plus a trailing empty map.
     */
    private List prompts = new ArrayList();
    private List promptsChecked = new ArrayList();
    private AdapterApartmentAllocationHousingRule allocationHousingRulePrompts;
    /**
     * The same pair of lists for the prevent rules, shown by the adapter created with setType(1).
     */
    private List prevents = new ArrayList();
    private List preventsChecked = new ArrayList();
    private AdapterApartmentAllocationHousingRule allocationHousingRulePrevents;
    private PopupAddHousingRule popupAddHousingRule;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrlfacemenu:
                // Removes the empty map that showPrompts and showPrevents add as the last cell, so
                // that only real rules are returned. This depends on both methods having already
                // run, which initData does.
                promptsChecked.remove(promptsChecked.size() - 1);
                preventsChecked.remove(preventsChecked.size() - 1);
                Intent intent = new Intent();
                // Each list goes back as a JSON string in the "prompts" and "prevents" extras with
                // RESULT_OK, and then the screen closes.
                intent.putExtra("prompts", JsonHelper.getInstance().listToJson(promptsChecked));
                intent.putExtra("prevents", JsonHelper.getInstance().listToJson(preventsChecked));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void setView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_allocation_housing_rule);
    }

    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        setTitleParams("宿舍分房规则", "保存", null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // Shows the unit name stored under "unitNameTwo", or empty text when nothing is stored.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", ""));
        ui_header_titleBar_rightrlfacemenu = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);

        brv_prompts = findViewById(R.id.brv_prompts);
        brv_prompts.setLayoutManager(new GridLayoutManager(activity, 4));

        brv_prevents = findViewById(R.id.brv_prevents);
        brv_prevents.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {
        setClickListener(ui_header_titleBar_rightrlfacemenu, false);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // Rebuilds the list from scratch. Grade and class start ticked, while faculty, program and
        // interest carry no isChecked value.
        prompts.clear();
        Map map = new HashMap();
        map.put("name", " 年级 ");
        map.put("value", "sessionName");
        map.put("isChecked", 1);
        prompts.add(map);
        Map map1 = new HashMap();
        map1.put("name", " 班级 ");
        map1.put("value", "class_real_name");
        map1.put("isChecked", 1);
        prompts.add(map1);
        // Faculty and program are offered only when the stored unit type is "1". Source place in
        // the prevent list uses the same test.
        if ("1".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))) {
            Map map2 = new HashMap();
            map2.put("name", " 学院 ");
            map2.put("value", "faculty");
            prompts.add(map2);
            Map map3 = new HashMap();
            map3.put("name", " 专业 ");
            map3.put("value", "program");
            prompts.add(map3);
        }
        Map map2 = new HashMap();
        map2.put("name", " 兴趣爱好 ");
        map2.put("value", "interest");
        prompts.add(map2);
        showPrompts(prompts);

        prevents.clear();
        Map map3 = new HashMap();
        map3.put("name", " 年龄 ");
        map3.put("value", "age");
        // Age is the only prevent rule set to 0, so it starts unticked. Example: with unit type
        // "1" there are five prevent rules and four are ticked, so the grid shows those four plus
        // the empty cell, five cells in all.
        map3.put("isChecked", 0);
        prevents.add(map3);
        Map map4 = new HashMap();
        map4.put("name", " 民族 ");
        map4.put("value", "peoples");
        map4.put("isChecked", 1);
        prevents.add(map4);
        Map map5 = new HashMap();
        map5.put("name", " 籍贯 ");
        map5.put("value", "native_place");
        map5.put("isChecked", 1);
        prevents.add(map5);
        Map map6 = new HashMap();
        map6.put("name", " 政治面貌 ");
        map6.put("value", "political_status");
        map6.put("isChecked", 1);
        prevents.add(map6);
        if ("1".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))) {
            Map map7 = new HashMap();
            map7.put("name", " 生源地 ");
            map7.put("value", "source_place_code");
            map7.put("isChecked", 1);
            prevents.add(map7);
        }
        showPrevents(prevents);
        // The popup receives the full rule lists, not the checked copies.
        popupAddHousingRule = new PopupAddHousingRule(activity, prompts, prevents);
    }

    /**
     * Keeps, in order, the entries whose isChecked formats to "1" and adds an empty map as the
     * final cell. It then installs a new adapter over promptsChecked, replacing any earlier one.
     */
    public void showPrompts(List prompts) {
        promptsChecked.clear();
        for (Object obj : prompts) {
            Map map = objToMap(obj);
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                promptsChecked.add(map);
            }
        }
        Map map = new HashMap();
        promptsChecked.add(map);
        allocationHousingRulePrompts = new AdapterApartmentAllocationHousingRule(activity, promptsChecked);
        brv_prompts.setAdapter(allocationHousingRulePrompts);

    }

    /**
     * Works like showPrompts on the prevent list, except that the adapter is created with
     * setType(1).
     */
    public void showPrevents(List prevents) {
        preventsChecked.clear();
        for (Object obj : prevents) {
            Map map = objToMap(obj);
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                preventsChecked.add(map);
            }
        }
        Map map = new HashMap();
        preventsChecked.add(map);
        allocationHousingRulePrevents = new AdapterApartmentAllocationHousingRule(activity, preventsChecked).setType(1);
        brv_prevents.setAdapter(allocationHousingRulePrevents);

    }

    /**
     * Opens the add-rule popup for the given type.
     */
    public void add(int type) {
        popupAddHousingRule.toShow(type);
    }
}

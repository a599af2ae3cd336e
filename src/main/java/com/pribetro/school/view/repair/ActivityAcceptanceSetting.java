/*
 * Shows the acceptance settings from getCollegeAcceptSet as a floor list and a project list that
 * scroll together, with a row of categories above them. initData binds the adapters to the list
 * fields, and getData then fetches the floors, fills the floor list, and flattens each floor's
 * premises into acceptSets. Each getData response also triggers getCategory. The title-bar button
 * switches every adapter in and out of batch mode. In batch mode the checked projects are gathered
 * and sent to ActivityRepairGroup; a confirmed return reloads the data and passes RESULT_OK to
 * this screen's caller.
 */
package com.pribetro.school.view.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterAcceptance;
import com.pribetro.school.adapter.AdapterAcceptanceFloor;
import com.pribetro.school.adapter.AdapterCategory;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAcceptanceSetting extends BaseActivity {

    private AdapterAcceptanceFloor adapterFaceEquipment;//楼层
    private AdapterAcceptance adapterAcceptance;//项目
    private AdapterCategory adapterCategory;//分类
    private BaseRecyclerView brv_floor,brv_acceptSet;
    private BaseRecyclerView brv_category;
    private TextView ui_header_titleBar_righttv;
    private RelativeLayout right;
    /**
     * Floor rows from the accept-set response, shared with adapterFaceEquipment; it is cleared and
     * refilled in place, never reassigned after initData.
     */
    private List list;
    /**
     * Premise entries from every floor flattened into one list for adapterAcceptance; each entry
     * holds a premisesProjectVos list whose maps carry the isChecked flags.
     */
    private List acceptSets;
    private List categorys;
    /**
     * Shown only while batch mode is on; tapping it gathers the checked projects and opens group
     * selection.
     */
    private BaseTextView btv_open_work_team;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_acceptance_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("受理设置","批量设置",null);
        ui_header_titleBar_righttv = findViewById(R.id.ui_header_titleBar_righttv);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        btv_open_work_team = (BaseTextView) findViewById(R.id.btv_open_work_team);
        brv_floor = (BaseRecyclerView) findViewById(R.id.brv_floor);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));

        brv_category = (BaseRecyclerView) findViewById(R.id.brv_category);

        brv_acceptSet = (BaseRecyclerView) findViewById(R.id.brv_acceptSet);
        brv_acceptSet.setLayoutManager(new LinearLayoutManager(activity));

        // Each of the two side-by-side lists keeps up to 20 off-screen rows cached, so rows are
        // not rebound on every small mirrored scroll.
        brv_floor.setItemViewCacheSize(20);
        brv_floor.setDrawingCacheEnabled(true);
        brv_floor.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        brv_acceptSet.setItemViewCacheSize(20);
        brv_acceptSet.setDrawingCacheEnabled(true);
        brv_acceptSet.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right,true);
        setClickListener(btv_open_work_team,true);
        // Keep the floor list and the project list scrolling in sync
        RecyclerView.OnScrollListener scrollListeners[] = new RecyclerView.OnScrollListener[2];
        // The listeners sit in an array so each anonymous class can refer to the other one, which
        // is created after it.
        scrollListeners[0] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The partner listener is detached before scrollBy so the mirrored scroll does not
                // fire back into this list. Without that, the same dx/dy would bounce between the
                // two lists without end. It is re-attached right after.
                brv_acceptSet.removeOnScrollListener(scrollListeners[1]);
                brv_acceptSet.scrollBy(dx, dy);
                brv_acceptSet.addOnScrollListener(scrollListeners[1]);
            }
        };
        scrollListeners[1] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                brv_floor.removeOnScrollListener(scrollListeners[0]);
                // Same guard in the other direction: the floor list follows the project list
                // without echoing the scroll back.
                brv_floor.scrollBy(dx, dy);
                brv_floor.addOnScrollListener(scrollListeners[0]);
            }
        };
        brv_floor.addOnScrollListener(scrollListeners[0]);
        brv_acceptSet.addOnScrollListener(scrollListeners[1]);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // The adapters hold these exact list objects, so later code refreshes them by clearing and
        // refilling the lists rather than replacing them.
        adapterFaceEquipment = new AdapterAcceptanceFloor(activity, list);
        brv_floor.setAdapter(adapterFaceEquipment);

        acceptSets = new ArrayList();
        adapterAcceptance = new AdapterAcceptance(activity,acceptSets);
        brv_acceptSet.setAdapter(adapterAcceptance);

        categorys = new ArrayList();
        // The category adapter is attached to brv_category only when categories arrive, together
        // with a grid sized to their count.
        adapterCategory = new AdapterCategory(activity,categorys);

        showLoading();
        getData();
    }

    /**
     * 类别
     */
    private void getCategory() {
        list.clear();
        requestGetData(askServer.getPostInfo(), "/app/repair/setting/accept/getCollegeProjectCategory", new RequestData(){
            @Override
            public void onObject(Object result) {
                List list = objToList(result);
                // A missing or empty result returns early and leaves the previous categories in
                // place. This also keeps the grid from being built with a span count of zero,
                // which GridLayoutManager rejects.
                if (null == list || 0 == list.size()) return;
                categorys.clear();
                categorys.addAll(list);
                // The span count equals the category count, so all categories share one row; for
                // example, 4 categories give 4 columns.
                brv_category.setLayoutManager(new GridLayoutManager(activity,categorys.size()));
                brv_category.setAdapter(adapterCategory);
                adapterCategory.notifyDataSetChanged();
            }
        });
    }
    private void getData() {
        list.clear();
        requestGetData(askServer.getPostInfo(), "/app/repair/setting/accept/getCollegeAcceptSet", new RequestData() {

            @Override
            public void onObject(Object result) {
                // Categories are fetched again on every accept-set response, so the reload after
                // group selection refreshes them too.
                getCategory();
                List list1 = objToList(result);
                // A null result empties the project list; the floor list was already cleared in
                // getData, so both panes are redrawn empty.
                if (null == list1) {
                    acceptSets.clear();
                    adapterFaceEquipment.notifyDataSetChanged();
                    adapterAcceptance.notifyDataSetChanged();
                    return;
                }
                list.clear();
                list.addAll(list1);
                adapterFaceEquipment.notifyDataSetChanged();

                // name carries the last floor name seen across all floors, not just within the
                // current one.
                acceptSets.clear(); String name = "";
                for (Object obj : list1){
                    Map data = objToMap(obj);
                    for (Object obj1 : objToList(objToMap(obj).get("premises"))){
                        Map indata = objToMap(obj1);
                        // The first premise after a change of floor name gets isName 0 and every
                        // later one gets 1. For example, floors named A, A, B holding two, one and
                        // one premises give 0,1 then 1 then 0.
                        if (name.equals(StringUtil.formatNullTo_(data.get("name")))) {
                            indata.put("isName",1);
                        }else {
                            indata.put("isName",0);
                            name = StringUtil.formatNullTo_(data.get("name"));
                        }
                    }
                    // Premises are appended floor by floor, in the same order as the floor list.
                    acceptSets.addAll(objToList(data.get("premises")));
                }
                adapterAcceptance.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_rightrl://批量设置
                // The label text itself holds the mode: the batch label means batch mode is off
                // and is about to be turned on, and any other text turns it off.
                if("批量设置".equals(ui_header_titleBar_righttv.getText().toString().trim())){
                    ui_header_titleBar_righttv.setText("取消");
                    // Flag 1 puts all three adapters into selection mode and reveals the team
                    // button; flag 0 in the other branch reverses both.
                    adapterFaceEquipment.setEdit(1);
                    adapterCategory.setEdit(1);
                    adapterAcceptance.setEdit(1);
                    btv_open_work_team.setVisibility(View.VISIBLE);
                }else {
                    ui_header_titleBar_righttv.setText("批量设置");
                    adapterFaceEquipment.setEdit(0);
                    adapterCategory.setEdit(0);
                    adapterAcceptance.setEdit(0);
                    btv_open_work_team.setVisibility(View.GONE);
                }
                // All three lists are redrawn so every row picks up the new edit flag.
                adapterCategory.notifyDataSetChanged();
                getRefreshFloor();
                getRefreshAcceptance();
                break;
            case R.id.btv_open_work_team://开启运维小组
                getOpenWorkerTeam();
                break;
        }
    }

    /**
     * 选择运维小组
     */
    private void getOpenWorkerTeam(){

        List saves = new ArrayList();
        List categoryIds = new ArrayList();
        // Each project whose isChecked reads "1" becomes one map of premisesId, areaId and
        // categoryId. categoryIds gets one entry per checked project, so a category checked in
        // several premises appears several times.
        for (Object object : acceptSets){
            for (Object object1 : objToList(objToMap(object).get("premisesProjectVos"))){
                Map indata = objToMap(object1);
                if ("1".equals(StringUtil.formatNullTo_(indata.get("isChecked")))){
                    Map map = new HashMap();
                    map.put("premisesId",StringUtil.formatNullTo_(indata.get("premisesId")));
                    map.put("areaId",StringUtil.formatNullTo_(indata.get("areaId")));
                    map.put("categoryId",StringUtil.formatNullTo_(indata.get("categoryId")));
                    categoryIds.add(StringUtil.formatNullTo_(indata.get("categoryId")));
                    saves.add(map);
                }
            }
        }
        // With nothing checked, a toast is shown and the group screen is not opened.
        if (saves.size() == 0){
            ToastUtil.showToast("请选择！");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, ActivityRepairGroup.class);
        intent.putExtra("select",1);
        intent.putExtra("json",JsonHelper.getInstance().listToJson(saves));
        intent.putExtra("categoryIds",JsonHelper.getInstance().listToJson(categoryIds));
        // Request code 1 is the one onActivityResult waits for; the selection travels as two JSON
        // strings plus select set to 1.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the group screen reloads the data. setResult passes the
        // change on to whoever started this screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showLoading();
            getData();
            setResult(RESULT_OK);
        }
    }

    /**
     * Public refresh hooks redraw a list after its shared data has been changed in place.
     */
    public void getRefreshAcceptance(){
        adapterAcceptance.notifyDataSetChanged();
    }

    public void getRefreshFloor(){
        adapterFaceEquipment.notifyDataSetChanged();
    }

    /**
     * Sets isChecked on every project in every premise whose categoryId matches the category's id,
     * compared as formatted strings, so one category tap selects or clears that category across
     * all floors. Both the category row and the project list are then redrawn.
     */
    public void getCategoryIsChecked(Map category,int isChecked){
        for (Object object : acceptSets){
            for (Object object1 : objToList(objToMap(object).get("premisesProjectVos"))){
                Map indata = objToMap(object1);
                if (StringUtil.formatNullTo_(category.get("id")).equals(StringUtil.formatNullTo_(indata.get("categoryId")))){
                    indata.put("isChecked",isChecked);
                }
            }
        }
        adapterCategory.notifyDataSetChanged();
        adapterAcceptance.notifyDataSetChanged();

    }

}

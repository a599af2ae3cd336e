/*
 * Shows and edits the acceptance setting of one worker or one team, chosen through the type and id
 * intent extras. It uses a floor list and a project list that scroll together, plus a category
 * row. getData picks the worker or team endpoint, fills the floor list, flattens premises into
 * acceptSets, and triggers getCategory on each response. The title-bar button flips between
 * viewing and editing. Leaving edit mode calls save, which posts every project flagged isSet, sets
 * RESULT_OK for the caller and reloads.
 */
package com.pribetro.school.view.repair;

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
import com.pribetro.school.adapter.AdapterAcceptanceFloorRepair;
import com.pribetro.school.adapter.AdapterCategoryRepair;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAcceptanceSettingRepair extends BaseActivity {

    private AdapterAcceptanceFloorRepair adapterFaceEquipment;
    private AdapterAcceptance adapterAcceptance;
    private AdapterCategoryRepair adapterCategory;
    private BaseRecyclerView brv_floor,brv_acceptSet;
    private BaseRecyclerView brv_category;
    private TextView ui_header_titleBar_righttv,ui_header_titleBar_unit;
    private RelativeLayout right;
    private List list;
    private List acceptSets;
    private List categorys;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_acceptance_setting_repair);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title and name extras only fill the header; type and id are read again on every
        // request.
        String title = getIntent().getStringExtra("title");
        setTitleParams(title,null,null);
        ui_header_titleBar_unit = (TextView)findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(getIntent().getStringExtra("name"));
        ui_header_titleBar_righttv = findViewById(R.id.ui_header_titleBar_righttv);
        ui_header_titleBar_righttv.setText("编辑");
        // This screen's toggle listens on a different title-bar container than the batch screen
        // does.
        right = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        brv_floor = (BaseRecyclerView) findViewById(R.id.brv_floor);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));

        brv_category = (BaseRecyclerView) findViewById(R.id.brv_category);

        brv_acceptSet = (BaseRecyclerView) findViewById(R.id.brv_acceptSet);
        brv_acceptSet.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right,true);
        // Keep the floor list and the project list scrolling in sync
        RecyclerView.OnScrollListener scrollListeners[] = new RecyclerView.OnScrollListener[2];
        // Stored in an array so each anonymous listener can reach its partner, which is assigned
        // after it.
        scrollListeners[0] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The partner listener is removed while mirroring dx/dy, so the copied scroll does
                // not trigger a scroll back here and loop forever; it is restored straight after.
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
                // Mirror of the guard above, for scrolls that start in the project list.
                brv_floor.scrollBy(dx, dy);
                brv_floor.addOnScrollListener(scrollListeners[0]);
            }
        };
        brv_floor.addOnScrollListener(scrollListeners[0]);
        brv_acceptSet.addOnScrollListener(scrollListeners[1]);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapters keep references to these lists, so all updates mutate them in place.
        list = new ArrayList();
        adapterFaceEquipment = new AdapterAcceptanceFloorRepair(activity, list);
        brv_floor.setAdapter(adapterFaceEquipment);

        acceptSets = new ArrayList();
        adapterAcceptance = new AdapterAcceptance(activity,acceptSets);
        brv_acceptSet.setAdapter(adapterAcceptance);

        categorys = new ArrayList();
        adapterCategory = new AdapterCategoryRepair(activity,categorys);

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
                // An empty or missing category result keeps the old categories and avoids building
                // a grid with zero spans, which GridLayoutManager would reject.
                if (null == list || 0 == list.size()) return;
                categorys.clear();
                categorys.addAll(list);
                // One column per category, so they all fit in a single row.
                brv_category.setLayoutManager(new GridLayoutManager(activity,categorys.size()));
                brv_category.setAdapter(adapterCategory);
                adapterCategory.notifyDataSetChanged();
            }
        });
    }
    private void getData() {
        list.clear();
        Map params = askServer.getPostInfo();
        String url = "";
        // Type "2" sends the id as workerId to the worker endpoint. Any other value, including a
        // missing extra, sends it as teamId to the team endpoint.
        if ("2".equals(getIntent().getStringExtra("type"))){
            params.put("workerId",getIntent().getStringExtra("id"));
            url = "/app/repair/setting/accept/getWorkerAcceptSet";
        }else {
            params.put("teamId",getIntent().getStringExtra("id"));
            url = "/app/repair/setting/accept/getTeamAcceptSet";
        }
        requestGetData(params, url, new RequestData() {

            @Override
            public void onObject(Object result) {
                // Each response reloads the categories as well, including the reload that follows
                // a save.
                getCategory();
                List list1 = objToList(result);
                // A null result leaves acceptSets unchanged and only redraws the floor list, which
                // getData has already cleared.
                if (null == list1) {
                    adapterFaceEquipment.notifyDataSetChanged();
                    return;
                }
                list.clear();
                list.addAll(list1);
                adapterFaceEquipment.notifyDataSetChanged();

                // name persists across floors, so consecutive floors with the same name continue
                // the marking.
                acceptSets.clear(); String name = "";
                for (Object obj : list1){
                    Map data = objToMap(obj);
                    for (Object obj1 : objToList(objToMap(obj).get("premises"))){
                        Map indata = objToMap(obj1);
                        // The first premise after the floor name changes is marked isName 0 and
                        // the rest 1. For example, floors A, A, B with two, one and one premises
                        // give 0,1 then 1 then 0.
                        if (name.equals(StringUtil.formatNullTo_(data.get("name")))) {
                            indata.put("isName",1);
                        }else {
                            indata.put("isName",0);
                            name = StringUtil.formatNullTo_(data.get("name"));
                        }
                    }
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
            case R.id.ui_header_titleBar_rightrlfacemenu://编辑/保存
                // The label doubles as the mode flag: the edit label means view mode, so the tap
                // enters edit mode; any other text saves and returns to view mode.
                if("编辑".equals(ui_header_titleBar_righttv.getText().toString().trim())){
                    ui_header_titleBar_righttv.setText("保存");
                    adapterFaceEquipment.setEdit(1);
                    adapterCategory.setEdit(1);
                    adapterAcceptance.setEdit(1);
                }else {
                    ui_header_titleBar_righttv.setText("编辑");
                    adapterFaceEquipment.setEdit(0);
                    adapterCategory.setEdit(0);
                    adapterAcceptance.setEdit(0);
                    // save is called after the flags are reset; its request completes later and
                    // reloads the lists.
                    save();
                }
                // Every list is redrawn so rows reflect the new edit flag.
                adapterCategory.notifyDataSetChanged();
                getRefreshFloor();
                getRefreshAcceptance();
                break;
        }
    }

    /**
     * 保存受理设置
     */
    private void save(){

        List saves = new ArrayList();
        List categoryIds = new ArrayList();
        // A project counts as selected when its isSet reads "1". Each selected project becomes one
        // map of premisesId, areaId and categoryId.
        for (Object object : acceptSets){
            for (Object object1 : objToList(objToMap(object).get("premisesProjectVos"))){
                Map indata = objToMap(object1);
                if ("1".equals(StringUtil.formatNullTo_(indata.get("isSet")))){
                    Map map = new HashMap();
                    map.put("premisesId",StringUtil.formatNullTo_(indata.get("premisesId")));
                    map.put("areaId",StringUtil.formatNullTo_(indata.get("areaId")));
                    map.put("categoryId",StringUtil.formatNullTo_(indata.get("categoryId")));
                    categoryIds.add(StringUtil.formatNullTo_(indata.get("categoryId")));
                    saves.add(map);
                }
            }
        }
        // getPostInfo supplies the separate params, while the selection goes in the body as
        // premisesProjectVos; an empty selection is still posted, as an empty list.
        Map params = askServer.getPostInfo();
        Map params1 = new HashMap();
        String url = "";
        List ids = new ArrayList();
        // The one id from the intent is sent as a one-element list under workerIds or teamIds,
        // matching the type rule in getData.
        ids.add(getIntent().getStringExtra("id"));
        params1.put("premisesProjectVos",saves);
        if ("2".equals(getIntent().getStringExtra("type"))){
            params1.put("workerIds",ids);
            url = "/app/repair/setting/accept/workerAcceptSet";
        }else {
            params1.put("teamIds",ids);
            url = "/app/repair/setting/accept/teamAcceptSet";
        }
        requestPostData(params, params1, url, new RequestData() {
            @Override
            public void onObject(Object result) {
                ToastUtil.showToast("保存成功");
                // On success the caller is told through RESULT_OK, and the lists are fetched again
                // so the flags shown match what the server returns.
                setResult(RESULT_OK);

                showLoading();
                getData();
            }
        });
    }

    /**
     * Public refresh hooks redraw a list whose shared entries were changed in place.
     */
    public void getRefreshAcceptance(){
        adapterAcceptance.notifyDataSetChanged();
    }

    public void getRefreshFloor(){
        adapterFaceEquipment.notifyDataSetChanged();
    }

    /**
     * Writes isSet, the flag save reads, on every project in every premise whose categoryId
     * matches the category's id as formatted strings. One call therefore applies or clears that
     * category across all floors.
     */
    public void getCategoryIsChecked(Map category,int isChecked){
        for (Object object : acceptSets){
            for (Object object1 : objToList(objToMap(object).get("premisesProjectVos"))){
                Map indata = objToMap(object1);
                if (StringUtil.formatNullTo_(category.get("id")).equals(StringUtil.formatNullTo_(indata.get("categoryId")))){
                    indata.put("isSet",isChecked);
                }
            }
        }
        adapterCategory.notifyDataSetChanged();
        adapterAcceptance.notifyDataSetChanged();

    }

}

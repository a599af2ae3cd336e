/*
 * Shows a building's units in a horizontal strip and the floors of one unit in a vertical list.
 * getData sends the premises and college ids from the Intent as a GET, using the view endpoint
 * when page is 1. It then refills premisesUnits, marks only the first unit as checked and shows
 * that unit's floorList. The unit strip gets its adapter and click handling only when the
 * structure extra is 2; a click there replaces the floor list with the tapped unit's floors.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.adapter.AdapterBuildingDetailsDanYuan;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityBuildingSlab extends BaseActivity implements OnItemClickListener {

    private BaseRecyclerView brv_dianzilou, brv_danyan;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;
    /**
     * Unit maps from the response, held by reference by adapterBuildingDanYuan, so getData clears
     * and refills this list instead of replacing it.
     */
    private List premisesUnits;//单元列表
    private String structure;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_slab);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("name"), null, null);
        brv_danyan = (BaseRecyclerView) findViewById(R.id.brv_danyan);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(layoutManager);
        brv_dianzilou = (BaseRecyclerView) findViewById(R.id.brv_dianzilou);
        brv_dianzilou.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        structure=getIntent().getStringExtra("structure");
        premisesUnits = new ArrayList();
        // Created here, but bound to brv_danyan only after a load with structure 2.
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        getData();
    }

    private void getData() {
        Map m = askServer.getPostInfo();
        m.put("premisesId", getIntent().getStringExtra("premisesId"));
        m.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(m, getIntent().getIntExtra("page", 0) == 1 ? "/app/areaPremises/getPremisesHasUnitForView" : "/app/areaPremises/getPremisesHasUnitById", new RequestData() {
            @Override
            public void onObject(Object o) {
                Map map = (Map) o;
                objToMap(map.get("premises"));
                premisesUnits.clear();
                premisesUnits.addAll(objToList(map.get("premisesUnits")));
                // Only index 0 is flagged checked and has its floors shown with adapter type 21;
                // when the list is empty no floor adapter is set.
                for (int i = 0; i < premisesUnits.size(); i++) {
                    Map danyuan = (Map) premisesUnits.get(i);
                    if (i == 0) {
                        danyuan.put("isChecked", true);
                        brv_dianzilou.setAdapter(new AdapterBuildingDetailsDanYuan(activity, objToList(danyuan.get("floorList"))).setType(21));
                    } else {
                        danyuan.put("isChecked", false);
                    }
                }
                // For any other structure value the unit strip has no adapter, so only the first
                // unit's floors are visible.
                if("2".equals(structure)){
                    adapterBuildingDanYuan.setOnItemClickListener(ActivityBuildingSlab.this);
                    brv_danyan.setAdapter(adapterBuildingDanYuan);
                    adapterBuildingDanYuan.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // After request code 1 returns OK, reloads and passes RESULT_OK on to this screen's
            // caller.
            if (requestCode == 1) {
                getData();
                setResult(RESULT_OK);
            }
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onItemClick(View view, Map map) {
        // Builds a fresh floor adapter from the tapped unit's floorList on every click instead of
        // updating the current one.
        brv_dianzilou.setAdapter(new AdapterBuildingDetailsDanYuan(activity, objToList(map.get("floorList"))).setType(21));
    }
}

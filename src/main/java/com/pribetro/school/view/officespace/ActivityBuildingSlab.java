/*
 * Shows a building's units in a horizontal strip and the floors of one unit in a vertical list.
 * One GET request by premisesId and collegeId loads the data; the page extra picks the view-only
 * endpoint or the by-id endpoint. After each load the first unit is marked checked and its
 * floorList fills the floor list. The unit strip gets its adapter and click listener only when the
 * structure extra is "2". Tapping a unit rebuilds the floor list from that unit's floorList.
 */
package com.pribetro.school.view.officespace;

import android.app.Activity;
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

    //    单元列表
    private BaseRecyclerView brv_danyan;
    //    楼层列表
    private BaseRecyclerView brv_dianzilou;
    //    列表
    private List premisesUnits;
    //    适配器
    private AdapterBuildingDanYuan adapterBuildingDanYuan;
    //    建筑类型，2单元
    private String structure;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_slab);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("name"), null, null);
        brv_danyan = findViewById(R.id.brv_danyan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // The unit strip scrolls sideways, while the floor list below scrolls vertically.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(linearLayoutManager);
        brv_dianzilou = findViewById(R.id.brv_dianzilou);
        brv_dianzilou.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read before getData because the response callback checks it to decide whether to show
        // the unit strip.
        structure=getIntent().getStringExtra("structure");
        premisesUnits = new ArrayList();
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        getData();
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("premisesId", getIntent().getStringExtra("premisesId"));
        postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        // Uses the view endpoint when the page extra is 1 and the by-id endpoint otherwise.
        requestGetData(postInfo, getIntent().getIntExtra("page", 0) == 1 ? "/app/areaPremises/getPremisesHasUnitForView" : "/app/areaPremises/getPremisesHasUnitById", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map maps = (Map) object;
                objToMap(maps.get("premises"));
                premisesUnits.clear();
                premisesUnits.addAll(objToList(maps.get("premisesUnits")));
                // Only index 0 is marked checked; each later unit is set unchecked, so exactly one
                // unit is flagged after a load that has any units.
                for (int i = 0; i < premisesUnits.size(); i++) {
                    Map map = (Map) premisesUnits.get(i);
                    if (i == 0) {
                        map.put("isChecked", true);
                        // A new floor adapter is built on each load, using type 21 for the first
                        // unit's floors.
                        brv_dianzilou.setAdapter(new AdapterBuildingDetailsDanYuan(activity, objToList(map.get("floorList"))).setType(21));
                    } else {
                        map.put("isChecked", false);
                    }
                }
                // For any structure other than "2", the unit strip gets no adapter, so only the
                // first unit's floors are shown.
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
        // A successful request 1 reloads the building and returns RESULT_OK to this screen's own
        // caller.
        if (requestCode == 1) {
            if (Activity.RESULT_OK == resultCode) {
                getData();
                setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onItemClick(View view, Map map) {
        // Replaces the floor adapter with the tapped unit's floorList, again with type 21.
        brv_dianzilou.setAdapter(new AdapterBuildingDetailsDanYuan(activity, objToList(map.get("floorList"))).setType(21));
    }
}

/*
 * Lists the floors and rooms of one premises and passes the chosen room back to the add screen.
 * initView reads the area and premises names and ids from intent extras, and getDataRooms uses
 * premisesId to fetch the list, replacing mListData in full. A row click returns the row's name
 * and "timestamp" value through setResult. The public selectBuild method builds a path string and
 * hands it to AddYunPingActivity through a static setter before finishing. The adapter is given
 * this activity when it is created.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yunping.adapter.SelectBuildingAdapter;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectBuildingActivity extends BaseActivity {
    private SelectBuildingAdapter mSelectYPAdapter;
    private BaseRecyclerView building_list;
    private List<HashMap> mListData = new ArrayList<>();
    private String nameAera;
    private String areaId;
    private String nameFl;
    private String premisesId;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_building);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择楼宇", showCollageName());
        this.building_list = (BaseRecyclerView) findViewById(R.id.building_list);

        mSelectYPAdapter = new SelectBuildingAdapter(R.layout.itme_building, mListData, this);

        this.building_list.setLayoutManager(new LinearLayoutManager(this));
        this.building_list.setAdapter(mSelectYPAdapter);

        // getDataRooms sends premisesId, so these extras must be read before initData runs. If the
        // caller left "premisesId" out, null is sent.
        nameAera = getIntent().getStringExtra("nameAera");
        areaId = getIntent().getStringExtra("areaId");
        nameFl = getIntent().getStringExtra("nameFl");
        premisesId = getIntent().getStringExtra("premisesId");


    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        mSelectYPAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // The "mac" result carries the row's "timestamp" field. Both values pass through
                // formatNullTo_ before going into the intent.
                intent.putExtra("ypName", StringUtil.formatNullTo_(mListData.get(position).get("name")));
                intent.putExtra("mac", StringUtil.formatNullTo_(mListData.get(position).get("timestamp")));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getDataRooms();
    }

    private void getDataRooms() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("premisesId", premisesId);
        requestGetData(params, "/app/areaPremises/getPremisesFloorRoom", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each response replaces the whole list; this screen has no paging.
                mListData.clear();
                List list = objToList(object);
                mListData.addAll(list);
                mSelectYPAdapter.replaceData(mListData);
            }
        });
    }


    /**
     * Builds the display path as area/premises/F<floor>/<room>. For example, area "A", premises
     * "B", floor "3" and room "301" give "A/B/F3/301". The premisesId parameter shadows the field,
     * so the value passed in is forwarded, not the one from the intent.
     */
    public void selectBuild(String floats, String romms, String roomId, String premisesId) {
        //赋值给编辑页面

        Log.e("TAG", "selectBuild:== " +nameAera+"/" + nameFl + "/F" + floats + "/"+romms);
        Log.e("TAG", "selectBuild:== roomId==" +roomId+"premisesId=="+premisesId );
        Log.e("TAG", "selectBuild:== areaId==" +areaId );
        AddYunPingActivity.setYunpInfo(nameAera+"/" + nameFl + "/F" + floats + "/"+romms, roomId, premisesId, areaId);

        // Finishes without calling setResult, so a caller waiting for a result gets
        // RESULT_CANCELED. The room data travels only through the static setter.
        finish();

    }


}

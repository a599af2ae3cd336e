/*
 * Lets the user tick nutrient elements across three fixed groups and returns the selection to the
 * caller. getData fetches the ranked element lists and wraps them into group rows in mListData,
 * which the adapter displays. The header's query button walks each group's "list", collects the
 * rows whose isChecked is "1", and finishes with RESULT_OK, carrying the ids under "data" and the
 * names under "title".
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.YingYangYuanSuAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YingYangShaiXuanActivity extends BaseActivity {

    private RecyclerView mRecycler;
    private YingYangYuanSuAdapter mAdapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ying_yang_shai_xuan);
    }

    /**
     * Group rows shown by the adapter. Each row holds a display name and, under "list", that
     * group's element maps, whose isChecked flags are read when the user queries.
     */
    private List<HashMap> mListData = new ArrayList<>();


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("营养元素选择", "", "查询", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each selected id and name is appended with a trailing comma, e.g. checked ids 3
                // and 7 give "3,7,". With nothing checked, both extras are empty strings.
                for (HashMap map1 : mAdapter.getData()) {
                    List<HashMap> list1 = (List<HashMap>) map1.get("list");
                    for (HashMap map2 : list1) {
                        String isChecked = StringUtil.formatNullTo_(map2.get("isChecked"));
                        if (isChecked.equals("1")) {
                            elementIds += StringUtil.formatNullTo_(map2.get("id")) + ",";
                            titles += StringUtil.formatNullTo_(map2.get("name")) + ",";
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("data", elementIds);
                intent.putExtra("title", titles);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        mRecycler = findViewById(R.id.rv_recyclerview);
        mAdapter = new YingYangYuanSuAdapter(R.layout.item_yingyangxuanze, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/app/repast/nutrientelement/getRank", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                mListData.clear();
                HashMap hashMap;
                // Groups are always built in this order: other nutrients, vitamins, minerals. Each
                // takes the matching list from the response unchanged.
                for (int i = 0; i < 3; i++) {
                    hashMap = new HashMap();
                    if (i == 0) {
                        hashMap.put("name", "营养要素选择");
                        hashMap.put("list", map.get("otherList"));
                    } else if (i == 1) {
                        hashMap.put("name", "维生素选择");
                        hashMap.put("list", map.get("vitaminList"));
                    } else if (i == 2) {
                        hashMap.put("name", "矿物质选择");
                        hashMap.put("list", map.get("mineralList"));
                    }
                    mListData.add(hashMap);
                }
                // mListData was cleared above, so a repeated load replaces the three groups rather
                // than appending to them.
                mAdapter.replaceData(mListData);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * The selection collected by the query click. Both start empty and are written only there,
     * just before the screen finishes.
     */
    private String elementIds = "";
    private String titles = "";
}

/*
 * Home screen for the shared-house module: a four-column grid of six fixed menu tiles, each a map
 * with name, img and num, whose clicks are dispatched by tile name. The management tile starts
 * ActivityHouseAssetsShare with typeLabelLists as the serializable strList extra. The smart-lock
 * tile opens ActivitySmartDoorLock and stores isLock as 0. Alongside this, getData requests header
 * counts and turns each response into labels of the form typeName(count), which are appended to
 * typeLabelLists.
 */
package com.pribetro.school.view.house_share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面 房屋共享主页
 */

public class ActivityHouseShareHome extends BaseActivity implements OnItemClickListener {
    private BaseRecyclerView brv_team;
    private AdapterOAMK adapterOAFlow;
    private List list;
    private List typeLabels;
    /**
     * List of label lists, one appended per header-count response; it is what the management
     * screen receives as strList.
     */
    private List typeLabelLists;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_share);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("房屋资源共享", showCollageName());
        brv_team = findViewById(R.id.brv_team);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4);
        brv_team.setLayoutManager(layoutManager);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        Map map = new HashMap();
        map.put("name", "用房申请");
        map.put("img", R.mipmap.house_yfsq);
        map.put("num", 0);

        Map map1 = new HashMap();
        map1.put("name", "房屋共享管理");
        map1.put("img", R.mipmap.house_fwgxgl);
        map1.put("num", 0);

        Map map2 = new HashMap();
        map2.put("name", "共享房屋云屏");
        map2.put("img", R.mipmap.house_fwgxyp);
        map2.put("num", 0);

        Map map3 = new HashMap();
        map3.put("name", "共享数据统计");
        map3.put("img", R.mipmap.house_gxsjtj);
        map3.put("num", 0);

        Map map4 = new HashMap();
        map4.put("name", "智能门锁");
        map4.put("img", R.mipmap.house_znms);
        map4.put("num", 0);

        Map map5 = new HashMap();
        map5.put("name", "使用评价");
        map5.put("img", R.mipmap.house_sypj);
        map5.put("num", 0);

        list.add(map);
        list.add(map1);
        list.add(map2);
        list.add(map3);
        list.add(map4);
        list.add(map5);

        adapterOAFlow = new AdapterOAMK(activity, list);
        adapterOAFlow.setOnItemClickListener(this);
        brv_team.setAdapter(adapterOAFlow);
        // After the adapter receives the tile list, this field points to a new list, and getData
        // later replaces it with the header-count rows, so from here on list no longer refers to
        // the tiles.
        list = new ArrayList();
        typeLabelLists = new ArrayList();
        getData();
    }

    @Override
    public void onItemClick(View view, Map map) {
        // Tile names map to types 0 to 5. A name not listed leaves type at -1, which matches no
        // case below.
        int type = -1;
        String s = StringUtil.formatNullTo_(map.get("name"));
        switch (s) {
            case "用房申请":
                type = 0;
                break;
            case "房屋共享管理":
                type = 1;
                break;
            case "共享房屋云屏":
                type = 2;
                break;
            case "共享数据统计":
                type = 3;
                break;
            case "智能门锁":
                type = 4;
                break;
            case "使用评价":
                type = 5;
                break;
        }
        switch (type) {
            case 0:
                break;
            case 1:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // typeLabelLists holds whatever label lists getData has appended so far. It is empty if the
                // response has not arrived yet.
                bundle.putSerializable("strList", (Serializable) typeLabelLists);
                intent.putExtras(bundle);
                intent.setClass(activity, ActivityHouseAssetsShare.class);
                startActivity(intent);
                break;
            case 2:

                break;
            case 3:

                break;
            case 4:
                startActivity(ActivitySmartDoorLock.class, false);
                SPUtil.getInstance().setValue("isLock", "0");
                break;

        }
    }

    private void getData() {
        Map<String, String> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/app/resourceShare/manage/getHeaderCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each response replaces list with the returned rows before the labels are
                // rebuilt.
                list = new ArrayList();
                list.addAll(objToList(object));
                // The outer loop rebuilds typeLabels once per row, each time from every row, so
                // the result equals a single pass. For example, rows {typeName 会议室, count 1} and
                // {typeName 教室, count 0} give [会议室(1), 教室(0)].
                for (int i = 0; i < list.size(); i++) {
                    typeLabels = new ArrayList();
                    for (Object o : list) {
                        Map map = objToMap(o);
                        // The concatenation runs before formatNullTo_, so a missing typeName or
                        // count appears as the text null inside the label, for example 教室(null).
                        typeLabels.add(StringUtil.formatNullTo_(map.get("typeName") + "(" + map.get("count") + ")"));
                    }
                }
                // Each response appends one label list to typeLabelLists. With an empty response the loop
                // never runs and typeLabels keeps its previous value, null on the first load.
                typeLabelLists.add(typeLabels);
            }
        });
    }

}

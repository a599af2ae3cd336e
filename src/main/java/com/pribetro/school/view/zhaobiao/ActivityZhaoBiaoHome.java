/*
 * Procurement home screen that shows seven fixed entry tiles, four to a row. Each tile is a map
 * holding a label, an icon resource and a count that starts at zero. A tap is matched by its label
 * string and opens the screen for that label. The title's settings button opens
 * ActivityZhaoBiaoSetting for a result, passing a title extra.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoJihua;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoSetting;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoShenBaoLog;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoShenPi;
import com.pribetro.school.view.zhaobiao.lx.ActivityZhaoBiaoSjzr;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityZhaoBiaoHome extends BaseActivity implements OnItemClickListener {

    private BaseRecyclerView brv_team;
    private RelativeLayout right;
    private AdapterOAMK adapterOAFlow;
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_home);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The subtitle is the "unitNameTwo" preference, or empty when it is not set.
        setTitleHeader("竞价采购", spUtil.getValue("unitNameTwo", ""), "设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击设置按钮
                Intent intent = new Intent(activity, ActivityZhaoBiaoSetting.class);
                intent.putExtra("title", "汇总申请");
                // Request code 1 is how a returned result from the settings screen would be
                // recognised.
                startActivityForResult(intent, 1);
            }
        });
        brv_team = (BaseRecyclerView) findViewById(R.id.brv_team);
        // With four columns, the seven entries fill two rows: four tiles, then three.
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order of adds here sets the tile order in the grid.
        list = new ArrayList();
        Map map = new HashMap();
        map.put("name","需求申报");
        map.put("img",R.mipmap.procurement_demand);
        map.put("num", 0);

        Map map1 = new HashMap();
        map1.put("name","招标计划");
        map1.put("img",R.mipmap.procurement_plan);
        map1.put("num", 0);

        Map map2 = new HashMap();
        map2.put("name","招标审批");
        map2.put("img",R.mipmap.procurement_approve);
        map2.put("num", 0);

        Map map3 = new HashMap();
        map3.put("name","商家准入");
        map3.put("img",R.mipmap.procurement_admittance);
        map3.put("num", 0);

        Map map4 = new HashMap();
        map4.put("name","商家报价");
        map4.put("img",R.mipmap.procurement_offer);
        map4.put("num", 0);

        Map map5 = new HashMap();
        map5.put("name","中标确认");
        map5.put("img",R.mipmap.procurement_affirm);
        map5.put("num", 0);

        Map map6 = new HashMap();
        map6.put("name","中标清单");
        map6.put("img",R.mipmap.procurement_list);
        map6.put("num", 0);

        list.add(map);
        list.add(map1);
        list.add(map2);
        list.add(map3);
        list.add(map4);
        list.add(map5);
        list.add(map6);

        adapterOAFlow = new AdapterOAMK(activity, list);
        // The activity is its own item listener, so taps arrive at onItemClick below.
        adapterOAFlow.setOnItemClickListener(this);
        brv_team.setAdapter(adapterOAFlow);

    }

    @Override
    public void onItemClick(View view, Map data) {

        // Routing depends on the label matching one set in initData exactly. Renaming a tile label
        // without changing its case here makes taps fall to default, which does nothing.
        switch (StringUtil.formatNullTo_(data.get("name"))) {
            case "需求申报":
                startActivity(ActivityZhaoBiaoShenBaoLog.class,false);
                break;
            case "招标计划":
                startActivity(ActivityZhaoBiaoJihua.class, false);
                break;
            case "招标审批":
                startActivity(ActivityZhaoBiaoShenPi.class, false);
                break;
            case "商家准入":
                startActivity(ActivityZhaoBiaoSjzr.class, false);
                break;
            case "商家报价":
                startActivity(ActivityZhaoBiaoSjbj.class, false);
                break;
            case "中标确认":
                startActivity(ActivityZhaoBiaoZbqr.class,false);
                break;
            case "中标清单":
                startActivity(ActivityZhaoBiaoZbqd.class,false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}

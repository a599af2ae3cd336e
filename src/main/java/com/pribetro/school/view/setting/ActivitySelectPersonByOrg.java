/*
 * Lets the user choose people for the college or department passed in as "cData", split across an
 * ungrouped tab and a grouped tab, and sends the choice to the server. Both tabs are
 * FragmentSelectPersonByOrgPerson pages that differ only by type 1 or 2. The public addData and
 * removeData keep one shared checked list and the "selected N people" header count in step. On
 * start the screen fetches the two head counts and writes them into the tab title views it
 * captured from the indicator. Confirming PUTs the checked list with the college id and returns
 * RESULT_OK once the server answers with code 200.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySelectPersonByOrg extends BaseActivity {
    private RelativeLayout back, right;
    private NoScrollViewPager activity_selectperson_byorg_vp;
    private MagicIndicator activity_selectperson_byorg_indicator;
    private TextView ui_header_titleBar_selected;

    private List<Fragment> fragments;
    /**
     * Filled by onGetIPagerTitleView with each title view the indicator builds; getCountData
     * rewrites only the views already collected here.
     */
    private List<TextView> tvs = new ArrayList<>();
    /**
     * Parsed from the "cData" extra; its "id" is sent as collegeId in both requests, and collegeId
     * is left out when the map is null.
     */
    private Map cData; //选中树形菜单的哪个院系

    /**
     * Parsed from the "seleced" extra and only exposed through the getter and setter in this
     * class.
     */
    private List seleced;  //已选中的人
    /**
     * Starts empty and holds person maps identified by their "id"; besides setChecked, only
     * addData and removeData change it here.
     */
    private List checked;  //从构架树选中的人

    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectperson_byorg);
    }

    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_selectperson_byorg_indicator = (MagicIndicator) findViewById(R.id.activity_selectperson_byorg_indicator);
        activity_selectperson_byorg_vp = (NoScrollViewPager) findViewById(R.id.activity_selectperson_byorg_vp);
        ui_header_titleBar_selected = (TextView) findViewById(R.id.ui_header_titleBar_selected);
    }

    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
    }

    protected void initData(Bundle savedInstanceState) {
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        seleced = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("seleced") + "");
        checked = new ArrayList<>();
        fragments = new ArrayList<>();
        FragmentSelectPersonByOrgPerson fragmentSelectPersonByOrgGroup1 = new FragmentSelectPersonByOrgPerson();
        fragmentSelectPersonByOrgGroup1.setType(1);
        FragmentSelectPersonByOrgPerson fragmentSelectPersonByOrgGroup2 = new FragmentSelectPersonByOrgPerson();
        fragmentSelectPersonByOrgGroup2.setType(2);
        FragmentManager manager = getSupportFragmentManager();
        addFragmentToList(activity, fragments, manager, fragmentSelectPersonByOrgGroup1, fragmentSelectPersonByOrgGroup2);
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // Page 0 is shown first without any tab click, so it is told it is visible once it
            // reports ready.
            @Override
            public void onReady() {
                ((BaseFragment)fragments.get(0)).onVisible();
            }
        });
        CFragmentPagerAdapter pagerAdapter = new CFragmentPagerAdapter(manager, 1, fragments);
        activity_selectperson_byorg_vp.setOffscreenPageLimit(fragments.size());
        activity_selectperson_byorg_vp.setAdapter(pagerAdapter);
        List<String> titles = new ArrayList<>();
        // Title order matches the fragments: type 1 sits under the first title and type 2 under
        // the second. getCountData finds these titles by their first character, so they must keep
        // starting with 未 and 已.
        titles.add("未分组");
        titles.add("已分组");
        IndicatorHelper.bindIndicator(activity, activity_selectperson_byorg_indicator, activity.getResources().getColor(R.color.green_s), activity.getResources().getColor(R.color.text_gray), activity_selectperson_byorg_vp, titles, true,
                new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List datas, int position, ViewPager vp) {
                        vp.setCurrentItem(position);
                        ((BaseFragment)fragments.get(position)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int position) {
                        // The cast assumes IndicatorHelper builds ColorTransitionPagerTitleView
                        // titles; keeping them lets the counts be written in after the request
                        // returns.
                        ColorTransitionPagerTitleView colorTransitionPagerTitleView = (ColorTransitionPagerTitleView) iPagerTitleView;
                        tvs.add(colorTransitionPagerTitleView);
                    }
                });
        getCountData();
    }

    //获取未分组和已分组人数
    private void getCountData() {
        // collegeId is put straight into the map getPostInfo returns, while save() copies that
        // map's entries into a new one first.
        Map params = askServer.getPostInfo();
        if (cData != null) {
            params.put("collegeId", cData.get("id") + "");
        }
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/orgMember/getMemberOrgCountByCollegeId", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                // Any code other than 200 goes to apiNotDone and leaves the titles untouched; if
                // objToMap returns null, nothing changes either.
                if (apiResultEntity.getCode() == 200) {
                    Map map = objToMap(apiResultEntity.getBody());
                    if (map == null) return;
                    for (int i = 0; i < tvs.size(); i++) {
                        TextView tv = tvs.get(i);
                        // Matching on the first character still works after the rewrite:
                        // notOrgEmpCount 5 turns the first title into 未分组(5), which again begins
                        // with 未, so a later call updates it once more.
                        if (("" + tv.getText().toString().charAt(0)).equals("未")) {
                            tv.setText("未分组(" + map.get("notOrgEmpCount") + ")");
                        }
                        if (("" + tv.getText().toString().charAt(0)).equals("已")) {
                            tv.setText("已分组(" + map.get("orgEmpCount") + ")");
                        }
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    public void addData(List datas) {
        // The ids of the current checked entries are taken as text before the loop, so only people
        // already checked before this call are skipped; new maps are appended in their incoming
        // order.
        List ids = new ArrayList<>();
        for (int i = 0; i < checked.size(); i++) {
            Map m = (Map) checked.get(i);
            ids.add(m.get("id") + "");
        }
        for (int i = 0; i < datas.size(); i++) {
            Map m = (Map) datas.get(i);
            if (ids.contains(((String) m.get("id") + ""))) continue;
            checked.add(m);
        }
        // The header count follows checked.size() after every add or remove, e.g. three checked
        // people give 已选择3人.
        ui_header_titleBar_selected.setText("已选择" + checked.size() + "人");
    }

    public void removeData(List datas) {
        // ids is built index-for-index from checked, and each removal drops the same index from
        // both lists, keeping them aligned. For example, checked ids [a, b, c] with datas [b]
        // remove index 1 from each, leaving [a, c]; ids not present in checked are ignored.
        List ids = new ArrayList<>();
        for (int i = 0; i < checked.size(); i++) {
            Map m = (Map) checked.get(i);
            ids.add(m.get("id") + "");
        }
        for (int i = 0; i < datas.size(); i++) {
            Map m = (Map) datas.get(i);
            String id = m.get("id") + "";
            if (ids.contains(id)) {
                int index = ids.indexOf(id);
                ids.remove(index);
                checked.remove(index);
            }
        }
        ui_header_titleBar_selected.setText("已选择" + checked.size() + "人");
    }


    public List getSeleced() {
        return seleced;
    }

    public void setSeleced(List seleced) {
        this.seleced = seleced;
    }

    public List getChecked() {
        return checked;
    }

    public void setChecked(List checked) {
        this.checked = checked;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl://返回
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl://确定
                save();
                break;
        }
    }

    private void save() {
        Map params = new HashMap();
        List array = new ArrayList<>();
        // The list that is sent is the one parsed back from checked's JSON, with the "c" key
        // stripped from each of its maps, so the body becomes {"list": [...]} of person maps
        // without "c".
        array = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(checked));
        for (int i = 0; i < array.size(); i++) {
            Map m = (Map) array.get(i);
            m.remove("c");
        }
        params.put("list", array);

        // Second parameter map, built from the post info entries plus collegeId when cData is
        // present, and kept apart from the body held in params.
        Map pM = new HashMap();
        pM.putAll(askServer.getPostInfo());
        if (cData != null) {
            pM.put("collegeId", cData.get("id") + "");
        }
        // The loading indicator shown here is cleared only in complete().
        showLoading();
        askServer.request_content(activity, "PUT_CONTENT", "api", AskServer.url_pro + "/app/orgMember/updateEmployees", params, pM, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                ActivitySelectPersonByOrg.this.onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                // Only code 200 shows the toast and finishes with RESULT_OK; other codes go to
                // apiNotDone and the screen stays open with checked unchanged.
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("添加成功");
                    ActivitySelectPersonByOrg.this.setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                ActivitySelectPersonByOrg.this.stopLoading();
            }
        }, 0);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}

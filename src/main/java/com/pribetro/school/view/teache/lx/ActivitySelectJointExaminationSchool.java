/*
 * Lets the user pick joint-exam schools from a two-pane screen: a region menu on the left and a
 * paged college list on the right, filtered by the chosen region. initData loads region codes
 * first, and only then runs getData, which fills the list through setData. Region setters and the
 * "all" button reset the filters and reload. getStatistics keeps the parallel names/ids selection
 * lists and updates the counter. Save returns both lists as comma-joined extras and closes with
 * RESULT_OK.
 */
package com.pribetro.school.view.teache.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.adapter.AdapterSelectJointExaminationSchool;
import com.pribetro.school.view.teache.adapter.AdapterSelectJointExaminationSchoolMenu;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitySelectJointExaminationSchool extends BaseActivity {
    private List list_sub;
    private BaseRecyclerView brv_sub;
    private AdapterSelectJointExaminationSchool adapterSub;
    private BaseRecyclerView brv_menu;
    private AdapterSelectJointExaminationSchoolMenu adapterMenu;
    /**
     * One-based page number: the refresh listener sets it back to 1, and load-more raises it
     * before requesting.
     */
    private int page = 1;
    /**
     * Region filter levels, where "" means unset. getData sends only the most specific non-empty
     * one.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * Parallel lists of selected colleges, kept in matching order by getStatistics. They are never
     * cleared on reload, so selections persist across pages and filter changes.
     */
    private List<String> names = new ArrayList<>();
    private List<String> ids = new ArrayList<>();
    private TextView tv_statistics;
    private TextView tv_save;
    private List list_menu;
    private TextView tv_all;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_joint_examination_school);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择联考学校");
        tv_statistics = findViewById(R.id.tv_statistics);
        tv_save = findViewById(R.id.tv_save);
        tv_all = findViewById(R.id.tv_all);

        brv_menu = findViewById(R.id.brv_menu);
        brv_menu.setLayoutManager(new LinearLayoutManager(activity));
        brv_sub = findViewById(R.id.brv_sub);
        brv_sub.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_all, true);
        setClickListener(tv_save, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh is read by setData to decide between replacing the list and appending
                // to it.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list_menu = new ArrayList();
        adapterMenu = new AdapterSelectJointExaminationSchoolMenu(activity, list_menu);
        brv_menu.setAdapter(adapterMenu);

        list_sub = new ArrayList();
        adapterSub = new AdapterSelectJointExaminationSchool(activity, list_sub);
        brv_sub.setAdapter(adapterSub);
        // The college list is only requested after region codes arrive, from the getRegionCodes
        // callback.
        getRegionCodes();
    }

    private void getRegionCodes() {
        Map map = askServer.getPostInfo();
        requestGetData(map, "/app/common/regionCode/getRegionCodes", new RequestData() {
            @Override
            public void onObject(Object object) {
                list_menu.clear();
                list_menu.addAll(objToList(object));
                adapterMenu.notifyDataSetChanged();
                getData();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_all:
                // Clearing all three levels makes getData send an empty provinceCode, so the
                // reload is unfiltered.
                province = "";
                city = "";
                area = "";
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.tv_save:
                // Besides prompting the user, this guard keeps substring(1) below from running on
                // an empty string, which would throw.
                if (names.size() == 0) {
                    ToastUtil.showToast("请选择联考学校");
                    return;
                }
                Intent intent = new Intent();
                StringBuffer names_str = new StringBuffer();
                // Each entry gets a leading comma, and substring(1) strips the first one: names
                // [A, B] becomes ",A,B", then "A,B".
                for (String name : names) {
                    names_str.append("," + name);
                }
                StringBuffer ids_str = new StringBuffer();
                for (String id : ids) {
                    ids_str.append("," + id);
                }
                intent.putExtra("collegeNames", names_str.toString().substring(1));
                intent.putExtra("collegeIds", ids_str.toString().substring(1));
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A new province invalidates the city and area picked under the old one, so both are reset
     * before reloading.
     */
    public void setProvince(String province) {
        this.province = province;
        city = "";
        area = "";
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * A new city likewise drops the area chosen under the previous city.
     */
    public void setCity(String city) {
        this.city = city;
        area = "";
        refreshLoadmoreLayout.autoRefresh();
    }

    public void setArea(String area) {
        this.area = area;
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("unitType", getIntent().getStringExtra("unitType"));
        map.put("pageNo", page);
        // The most specific level wins: with province P, city C and area "", provinceCode is sent
        // as C.
        if (!"".equals(area)) {
            map.put("provinceCode", area);
        } else if (!"".equals(city)) {
            map.put("provinceCode", city);
        } else {
            map.put("provinceCode", province);
        }
        requestPostData(map, "/app/info/college/getCollegeList", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }

    private void setData(List data) {
        if (data == null) {
            return;
        }
        // Rows whose name matches a selected name get isChecked = 1, so checks reappear after
        // reloads and paging. Matching is by name, not id.
        for (Object o : data) {
            Map map = objToMap(o);
            for (String name : names) {
                if (StringUtil.formatNullTo_(map.get("name")).equals(name)) {
                    map.put("isChecked", 1);
                }
            }
        }
        // On refresh the old rows are replaced; on load-more the new page is appended.
        if (isRefresh) {
            list_sub.clear();
        }
        list_sub.addAll(data);
        adapterSub.notifyDataSetChanged();
    }

    /**
     * Adds a college only when it is newly checked and not already present, and removes it only
     * when it is unchecked and present, so neither list gains duplicates. ids.remove drops the
     * first equal id.
     */
    public void getStatistics(int isChecked, String name, String id) {
        if (names.contains(name)) {
            if (isChecked == 0) {
                names.remove(name);
                ids.remove(id);
            }
        } else {
            if (isChecked == 1) {
                names.add(name);
                ids.add(id);
            }
        }
        // The counter shows how many colleges are currently selected.
        tv_statistics.setText(names.size() + "");
    }
}

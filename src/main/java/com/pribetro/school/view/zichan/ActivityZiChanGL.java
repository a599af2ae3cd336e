/*
 * Builds the asset-management home screen: a paged list of asset rows filtered by one of three
 * tree dimensions (category, organization, area) picked in a side drawer. At start-up three
 * requests fill the drawer trees while an automatic refresh loads page 1 of the list. The drawer's
 * RecyclerView shows one tree adapter at a time, chosen by the type field. onZclbClick turns a
 * tree tap into propertyParamId, categoryType and the path label, and the drawer's OK button
 * refetches with them. Search, QR scanning and a settings pop-up menu lead to other screens, and
 * some of their results reload data here.
 */
package com.pribetro.school.view.zichan;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.CaptureActivity;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSettingZclb1;
import com.pribetro.school.adapter.AdapterZcgl;
import com.pribetro.school.barcode.ZxingHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/* 功能: 资产管理
 */
public class ActivityZiChanGL extends BaseActivity {
    private RelativeLayout back;//返回键
    //1资产类别，2使用单位，3区域
    private int type = 1;
    /**
     * Main list of asset rows; its adapter is adapterZcgl and it uses a vertical
     * LinearLayoutManager set in initView.
     */
    private RecyclerView activity_zcgl_rv;
    //获取页数
    private int page = 1;
    private AdapterZcgl adapterZcgl;
    /**
     * Raw list shared with adapterZcgl: index 0 is a header map holding only "name" (the active
     * dimension's title), and server rows follow it. It is reset to just that header on refresh
     * and on tab switch.
     */
    private List list;
    private ZxingHelper zxingHelper;
    private PopUtil popUtil;
    private RelativeLayout activity_zcgl_searchrl;
    private RelativeLayout activity_zcgl_scanrl;
    private RelativeLayout activity_zcgl_menurl;
    private RecyclerView activity_zcgl_type_rv;
    private RelativeLayout activity_zcgl_showdl;
    private DrawerLayout activity_zcgl_dl;
    private BaseTextView activity_zcgl_type_leibie, activity_zcgl_type_danwei, activity_zcgl_type_quyu, activity_zcgl_type_oper_cancle, activity_zcgl_type_oper_ok, activity_zcgl_path;
    /**
     * Drawer trees for category, organization and area. Each node map carries a "zk" flag, and its
     * children sit under "propertyParamList", "organList" or "areas" respectively.
     */
    private List list_type, list_danwei,list_building;
    /**
     * The three tree adapters, one per list above, share activity_zcgl_type_rv; onClick swaps
     * which one is attached when the dimension tab changes.
     */
    private AdapterSettingZclb1 adapterZcglType, adapterZcglDanwei,adapterLouYu;
    //0则为全部，1为二级，2为三级
    private String propertyParamId = "", categoryType = "0";
    private boolean showAll = false;
    /**
     * Nodes currently chosen at each tree depth; onZclbClick falls back to the parent held here
     * when a deeper node is cleared.
     */
    private Map selectedLevel1, selectedLevel2, selectedLevel3;

    private RelativeLayout activity_zcgl_searchcontentrl;//显示搜索布局
    private BaseEditText activity_zcgl_searchcontent_et;//搜索内容
    /**
     * Sent unchanged as "searchContent" with every getData request.
     */
    private String searchContent = "";//搜索内容

    /**
     * Inflates the layout before initView looks up any of its views.
     */
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zcgl);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Binds views only; adapters and data are set up later in initData.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_zcgl_searchcontent_et = findViewById(R.id.activity_zcgl_searchcontent_et);
        activity_zcgl_searchcontent_et.showSearchOnKeyboard();
        activity_zcgl_searchcontentrl = findViewById(R.id.activity_zcgl_searchcontentrl);
        activity_zcgl_type_oper_cancle = findViewById(R.id.activity_zcgl_type_oper_cancle);
        activity_zcgl_type_oper_ok = findViewById(R.id.activity_zcgl_type_oper_ok);
        activity_zcgl_path = findViewById(R.id.activity_zcgl_path);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        // refreshLoadmoreLayout is an inherited field, assigned here so the refresh listeners in
        // bindListener have a target.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_zcgl_searchrl = findViewById(R.id.activity_zcgl_searchrl);
        activity_zcgl_scanrl = findViewById(R.id.activity_zcgl_scanrl);
        activity_zcgl_menurl = findViewById(R.id.activity_zcgl_menurl);
        activity_zcgl_rv = findViewById(R.id.activity_zcgl_rv);
        activity_zcgl_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity_zcgl_type_rv = findViewById(R.id.activity_zcgl_type_rv);
        activity_zcgl_type_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity_zcgl_showdl = findViewById(R.id.activity_zcgl_showdl);
        activity_zcgl_dl = findViewById(R.id.activity_zcgl_dl);
        activity_zcgl_type_leibie = findViewById(R.id.activity_zcgl_type_leibie);
        activity_zcgl_type_danwei = findViewById(R.id.activity_zcgl_type_danwei);
        activity_zcgl_type_quyu = findViewById(R.id.activity_zcgl_type_quyu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Clicks on these views reach onClick below, which dispatches on the view id.
        setClickListener(back, true);
        setClickListener(activity_zcgl_searchrl, true);
        setClickListener(activity_zcgl_scanrl, true);
        setClickListener(activity_zcgl_menurl, true);
        setClickListener(activity_zcgl_showdl, true);
        setClickListener(activity_zcgl_dl, true);
        setClickListener(activity_zcgl_type_leibie, true);
        setClickListener(activity_zcgl_type_danwei, true);
        setClickListener(activity_zcgl_type_quyu, true);
        setClickListener(activity_zcgl_type_oper_cancle, true);
        setClickListener(activity_zcgl_type_oper_ok, true);
        // Pull-to-refresh restarts at page 1 and sets isRefresh so setResultData replaces the list
        // instead of appending.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances page before fetching; the fail and non-200 branches of
                // getData step it back.
                page++;
                isRefresh = false;
                getData();
            }
        });

        activity_zcgl_searchcontent_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for others leaves
                // their default behaviour in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    String content = activity_zcgl_searchcontent_et.getText().toString();
                    // Empty input shows a toast and consumes the action without opening the detail
                    // screen.
                    if (content.equals("")) {
                        ToastUtil.showToast("搜索内容不能为空");
                        return true;
                    }
                    // The detail screen is given a pseudo-filter named "搜索" with empty id and
                    // empty type, plus the raw text under "search"; scan results build the same
                    // extras in onActivityResult.
                    Map map = new HashMap();
                    map.put("paramName", "搜索");
                    map.put("paramId", "");
                    Intent intent = new Intent(activity, ActivityZiChanGLDetail.class);
                    intent.putExtra("search", content);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    intent.putExtra("type", "");
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Order matters here: the main adapter and the tree adapters must exist before the network
     * callbacks and autoRefresh fill their lists.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        zxingHelper = new ZxingHelper(activity);
        popUtil = new PopUtil();
        list = new ArrayList();
        Map map = new HashMap();
        map.put("name", "资产类别");
        list.add(map);
        // Seeds the header row so the list shows the category title before the first page arrives,
        // matching type 1.
        adapterZcgl = new AdapterZcgl(activity, list);
        activity_zcgl_rv.setAdapter(adapterZcgl);
        // Pins list items of view type 0 as sticky headers while scrolling.
        activity_zcgl_rv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
        list_type = new ArrayList();
        list_danwei = new ArrayList();
        list_building = new ArrayList();
        // Each tree adapter is told the child-list key its data uses, the same key setData,
        // setLouYuData and closeMulu use for that tree.
        adapterZcglType = new AdapterSettingZclb1(activity, list_type);
        adapterZcglType.setScene(1);
        adapterZcglType.setKey_list("propertyParamList");
        adapterZcglDanwei = new AdapterSettingZclb1(activity, list_danwei);
        adapterZcglDanwei.setScene(1);
        adapterZcglDanwei.setKey_list("organList");
        adapterLouYu = new AdapterSettingZclb1(activity, list_building);
        adapterLouYu.setScene(1);
        adapterLouYu.setKey_list("areas");
        adapterLouYu.setCanDrag(false);
        adapterLouYu.setEditMode(false);
        activity_zcgl_type_rv.setAdapter(adapterZcglType);
        // The three tree requests run independently, so their callbacks can complete in any order
        // relative to each other and to the first page load.
        getZclb();
        getSydw();
        getLouYu();
        setTypeStyle();
        // autoRefresh triggers the OnRefreshListener from bindListener, which sets page 1 and
        // calls getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Fetches one page of the home list using the shared session parameters from askServer plus
     * the current filter state.
     */
    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("propertyParamId",propertyParamId);
        map.put("curPage", page);
        map.put("searchContent",searchContent);
        // categoryType goes under a key chosen by the active dimension: for example, type 2 with
        // categoryType "1" sends departmentType=1. Any other type value sends no depth key.
        switch (type) {
            case 1:
                map.put("categoryType", categoryType);
                break;
            case 2:
                map.put("departmentType", categoryType);
                break;
            case 3:
                map.put("regionType", categoryType);
                break;
        }
        // Callbacks update list and the refresh layout's indicators.
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/property/getHomePage", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Undoes the load-more increment: if page 3 fails, page returns to 2 so the next
                // load-more asks for 3 again. Refreshes keep page 1.
                if (!isRefresh && page > 1) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setResultData(objToMap(apiResultEntity.getBody()));
                } else {
                    if (!isRefresh && page > 1) page--;
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Runs after success or failure, so both indicators stop whichever kind of load
                // was running.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * A null body or missing "list" leaves the current rows untouched, even on a refresh.
     */
    private void setResultData(Map body) {
        if (body == null) {
            return;
        }
        List state = (List) body.get("list");
        if (state == null) {
            return;
        }
        // On refresh the header row is rebuilt for the active dimension before the new rows are
        // appended.
        if (isRefresh) {
            list.clear();
            Map map1 = new HashMap();
            switch (type) {
                case 1:
                    map1.put("name", "资产类别");
                    break;
                case 2:
                    map1.put("name", "组织机构");
                    break;
                case 3:
                    map1.put("name", "区域");
                    break;
            }
            list.add(map1);
        }
        // Rows are appended after the header (refresh) or after the existing rows (load-more).
        list.addAll(state);
        adapterZcgl.notifyDataSetChanged();
    }

    /**
     * Loads the building/area tree for the third dimension; its children sit under "areas".
     */
    private void getLouYu() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/area/getPremises", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setLouYuData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    //楼宇区域
    private void setLouYuData(List list) {
        // A null body leaves list_building as it was.
        if (list == null) {
            return;
        }
        //一级分类
        for (int i = 0; i < list.size(); i++) {
            Map map1 = (Map) list.get(i);
            // Every root and second-level node starts collapsed; deeper levels are not touched
            // here.
            map1.put("zk", false);
            //二级分类
            List lesson_catalogSecondLevels = (List) map1.get("areas");
            if (lesson_catalogSecondLevels != null) {
                for (int j = 0; j < lesson_catalogSecondLevels.size(); j++) {
                    Map map2 = (Map) lesson_catalogSecondLevels.get(j);
                    map2.put("zk", false);
                }
            }
        }
        // The list is cleared and refilled rather than reassigned, so adapterLouYu keeps the same
        // list object it was given in initData.
        list_building.clear();
        list_building.addAll(list);
        adapterLouYu.notifyDataSetChanged();
    }

    //获取使用单位
    private void getSydw() {
        // Loads the organization tree; setData mode 2 reads "organs" with children under
        // "organList".
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/organ/getAllByCollegeId", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToMap(apiResultEntity.getBody()), 2);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 10);
    }

    //获取资产类别
    private void getZclb() {
        // Loads the category tree; setData mode 1 reads "propertyParams" with children under
        // "propertyParamList".
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("type", 0);
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/property/getAllByCollegeId", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToMap(apiResultEntity.getBody()), 1);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 10);
    }

    //类型：1类别，2使用单位
    private void setData(Map data, int type) {
        // Shared handler for the category (1) and organization (2) trees; the parameter type
        // shadows the field of the same name. A null map or missing root list returns without
        // change.
        if (data == null) {
            return;
        }
        List lesson_catalogFirstLevels = null;
        String lesson_catalogKey = "";
        // Picks the root list and the child key for the mode; any other mode leaves the root list
        // null, so the method returns below.
        switch (type) {
            case 1:
                lesson_catalogFirstLevels = (List) data.get("propertyParams");
                lesson_catalogKey = "propertyParamList";
                break;
            case 2:
                lesson_catalogFirstLevels = (List) data.get("organs");
                lesson_catalogKey = "organList";
                break;
        }
        if (lesson_catalogFirstLevels == null) {
            return;
        }
        //一级分类
        for (int i = 0; i < lesson_catalogFirstLevels.size(); i++) {
            Map map1 = (Map) lesson_catalogFirstLevels.get(i);
            map1.put("zk", false);
            //二级分类
            List lesson_catalogSecondLevels = (List) map1.get(lesson_catalogKey);
            if (lesson_catalogSecondLevels != null) {
                for (int j = 0; j < lesson_catalogSecondLevels.size(); j++) {
                    Map map2 = (Map) lesson_catalogSecondLevels.get(j);
                    map2.put("zk", false);
                }
            }
        }
        // The target list is refilled in place so its adapter keeps its reference, and that
        // adapter's edit mode is turned off.
        switch (type) {
            case 1:
                list_type.clear();
                list_type.addAll(lesson_catalogFirstLevels);
                adapterZcglType.setEditMode(false);
                int size_type = list_type.size();
                break;
            case 2:
                list_danwei.clear();
                list_danwei.addAll(lesson_catalogFirstLevels);
                adapterZcglDanwei.setEditMode(false);
                int size_grade = list_danwei.size();
                break;
        }
        // Notifies whichever adapter is attached to the drawer list at this moment, which depends
        // on the active tab.
        activity_zcgl_type_rv.getAdapter().notifyDataSetChanged();
    }

    /**
     * super.onClick runs first, then the shared handler dispatches on view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl://返回键
                finish();
                break;
            case R.id.activity_zcgl_scanrl:
                scan();
                break;
            case R.id.activity_zcgl_menurl:
                showPop();
                break;
            case R.id.activity_zcgl_searchrl:
                // Only reveals the search bar; searching itself happens in the editor action
                // listener.
                activity_zcgl_searchcontentrl.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_zcgl_showdl:
                // Hides the search bar before sliding the filter drawer in from the left.
                activity_zcgl_searchcontentrl.setVisibility(View.GONE);
                activity_zcgl_dl.openDrawer(Gravity.LEFT);
                break;
            case R.id.activity_zcgl_type_leibie:
                // The three tab cases follow the same steps: set the dimension, reset depth to "0"
                // and propertyParamId to "", collapse that tree and attach its adapter, and reduce
                // the list to the new header. No request is sent until OK is pressed.
                type = 1;
                categoryType = "0";
                setTypeStyle();
                // Collapses every level so the tree reopens fully folded.
                closeMulu(list_type, "propertyParamList");
                activity_zcgl_type_rv.setAdapter(adapterZcglType);
                adapterZcglType.notifyDataSetChanged();
                propertyParamId = "";
                list.clear();
                Map map = new HashMap();
                map.put("name", "资产类别");
                list.add(map);
                adapterZcgl.notifyDataSetChanged();
                break;
            case R.id.activity_zcgl_type_danwei:
                type = 2;
                categoryType = "0";
                setTypeStyle();
                closeMulu(list_danwei, "organList");
                activity_zcgl_type_rv.setAdapter(adapterZcglDanwei);
                adapterZcglDanwei.notifyDataSetChanged();
                propertyParamId = "";
                list.clear();
                Map map1 = new HashMap();
                map1.put("name", "组织机构");
                list.add(map1);
                adapterZcgl.notifyDataSetChanged();
                break;
            case R.id.activity_zcgl_type_quyu:
                type = 3;
                categoryType = "0";
                setTypeStyle();
                closeMulu(list_building, "areas");
                activity_zcgl_type_rv.setAdapter(adapterLouYu);
                adapterLouYu.notifyDataSetChanged();
                propertyParamId = "";
                list.clear();
                Map map2 = new HashMap();
                map2.put("name", "区域");
                list.add(map2);
                adapterZcgl.notifyDataSetChanged();
                break;
            case R.id.activity_zcgl_type_oper_cancle:
                // Cancel only closes the drawer; a selection already made through onZclbClick
                // stays in propertyParamId and is used by the next fetch.
                activity_zcgl_dl.closeDrawers();
                break;
            case R.id.activity_zcgl_type_oper_ok:
                // Applies the current filter by refreshing from page 1.
                activity_zcgl_dl.closeDrawers();
                refreshLoadmoreLayout.autoRefresh();
                break;
        }
    }

    /**
     * Shows the active tab in white and the other two in a fixed green, and resets the path label
     * to the matching "all" text. Any type other than 1 to 3 changes nothing.
     */
    private void setTypeStyle() {
        if (type == 1) {
            activity_zcgl_type_leibie.setTextColor(getResources().getColor(R.color.white));
            activity_zcgl_type_danwei.setTextColor(Color.parseColor("#01CB9A"));
            activity_zcgl_type_quyu.setTextColor(Color.parseColor("#01CB9A"));
            activity_zcgl_path.setText("全部类别");
        } else if (type == 2) {
            activity_zcgl_type_leibie.setTextColor(Color.parseColor("#01CB9A"));
            activity_zcgl_type_danwei.setTextColor(getResources().getColor(R.color.white));
            activity_zcgl_type_quyu.setTextColor(Color.parseColor("#01CB9A"));
            activity_zcgl_path.setText("全部单位");
        } else if (type == 3) {
            activity_zcgl_type_leibie.setTextColor(Color.parseColor("#01CB9A"));
            activity_zcgl_type_danwei.setTextColor(Color.parseColor("#01CB9A"));
            activity_zcgl_type_quyu.setTextColor(getResources().getColor(R.color.white));
            activity_zcgl_path.setText("全部区域");
        }
    }

    /**
     * Opens the management menu under the title bar's right-hand button; click handlers are
     * attached once PopUtil hands back the inflated view.
     */
    private void showPop() {
        popUtil.showAsDropDown(activity, R.layout.pop_zcgl, findViewById(R.id.ui_header_titleBar_rightrl), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView pop_zcgl_shenling = view.findViewById(R.id.pop_zcgl_shenling);
                BaseTextView pop_zcgl_ruzhang = view.findViewById(R.id.pop_zcgl_ruzhang);
                BaseTextView pop_zcgl_baoyang = view.findViewById(R.id.pop_zcgl_baoyang);
                BaseTextView pop_zcgl_chazhang = view.findViewById(R.id.pop_zcgl_chazhang);
                BaseTextView pop_zcgl_baofei = view.findViewById(R.id.pop_zcgl_baofei);
                BaseTextView pop_zcgl_leixing = view.findViewById(R.id.pop_zcgl_leixing);
                BaseTextView pop_zcgl_danwei = view.findViewById(R.id.pop_zcgl_danwei);
                BaseTextView pop_zcgl_mingcheng = view.findViewById(R.id.pop_zcgl_mingcheng);
                BaseTextView pop_zcgl_canshu = view.findViewById(R.id.pop_zcgl_canshu);

                View pop_zcgl_m = view.findViewById(R.id.pop_zcgl_m);
                // The pop-up's background view dismisses it without other action.
                pop_zcgl_m.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUtil.getmPopWindow().dismiss();
                    }
                });

                // Request code 4 makes onActivityResult refresh the asset list when this screen
                // returns.
                pop_zcgl_ruzhang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent(activity, ActivityDjrz.class);
                        startActivityForResult(intent, 4);
                    }
                });
                // Passes the current category tree as JSON; request code 1 makes onActivityResult
                // reload it through getZclb.
                pop_zcgl_leixing.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent(activity, ActivitySettingZclb.class);
                        intent.putExtra("type", "zclb");
                        intent.putExtra("list_type", JsonHelper.getInstance().listToJson(list_type));
                        startActivityForResult(intent, 1);
                    }
                });
                // Passes the organization tree as JSON under request code 2.
                pop_zcgl_danwei.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent(activity, ActivitySettingZclb.class);
                        intent.putExtra("list_danwei", JsonHelper.getInstance().listToJson(list_danwei));
                        intent.putExtra("type", "sydw");
                        startActivityForResult(intent, 2);
                    }
                });
                // These two screens are started without a request code, so nothing is reloaded
                // here when they close.
                pop_zcgl_mingcheng.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUtil.getmPopWindow().dismiss();
                        startActivity(ActivitySettingZcmc.class, false);
                    }
                });
                pop_zcgl_canshu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popUtil.getmPopWindow().dismiss();
                        startActivity(ActivitySettingZcParams.class, false);
                    }
                });
            }
        });
    }

    /**
     * Camera and external-storage write permission are requested together; scanning starts only if
     * they are granted.
     */
    private void scan() {
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object obj) {
                // Scanning is handed to ZxingHelper; its result comes back through
                // onActivityResult.
                zxingHelper.scan_useCamera(false);
            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object obj) {
                // If permission is refused, only a toast is shown.
                ToastUtil.showToast("请开启相机和读写内存卡权限");
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Scan results are handled first; request codes 1 and 4 reload data, and codes 2 and 3 lead to
     * no action.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 9 with request code 8 is read as a scan result; any other result
        // code under request code 8 is ignored.
        if (requestCode == 8 && resultCode == 9) {
            Bitmap bitmap = CaptureActivity.base64ToBitmap(data.getStringExtra("IMG"));  //原图
            String result = "";
            result += data.getStringExtra("RESULT");          //二维码信息
            String time = data.getStringExtra("TIME");              //识别时间
            String scanFormat = data.getStringExtra("FORMAT");      //格式编码
            String scanType = data.getStringExtra("TYPE");          //格式类型
            ArrayList<String> metaData = data.getStringArrayListExtra("META_DATA");    //meta数据
            // The scanned text is parsed as JSON; if that gives no map, nothing is opened.
            Map map = JsonHelper.getInstance().jsonToMap(result);
            if (map == null) {
                return;
            }
            Map map1 = new HashMap();
            map1.put("paramName", "搜索");
            map1.put("paramId", "");
            Intent intent = new Intent(activity, ActivityZiChanGLDetail.class);
            // The asset's "num" field becomes the search text, with the same pseudo-filter extras
            // as a typed search.
            intent.putExtra("search", "" + map.get("num"));
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(map1));
            intent.putExtra("type", "");
            startActivity(intent);
        } else if (requestCode == 1) {
            // Category settings may have changed the tree, so it is fetched again.
            getZclb();
        } else if (requestCode == 2) {

        } else if (requestCode == 3) {

        } else if (requestCode == 4) {
            // Registration may have added assets, so the list is reloaded from page 1.
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Collapses a tree in place: it sets "zk" false on the first and second levels and "c" false
     * on the third, without notifying any adapter.
     */
    private void closeMulu(List list, String secondLevel) {
        Boolean flag = false;
        //一级分类
        for (int i = 0; i < list.size(); i++) {
            Map map1 = (Map) list.get(i);
            map1.put("zk", flag);
            //二级分类
            List lesson_catalogSecondLevels = (List) map1.get(secondLevel);
            if (lesson_catalogSecondLevels != null) {
                for (int j = 0; j < lesson_catalogSecondLevels.size(); j++) {
                    Map map2 = (Map) lesson_catalogSecondLevels.get(j);
                    map2.put("zk", flag);
                    //三级分类
                    List lesson_catalogThirdLevels = (List) map2.get(secondLevel);
                    if (lesson_catalogThirdLevels != null) {
                        for (int k = 0; k < lesson_catalogThirdLevels.size(); k++) {
                            Map map3 = (Map) lesson_catalogThirdLevels.get(k);
                            map3.put("c", flag);
                        }
                    }
                }
            }
        }
    }

    //log:0则为全部，1为二级，2为三级,3级具体
    public void onZclbClick(Map map, int log) {
        // Called with a tapped node and its depth (1 to 3) and reads the node's current flag
        // ("zk", or "c" at depth 3). A set flag selects the node; a cleared flag falls back to the
        // parent held in selectedLevel fields. It updates propertyParamId, categoryType and the
        // path label but sends no request.
        String parentNameAll = "";
        boolean selectFlag = false;
        Map nowMap = new HashMap();
        switch (log) {
            case 1:
                // A node without the flag counts as not selected.
                if (map.get("zk") != null) {
                    selectFlag = (boolean) map.get("zk");
                }
                if (selectFlag) {
                    categoryType = "1";
                    nowMap = map;
                    selectedLevel1 = map;
                } else {
                    // Clearing a root leaves no selection at any depth, so the filter becomes
                    // "all" with an empty categoryType.
                    categoryType = "";
                    nowMap = null;
                    selectedLevel1 = null;
                    selectedLevel2 = null;
                    selectedLevel3 = null;

                }
                break;
            case 2:
                if (map.get("zk") != null) {
                    selectFlag = (boolean) map.get("zk");
                }
                if (selectFlag) {
                    categoryType = "2";
                    nowMap = map;
                    selectedLevel2 = map;
                } else {
                    // Clearing a second-level node reverts to the root held in selectedLevel1 and
                    // drops the depth-3 choice.
                    categoryType = "1";
                    nowMap = selectedLevel1;
                    selectedLevel2 = null;
                    selectedLevel3 = null;
                }
                break;
            case 3:
                // Depth 3 reads the "c" flag, which closeMulu resets for that level.
                if (map.get("c") != null) {
                    selectFlag = (boolean) map.get("c");
                }
                if (selectFlag) {
                    categoryType = "3";
                    nowMap = map;
                    selectedLevel3 = map;
                } else {
                    // Clearing a level-3 node goes back to the level-2 node held in selectedLevel2.
                    categoryType = "2";
                    nowMap = selectedLevel2;
                    selectedLevel3 =null;
                }
                break;
        }
        // With nothing selected, the filter id is emptied and the label shows "全部分类".
        if (nowMap == null) {
            propertyParamId = "";

            parentNameAll = "全部分类";
        } else {
            // A node {id: 12, name: "桌椅", parentNameAll: "家具"} gives propertyParamId "12" and the
            // label "家具-桌椅"; without parentNameAll the label is just "桌椅".
            propertyParamId = "" + nowMap.get("id");
            if (nowMap.get("parentNameAll") == null) {
                parentNameAll = "" + nowMap.get("name");
            } else {
                parentNameAll = nowMap.get("parentNameAll") + "-" + nowMap.get("name");
            }
        }

        activity_zcgl_path.setText(parentNameAll);
    }

    /**
     * Returns the active dimension (1 category, 2 organization, 3 area), which every tab click in
     * onClick sets.
     */
    public int getType(){
        return type;
    }
}

/*
 * Shows a server-backed, paged list of units that is filtered by a row of unit-type tabs and a
 * three-level region menu, and acts on the "type" extra (fromType) to either return one pick,
 * edit, add and swipe-delete, or multi-select. initData reads the intent extras, sets up the
 * adapters, fills the region menu through ParsePickerData and fetches the type config. The first
 * config entry triggers getData, whose response goes through setData into list_detail. Refresh,
 * load-more, the type tabs and the menu all share page, isRefresh, unitType and provinceCode. The
 * selected id list keeps the passed-in ids in its first xd slots, and results go back to the
 * caller through setResult followed by finish.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterUnitDetail;
import com.pribetro.school.adapter.AdapterXzqhMenu1;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.ParsePickerData;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.ListUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityAddDanweiInRegister;
import com.pribetro.school.view.ActivityRegisterSearchDanwei;
import com.pribetro.school.view.guanzhu.ActivityDanWeiSearchWgz;
import com.pribetro.school.view.setting.lx.adapter.AdapterCollegeUnitTypeConfig;
import com.pribetro.school.view.zhaobiao.ZhaoBiaoConfig;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySettingUnit extends BaseActivity {
    private BaseTextView activity_setting_xzqh_add;
    private BaseEditText activity_setting_xzqh_et;
    private RelativeLayout activity_setting_xzqh_reset;
    private RelativeLayout activity_setting_xzqh_searchrl;

    private RelativeLayout activity_setting_xzqh_multirl;
    private CheckBox activity_setting_xzqh_multiall;
    private BaseTextView activity_setting_xzqh_multinum;
    private BaseTextView activity_setting_xzqh_multiguanzhu;

    private RecyclerView activity_setting_xzqh_type_rv, activity_setting_xzqh_menu_rv;
    private BaseSwipRecyclerView activity_setting_xzqh_detail_rv;

    /**
     * Region entries that back the menu adapter; index 0 is the "全部" entry inserted in initData.
     */
    private List list_menu;
    /**
     * Chosen unit ids as strings, in insertion order; that order matters because the count and
     * guanzhu skip the first xd entries.
     */
    private List<String> selected;
    private List list_detail;
    private AdapterUnitDetail adapterUnitDetail;
    private AdapterXzqhMenu1 adapterXzqhMenu1;
    /**
     * Holds the currently chosen entry at each level; onMenuClick derives provinceCode from the
     * deepest non-null level it settles on.
     */
    private Map map1, map2, map3;//一到三级

    private ImageView iv_search;

    /**
     * Sent as unitType; the default is replaced by the first type-config entry before the first
     * load.
     */
    private String unitType = "1";
    /**
     * Stays empty while "全部" or no region is chosen; it is sent unchanged as provinceCode.
     */
    private String provinceCode = "";
    /**
     * One-based page sent as pageNo; refresh resets it to 1, load-more adds 1, and a failed
     * load-more takes it back.
     */
    private int page = 1;
    //来源类型（0~4），决定列表接口、搜索页和点击行为
    private String fromType = "";
    private boolean canDelete = false;
    /**
     * Only set for type "4"; for type "2" it stays 0, so the passed-in ids count toward the shown
     * total and the returned list.
     */
    private int xd;//传入时已选中的数量，不计入本次选择结果

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_xzqh);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title depends on this extra being "1" or "2"; fromType "4" also forwards the same
        // extra to the list request and to search.
        String flag = getIntent().getStringExtra("shabi");
        if ("1".equals(flag)) {//上级
            setTitleHeader("添加上级单位", showCollageName());
        } else if ("2".equals(flag)) {//下级
            setTitleHeader("添加下级单位", showCollageName());
        } else {
            setTitleHeader("单位设置");
        }
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
        activity_setting_xzqh_multirl = (RelativeLayout) findViewById(R.id.activity_setting_xzqh_multirl);
        activity_setting_xzqh_multiall = (CheckBox) findViewById(R.id.activity_setting_xzqh_multiall);
        activity_setting_xzqh_multinum = (BaseTextView) findViewById(R.id.activity_setting_xzqh_multinum);
        activity_setting_xzqh_multiguanzhu = (BaseTextView) findViewById(R.id.activity_setting_xzqh_multiguanzhu);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        activity_setting_xzqh_add = (BaseTextView) findViewById(R.id.activity_setting_xzqh_add);

        activity_setting_xzqh_et = (BaseEditText) findViewById(R.id.activity_setting_xzqh_et);
        // Makes the keyboard show a search action, which the editor listener in bindListener
        // reacts to.
        activity_setting_xzqh_et.showSearchOnKeyboard();
        activity_setting_xzqh_reset = (RelativeLayout) findViewById(R.id.activity_setting_xzqh_reset);
        activity_setting_xzqh_searchrl = (RelativeLayout) findViewById(R.id.activity_setting_xzqh_searchrl);

        activity_setting_xzqh_type_rv = (RecyclerView) findViewById(R.id.activity_setting_xzqh_type_rv);
        // The unit-type tabs scroll horizontally, while the menu and the detail list are vertical.
        activity_setting_xzqh_type_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity_setting_xzqh_menu_rv = (RecyclerView) findViewById(R.id.activity_setting_xzqh_menu_rv);
        activity_setting_xzqh_menu_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_setting_xzqh_detail_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_setting_xzqh_detail_rv);
        activity_setting_xzqh_detail_rv.setLayoutManager(new LinearLayoutManager(activity));

    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_search, true);
        setClickListener(activity_setting_xzqh_multiall, true);
        setClickListener(activity_setting_xzqh_multinum, true);
        setClickListener(activity_setting_xzqh_multiguanzhu, true);
        setClickListener(activity_setting_xzqh_reset, true);
        setClickListener(activity_setting_xzqh_add, true);

        // Refresh sets page to 1 and isRefresh to true so that setData clears the list before it
        // adds rows; load-more keeps isRefresh false so the new rows are appended.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                isRefresh = false;
                getData();
            }
        });
        activity_setting_xzqh_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the search key, empty text shows a toast and returns false, leaving the
                // action unhandled; non-empty text only reveals the reset button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    if (activity_setting_xzqh_et.getText().toString().equals("")) {
                        ToastUtil.showToast("搜索内容不能为空");
                        return false;
                    }
                    activity_setting_xzqh_reset.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A "page" extra of 1 hides the add button whatever fromType turns out to be.
        int pager = getIntent().getIntExtra("page", 0);
        if (pager == 1) {
            activity_setting_xzqh_add.setVisibility(View.GONE);
        }
        selected = new ArrayList<>();
        list_detail = new ArrayList<>();
        adapterUnitDetail = new AdapterUnitDetail(activity, list_detail);

        // Appending "" turns a missing extra into the string "null", which matches no branch
        // below, so the layout defaults and canDelete false apply.
        fromType = getIntent().getStringExtra("type") + "";
        List selectedTemp = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("selected"));
        // Passed-in ids are kept only for types "2" and "4". Example for "4": with 3 passed in and
        // 2 picked later, selected.size() is 5, the label shows 已选择2, and guanzhu returns indices
        // 3 and 4.
        if (selectedTemp != null && (fromType.equals("2") || fromType.equals("4"))) {//传入的已选单位，进行选中
            selected.addAll(selectedTemp);
            if (fromType.equals("4")) {
                xd = selected.size();
            }
        }
        if (fromType.equals("0")) {
            activity_setting_xzqh_multirl.setVisibility(View.GONE);
        } else if (fromType.equals("1")) {
            activity_setting_xzqh_multirl.setVisibility(View.GONE);
            canDelete = true;
        } else if (fromType.equals("2")) {
            adapterUnitDetail.setCanMultiSelected(true);
            activity_setting_xzqh_multirl.setVisibility(View.VISIBLE);
            activity_setting_xzqh_add.setVisibility(View.GONE);
        } else if (fromType.equals("3")) {
            activity_setting_xzqh_multirl.setVisibility(View.GONE);
        } else if (fromType.equals("4")) {
            adapterUnitDetail.setCanMultiSelected(true);
            activity_setting_xzqh_multirl.setVisibility(View.VISIBLE);
            activity_setting_xzqh_add.setVisibility(View.GONE);
        }
        //fromType为1时可侧滑删除
        setDeleteState(canDelete);
        activity_setting_xzqh_detail_rv.setAdapter(adapterUnitDetail);

        list_menu = new ArrayList<>();
        adapterXzqhMenu1 = new AdapterXzqhMenu1(activity, list_menu);
        activity_setting_xzqh_menu_rv.setAdapter(adapterXzqhMenu1);


        // The region callback sets up the menu; its failure path leaves list_menu empty.
        new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> data) {
                //加入"全部"并默认选中
                Map allEntry = new HashMap();
                allEntry.put("name", "全部");
                allEntry.put("code", "");
                data.add(0, allEntry);
                // The helper receives the nested list keys and c=false; "全部" is set true only
                // after this call, so it remains the checked default.
                ListUtil.addValueToMapInList(data, "citylist", "arealist", new String[]{"c"}, new Object[]{false});
                allEntry.put("c", true);
                // map1 starts at "全部", whose code is "", matching the initial empty provinceCode.
                map1 = allEntry;
                list_menu.addAll(data);
                adapterXzqhMenu1.notifyDataSetChanged();

            }

            @Override
            public void onFailed() {

            }
        }).start();
        // The first list load waits for this config response, which provides the initial unitType.
        getCollegeUnitTypeConfig();
    }

    private void getData() {
        HashMap header = new HashMap<>();
        Map params = new HashMap();
        // Starts from the shared post info so the base fields go with every page request; name is
        // always sent empty.
        params.putAll(askServer.getPostInfo());
        params.put("pageNo", page);
        params.put("unitType", unitType);
        params.put("provinceCode", provinceCode);
        params.put("name", "");
        String url = "";
        // Chooses the endpoint by fromType; "3" also sends ZhaoBiaoConfig.collegeId and "4" also
        // sends the title extra as type.
        if (fromType.equals("0") || fromType.equals("1")) {
            url = "/app/info/college/getCollegeList";
        } else {
            if (fromType.equals("2")) {
                url = "/app/info/college/getCollegeListForFollow";
            } else if (fromType.equals("3")) {
                params.put("collegeId", ZhaoBiaoConfig.collegeId);
                url = "/app/info/college/getCollegeList1";
            } else if (fromType.equals("4")) {
                params.put("type", getIntent().getStringExtra("shabi"));
                url = "/app/education/shangxiaji/getCollegeListForShangxiaji";
            }
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, header, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Only a failed load-more rolls page back, so the next load-more asks for the same
                // page again; a refresh is already at 1.
                if (!isRefresh && page > 1) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    // Redraws the type tabs on each successful load, after the tab's own checked
                    // flag may have changed.
                    if (activity_setting_xzqh_type_rv.getAdapter() != null) {
                        activity_setting_xzqh_type_rv.getAdapter().notifyDataSetChanged();
                    }
                    setData(objToList(entity.getBody()));
                } else {
                    if (!isRefresh && page > 1) page--;
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // complete stops both the refresh and the load-more indicators, whichever one
                // started the request.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(List data) {
        // A null body leaves the current list untouched, even on a refresh.
        if (data == null) {
            return;
        }
        // On a refresh the old rows are dropped here; on load-more the new page is appended after
        // them.
        if (isRefresh) {
            list_detail.clear();
            adapterUnitDetail.notifyDataSetChanged();
        }
        L.i("selected=" + selected);
        // Checks every selected id against every row and compares them as strings; each match is
        // marked checked and also flagged needhide.
        for (int i = 0; i < selected.size(); i++) {
            String selectedId = "" + selected.get(i);
            for (int j = 0; j < data.size(); j++) {
                Map map = (Map) data.get(j);
                if (("" + map.get("id")).equals(selectedId)) {
                    map.put("c", true);
                    map.put("needhide", true);
                }
            }
        }
        List list = new ArrayList();
        // Rows that are not selected get c=false, because onDetailClick casts "c" to boolean and
        // needs it present.
        for (int i = 0; i < data.size(); i++) {
            Map map = (Map) data.get(i);
            if (map.get("c") == null) {
                map.put("c", false);
            }
            list.add(map);
        }
        list_detail.addAll(list);
        adapterUnitDetail.notifyDataSetChanged();
    }

    private void getCollegeUnitTypeConfig() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Asks for config type 1; the response list is handed to the tab adapter as it arrives.
        postInfo.put("type", 1);
        requestGetData(postInfo, "/common/config/getCollegeUnitTypeConfig", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                // The adapter is built once; later responses only notify it.
                if (activity_setting_xzqh_type_rv.getAdapter() == null) {
                    activity_setting_xzqh_type_rv.setAdapter(new AdapterCollegeUnitTypeConfig(activity, list)
                            .setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Map data) {
                                    // A tab tap stores its unitType before onTypeClick reloads, so
                                    // the reload filters by the new type.
                                    unitType = StringUtil.formatNullTo_(data.get("unitType"));
                                    onTypeClick(data);
                                }
                            }));
                } else {
                    activity_setting_xzqh_type_rv.getAdapter().notifyDataSetChanged();
                }
                // Marks the first entry checked and loads with its unitType; an empty config list
                // means no list load starts here.
                if (list.size() > 0) {
                    Map pData = objToMap(list.get(0));
                    pData.put("isChecked", 1);
                    unitType = StringUtil.formatNullTo_(pData.get("unitType"));
                    getData();
                }


            }
        });
    }


    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.iv_search:
                search();
                break;
            case R.id.activity_setting_xzqh_multiall:
                selectAll();
                break;
            case R.id.activity_setting_xzqh_multiguanzhu:
                guanzhu();
                break;
            case R.id.activity_setting_xzqh_reset: {//重置搜索条件
                activity_setting_xzqh_reset.setVisibility(View.GONE);
                break;
            }
            case R.id.activity_setting_xzqh_add:
                add();
                break;
            default:
                break;
        }

    }

    /**
     * Swipe-to-delete is installed only when canDelete is true; the swiped position indexes
     * list_detail at the moment of the swipe.
     */
    private void setDeleteState(boolean canDelete) {
        if (canDelete) {
            SwipeRvHelper.setDel(activity, activity_setting_xzqh_detail_rv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    Map objectMap = (Map) list_detail.get(posi);
                    deleteUnit(objectMap, adapterUnitDetail, list_detail, posi);
                }
            });
        }
    }

    private void selectAll() {
        for (int i = 0; i < list_detail.size(); i++) {
            Map map = (Map) list_detail.get(i);
            map.put("c", activity_setting_xzqh_multiall.isChecked());
            // Ids are added on either check state. When the box is unchecked, selected is cleared
            // below except for the passed-in ids, so only those remain.
            if (!selected.contains(map.get("id") + "")) {
                selected.add(map.get("id") + "");
            }
        }
        adapterUnitDetail.notifyDataSetChanged();
        // Example: with xd=2 and 5 ids, unchecking keeps only the first 2; with xd=0 (type "2") it
        // clears every id, passed-in ones included.
        if (!activity_setting_xzqh_multiall.isChecked()) {
            selected.subList(Math.min(xd, selected.size()), selected.size()).clear();
        }
        // The count excludes the xd passed-in ids.
        activity_setting_xzqh_multinum.setText("已选择" + (selected.size() - xd));
    }

    private void guanzhu() {
        Intent intent = new Intent();
        List list = new ArrayList();
        //只返回本次新选中的单位
        for (int i = xd; i < selected.size(); i++) {
            list.add(selected.get(i));
        }
        // Returns the ids as a JSON list under "data"; for type "2" xd is 0, so all ids are
        // returned.
        intent.putExtra("data", JsonHelper.getInstance().listToJson(list));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Every search opens with request code 2, and its result is handled by fromType in
     * onActivityResult.
     */
    private void search() {
        if (fromType.equals("2")) {
            startActivityForResult(new Intent(activity, ActivityDanWeiSearchWgz.class), 2);
        } else if (fromType.equals("0") || fromType.equals("1")) {
            Intent intent = new Intent(activity, ActivityRegisterSearchDanwei.class);
            intent.putExtra("fromType", fromType);
            startActivityForResult(intent, 2);
        } else if (fromType.equals("3")) {
            Intent intent = new Intent(activity, ActivityRegisterSearchDanwei.class);
            intent.putExtra("fromType", fromType);
            startActivityForResult(intent, 2);
        } else if (fromType.equals("4")) {
            Intent intent = new Intent(activity, ActivityRegisterSearchDanwei.class);
            intent.putExtra("fromType", fromType);
            intent.putExtra("shabi", getIntent().getStringExtra("shabi"));
            startActivityForResult(intent, 2);
        }
    }

    public void onTypeClick(Map map) {
        // autoRefresh returns true when it starts a refresh, and the refresh listener then resets
        // page; when it returns false, the same reset and load happen here directly.
        if (!refreshLoadmoreLayout.autoRefresh()) {
            page = 1;
            isRefresh = true;
            getData();
        }
    }

    public void onMenuClick(int layer, Map map_menu) {
        Map map = null;
        // c is the state the tap would give the entry; the entry must carry a Boolean "c".
        boolean c = !(boolean) map_menu.get("c");

        // Choosing an entry clears all deeper levels, and clearing one falls back to its parent.
        // Example: clearing a checked layer-2 city sets map to map1, so provinceCode becomes the
        // province's code; clearing at layer 1 leaves map null and provinceCode "".
        if (layer == 1) {
            if (c) {
                map1 = map_menu;
                map2 = null;
                map3 = null;
                map = map1;
            } else {
                map1 = null;
                map2 = null;
                map3 = null;
            }
        } else if (layer == 2) {
            if (c) {
                map2 = map_menu;
                map3 = null;
                map = map2;
            } else {
                map2 = null;
                map3 = null;
                map = map1;
            }
        } else if (layer == 3) {
            if (c) {
                map3 = map_menu;
                map = map3;
            } else {
                map3 = null;
                map = map2;
            }
        }
        if (map == null) {
            provinceCode = "";
        } else {
            provinceCode = map.get("code") + "";
        }

        // Reloads from page 1 with the new provinceCode, using the same fallback as onTypeClick.
        if (!refreshLoadmoreLayout.autoRefresh()) {
            page = 1;
            isRefresh = true;
            getData();
        }
    }

    public void onDetailClick(Map map) {
        // Types "0" and "3" return the tapped row as JSON; "1" opens the editor with request code
        // 3, whose success triggers a refresh.
        if (fromType.equals("0")) {
            Intent intent = new Intent();
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
            setResult(RESULT_OK, intent);
            finish();
        } else if (fromType.equals("1")) {//单位编辑
            Intent intent = new Intent(activity, ActivityPlateSettingDanwei.class);
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
            startActivityForResult(intent, 3);
        } else if (fromType.equals("2") || fromType.equals("4")) {//选中和取消选中
            // Toggles the row: the id leaves selected when the row is checked and joins it
            // otherwise; the contains checks keep ids unique.
            boolean c = (boolean) map.get("c");
            if (c) {
                if (selected.contains(map.get("id") + "")) {
                    selected.remove(map.get("id") + "");
                }
            } else {
                if (!selected.contains(map.get("id") + "")) {
                    selected.add(map.get("id") + "");
                }
            }
            map.put("c", !c);
            // Redraws only the row found by indexOf, since the map is the same object held in
            // list_detail.
            adapterUnitDetail.notifyItemChanged(list_detail.indexOf(map));
            activity_setting_xzqh_multinum.setText("已选择" + (selected.size() - xd));
        } else if (fromType.equals("3")) {
            Intent intent = new Intent();
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void add() {
        // Type "0" adds through request code 1, whose result is passed straight back to the
        // caller; type "1" adds with the current unitType under code 3, and the list refreshes
        // afterward.
        if (fromType.equals("0")) {
            startActivityForResult(new Intent(activity, ActivityAddDanweiInRegister.class), 1);
        } else if (fromType.equals("1")) {
            Intent intent = new Intent(activity, ActivityAddUnit.class);
            intent.putExtra("unitType", unitType);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the add screen's fields and its "map" extra as "data", then closes this screen
        // as well.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("name", data.getStringExtra("name"));
            intent.putExtra("unitTypeName", data.getStringExtra("unitTypeName"));
            intent.putExtra("addressName", data.getStringExtra("addressName"));
            intent.putExtra("addressCode", data.getStringExtra("addressCode"));
            intent.putExtra("type", data.getStringExtra("type"));
            Map map = new HashMap();
            map.put("unitTypeName", data.getStringExtra("unitTypeName"));
            map.put("addressName", data.getStringExtra("addressName"));
            map.put("addressCode", data.getStringExtra("addressCode"));
            map.put("type", data.getStringExtra("type"));
            map.put("name", data.getStringExtra("name"));
            intent.putExtra("data", data.getStringExtra("map"));

            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (fromType.equals("0")) {
                Intent intent = new Intent();
                intent.putExtra("data", data.getStringExtra("data"));
                setResult(RESULT_OK, intent);
                finish();

            } else if (fromType.equals("1")) {
                Intent intent = new Intent();
                intent.putExtra("data", data.getStringExtra("data"));
                setResult(RESULT_OK, intent);
                finish();
            } else if (fromType.equals("2") || fromType.equals("4")) {
                //搜索选中的单位加入已选
                Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                if (map != null) {
                    if (!selected.contains(map.get("id") + "")) {
                        selected.add(map.get("id") + "");
                    }
                    activity_setting_xzqh_multinum.setText("已选择" + (selected.size() - xd));
                    refreshLoadmoreLayout.autoRefresh();
                }
            } else if (fromType.equals("3")) {
                Intent intent = new Intent();
                intent.putExtra("data", data.getStringExtra("data"));
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Posts only the row's id; the adapter and list are passed in rather than read from the
     * fields.
     */
    public void deleteUnit(Map map, RecyclerView.Adapter adapter, List list, int posi) {
        HashMap header = new HashMap<>();
        Map param = new HashMap();
        param.putAll(askServer.getPostInfo());
        param.put("id", map.get("id") + "");

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/college/deleteCollage", header, param, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    // The row is removed only after the server reports 200, wherever it is by then.
                    int index = list.indexOf(map);
                    // A negative index means a refresh replaced the row during the request, so
                    // nothing is removed.
                    if (index >= 0) {
                        list.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}

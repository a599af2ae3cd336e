/*
 * Shows the units linked to one college as a horizontal strip of group labels above a
 * swipe-to-delete list of the units in the selected group, and lets a super manager add more. Each
 * resume starts a refresh, which calls getData. setData then splits the response into label maps
 * for the strip and the group maps kept in the list field, whose "list" entries feed the detail
 * adapter. Label taps call onTypeClick to swap the detail adapter and swipes call del. Item taps
 * call onItemClick, whose target screen depends on the mode set through setWenJian.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterUnitDepartdentDetail;
import com.pribetro.school.adapter.AdapterUnitType;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople1;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople2;
import com.pribetro.school.view.student2.lx.XueShengTuanTiActivity;
import com.pribetro.school.view.student2.lx.ZiJiGouActivity;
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

public class FragmentUnitDependent extends BaseFragment {

    private BaseTextView fragment_unit_dependent_add;
    private BaseSwipRecyclerView fragment_unit_dependent_rv;
    private RecyclerView fragment_unit_dependent_indicator;
    private AdapterUnitDepartdentDetail adapterUnitDependent;
    AdapterUnitType adapterUnitType;
    /**
     * Group maps from the last load; each holds its units under "list", and getInnerList picks one
     * by label position.
     */
    private List list;
    /**
     * Parsed from the "cData" argument; its "id" goes out as collegeId on load, insert and delete,
     * and is left out of those requests when the argument is absent.
     */
    private Map cData;
    /**
     * Sent as "type" by getData and addUnit and passed on as "shabi" to the unit picker; defaults
     * to "1" and can be changed with setType.
     */
    private String type = "1";
    /**
     * Mode flag: "5" switches getData to the subordinate school endpoint, "3" to "6" hide the add
     * button and route item taps to picker screens, and any other value opens the unit detail
     * read-only.
     */
    private String wenjian = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the shared mView field, where initView looks up its children.
        mView = inflater.inflate(R.layout.fragment_unit_dependent, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_unit_dependent_add = mView.findViewById(R.id.fragment_unit_dependent_add);
        fragment_unit_dependent_rv = mView.findViewById(R.id.fragment_unit_dependent_rv);
        fragment_unit_dependent_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Load-more is off because getData sends no page number and one response carries every
        // group.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_unit_dependent_indicator = mView.findViewById(R.id.fragment_unit_dependent_indicator);
        // The group labels scroll sideways, while the unit list below uses a vertical layout.
        fragment_unit_dependent_indicator.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_unit_dependent_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Marks the load as a refresh so setData clears the old groups instead of
                // appending to them.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // A swipe reports the row position in the current detail adapter, which del turns back
        // into a unit map.
        SwipeRvHelper.setDel(activity, fragment_unit_dependent_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Without arguments cData stays null and every request omits the college id.
            cData = JsonHelper.getInstance().jsonToMap(getArguments().getString("cData"));
        }
        list = new ArrayList();
        adapterUnitDependent = new AdapterUnitDepartdentDetail(activity, list);
        adapterUnitDependent.setFragmentUnitDependent(this);
        fragment_unit_dependent_rv.setAdapter(adapterUnitDependent);
        // Only a super manager sees the add button, and even then it is hidden in modes "3" to
        // "6"; setWenJian must run before initData for that check to see the mode.
        if (LoginStateHelper.isSuperManager()) {
            fragment_unit_dependent_add.setVisibility(View.VISIBLE);
        } else {
            fragment_unit_dependent_add.setVisibility(View.GONE);
        }
        if (wenjian.equals("3") || wenjian.equals("4") || wenjian.equals("5") || wenjian.equals("6")) {
            fragment_unit_dependent_add.setVisibility(View.GONE);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the picker, add or detail screens shows
        // current data.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map data = new HashMap();
        Map<String, Object> postInfo = askServer.getPostInfo();
        if (cData != null) {
            postInfo.put("collegeId", cData.get("id"));
        }
        postInfo.put("type", type);

        // Mode "5" reads the subordinate school list through the base class helper. Other modes
        // post to getNewList and handle the status code and spinner here.
        if (wenjian.equals("5")) {
            url = "/app/college/setUp/getSubordinateSchoolList";
            requestGetData(postInfo, url, new RequestData() {
                @Override
                public void onObject(Object result) {
                    setData(objToList(result));
                }
            });
        } else {
            url = "/app/college/setUp/getNewList";
            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url,
                    data, postInfo, new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object result) {
                            ApiResultEntity responseBean = (ApiResultEntity) result;
                            // Only code 200 replaces the data; any other code goes to apiNotDone
                            // and the shown list stays.
                            if (responseBean.getCode() == 200) {
                                setData(objToList(responseBean.getBody()));
                            } else {
                                apiNotDone(responseBean);
                            }

                        }

                        @Override
                        public void complete() {
                            // Stops both indicators whichever way the request ended.
                            refreshLoadmoreLayout.finishRefresh();
                            refreshLoadmoreLayout.finishLoadMore();
                        }
                    }, 0);
        }
    }

    private void setData(List data) {
        // A null body leaves the screen as it was.
        if (data == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }

        // This local list holds the label maps for the strip and hides the field of the same name;
        // the field is reached through this.list.
        List list = new ArrayList();
        for (int i = 0; i < data.size(); i++) {

            Map item = (Map) data.get(i);
            // Only the first group starts selected, in the data map and in its label alike, e.g.
            // three groups give flags true, false, false.
            if (i == 0) {
                item.put("c", true);
            } else {
                item.put("c", false);
            }

            Map typeMap = new HashMap();
            // The label is the unit name with its count in brackets, e.g. unitName "Dept" and
            // totalCollage 3 give "Dept(3)"; del later edits that number in place.
            typeMap.put("name", item.get("unitName") + "(" + item.get("totalCollage") + ")");
            if (i == 0) {
                typeMap.put("c", true);
            } else {
                typeMap.put("c", false);
            }
            list.add(typeMap);
        }
        this.list.addAll(data);

        // Both adapters are rebuilt on every load, so the strip resets to its first label and the
        // list shows group 0's units.
        adapterUnitType = new AdapterUnitType(activity, list);
        adapterUnitType.setFragmentUnitDependent(this);
        fragment_unit_dependent_indicator.setAdapter(adapterUnitType);

        adapterUnitDependent = new AdapterUnitDepartdentDetail(activity, getInnerList(0, this.list));
        adapterUnitDependent.setFragmentUnitDependent(this);
        fragment_unit_dependent_rv.setAdapter(adapterUnitDependent);

    }

    /**
     * Returns the "list" entry of the group at posi, or a new empty list when posi is past the
     * end, e.g. two groups and posi 2 give an empty list.
     */
    public List getInnerList(int posi, List data) {
        if (posi >= data.size()) {
            return new ArrayList();
        } else {
            Map item = (Map) data.get(posi);
            List list = (List) item.get("list");
            return list;
        }
    }

    public void del(int posi) {
        // posi indexes whichever detail adapter is showing when the swipe happens.
        Map model = (Map) adapterUnitDependent.getList().get(posi);
        L.i(model);
        Map data = new HashMap();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", model.get("id"));
        if (cData != null) {
            postInfo.put("collegeId", cData.get("id"));
        }
        // The list, both adapters and the selected label are captured now. The success callback
        // therefore edits what was on screen at swipe time, even if onTypeClick or a refresh has
        // replaced the adapters meanwhile.
        List finalInList = adapterUnitDependent.getList();
        AdapterUnitDepartdentDetail finalAdapter = adapterUnitDependent;
        AdapterUnitType finalTypeAdapter = adapterUnitType;
        Map finalSelectedType = getSelectedType();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/college/setUp/deleteById",
                data, postInfo, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object result) {
                        ApiResultEntity responseBean = (ApiResultEntity) result;
                        if (responseBean.getCode() == 200) {
                            // The row is found again by equality instead of by posi, because rows
                            // may have moved during the request; a row that is already gone ends
                            // the callback here.
                            int index = finalInList.indexOf(model);
                            if (index < 0) {
                                return;
                            }
                            finalInList.remove(index);
                            finalAdapter.notifyItemRemoved(index);

                            // lower the count shown in the selected type's label, e.g. "name(3)" -> "name(2)"
                            List<Map> typeList = finalTypeAdapter.getList();
                            for (int i = 0; i < typeList.size(); i++) {
                                Map typeMap = typeList.get(i);
                                // Labels are compared by reference, so only the exact map selected
                                // at swipe time matches.
                                boolean selected = typeMap == finalSelectedType;
                                if (selected) {
                                    String name = (String) typeMap.get("name");
                                    try {
                                        // The lowered count is held at zero, so "Dept(0)" stays
                                        // "Dept(0)"; if the brackets are missing or hold no
                                        // integer, the exception is swallowed and the label is
                                        // kept unchanged.
                                        int num = Integer.parseInt(name.substring(name.indexOf("(") + 1, name.indexOf(")")));
                                        num = num - 1;
                                        if (num < 0) {
                                            num = 0;
                                        }
                                        typeMap.put("name", name.substring(0, name.indexOf("(")) + "(" + num + ")");
                                    } catch (Exception e) {

                                    }
                                }
                                finalTypeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            apiNotDone(responseBean);
                        }
                    }

                    @Override
                    public void complete() {

                    }
                }, 0);
    }

    /**
     * Returns the first label map whose "c" flag is true, or null when none is set or the strip is
     * empty; setData gives every label a "c" entry, so the cast reads a stored Boolean.
     */
    private Map getSelectedType() {
        List<Map> typeList = adapterUnitType.getList();
        for (int i = 0; i < typeList.size(); i++) {
            if ((boolean) typeList.get(i).get("c")) {
                return typeList.get(i);
            }
        }
        return null;
    }

    private void addUnit(List list) {
        // Joins the picked ids with commas and drops the trailing one, e.g. [7, 9] gives "7,9",
        // while an empty pick gives "".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            stringBuilder.append(list.get(i) + ",");
        }
        String toCollegeIds = "";
        if (stringBuilder.length() != 0) {
            toCollegeIds = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        Map data = new HashMap();
        Map<String, Object> postInfo = askServer.getPostInfo();
        if (cData != null) {
            postInfo.put("collegeId", cData.get("id"));
        }
        postInfo.put("type", type);
        postInfo.put("toCollegeId", toCollegeIds);
        // The loading indicator stays up until complete calls stopLoading.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api",
                AskServer.url_pro + "/app/college/setUp/insertEntity", data, postInfo, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object result) {
                        ApiResultEntity responseBean = (ApiResultEntity) result;
                        if (responseBean.getCode() == 200) {
                            ToastUtil.showToast("添加成功");
                            // A successful insert reloads everything through the refresh listener
                            // instead of adding the rows locally.
                            refreshLoadmoreLayout.autoRefresh();
                        } else {
                            apiNotDone(responseBean);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stores the mode under the parameter name type; initData, getData and onItemClick read it.
     */
    public void setWenJian(String type) {
        this.wenjian = type;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fragment_unit_dependent_add) {
            selectUnit();
        }
    }

    private void selectUnit() {
        List<Map> selected = new ArrayList<Map>();
        // The picker opens in mode "4" with an empty preselection, and its answer comes back to
        // onActivityResult under request code 1.
        Intent intent = new Intent(activity, ActivitySettingUnit.class);
        intent.putExtra("shabi", type);
        intent.putExtra("type", "4");
        intent.putExtra("selected", JsonHelper.getInstance().listToJson(selected));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the unit picker is handled. The "data" extra is parsed as a
        // JSON list whose entries become toCollegeId, and a null list adds nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String dataStr = data.getStringExtra("data");
            List selected = JsonHelper.getInstance().jsonToList(dataStr);
            if (selected == null) {
                return;
            }
            addUnit(selected);
        }
    }

    /**
     * Each mode opens a different screen for the tapped unit, passing its collegeId and
     * collegeName through formatNullTo_; request codes 5, 3, 4 and 6 get no handling in this
     * class's onActivityResult, which acts only on 1.
     */
    public void onItemClick(Map item) {
        if (wenjian.equals("3")) {
            Intent intent = new Intent();
            intent.setClass(activity, ActivitySelectMechanismPeople2.class);
            intent.putExtra("type", 6);
            intent.putExtra("collegeId", StringUtil.formatNullTo_(item.get("collegeId")));
            intent.putExtra("collegeName", StringUtil.formatNullTo_(item.get("collegeName")));
            startActivityForResult(intent, 5);
        } else if (wenjian.equals("4")) {
            Intent intent = new Intent();
            intent.setClass(activity, ActivitySelectMechanismPeople1.class);
            intent.putExtra("type", 5);
            intent.putExtra("isOrganization", 1);
            intent.putExtra("collegeId", StringUtil.formatNullTo_(item.get("collegeId")));
            intent.putExtra("collegeName", StringUtil.formatNullTo_(item.get("collegeName")));
            startActivityForResult(intent, 3);
        } else if (wenjian.equals("5")) {
            xuesheng(item);
        } else if (wenjian.equals("6")) {
            Intent intent = new Intent(activity, ActivityChoosingStudents.class);
            intent.putExtra("collegeId", StringUtil.formatNullTo_(item.get("collegeId")));
            intent.putExtra("collegeName", StringUtil.formatNullTo_(item.get("collegeName")));
            startActivityForResult(intent, 4);
        } else {
            // toCollegeId is copied into the item's "id" before it is sent; the map is the one the
            // list adapter holds, so the change stays in it.
            item.put("id", item.get("toCollegeId"));
            Intent intent = new Intent(activity, ActivityAddUnit.class);
            intent.putExtra("canEdit", false);
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(item));
            startActivity(intent);
        }
    }

    /**
     * Swaps in a new detail adapter for the tapped label's group, so the next swipe makes del read
     * from this group.
     */
    public void onTypeClick(Map data, int posi) {
        //获取对应子列表
        adapterUnitDependent = new AdapterUnitDepartdentDetail(activity, getInnerList(posi, list));
        adapterUnitDependent.setFragmentUnitDependent(this);
        fragment_unit_dependent_rv.setAdapter(adapterUnitDependent);
        L.i(getInnerList(posi, list) + "==" + posi);
    }

    /**
     * Endpoint path of the last getData call, set before each request.
     */
    String url = "";

    /**
     * Reads the college's student settings and picks a screen from two flags. isMajor "1" leads to
     * XueShengTuanTiActivity with type "0" or "3", and any other value leads to ZiJiGouActivity
     * with type "1" or "3". The first value is used when isLearnStage is "1", and all four use
     * request code 6.
     */
    private void xuesheng(Map item) {
        Map postInfo = askServer.getPostInfo();
        // collegeId is sent only when formatNullTo_ gives a non-empty string for it, so a missing
        // id leaves the request without one.
        if (!StringUtil.formatNullTo_(item.get("collegeId")).equals("")) {
            postInfo.put("collegeId", item.get("collegeId"));
        }
        requestGetData(postInfo, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object result) {
                if ("1".equals(StringUtil.formatNullTo_(objToMap(result).get("isMajor")))) {
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(result).get("isLearnStage")))) {
                        Intent intent = new Intent(appContext, XueShengTuanTiActivity.class);
                        intent.putExtra("zhuanye", "1");
                        intent.putExtra("type", "0");
                        intent.putExtra("collegeId",StringUtil.formatNullTo_(item.get("collegeId")));
                        intent.putExtra("collegeName", StringUtil.formatNullTo_(item.get("collegeName")));
                        startActivityForResult(intent, 6);
                    } else {
                        Intent intent = new Intent(activity, XueShengTuanTiActivity.class);
                        intent.putExtra("zhuanye", "1");
                        intent.putExtra("type", "3");
                        intent.putExtra("collegeId",StringUtil.formatNullTo_(item.get("collegeId")));
                        intent.putExtra("collegeName", StringUtil.formatNullTo_(item.get("collegeName")));
                        startActivityForResult(intent, 6);
                    }
                } else {
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(result).get("isLearnStage")))) {
                        Intent intent = new Intent(activity, ZiJiGouActivity.class);
                        intent.putExtra("zhuanye", "1");
                        intent.putExtra("type", "1");
                        intent.putExtra("collegeId", StringUtil.formatNullTo_(item.get("collegeId")));
                        intent.putExtra("collegeName", StringUtil.formatNullTo_(item.get("collegeName")));
                        startActivityForResult(intent, 6);
                    } else {
                        Intent intent = new Intent(activity, ZiJiGouActivity.class);
                        intent.putExtra("zhuanye", "1");
                        intent.putExtra("type", "3");
                        intent.putExtra("collegeId", StringUtil.formatNullTo_(item.get("collegeId")));
                        intent.putExtra("collegeName", StringUtil.formatNullTo_(item.get("collegeName")));
                        startActivityForResult(intent, 6);
                    }
                }
            }
        });
    }
}

/*
 * Shows a paged list of students for the unit, class or statistic passed in through Intent extras,
 * with a row of breadcrumb labels, a path bar and a bar of filter groups above it. initData builds
 * the adapters, starts the first load through autoRefresh and then fetches the filter groups; the
 * refresh and load-more listeners from bindListener drive every later page through getData and
 * setData. Filter state lives as "c" flags inside the group and child maps of list_filter, which
 * the pop-up panel changes and setFilterCheck turns back into group captions. Tapping a path entry
 * finishes this screen with a result, and a student row opens the detail screen once its details
 * have loaded.
 */
package com.pribetro.school.view.student2;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterPMFilter;
import com.pribetro.school.adapter.AdapterPMFilterInner;
import com.pribetro.school.adapter.AdapterPMStu;
import com.pribetro.school.adapter.AdapterPath;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.sudent.ActivityStudentInfo;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityPMPersonList extends BaseActivity {

    private RecyclerView activity_pm_personlist_rv;
    private AdapterPMStu adapterPMStu;
    /**
     * Student rows shown by adapterPMStu; setData replaces it on refresh and appends to it on
     * load-more.
     */
    private List list;
    private BaseRecyclerView activity_pm_mulu_rv;
    /**
     * Path entries decoded from the "path" extra; their count sets the "num" result in clickPath.
     */
    private List listPath;
    private AdapterPath adapterPath;
    private RecyclerView activity_pm_filter_rv;
    private AdapterPMFilter adapterPMFilter;
    private LinearLayout pop_pm_filter;
    /**
     * Filter groups as shown, each with a "c" flag and children in "list"; setFilterCheck rewrites
     * a group's "name" to show the children picked in it.
     */
    private List list_filter;
    /**
     * Copy of the filter groups taken before any flag or caption change, so it keeps each group's
     * original "name" and "status" at the same index as list_filter.
     */
    private List list_filter_copy;
    private LabelsView lv_course;
    /**
     * Page number sent as pageNum; the refresh listener resets it to 1 and the load-more listener
     * adds one before each request.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pm_personlist2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title falls back to a fixed caption and the subtitle to the stored "unitNameTwo"
        // value when the extras are absent.
        setTitleHeader(getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") : "学生列表", getIntent().getStringExtra("collageName") != null ? getIntent().getStringExtra("collageName") : spUtil.getValue("unitNameTwo", ""));
        activity_pm_personlist_rv = findViewById(R.id.activity_pm_personlist_rv);
        activity_pm_personlist_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        activity_pm_mulu_rv = findViewById(R.id.activity_pm_mulu_rv);
        activity_pm_mulu_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity_pm_filter_rv = findViewById(R.id.activity_pm_filter_rv);
        activity_pm_filter_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        pop_pm_filter = findViewById(R.id.pop_pm_filter);
        lv_course = findViewById(R.id.lv_course);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting page and setting isRefresh before getData makes setData clear the old
                // rows instead of appending.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isRefresh false makes setData append this page after the rows already shown.
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no labels passed, a single label from the stored unit name is used; otherwise the
        // current "name" is appended with a leading slash as the last crumb.
        List labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels == null || labels.size() == 0) {
            labels = new ArrayList();
            labels.add(SPUtil.getInstance().getValue("unitNameTwo",""));
        } else {
            labels.add("/" + getIntent().getStringExtra("name"));
        }
        // The label row is only made visible when there is more than one crumb, so the fallback
        // single label relies on the layout's default visibility.
        if (labels.size() > 1)
            lv_course.setVisibility(View.VISIBLE);
        final List finalLabels = labels;
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                // The last label, the current level, is drawn black and every earlier one in the
                // accent colour.
                if (position == finalLabels.size() - 1) {
                    label.setTextColor(getResources().getColor(R.color.text_black));
                } else {
                    label.setTextColor(getResources().getColor(R.color.c00A17A));
                }
                label.setBackgroundResource(R.color.transparent);
                label.setTextSize(Dimension.SP, 12);
                return (CharSequence) data.toString();
            }
        });

        //筛选
        list_filter = new ArrayList();
        // Each filter cell gets a quarter of the screen width minus dp2dx(14), so about four
        // groups fit across before the row scrolls.
        adapterPMFilter = new AdapterPMFilter(activity, list_filter, (int) (mScreenWidth * 0.25 - dp2dx(14)));
        adapterPMFilter.setOnFilterClickListener(new AdapterPMFilter.OnFilterClickListener() {
            @Override
            public void onFilterClick(List data, Map map) {
                clickFilter(data, map);
            }
        });
        activity_pm_filter_rv.setAdapter(adapterPMFilter);
        //人员列表
        list = new ArrayList();
        adapterPMStu = new AdapterPMStu(activity, list);
        activity_pm_personlist_rv.setAdapter(adapterPMStu);
        // The first load goes through the onRefresh listener set in bindListener, so list and
        // adapterPMStu must exist before this call.
        refreshLoadmoreLayout.autoRefresh();
        //路径
        listPath = JsonHelper.getInstance().jsonToList("" + getIntent().getStringExtra("path"));
        if (listPath == null) {
            listPath = new ArrayList();
        }
        adapterPath = new AdapterPath(activity, listPath);
        adapterPath.setOnPathClickListener(new AdapterPath.OnPathClickListener() {
            @Override
            public void onPathClick(Map map, int posi, List list) {
                clickPath(map, posi, list);
            }
        });
        activity_pm_mulu_rv.setAdapter(adapterPath);
        getFilterData();
    }

    private void getFilterData() {
        Map map = new HashMap();
        map = askServer.getPostInfo();
        map.put("pageNo", page);
        // Concatenation turns a missing extra into the text "null", which is why the check
        // compares against that string rather than null.
        String departMentId = "" + getIntent().getStringExtra("departMentId");
        if (!departMentId.equals("null")) {
            map.put("departMentId", departMentId);
        }
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/humen/queryConditionList", "[]", map, new AskServer.OnResult() {
            @Override
            public void success(Object object) {
                ApiResultEntity resultEntity = (ApiResultEntity) object;
                // Only code 200 fills the filter bar; other codes go to apiNotDone, and network
                // failures go to onFailer.
                if (resultEntity.getCode() == 200) {
                    setFilterData(objToList(resultEntity.getBody()));
                } else {
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    private void setFilterData(List data) {
        if (data == null)
            return;
        // The copy is made by a JSON round trip before the loop below adds "c" keys, so it holds
        // separate maps with the server's original names.
        list_filter_copy = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(data));
        //每个对象添加属性c，whether checked
        for (int i = 0; i < data.size(); i++) {
            Map map = (Map) data.get(i);
            map.put("c", false);
            List dataList = (List) map.get("list");
            if (dataList != null) {
                for (int j = 0; j < dataList.size(); j++) {
                    Map childMap = (Map) dataList.get(j);
                    childMap.put("c", false);
                }
            }
        }
        list_filter.clear();
        list_filter.addAll(data);
        adapterPMFilter.notifyDataSetChanged();
    }

    private void getData() {
        List copy_filter = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list_filter));
        List data = new ArrayList<>();
        for (int i = 0; i < copy_filter.size(); i++) {
            Map map = (Map) copy_filter.get(i);
            Map copy_map = (Map) list_filter_copy.get(i);
            List list = new ArrayList();
            List childList = (List) map.get("list");
            if (childList != null) {
                for (int j = 0; j < childList.size(); j++) {
                    Map childMap = (Map) childList.get(j);
                    if ((boolean) childMap.get("c")) {
                        childMap.remove("c");
                        list.add(childMap);
                    }

                }
            }
            Map mapNew = new HashMap();
            mapNew.put("name", "" + copy_map.get("name"));
            mapNew.put("status", "" + copy_map.get("status"));
            mapNew.put("list", list);
            data.add(mapNew);
        }
        // Only the extras that are present are added, and a "nationId" extra is sent under the key
        // "nation".
        Map map = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId")!=null){
            map.put("collegeId",getIntent().getStringExtra("collegeId"));
        }
        if (getIntent().getStringExtra("stage")!=null){
            map.put("stage",getIntent().getStringExtra("stage"));
        }
        if (getIntent().getStringExtra("majorId")!=null){
            map.put("majorId",getIntent().getStringExtra("majorId"));
        }
        if (getIntent().getStringExtra("sessionName")!=null){
            map.put("sessionName",getIntent().getStringExtra("sessionName"));
        }
        if (getIntent().getStringExtra("className")!=null){
            map.put("className",getIntent().getStringExtra("className"));
        }
        if (getIntent().getStringExtra("nationId")!=null){
            map.put("nation",getIntent().getStringExtra("nationId"));
        }
        if (getIntent().getStringExtra("sex")!=null){
            map.put("sex",getIntent().getStringExtra("sex"));
        }
        map.put("pageNum", page);
        // Pages hold 20 rows; pageNum comes from the page counter kept by the refresh listeners.
        map.put("pageSize", 20);
        String url = "/app/stuManage/stuInfo/getStuInfoListByPage";

        // When "isStatistics" is 1 the request switches to the college-level endpoint and also
        // sends the "type" extra, which defaults to 0.
        if (getIntent().getIntExtra("isStatistics",0)==1){
            map.put("type",getIntent().getIntExtra("type",0));
            url = "/app/stuManage/stuInfo/getCollegeLevelStuList";
        }
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object o) {
                setData(objToMap(o));
            }
        });
    }

    private void setData(Map map) {
        // An empty response or a missing "list" leaves the shown rows unchanged, even on a
        // refresh.
        if (map.isEmpty())
            return;
        // The page's "total" is stamped as text onto every row; a missing total becomes "null".
        String total = "" + map.get("total");
        List<Map> data = objToList(map.get("list"));
        if (data == null)
            return;
        for (int i = 0; i < data.size(); i++) {
            Map dataMap = data.get(i);
            dataMap.put("total", total);
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterPMStu.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    //点击学生item
    private void getStuInfo(Map map1) {
        // The row's "id" is copied into "studentId" on the row map itself, so both the request and
        // the row forwarded as "data" carry it.
        map1.put("studentId", "" + map1.get("id"));

        Map map = new HashMap();
        Map postInfo = askServer.getPostInfo();
        if (map1 != null) {
            postInfo.put("studentId", "" + map1.get("studentId"));
            postInfo.put("collegeId2", "" + map1.get("collegeId"));
        }
        // The stored user type goes with the student and college ids in the request parameters.
        postInfo.put("userType", SPUtil.getInstance().getValue("userType", ""));
        String url = "/app/eduction/shenbao/studentDetail";
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, map, postInfo, new AskServer.OnResult() {
            @Override
            public void success(Object object) {
                ApiResultEntity resultEntity = (ApiResultEntity) object;
                // On code 200 the detail screen gets the tapped row as "data" and the response
                // body, or null when there is none, as "pageData"; other codes only show the
                // server message.
                if (resultEntity.getCode() == 200) {
                    Intent intent = new Intent(activity, ActivityStudentInfo.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map1));
                    Map pageData = null;
                    if (resultEntity.getBody() != null) {
                        pageData = (Map) resultEntity.getBody();
                    }
                    intent.putExtra("pageData", JsonHelper.getInstance().mapToJson(pageData));
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(resultEntity.getMessage());
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                ToastUtil.showToast("获取数据失败");
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    /**
     * Public entry point for a tapped student row; it forwards the row map to getStuInfo.
     */
    public void onItemClick(Map map) {
        getStuInfo(map);
    }

    //点击面包屑导航
    private void clickPath(Map map, int posi, List list) {
        if (posi == list.size() - 1)
            return;
        Intent intent = new Intent();
        // A breadcrumb tap returns RESULT_OK with "num" set to size - posi - 2. For example,
        // with 4 path entries, tapping index 1 gives num 1 and tapping index 0 gives num 2.
        // Tapping the last entry (this screen) does nothing.
        intent.putExtra("num", list.size() - posi - 2);
        setResult(RESULT_OK, intent);
        finish();
        // Disabling the transition makes the return to the chosen path level look immediate.
        overridePendingTransition(0, 0);
    }

    /**
     * For each group the checked children's names are joined with "、" and the trailing separator
     * removed, so checking "A" and "B" gives the caption "A、B" and marks the group checked. With
     * nothing checked, the group is unchecked and its caption restored from list_filter_copy at
     * the same index, which relies on both lists keeping the order setFilterData gave them.
     */
    private void setFilterCheck() {
        for (int i = 0; i < list_filter.size(); i++) {
            List dataList = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();
            Map map = (Map) list_filter.get(i);
            List list = (List) map.get("list");
            Map copy_map = (Map) list_filter_copy.get(i);
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    Map childMap = (Map) list.get(j);
                    if ((boolean) childMap.get("c")) {
                        dataList.add(childMap);
                        stringBuilder.append(childMap.get("name") + "、");
                    }
                }
            }
            if (dataList.size() != 0) {
                String text = stringBuilder.toString();
                if (text.length() != 0)
                    text = text.substring(0, text.length() - 1);
                map.put("c", true);
                map.put("name", text);
            } else {
                map.put("c", false);
                map.put("name", "" + copy_map.get("name"));
            }
            adapterPMFilter.notifyDataSetChanged();
        }

    }

    private void clickFilter(List list_parent, Map map) {
        pop_pm_filter.setVisibility(View.VISIBLE);
        final View view = pop_pm_filter;
        List data;
        // The pop-up works on the group's own child list, so flags set here change list_filter
        // directly; a group without "list" gets an empty list that is not stored back into it.
        List list = (List) map.get("list");
        if (list == null) {
            data = new ArrayList();
        } else {
            data = list;
        }
        final List finalData = data;
        // Only a group whose status is "2" allows several children to be checked; any other status
        // behaves as single choice.
        final boolean canMultiSelect = ("" + map.get("status")).equals("2");
        RecyclerView pop_pm_filter_rv = view.findViewById(R.id.pop_pm_filter_rv);
        pop_pm_filter_rv.setLayoutManager(new GridLayoutManager(activity, 2));
        final AdapterPMFilterInner adapterPMFilterInner = new AdapterPMFilterInner(activity, finalData);
        adapterPMFilterInner.setOnPMFilterInnerClickListener(new AdapterPMFilterInner.OnPMFilterInnerClickListener() {
            @Override
            public void onClick(List data, Map mapChild, RecyclerView.Adapter adapter) {
                if (canMultiSelect) {
                    // Multi-select toggles just the tapped child and redraws that one cell.
                    mapChild.put("c", !(boolean) mapChild.get("c"));
                    adapter.notifyItemChanged(data.indexOf(mapChild));
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        Map child = (Map) data.get(i);
                        // Single choice compares by reference, so exactly the tapped map ends up
                        // checked and all others cleared.
                        if (child == mapChild) {
                            child.put("c", true);
                        } else {
                            child.put("c", false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                // Runs after every tap so the group's caption in the filter bar follows the
                // current selection.
                setFilterCheck();
            }
        });
        pop_pm_filter_rv.setAdapter(adapterPMFilterInner);
        LinearLayout pop_pm_filter_customll = view.findViewById(R.id.pop_pm_filter_customll);
        final BaseTextView pop_pm_filter_et1 = view.findViewById(R.id.pop_pm_filter_et1);
        final BaseTextView pop_pm_filter_et2 = view.findViewById(R.id.pop_pm_filter_et2);
        BaseTextView pop_pm_filter_reset = view.findViewById(R.id.pop_pm_filter_reset);
        BaseTextView pop_pm_filter_ok = view.findViewById(R.id.pop_pm_filter_ok);
        final TextView pop_pm_filter_misk = view.findViewById(R.id.pop_pm_filter_misk);
        // Only the group whose id is "1" shows the two age fields, and both open the same age
        // picker.
        if (("" + map.get("id")).equals("1")) {
            pop_pm_filter_customll.setVisibility(View.VISIBLE);
            pop_pm_filter_et1.setHint("最小年龄");
            pop_pm_filter_et1.setInputType(InputType.TYPE_CLASS_NUMBER);
            pop_pm_filter_et2.setHint("最大年龄");
            pop_pm_filter_et2.setInputType(InputType.TYPE_CLASS_NUMBER);
            pop_pm_filter_et1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showYearPicker(pop_pm_filter_et1, finalData, adapterPMFilterInner, pop_pm_filter_et1, pop_pm_filter_et2);
                }
            });
            pop_pm_filter_et2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showYearPicker(pop_pm_filter_et2, finalData, adapterPMFilterInner, pop_pm_filter_et1, pop_pm_filter_et2);
                }
            });
        } else {
            pop_pm_filter_customll.setVisibility(View.GONE);
        }
        //清空
        pop_pm_filter_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset unchecks every child, including a custom age range entry, which stays in
                // the list, then clears both age fields.
                for (int i = 0; i < finalData.size(); i++) {
                    Map child = (Map) finalData.get(i);
                    child.put("c", false);
                }
                adapterPMFilterInner.notifyDataSetChanged();
                setFilterCheck();
                pop_pm_filter_et1.setText("");
                pop_pm_filter_et2.setText("");
            }
        });
        //确定
        pop_pm_filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming and tapping the mask both hide the panel and trigger a refresh, so
                // the list reloads from page 1 either way.
                view.setVisibility(View.GONE);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        //点击空白处关闭
        pop_pm_filter_misk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.GONE);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private void showYearPicker(final TextView textView, final List finalData, final AdapterPMFilterInner adapterPMFilterInner, final TextView pop_pm_filter_et1, final TextView pop_pm_filter_et2) {
        InputManager inputManager = new InputManager(activity);
        // The soft keyboard is hidden before the wheel picker opens over the panel.
        inputManager.hideSoftInput(100);
        final List ageList = new ArrayList();
        // The picker offers ages 1 to 149 as strings, so options1 maps to age options1 + 1.
        for (int i = 1; i < 150; i++) {
            ageList.add(i + "");
        }
        new WheelPickerHelper().showOnePicker(activity, ageList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText("" + (ageList.get(options1)));
                // Nothing is built until both fields hold an age; the first pick only fills its
                // own field.
                if (pop_pm_filter_et1.getText().toString().equals("") || pop_pm_filter_et2.getText().toString().equals(""))
                    return;
                // A custom range replaces any preset choice, so every existing child is unchecked
                // first.
                for (int i = 0; i < finalData.size(); i++) {
                    Map child = (Map) finalData.get(i);
                    child.put("c", false);
                }
                // The custom entry uses id "0" and a "min-max" name, e.g. 18 and 25 give "18-25",
                // and is checked.
                Map map = new HashMap();
                map.put("id", "0");
                map.put("name", pop_pm_filter_et1.getText() + "-" + pop_pm_filter_et2.getText());
                map.put("c", true);
                if (finalData.size() != 0) {
                    // If the last child already has id "0" it is replaced, otherwise the entry is
                    // appended, so at most one custom range sits at the end; with no children at
                    // all nothing is added.
                    if (("" + ((Map) finalData.get(finalData.size() - 1)).get("id")).equals("0")) {
                        finalData.set(finalData.size() - 1, map);
                    } else {
                        finalData.add(map);
                    }
                }
                adapterPMFilterInner.notifyDataSetChanged();
                setFilterCheck();
            }
        });
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

}

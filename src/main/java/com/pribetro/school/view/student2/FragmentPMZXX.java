/*
 * Shows a list of organisation units with their counts through AdapterPMZXX and opens drill-down
 * screens when a cell is tapped. initData parses the JSON "data" argument into a map, and getData
 * reads that map to build the POST parameters and the endpoint. Rows from the response's "list"
 * fill the list the adapter was given. Showing the fragment or calling refresh() triggers the
 * layout's refresh, which sets isRefresh and page before getData, so setData then replaces the
 * rows. onItemClick routes a tapped column to a handler that copies the activity's breadcrumb
 * path, adds a crumb and starts the next screen.
 */
package com.pribetro.school.view.student2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPMZXX;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 学校各机构概况
 */
public class FragmentPMZXX extends BaseFragment {
    private BaseTextView btv_1;
    private BaseTextView btv_2;
    private BaseTextView btv_3;
    private BaseTextView btv_4;
    private BaseRecyclerView fragment_pm_rv;
    private BaseTextView fragment_pm_xia;
    private AdapterPMZXX adapterPM;
    /**
     * Rows handed to AdapterPMZXX; setData clears or extends it and then calls
     * notifyDataSetChanged.
     */
    private List list;
    private ActivityPM activityPM;
    /**
     * Reset to 1 on refresh and raised on load more.
     */
    private int page = 1;
    /**
     * Sent as "employeeStatus" with each request and passed on to the person list and nation
     * screens; stays empty without a "data" argument.
     */
    private String personStatus = "";
/**
 * Parsed "data" argument holding id, collegeId, unitType, unitName and url; stays null when the
 * argument is absent.
 */
private Map data;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_pm_zxx, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_1 = (BaseTextView) mView.findViewById(R.id.btv_1);
        btv_2 = (BaseTextView) mView.findViewById(R.id.btv_2);
        btv_3 = (BaseTextView) mView.findViewById(R.id.btv_3);
        btv_4 = (BaseTextView) mView.findViewById(R.id.btv_4);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // With load more off, the pull gesture only drives the refresh listener.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_pm_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_pm_rv);
        fragment_pm_rv.setLayoutManager(new LinearLayoutManager(mContext));

        fragment_pm_xia = (BaseTextView) mView.findViewById(R.id.fragment_pm_xia);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh true makes setData clear the old rows first.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // isRefresh false makes setData append instead.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activityPM = (ActivityPM) getActivity();
        if(getArguments().getString("data") != null) {
            data = JsonHelper.getInstance().jsonToMap("" + getArguments().getString("data"));
            // Concatenation turns a missing key into the text "null".
            personStatus = data.get("personStatus") + "";
        }
        list = new ArrayList();
        adapterPM = new AdapterPMZXX(list, activity);
        adapterPM.setFragmentPM2(this);
        fragment_pm_rv.setAdapter(adapterPM);

        String unitType = data.get("unitType") + "";
        // Unit type "5" uses the label with a line break and hides btv_1 to btv_4; any other
        // value, including "null", keeps them and uses the second label.
        if(unitType.equals("5")){
            fragment_pm_xia.setText("辖属\n单位");
            btv_1.setVisibility(View.GONE);
            btv_2.setVisibility(View.GONE);
            btv_3.setVisibility(View.GONE);
            btv_4.setVisibility(View.GONE);
        }else{
            fragment_pm_xia.setText("子机构");
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment is shown, the list reloads from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Lets other code start the same reload, which also resets isRefresh and page through
     * onRefresh.
     */
    public void refresh() {
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        HashMap outMap = new HashMap();
        // Starts from askServer's base POST parameters and adds the unit filters.
        Map params = askServer.getPostInfo();
        if(data != null) {
            String departmentId = data.get("id") + "";
            // A missing id becomes "null" after concatenation, so both keys are left out.
            if(!departmentId.equals("null")) {
                // The unit id is sent under "id" and repeated as sessionName.
                params.put("id", departmentId);
                params.put("sessionName", departmentId);
            }
            String collegeId = data.get("collegeId") + "";
            if(!collegeId.equals("null")) {
                params.put("collegeId", collegeId);
            }
            params.put("unitType", data.get("unitType") + "");
            // unitName is concatenated too, so a missing value is sent as "null".
            params.put("unitName", data.get("unitName")+"");
        }
        params.put("employeeStatus", personStatus);
        // The endpoint is AskServer.url_pro followed by this unit's "url" entry, so each level can
        // call a different path.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + data.get("url"), outMap, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                // Only code 200 loads rows; other codes go to apiNotDone and the list keeps its
                // rows.
                if (apiResultEntity.getCode() == 200) {
                    setNeedRefresh(false);
                    setData(objToMap(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }
            @Override
            public void complete() {
                // Both indicators are finished, whichever one started the request.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);

    }

    private void setData(Map map) {
        // An empty body leaves the rows unchanged, even on refresh.
        if(map.isEmpty()) return;
        List objs= (List) map.get("list");
        // Example: 3 rows after a refresh, 2 more appended gives 5, and a refresh returning 4
        // gives 4.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(objs);
        adapterPM.notifyDataSetChanged();
    }

    /**
     * @param postion
     * @param obj 点击item的监听
     */
    public void onItemClick(int postion, Map obj) {
        // A row whose name is exactly this text ignores taps on every column before any routing.
        if((obj.get("name")+"").equals("合计"))
            return;
        // Positions 1 and 2 open xiashu for unitType "5" and nextOrg otherwise; 3 to 5 open person
        // lists with codes 1 to 3; 6 nations; 7 xiashu; other positions do nothing.
        switch (postion){
            case 1:
                if((obj.get("unitType")+"").equals("5")){
                    xiashu(obj);
                }else {
                    nextOrg(obj);
                }
                break;
            case 2:
                if((obj.get("unitType")+"").equals("5")){
                    xiashu(obj);
                }else {
                    nextOrg(obj);
                }
                break;
            case 3://在读学生
                personList(1,obj);
                break;
            case 4://男生
                personList(2,obj);
                break;
            case 5://女生
                personList(3,obj);
                break;
            case 6://民族统计
                nations(obj);
                break;
            case 7://辖属单位
                xiashu(obj);
                break;
        }
    }

    /**
     * 点击民族统计
     *
     * @param obj
     */
    private void nations(Map obj) {
        // "0" ignores the tap; a missing key yields "null" and the screen still opens.
        if((obj.get("nationTotal")+"").equals("0")){//无
            return;
        }
        // The activity's path goes through JSON and back, and the new crumb is added to the parsed
        // list rather than to getListPath() itself.
        List pathPMFragment = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(activityPM.getListPath()));

        Map crumb = new HashMap();
        crumb.put("name", obj.get("name")+"民族统计");
        pathPMFragment.add(crumb);

        Intent intent = new Intent(activity, ActivityPMNations.class);
        intent.putExtra("personStatus", personStatus);
        intent.putExtra("unitType", obj.get("unitType")+"");
        intent.putExtra("collegeId", obj.get("collegeId")+"");
        intent.putExtra("id", obj.get("id")+"");
        intent.putExtra("path", JsonHelper.getInstance().listToJson(pathPMFragment));
        intent.putExtra("unitType", obj.get("unitType")+"");
        // sessionName marks a class row and also sends its name as className; otherwise a type
        // containing "2", such as "2" or "12", sends the row name as sessionName; neither case
        // sends none.
        if(obj.get("sessionName") != null) {//班级的sessionName
            intent.putExtra("sessionName", obj.get("sessionName")+"");
            intent.putExtra("className", obj.get("name")+"");
        }else if((obj.get("type")+"").contains("2")) {//系部的sessionName
            intent.putExtra("sessionName", obj.get("name")+"");
        }
        startActivityForResult(intent,1);
    }

    /**
     * 点击 学生 男生 女生
     *
     *  @param click 1:在读学生名单，2:男生名单，3:女生名单
     * @param obj
     */
    private void personList(int click, Map obj) {
        // Same cast as the field, kept local for reading the breadcrumb path.
        ActivityPM activityPM = (ActivityPM) getActivity();

        // String comparison: "0" stops before launch, a missing key becomes "null" and launches.
        String totalCount = obj.get("totalEmpl")+"";//学生总数
        String maleCount = obj.get("menTotal")+"";//男生总数
        String femaleCount = obj.get("womenTotal")+"";//女生总数
        Intent intent = new Intent(activity, ActivityPMPersonList.class);
        intent.putExtra("personStatus", personStatus);
        intent.putExtra("collegeId", obj.get("collegeId")+"");
        intent.putExtra("unitType", obj.get("unitType")+"");
        if(obj.get("sessionName") != null){//班级的sessionName
            intent.putExtra("sessionName", obj.get("sessionName")+"");
            intent.putExtra("className", obj.get("name")+"");
        }else if((obj.get("type")+"").contains("2")) {//系部的sessionName
            intent.putExtra("sessionName", obj.get("name")+"");
        }

        List pathPMFragment = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(activityPM.getListPath()));
        Map crumb = new HashMap();
        // Code 1 lists everyone, 2 adds sex "0", 3 adds sex "1"; only case 1 stores the crumb name
        // as a string.
        switch (click){
            case 1:
                if(totalCount.equals("0")){//无
                    return;
                }
                crumb.put("name", obj.get("name")+"");
                intent.putExtra("departMentId", obj.get("id")+"");
                intent.putExtra("title", obj.get("name")+"全部名单");
                break;
            case 2:
                if(maleCount.equals("0")){//无
                    return;
                }
                crumb.put("name", obj.get("name"));
                intent.putExtra("departMentId", obj.get("id")+"");
                intent.putExtra("sex", "0");
                intent.putExtra("title", obj.get("name")+"男生名单");
                break;
            case 3:
                if(femaleCount.equals("0")){//无
                    return;
                }
                crumb.put("name", obj.get("name"));
                intent.putExtra("departMentId", obj.get("id")+"");
                intent.putExtra("sex", "1");
                intent.putExtra("title", obj.get("name")+"女生名单");
                break;
        }
        // Runs only after the count check; a code outside 1 to 3 adds an empty crumb.
        pathPMFragment.add(crumb);


        intent.putExtra("path", JsonHelper.getInstance().listToJson(pathPMFragment));
        startActivityForResult(intent,1);
    }


    /**
     * 辖属单位
     */
    private void xiashu(Map obj) {
        // Passes the row's collegeId and name, the current path, no parents and 1 to
        // ActivityPM.show.
        ActivityPM.show(activityPM,obj.get("collegeId")+"", obj.get("name")+"", activityPM.getListPath(), null, 1);
    }

    /**
     * 下级
     */
    private void nextOrg(Map obj) {
        String totalDepartment = obj.get("totalDepartment")+"";
        // "0", "null" for a missing key and "" all mean no child units: a toast is shown and
        // nothing opens.
        if(totalDepartment.equals("0") || totalDepartment.equals("null") || totalDepartment.equals("")){//暂无
            ToastUtil.showToast("无下级机构");
            return;
        }

        // The single parent map carries only unitType, collegeId, id and url, the keys getData
        // reads from data.
        List<Map> parents = new ArrayList<Map>();
        Map map = new HashMap();
        map.put("unitType", obj.get("unitType")+"");
        map.put("collegeId", obj.get("collegeId")+"");
        map.put("id", obj.get("id")+"");
        map.put("url", obj.get("url")+"");
        parents.add(map);

        ActivityPM.show(activityPM,"", obj.get("name")+"", activityPM.getListPath(), parents, 1);
    }


    public String getPersonStatus() {
        return personStatus;
    }

    /**
     * Affects only later requests and launches; the shown rows stay until the next refresh.
     */
    public void setPersonStatus(String personStatus) {
        this.personStatus = personStatus;
    }
}

/*
 * Lets the user pick people from an organization tree inside ActivitySelectPersonByOrg. It shows
 * either a paged list of organizations or a paged list of people, and every load runs through the
 * refresh layout's listeners. opersList works as a navigation stack of {showType, organizationId}
 * entries: tapping an organization pushes an entry, and back() pops one to restore the previous
 * level. Each person map carries a "c" flag for its checked state. That flag is seeded from the
 * host activity's checked list and kept in step through its addData and removeData. initData reads
 * type to pick the starting view, so a later setType does not change it.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSelectPersonByOrgOrg;
import com.pribetro.school.adapter.AdapterSelectPersonByOrgPerson;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentSelectPersonByOrgPerson extends BaseFragment {
    private RecyclerView fragment_selectperson_byorgperson_personrv;
    private AdapterSelectPersonByOrgPerson adapterSelectPersonByOrgPerson;
    private List list_person;
    private RecyclerView fragment_selectperson_byorgperson_orgrv;
    private AdapterSelectPersonByOrgOrg adapterSelectPersonByOrgOrg;
    private List list_org;
    private BaseTextView fragment_selectperson_byorgperson_back;

    private int type=0;//0:有组织架构；1：无组织架构；2：有组织架构和人员
    private int showType = 1;//1：显示人员；2：显示组织架构
    private String organizationId;//列表查询起始机构
    /**
     * Current page of each list. A refresh resets it to 1, a load-more adds one, and a failed
     * load-more takes that one back.
     */
    private int page_person = 1;
    private int page_org = 1;

    /**
     * Sent to the server only when it is neither empty nor the text "null".
     */
    private String collegeId = "";
    /**
     * Navigation stack whose last entry is the current level. initData pushes the root entry, and
     * back() only pops while two or more entries remain, so the root entry is never removed.
     */
    private List opersList = new ArrayList();
    private LinearLayout fragment_selectperson_byorgperson_personlablell;
    private LinearLayout fragment_selectperson_byorgperson_orglablell;
    private RelativeLayout fragment_selectperson_byorgperson_person_check1;
    private RelativeLayout fragment_selectperson_byorgperson_person_check2;
    private BaseEditText activity_selectperson_byorg_et;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated into the shared mView field, which initView reads for every view
        // lookup.
        mView =inflater.inflate(R.layout.fragment_selectperson_byorg_person , null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // refreshLoadmoreLayout is inherited, and each data request in this class is started from
        // its refresh or load-more listener.
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_selectperson_byorgperson_personrv = (RecyclerView)mView.findViewById(R.id.fragment_selectperson_byorgperson_personrv);
        fragment_selectperson_byorgperson_personrv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        fragment_selectperson_byorgperson_orgrv = (RecyclerView)mView.findViewById(R.id.fragment_selectperson_byorgperson_orgrv);
        fragment_selectperson_byorgperson_orgrv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        fragment_selectperson_byorgperson_back = (BaseTextView)mView.findViewById(R.id.fragment_selectperson_byorgperson_back);
        fragment_selectperson_byorgperson_personlablell = (LinearLayout)mView.findViewById(R.id.fragment_selectperson_byorgperson_personlablell);
        fragment_selectperson_byorgperson_orglablell = (LinearLayout)mView.findViewById(R.id.fragment_selectperson_byorgperson_orglablell);
        fragment_selectperson_byorgperson_person_check1 = (RelativeLayout) mView.findViewById(R.id.fragment_selectperson_byorgperson_person_check1);
        fragment_selectperson_byorgperson_person_check2 = (RelativeLayout) mView.findViewById(R.id.fragment_selectperson_byorgperson_person_check2);
        activity_selectperson_byorg_et = (BaseEditText) mView.findViewById(R.id.activity_selectperson_byorg_et);
        activity_selectperson_byorg_et.showSearchOnKeyboard();
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Clicks on these views reach onClick below, which dispatches by view id.
        setClickListener(fragment_selectperson_byorgperson_back,true);
        setClickListener(fragment_selectperson_byorgperson_person_check1 ,true);
        setClickListener(fragment_selectperson_byorgperson_person_check2 ,true);
        activity_selectperson_byorg_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search always lists people. With type 2 while organizations are shown, an
                // entry is pushed first so back() can step out of the search. With other types the
                // view is unchanged, and autoRefresh reloads page 1 with the search text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //判断是否显示键盘，显示则隐藏
                    InputManager inputManager = new InputManager(activity);
                    inputManager.hideSoftInput(100);
                    if(type==1){

                    }else if(type==2){
                        if(showType==2){
                            Map addMap = new HashMap();
                            addMap.put("showType", 1);
                            addMap.put("organizationId", organizationId);
                            opersList.add(addMap);
                        }
                        showType = 1;
                        setPageByShowtype();
                        fragment_selectperson_byorgperson_back.setVisibility(View.VISIBLE);
                    }
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        // Setting isRefresh tells setPersonData and setOrgData to clear their list before adding
        // the new page.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                if (showType == 1){
                    page_person = 1;
                    getPersonData();
                }
                else if (showType == 2){
                    page_org = 1;
                    getOrgData();
                }
            }
        });
        // With isRefresh false the setters append the next page instead of replacing the list.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                if (showType == 1){
                    page_person = page_person +1;
                    getPersonData();
                }
                else if (showType == 2){
                    page_org = page_org +1;
                    getOrgData();
                }
            }
        });
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both adapters receive this fragment and hold these same list instances, so the setters
        // only change the lists and then notify.
        list_person = new ArrayList();
        adapterSelectPersonByOrgPerson = new AdapterSelectPersonByOrgPerson(activity,list_person,this);
        fragment_selectperson_byorgperson_personrv.setAdapter(adapterSelectPersonByOrgPerson);
        list_org = new ArrayList();
        adapterSelectPersonByOrgOrg = new AdapterSelectPersonByOrgOrg(activity,list_org,this);
        fragment_selectperson_byorgperson_orgrv.setAdapter(adapterSelectPersonByOrgOrg);
        // Type 0 keeps the default showType of 1.
        if (type ==1){
            //无组织架构
            showType = 1;
            fragment_selectperson_byorgperson_back.setVisibility(View.GONE);
        }
        else if (type ==2){
            //有组织架构和人员
            showType = 2;
            fragment_selectperson_byorgperson_back.setVisibility(View.GONE);
        }
        setPageByShowtype();
        // Root stack entry; with organizationId still null it later reads back as the text "null".
        Map map = new HashMap();
        map.put("showType" , showType);
        map.put("organizationId" , organizationId);
        opersList.add(map);
        // The back button stays hidden at the root level whatever the type.
        fragment_selectperson_byorgperson_back.setVisibility(View.GONE);
    }
    @Override
    public void onVisible() {
        super.onVisible();
        // needRefresh is inherited; when set, the current list reloads each time the fragment
        // becomes visible.
        if (needRefresh){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
    /**
     * Shows exactly one list with its label. Any showType other than 1 or 2 leaves visibility as
     * it is.
     */
    private void setPageByShowtype() {
        if (showType ==1){
            fragment_selectperson_byorgperson_orgrv.setVisibility(View.GONE);
            fragment_selectperson_byorgperson_orglablell.setVisibility(View.GONE);
            fragment_selectperson_byorgperson_personrv.setVisibility(View.VISIBLE);
            fragment_selectperson_byorgperson_personlablell.setVisibility(View.VISIBLE);
        }
        else if (showType ==2){
            fragment_selectperson_byorgperson_orgrv.setVisibility(View.VISIBLE);
            fragment_selectperson_byorgperson_orglablell.setVisibility(View.VISIBLE);
            fragment_selectperson_byorgperson_personrv.setVisibility(View.GONE);
            fragment_selectperson_byorgperson_personlablell.setVisibility(View.GONE);
        }
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    /**
     * Without an organizationId (null, empty, or the text "null") this asks for the college's top
     * organizations; otherwise it asks for the next level under that id. Example: back() to the
     * root sets organizationId to "" + null, which is "null", so the top-level path is chosen.
     */
    private void getOrgData() {
        Map dataMap = new HashMap();
        String path = "/app/orgMember/getOrganizationByCollege";
        if (organizationId != null && !organizationId.equals("") && !organizationId.equals("null")) {
            dataMap.put("organizationId" , organizationId);
            path = "/app/orgMember/getNextOrganization";
        }
        dataMap.put("userType" , "1");
        // getPostInfo is merged after userType, so its keys can overwrite it; collegeId and
        // curPage are added afterwards and win over it.
        dataMap.putAll(askServer.getPostInfo());
        if (!collegeId.equals("") && !collegeId.equals("null")) {
            dataMap.put("collegeId" , collegeId);
        }
        dataMap.put("curPage" , page_org);
        askServer.request_get(activity, "api", AskServer.url_pro + path , dataMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Undoes the load-more increment so a retry asks for the same page; refreshes stay
                // on page 1.
                if (!isRefresh && page_org > 1) {
                    page_org = page_org - 1;
                }
                onFailer(call, e, response);
            }
            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    // The organization body is read as a list, while the person body is read as a
                    // map holding a "list".
                    setOrgData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Called whatever the result, so whichever animation was started (refresh or
                // load-more) stops.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        },0);
    }
    private void setOrgData(List list) {
        // A missing body leaves the shown organizations unchanged.
        if(list==null){
            return;
        }
        if(isRefresh){
            list_org.clear();
        }
        list_org.addAll(list);
        adapterSelectPersonByOrgOrg.notifyDataSetChanged();
    }
    private void getPersonData() {
        Map dataMap = new HashMap();
        // Type 1 overrides the organization with "-1".
        dataMap.put("orgId" , organizationId);
        if(type==1){
            dataMap.put("orgId" , "-1");
        }
        dataMap.putAll(askServer.getPostInfo());
        if (!collegeId.equals("") && !collegeId.equals("null")) {
            dataMap.put("collegeId" , collegeId);
        }
        // Sub-organizations are included, and the search box text is sent on every page request.
        dataMap.put("containSub", true);
        dataMap.put("search", activity_selectperson_byorg_et.getText().toString());
        dataMap.put("curPage" , page_person);
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/orgMember/getEmpByOrgId" , dataMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                if (!isRefresh && page_person > 1) {
                    page_person = page_person - 1;
                }
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setPersonData(objToMap(apiResultEntity.getBody()));
                }else{
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }
    /**
     * Marks each incoming row with "c" before appending it. A row is true when its id, turned to a
     * string, equals any checked id turned to a string, else false. Example: checked id Integer 5
     * and row id "5" both become "5" and match.
     */
    private void setPersonData(Map map) {
        if(map==null){
            return;
        }
        List list = (List)map.get("list");
        if(list==null){
            return;
        }
        if(isRefresh){
            list_person.clear();
        }
        // The cast requires the host activity to be ActivitySelectPersonByOrg.
        List checked = ((ActivitySelectPersonByOrg)getActivity()).getChecked();
        for (int i = 0; i < list.size(); i++) {
            Map setData = (Map)list.get(i);
            String id = "" + setData.get("id");
            if(checked==null){
                setData.put("c" , false);
            }else{
                for (int j = 0; j < checked.size(); j++) {
                    Map checkedDataMap = (Map)checked.get(j);
                    if( ("" + checkedDataMap.get("id")).equals(id) ){
                        setData.put("c" , true);
                    }
                }
                // "c" is still null only when no checked entry matched.
                if(setData.get("c")==null){
                    setData.put("c" , false);
                }
            }
        }
        list_person.addAll(list);
        adapterSelectPersonByOrgPerson.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fragment_selectperson_byorgperson_back:
                back();
                break;
            case R.id.fragment_selectperson_byorgperson_person_check1:
            case R.id.fragment_selectperson_byorgperson_person_check2:
                selectAllPerson();
                break;
        }
    }
    /**
     * Marks only the rows loaded so far, then hands the whole loaded list to the host in one
     * addData call.
     */
    private void selectAllPerson() {
        for (int i = 0; i < list_person.size(); i++) {
            Map setData = (Map)list_person.get(i);
            setData.put("c" , true);
        }
        ((ActivitySelectPersonByOrg)getActivity()).addData(list_person);
        adapterSelectPersonByOrgPerson.notifyDataSetChanged();
    }
    /**
     * At the root (one entry), type 2 showing people returns to the top-level organization list;
     * otherwise nothing happens. With more entries, it restores the second-to-last entry and then
     * pops the last one. Example: [root{2,null}, {2,"7"}] restores showType 2 and organizationId
     * "null", so getOrgData loads the top level.
     */
    private void back() {
        if(opersList.size()<2){
            if(type==2){
                if(showType==1){
                    organizationId = "";
                    showType = 2;
                    setPageByShowtype();
                    refreshLoadmoreLayout.autoRefresh();
                    fragment_selectperson_byorgperson_back.setVisibility(View.GONE);
                }
            }
            return;
        }
        Map map = (Map)opersList.get(opersList.size()-2);
        showType = (int)map.get("showType");
        setPageByShowtype();
        organizationId = "" + map.get("organizationId");
        opersList.remove(opersList.size()-1);
        // Only the root entry remains, so there is nothing left to go back to.
        if(opersList.size()==1){
            fragment_selectperson_byorgperson_back.setVisibility(View.GONE);
        }
        refreshLoadmoreLayout.autoRefresh();
    }
    /**
     * Drills into the tapped organization while keeping the current view type. The size check is
     * always true right after the push.
     */
    public void onChildClick(Map map){
        organizationId = "" + map.get("id");
        Map addMap = new HashMap();
        addMap.put("showType", showType);
        addMap.put("organizationId", organizationId);
        opersList.add(addMap);
        if (opersList.size() != 0) {
            fragment_selectperson_byorgperson_back.setVisibility(View.VISIBLE);
        }
        refreshLoadmoreLayout.autoRefresh();
    }
    /**
     * Pushes the organization with the view type in use before the switch, then lists that
     * organization's people. getPersonData sends it as orgId with containSub true.
     */
    public void onTotalnumClick(Map map) {
        organizationId = "" + map.get("id");
        Map addMap = new HashMap();
        addMap.put("showType", showType);
        addMap.put("organizationId", organizationId);
        opersList.add(addMap);
        if (opersList.size() != 0) {
            fragment_selectperson_byorgperson_back.setVisibility(View.VISIBLE);
        }
        showType = 1;
        setPageByShowtype();
        refreshLoadmoreLayout.autoRefresh();
    }
    /**
     * Flips one row's selection. It reads "c" before the change to decide whether to remove the
     * row from the host's selection or add it. This needs "c" to be set, which setPersonData
     * ensures for every loaded row. The row to redraw is found by indexOf in list_person.
     */
    public void onPersonClick(Map setMap){
        boolean c;//操作前c
        c = (Boolean) setMap.get("c");
        List data = new ArrayList();
        data.add(setMap);
        if(c){
            ((ActivitySelectPersonByOrg)getActivity()).removeData(data);
        }else{
            ((ActivitySelectPersonByOrg)getActivity()).addData(data);
        }
        setMap.put("c" , !c);
        adapterSelectPersonByOrgPerson.notifyItemChanged(list_person.indexOf(setMap));
    }
}

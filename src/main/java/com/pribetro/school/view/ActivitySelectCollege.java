/*
 * Lets the user pick a college from a two-level list: a menu of groups, each holding a
 * "collegeList", and a detail list showing the colleges of one group. A pull-to-refresh calls
 * getData, whose response fills listMenu through setData, and refresh is switched off after the
 * first successful load. The keyboard's search action filters a rebuilt copy of the groups by
 * college name and puts a new menu adapter in place. The reset button restores the full menu and
 * empties the detail list. onDetailClick ends the screen and returns the given college as JSON
 * under "data".
 */
package com.pribetro.school.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSelectCollegeDetail;
import com.pribetro.school.adapter.AdapterSelectCollegeMenu;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySelectCollege extends BaseActivity{

    //---------------------------------view--------------------------------------

    private RecyclerView activity_selectcollege_menurv;
    /**
     * Shows the colleges of one group; onMenuClick gives it a new adapter each time, and reset
     * clears that adapter's data.
     */
    private RecyclerView activity_selectcollege_detailrv;
    private RelativeLayout back;
    private RelativeLayout right;
    private BaseEditText activity_selectcollege_et;
    private RelativeLayout activity_selectcollege_reset;



    //---------------------------------var-------------------------------------
    private List listMenu;
    /**
     * Adapter over listMenu, the full unfiltered menu; reset puts this adapter back after a search
     * has replaced it.
     */
    private AdapterSelectCollegeMenu adapterSelectCollegeMenu;


    //--------------------------------override-------------------------------------


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_selectcollege);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        // Refresh is on and load-more is off: the menu is filled by one request with no paging.
        refreshLoadmoreLayout=(RefreshLoadmoreLayout)findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableRefresh(true);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_selectcollege_menurv=(RecyclerView)findViewById(R.id.activity_selectcollege_menurv);
        activity_selectcollege_menurv.setLayoutManager(new LinearLayoutManager(activity));
        activity_selectcollege_detailrv=(RecyclerView)findViewById(R.id.activity_selectcollege_detailrv);
        activity_selectcollege_detailrv.setLayoutManager(new LinearLayoutManager(activity));
        back=(RelativeLayout)findViewById(R.id.ui_header_titleBar_leftrl);
        right=(RelativeLayout)findViewById(R.id.ui_header_titleBar_rightrl);
        activity_selectcollege_et=(BaseEditText) findViewById(R.id.activity_selectcollege_et);
        activity_selectcollege_et.showSearchOnKeyboard();
        activity_selectcollege_reset=(RelativeLayout)findViewById(R.id.activity_selectcollege_reset);
    }

    /**
     * Each search builds a new adapter and stores it here, replacing the one made in initData.
     */
    private AdapterSelectCollegeMenu adapterSelectCollegeMenuSearch;
    private List listMenuSearch;
    /**
     * Filtering runs in two steps: the list is rebuilt on a worker thread, then the filter and the
     * adapter swap run on the UI thread through runOnUiThread, because views may only be touched
     * there.
     */
    private void search(final String search){
        new Thread(){
            @Override
            public void run() {
                super.run();
                showLoading();
                // Works on a list parsed back from the JSON text of listMenu, so the m.put calls
                // below change the parsed maps and not the ones shown by adapterSelectCollegeMenu.
                final List copy=JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(listMenu));
                stopLoading();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the list cannot be rebuilt, nothing changes on screen.
                        if(copy==null) return;
                        List newCollegeList=new ArrayList();
                        for (int i = 0; i < copy.size(); i++) {
                            Map m=(Map) copy.get(i);
                            List clgs=(List)m.get("collegeList");
                            List newClgs=new ArrayList();
                            //---------查询----------
                            if(clgs!=null){
                                for (int i1 = 0; i1 < clgs.size(); i1++) {
                                    Map clg=(Map)clgs.get(i1);
                                    // Case-sensitive substring match on each college's "xxmc"
                                    // value; a missing value turns into the text "null", so it
                                    // matches only searches that are part of that word.
                                    if((clg.get("xxmc")+"").contains(search)){
                                        newClgs.add(clg);
                                    }
                                }
                            }
                            // The group keeps only the matching colleges; a null "collegeList"
                            // becomes an empty list.
                            m.put("collegeList",newClgs);

                            // Groups with no match are dropped. For example, a group whose three
                            // colleges include one match stays with that one college, and a group
                            // with none is left out.
                            if(newClgs.size()!=0){
                                newCollegeList.add(m);
                            }
                        }
                        // When exactly one group remains, it is given "c" = true and its colleges
                        // go straight into the detail list through onMenuClick.
                        if(newCollegeList.size()==1){
                            Map map=(Map)newCollegeList.get(0);
                            map.put("c",true);
                            onMenuClick(map);
                        }
                        adapterSelectCollegeMenuSearch=new AdapterSelectCollegeMenu(activity,newCollegeList);
                        activity_selectcollege_menurv.setAdapter(adapterSelectCollegeMenuSearch);
                    }
                });

            }
        }.start();
    }



    @Override
    protected void initData(Bundle savedInstanceState) {

        listMenu=new ArrayList();
        adapterSelectCollegeMenu=new AdapterSelectCollegeMenu(activity,listMenu);
        activity_selectcollege_menurv.setAdapter(adapterSelectCollegeMenu);

        listMenuSearch=new ArrayList();
        adapterSelectCollegeMenuSearch=new AdapterSelectCollegeMenu(activity,listMenuSearch);

        // Starts the refresh; the listener bound in bindListener answers it by calling getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_selectcollege_reset,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        activity_selectcollege_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    String str = activity_selectcollege_et.getText().toString();
                    // An empty query does not search and leaves the current menu as it is.
                    if (!str.equals("")) {
                        search(str);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        switch (id){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_selectcollege_reset:
                // Reset puts back the full-menu adapter, clears the query and empties the detail
                // list if one has been shown.
                activity_selectcollege_menurv.setAdapter(adapterSelectCollegeMenu);
                activity_selectcollege_et.setText("");
                AdapterSelectCollegeDetail adapter=(AdapterSelectCollegeDetail)activity_selectcollege_detailrv.getAdapter();
                if(adapter!=null)adapter.clecrData();
                break;
        }
    }

    //------------------------------method---------------------------------
    //---------------网络请求------------------

    private void getData(){
        Map params=new HashMap();
        params.putAll(askServer.getPostInfo());
        // Sends the base post info as GET parameters; the trailing 1000 is passed to askServer as
        // it stands.
        askServer.request_get(activity, "api", AskServer.url_pro + "/social/college/display/getHomeColleges", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                    // After one successful load, pull-to-refresh is turned off, so the menu is not
                    // fetched again on this screen.
                    refreshLoadmoreLayout.setEnableRefresh(false);
                    setData(objToMap(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Runs after both success and failure, so the refresh animation always stops.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },1000);
    }

    /**
     * The body must be a map whose "china" entry is the list of groups; an empty map or a missing
     * entry keeps the menu as it was.
     */
    private void setData(Map map){
        if(map.isEmpty())return;
        List chinaUniversity=(List)map.get("china");
        if(chinaUniversity==null)return;
        listMenu.clear();
        listMenu.addAll(chinaUniversity);
        adapterSelectCollegeMenu.notifyDataSetChanged();
    }

    /**
     * Shows the given group's "collegeList" in the detail list; a group without one leaves the
     * detail list unchanged.
     */
    public void onMenuClick(Map map){
        List college=(List)map.get("collegeList");
        if(college==null) return;
        AdapterSelectCollegeDetail adapterSelectCollegeDetail=new AdapterSelectCollegeDetail(activity,college);
        activity_selectcollege_detailrv.setAdapter(adapterSelectCollegeDetail);
    }
    /**
     * Returns the chosen college as JSON under "data" with RESULT_OK and closes the screen.
     */
    public void onDetailClick(Map college){
        Intent intent=new Intent();
        intent.putExtra("data",JsonHelper.getInstance().mapToJson(college));
        setResult(RESULT_OK,intent);
        finish();
    }
}

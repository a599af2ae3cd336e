/*
 * Searches personnel contracts by keyword and shows the matches in a paged list that supports
 * pull-to-refresh and load-more. A refresh resets to page 1 and replaces the rows, while load-more
 * moves to the next page and appends. The keyboard's search action starts a refresh, so every
 * search goes through that same path. Paging state lives in the page field and the inherited
 * isRefresh flag, which getData and setData share across calls. getAccessUserInfo separately
 * fetches one user's information and shows it in a popup.
 */
package com.pribetro.school.view.person_mag.lx;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.http.DeviceIdUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupUserLog;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterPersonnelContractManagement;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivitySearchPersonContractManagement extends ActivityAMap{
    private BaseTextView btv_end;
   private BaseRecyclerView brv_list;
   /**
    * The same list instance is handed to the adapter, so setData changes it in place and then
    * notifies the adapter instead of replacing it.
    */
   private List list;
   private AdapterPersonnelContractManagement adapterKuCun;
   /**
    * One-based page number sent as pageNum; a refresh resets it to 1.
    */
   private int page=1;
   private ImageView iv_delete;
   private BaseEditText bet_search;
    private PopupUserLog popupUserLog;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_person_contract_management);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_end= (BaseTextView) findViewById(R.id.btv_end);
        iv_delete= (ImageView) findViewById(R.id.iv_delete);
        brv_list= (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        bet_search= (BaseEditText) findViewById(R.id.bet_search);
        refreshLoadmoreLayout= (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout) ;
        popupUserLog = new PopupUserLog(activity);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_end, true);
        setClickListener(iv_delete,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The flag is set before the request so that setData knows to clear the old rows
                // when the response arrives.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh=false;
                // Pages advance one per pull: after a refresh on page 1, two load-more pulls
                // request pages 2 and 3.
                page++;
                getData();
            }
        });
        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Triggering an automatic refresh runs the refresh listener above, so a search
                    // resets to page 1; returning true consumes the search action.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list=new ArrayList();
        adapterKuCun=new AdapterPersonnelContractManagement(activity, list);
        brv_list.setAdapter(adapterKuCun);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    private void getData(){
        // Adds paging and the trimmed keyword to the base request map; an all-blank input is sent
        // as an empty search.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("pageNum", page);
        map.put("pageSize", 20);
        map.put("search", bet_search.getText().toString().trim());
        requestGetData(map, "/app/orgMember/contract/searchContract", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // The response is expected to be a map whose "list" entry holds this page's rows.
                Map<String, Object> result= objToMap(obj);
                setData(objToList(result.get("list")));
            }
        });
    }
    private void setData(List listData){
        // A null list leaves the existing rows as they were, and on a refresh they are not cleared
        // either.
        if(listData==null)
            return;
        // Example: a refresh returning 20 rows leaves 20 shown, and a following load-more
        // returning 20 more brings the list to 40.
        if (isRefresh)
            list.clear();
        list.addAll(listData);
        adapterKuCun.notifyDataSetChanged();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_end:
                finish();
                break;
            case R.id.iv_delete:
                // Only clears the text box; the rows already shown stay until the next search or
                // refresh.
                bet_search.setText("");
                break;
        }
    }
    /**
     * Sends the accessed user's id along with this device's id and shows the returned map in the
     * popup created in initView.
     */
    public void getAccessUserInfo(String userId){
        Map<String, Object> map = askServer.getPostInfo();
        map.put("accessUserId",userId );
        map.put("imei", DeviceIdUtil.getDeviceId(activity));
        requestGetData(map, "/app/platform/vitality/getAccessUserInfo", new RequestData() {
            @Override
            public void onObject(Object obj) {
                popupUserLog.toShow(objToMap(obj));
            }
        });
    }
}

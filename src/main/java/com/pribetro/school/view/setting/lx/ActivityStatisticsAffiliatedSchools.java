/*
 * Shows a statistics table of subordinate schools as two side-by-side lists, a menu column and a
 * data area. Both adapters share one list, so a single response fills both. Pull-to-refresh loads
 * the counts, and two scroll listeners mirror scrolling between the lists. Results from other
 * screens are handled too: request 1 refreshes and passes RESULT_OK on, and request 2 posts
 * selected members as principals of the org id from the intent. getCollegeLevelStuCount loads a
 * school list into a popup that is created on first use.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupListSchools;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.setting.lx.adapter.AdapterStatisticsAffiliatedSchools;
import com.pribetro.school.view.setting.lx.adapter.AdapterStatisticsAffiliatedSchoolsMenu;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//辖属学校统计
public class ActivityStatisticsAffiliatedSchools extends BaseActivity {
    private AdapterStatisticsAffiliatedSchools adapter;
    private AdapterStatisticsAffiliatedSchoolsMenu adapterMenu;
    private List list;
    private BaseRecyclerView brv_list, brv_menu;
    private PopupListSchools popupStudentStatistics;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_statistics_affiliated_schools);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("辖属学校统计",showCollageName());
        brv_menu = (BaseRecyclerView) findViewById(R.id.brv_menu);
        brv_menu.setLayoutManager(new LinearLayoutManager(activity));
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
        // An array is used so each anonymous listener can refer to the other one, whose element is
        // filled in afterwards.
        RecyclerView.OnScrollListener[] scrollListeners = new RecyclerView.OnScrollListener[2];
        scrollListeners[0] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The other list's listener is detached around scrollBy. Otherwise its onScrolled
                // would scroll this list back and echo endlessly. For example, a menu scroll of dy
                // 40 moves the data list by 40 only once.
                brv_list.removeOnScrollListener(scrollListeners[1]);
                brv_list.scrollBy(dx, dy);
                brv_list.addOnScrollListener(scrollListeners[1]);
            }
        };
        scrollListeners[1] = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                brv_menu.removeOnScrollListener(scrollListeners[0]);
                brv_menu.scrollBy(dx, dy);
                brv_menu.addOnScrollListener(scrollListeners[0]);
            }
        };
        brv_menu.addOnScrollListener(scrollListeners[0]);
        brv_list.addOnScrollListener(scrollListeners[1]);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        // Both adapters get the same list instance so their rows line up and one refill updates
        // both.
        adapterMenu = new AdapterStatisticsAffiliatedSchoolsMenu(activity, list);
        adapter = new AdapterStatisticsAffiliatedSchools(activity, list);
        brv_menu.setAdapter(adapterMenu);
        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }


    private void getData() {
        Map postInfo=askServer.getPostInfo();
        requestGetData(postInfo, "/app/college/setUp/getSubSchoolCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Cleared in place because both adapters hold this reference, so both are
                // notified.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
                adapterMenu.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Passes RESULT_OK back to the caller as well as reloading.
                setResult(RESULT_OK);
                refreshLoadmoreLayout.autoRefresh();
            } else if (requestCode == 2) {
                // The selection arrives through DataTransfer as a map with a "list" entry. The
                // method returns quietly when the map is null or the list is null or empty.
                Map map = (Map) DataTransfer.getData();
                if (map == null) {
                    return;
                }
                List selectedList = (List) map.get("list");
                if (selectedList == null || selectedList.size() == 0) {
                    return;
                }
                List opnList = new ArrayList();
                for (Object o : selectedList) {
                    Map item = objToMap(o);
                    // One entry with an empty memberId aborts the whole add with a toast, so none
                    // of the selection is posted.
                    if ("".equals(item.get("memberId"))) {
                        ToastUtil.showToast("非职工不能添加");
                        return;
                    }
                    opnList.add(item.get("memberId"));
                }
                Map postInfo = askServer.getPostInfo();
                Map params = new HashMap();
                params.put("orgId", getIntent().getStringExtra("id"));
                params.put("memberIds", opnList);
                // On success the data reloads and RESULT_OK is set for the caller.
                requestPostData(postInfo, params, "/app/organization/set/setOrgPrincipal", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("添加成功");
                        showLoading();
                        getData();
                        setResult(RESULT_OK);
                    }
                });
            }
        }
    }
    // 辖属学校统计弹框获取学校列表
    public void getCollegeLevelStuCount(Map map, String title) {
        Map postInfo=askServer.getPostInfo();
        // The caller's keys are merged over the base post info, replacing any base values with the
        // same keys.
        postInfo.putAll(map);
        showLoading();
        requestGetData(postInfo, "/app/college/setUp/getSubSchoolList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The popup is built once and reused, and each call passes the new list and title.
                if(popupStudentStatistics==null){
                    popupStudentStatistics=new PopupListSchools(activity);
                }
                popupStudentStatistics.toShow(objToList(object), title);
            }
        });

    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}

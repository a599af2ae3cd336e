/*
 * Shows visitor applications in pages of 20, with pull-to-refresh and load-more. The refresh
 * listener resets page to 1 and sets isRefresh, so the next response replaces the rows. The
 * load-more listener increments page and clears isRefresh, so the response is appended. getData
 * picks the manager endpoint or the user endpoint from the login state, and setData merges the
 * returned "list" into the shared list that both the adapter and the click handler read. Tapping a
 * row opens the application screen with type "3" and that row's id.
 */
package com.pribetro.school.view.visitor.fragment;

import android.app.Activity;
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
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.visitor.activity.AddVisitorApplyActivity;
import com.pribetro.school.view.visitor.adapter.VisitorAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentVistorList extends BaseFragment {
    private BaseSwipRecyclerView fragment_oa_flow_rv;
    private VisitorAdapter adapterOAFlow;
    private List<HashMap> list;
    private String teamId;
    /**
     * Read by getData, where 0 is sent as an empty type value.
     */
    private int type;
    /**
     * The next page to request, starting at 1; only the two listeners and their reset change it.
     */
    private int page=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_visitor_list, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));


    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Page 1 together with isRefresh true makes setData clear the old rows before
                // adding the first page.
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
                // Example: after page 1 shows 20 rows, this requests page 2, and its rows are
                // added after those 20.
                page++;
                getData();
            }
        });
        //点击访客详情
        fragment_oa_flow_rv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(activity, AddVisitorApplyActivity.class);
                intent.putExtra("type", 3+"");
                // Position indexes the fragment's list, which holds the same rows given to the
                // adapter, so it matches the tapped item.
                intent.putExtra("id", StringUtil.formatNullTo_(list.get(position).get("id")));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapterOAFlow = new VisitorAdapter(R.layout.itme_apply_visitor, list, activity);
        adapterOAFlow.setType(0);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh goes through the refresh listener above, so each visit reloads from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> params = askServer.getPostInfo();
        String url = "";
        // Managers use the manage endpoint and everyone else uses the per-user one; the paging
        // params are the same for both.
        if (LoginStateHelper.isSuperManager()) {
            url = "/app/visitor/apply/getManageVisitByPage";
        } else {
            url = "/app/visitor/apply/getUserVisitByPage";
        }
        params.put("pageNum",page);//页码
        params.put("pageSize",20);//页面size
        // Type 0 is sent as an empty string; any other value is sent as the number itself.
        if(type==0){
            params.put("type","");
        }else{
            params.put("type",type);
        }
        requestGetData(params, url,
                new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        Map map  = objToMap(object);
                        setData(map);
                        //刷新完成
                        if (refreshLoadmoreLayout != null) {
                            refreshLoadmoreLayout.finishLoadMore();
                            refreshLoadmoreLayout.finishRefresh();
                        }
                    }
                });
    }

    private void setData(Map map) {
        List list = (List) map.get("list");
        // A response without "list" leaves the rows as they are, even during a refresh.
        if(list==null){
            return;
        }
        // During load more, isRefresh is false, so the new page is appended to the rows already
        // shown.
        if(isRefresh){
            this.list.clear();
        }
        this.list.addAll(list);
        adapterOAFlow.replaceData(this.list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.i("=======");
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Returning OK from request code 1 reloads from page 1 through the refresh listener.
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}

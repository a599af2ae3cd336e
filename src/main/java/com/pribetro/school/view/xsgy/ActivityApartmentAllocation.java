/*
 * Lists, for one level of a student grouping (stage, major, grade or class), the automatic
 * room-assignment counts returned by the server, under a horizontal breadcrumb bar. initData
 * builds the breadcrumb from the caller's "labels" extra and binds the adapter to the shared list.
 * It then asks the server which level applies. That callback stores current and next, sets the
 * column headers and calls getData. getData sends the intent's optional filters to the endpoint
 * chosen by getUrl(current) and replaces the list contents. A pull-to-refresh, or an OK result for
 * request code 1, repeats the fetch.
 */
package com.pribetro.school.view.xsgy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterApartmentAllocation;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityApartmentAllocation extends BaseActivity{

	private BaseRecyclerView activity_apply_rv;
	private BaseTextView btv_name, btv_childCount;
	private AdapterApartmentAllocation adapter;
	private BaseRecyclerView brv_navigation;
	/**
	 * Shared with the adapter; getData clears and refills this same instance, so the adapter keeps
	 * seeing the current rows.
	 */
	private List list;
	/**
	 * Level codes "1" to "4". current starts at "0", may come from the intent, and is then
	 * overwritten by the server's answer before any data is fetched.
	 */
	public String current = "0",next="0";

	@Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_allocation);
    }

	@Override
    protected void initView(Bundle savedInstanceState) {
	     setTitleHeader("自动分房");
	     btv_name = (BaseTextView) findViewById(R.id.btv_name);
	     btv_childCount = (BaseTextView) findViewById(R.id.btv_childCount);

	     refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
	        // Load-more is switched off, so only pull-to-refresh reloads the list.
	        refreshLoadmoreLayout.setEnableLoadMore(false);
	        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
	        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
	        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
	        refreshLoadmoreLayout.setEnableLoadMore(false);
	        brv_navigation = (BaseRecyclerView) findViewById(R.id.brv_navigation);
	        // Horizontal layout for the breadcrumb path.
	        brv_navigation.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Goes back to the first page before a refresh.
                page = 1;
				getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
				getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The caller passes its breadcrumb as a JSON list. With none, the path starts from the
        // stored unit name. Otherwise this screen's name is appended with a slash, e.g. ["A"] plus
        // name "B" gives ["A", "/B"].
        List list = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
		if (list == null || list.size() == 0) {
			list = new ArrayList();
			list.add(SPUtil.getInstance().getValue("unitNameTwo", ""));
		} else {
			list.add("/" + getIntent().getStringExtra("name"));
		}
		// The bar is shown only when there is more than one crumb.
		if (list.size() > 1)
			brv_navigation.setVisibility(View.VISIBLE);
		// Stores the extended path back into this activity's intent under "labels".
		getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(list));
		AdapterNavigation navAdapter = new AdapterNavigation(activity, list);
		brv_navigation.setAdapter(navAdapter);
		// Without a "current" extra the level stays "0" until the server replies.
		if (getIntent().getStringExtra("current") != null) {
			current = getIntent().getStringExtra("current");
		}
		this.list = new ArrayList();
		adapter = new AdapterApartmentAllocation(activity, this.list, this);
		activity_apply_rv.setAdapter(adapter);
		// Data is not fetched here, because the endpoint depends on the level this call resolves.
		getStuSystemParamByCurrent();
    }

    private void getData() {
		// Each filter is added only when the intent carries it, so absent extras send nothing.
		Map<String, Object> params = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null)
			params.put("collegeId", getIntent().getStringExtra("collegeId"));// 院系id
		if (getIntent().getStringExtra("stage") != null)
			params.put("stage", getIntent().getStringExtra("stage"));// 学段
		if (getIntent().getStringExtra("majorId") != null)
			params.put("majorId", getIntent().getStringExtra("majorId"));// 专业id
		if (getIntent().getStringExtra("sessionName") != null)
			params.put("sessionName", getIntent().getStringExtra("sessionName"));// 年级
		if (getIntent().getStringExtra("className") != null)
			params.put("className", getIntent().getStringExtra("className"));// 班级
		if (getIntent().getStringExtra("nationId") != null)
			params.put("nationId", getIntent().getStringExtra("nationId"));// 民族id
		if (getIntent().getStringExtra("sex") != null)
			params.put("sex", getIntent().getStringExtra("sex"));// 性别
		// A level outside "1" to "4" makes getUrl return an empty string.
		String url = getUrl(current);
		requestGetData(params, url, new RequestData() {

			@Override
			public void onObject(Object obj) {
				// Replaces the rows in place rather than appending, whatever page is set.
				list.clear();
				list.addAll(objToList(obj));
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void getStuSystemParamByCurrent() {
		// 业务参数等级
		Map<String, Object> params = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null)
			params.put("collegeId", getIntent().getStringExtra("collegeId"));
		params.put("currentType", current);// 业务参数等级(1: 学段 2: 专业 3: 年级 4: 班级)
		requestGetData(params, "/app/baseData/stuSysDirector/getStuSysDirByCurrent", new RequestData() {

			@Override
			public void onObject(Object obj) {
				// The server's current and next levels replace the local ones, and getData then
				// uses the new current.
				current = StringUtil.formatNullTo_(objToMap(obj).get("current"));
				next = StringUtil.formatNullTo_(objToMap(obj).get("next"));
				getData();
				// Sets the name column header for the level. At class level ("4") the child-count
				// column is hidden, since nothing sits below it.
				switch (current) {
				case "1":
					btv_name.setText("学段名称");
					break;
				case "2":
					btv_name.setText("专业");
					break;
				case "3":
					btv_name.setText("年级");
					break;
				case "4":
					btv_name.setText("班级");
					btv_childCount.setVisibility(View.GONE);
					break;

				}
				// Labels the child-count column after the next level down. Only "2" to "4" set a
				// label, so other values leave the layout's text.
				switch (next) {
				case "2":
					btv_childCount.setText("专业数");
					break;
				case "3":
					btv_childCount.setText("年级数");
					break;
				case "4":
					btv_childCount.setText("班级数");
					break;

				}

			}
		});
	}

	/**
	 * Maps a level code to its count endpoint, e.g. "3" gives the by-session URL.
	 */
	public String getUrl(String current) {
		String url = "";
		if ("1".equals(current)) {
			url = "/apartment/autoAssignRoom/getAutoAssignCountByStage";
		} else if ("2".equals(current)) {
			url = "/apartment/autoAssignRoom/getAutoAssignCountByMajor";
		} else if ("3".equals(current)) {
			url = "/apartment/autoAssignRoom/getAutoAssignCountBySession";
		} else if ("4".equals(current)) {
			url = "/apartment/autoAssignRoom/getAutoAssignCountByClass";
		}
		return url;
	}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen started with code 1 that returns OK triggers autoRefresh, which runs
        // onRefresh and getData. The OK result is also passed on to this screen's own caller.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(Activity.RESULT_OK);
        }
    }

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

}

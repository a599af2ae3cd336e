/*
 * Lists organizations, or grades and classes, for drilling down when choosing people. The list
 * refreshes each time the fragment becomes visible. The fragment arguments pick the server
 * endpoint. A search submitted from the keyboard opens ActivitySelectPeople with the same
 * arguments. A successful result from that screen is passed to the host activity, which then
 * closes.
 */
package com.pribetro.school.view.oa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterMechanismSelectPeople;
import com.pribetro.school.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentSelectMechanismPeople extends BaseFragment {
	private RecyclerView brv_list;
	private AdapterMechanismSelectPeople adapterJiGou;
	private List list;
	private String organizationId;
	/**
	 * type 2 switches the list from organizations to student grades and classes.
	 */
	private int type;
	private EditText et_search;
	private TextView tv_leibie;
	private String sessionName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragemnt_mechanism_select_people, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		tv_leibie = mView.findViewById(R.id.tv_leibie);
		et_search = mView.findViewById(R.id.et_search);
		brv_list = mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(appContext));
		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		// Paging is off; pull-to-refresh is the only reload besides onVisible.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh = true;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
			}
		});

		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String searchContext=et_search.getText().toString();
					// An empty search is consumed without opening anything.
					if(searchContext.length()==0){
						return  true;
					}
					Intent intent = new Intent();
					// All arguments are forwarded so the search screen keeps the same college,
					// organization and type context.
					intent.putExtras(getArguments());
					intent.setClass(activity, ActivitySelectPeople.class);
					intent.putExtra("search", searchContext);
					intent.putExtra("name", "找人");
					startActivityForResult(intent, 1);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		organizationId = getArguments().getString("organizationId");
		type = getArguments().getInt("type", 0);
		sessionName = getArguments().getString("sessionName");
		if (type == 2) {
			tv_leibie.setText("学生");
		}
		// When isOrganization is 1, the category label, search box and header are hidden.
		if(getArguments().getInt("isOrganization")==1){
			tv_leibie.setVisibility(View.GONE);
			et_search.setVisibility(View.GONE);
			mView.findViewById(R.id.tv_totalHead).setVisibility(View.GONE);
		}
		list = new ArrayList<>();
		adapterJiGou = new AdapterMechanismSelectPeople(activity, list);
		adapterJiGou.setType(type);
		brv_list.setAdapter(adapterJiGou);
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Reloads on every visible event, not only the first.
		getData();
	}

	private void getData() {
		showLoading();
		Map map = askServer.getPostInfo();
		if (getArguments().getString("collegeId") != null) {
			map.put("collegeId", getArguments().getString("collegeId"));
		}

		// With no organizationId this is the top level. Non-students get the college's
		// organizations, and students get all grades.
		if (organizationId == null) {
			if (type != 2) {
				map.put("userType", 2);
				String url = "/app/orgMember/getOrganizationByCollegeForAuth";
				getGetData(map, url);
			} else {
				// unitTypeTwo is read from preferences as a string and defaults to "0".
				map.put("unitType", Integer.parseInt(spUtil.getValue("unitTypeTwo", "0")));
				String url = "/app/eduction/newjiankang/getAllGrade";
				getPostData(map, url);
			}
			return;
		}
		if (type != 2) {
			map.put("organizationId", organizationId);
			String url = "/app/orgMember/getNextOrganization";
			getGetData(map, url);
			return;
		}
		String url = "";
		int unitType = Integer.parseInt(spUtil.getValue("unitTypeTwo", "0"));
		map.put("unitType", unitType);
		// For students under an organization, unitType 1 lists that department's grades with
		// organizationId sent as departMentId. Any other unitType lists classes for sessionName.
		if (unitType == 1) {
			url = "/app/eduction/newjiankang/getAllGradeForCollege";
			map.put("departMentId", organizationId);
		} else {
			url = "/app/eduction/newjiankang/getAllClass";
			map.put("sessionName", getArguments().getString("sessionName"));
		}
		getPostData(map, url);
	}

	private void getGetData(Map map, String url) {
		requestGetData(map, url, new RequestData() {
			@Override
			public void onObject(Object data) {
				List dataList = objToList(data);
				// A null list leaves the current list unchanged.
				if (dataList == null) {
					return;
				}
				// Items are replaced only on a refresh; otherwise they are appended.
				if (isRefresh) {
					list.clear();
				}
				list.addAll(dataList);
				adapterJiGou.notifyDataSetChanged();
			}
		});
	}

	private void getPostData(Map map, String url) {
		requestPostData(map, map, url, new RequestData() {
			@Override
			public void onObject(Object data) {
				// POST responses carry their items under "list".
				Map dataMap = objToMap(data);
				List dataList = objToList(dataMap.get("list"));
				if (dataList == null) {
					return;
				}
				if (isRefresh) {
					list.clear();
				}
				list.addAll(dataList);
				// After adding, the first item of the whole list is dropped. On a refresh that
				// returns A, B and C, the list shows B and C.
				if (list.size() > 0) {
					list.remove(0);
				}
				adapterJiGou.notifyDataSetChanged();
			}

		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request 1, the search screen, is passed back, and it closes
		// the host activity.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}


}

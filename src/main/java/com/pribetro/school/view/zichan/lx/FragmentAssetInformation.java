/*
 * Shows a list of asset counts grouped one of three ways, chosen by the type set before initData
 * runs. Type 0 uses the by-type endpoint with category headers, 1 the by-department endpoint with
 * institution headers, and 2 the by-premise endpoint with building headers. Whenever the fragment
 * becomes visible, or setSelectType is called, the refresh layout auto-refreshes and its listener
 * calls getData. Each response replaces the whole shared list that the adapter draws. Load-more is
 * turned off, so there is no paging.
 */
package com.pribetro.school.view.zichan.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.adapter.AdapterAssetInformation;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentAssetInformation extends BaseFragment {


	private BaseRecyclerView fragment_oa_flow_rv;
	private AdapterAssetInformation adapterOAFlow;
	private List list;
	/**
	 * Grouping mode, 0 to 2. It must be set through setType before initData, because the adapter,
	 * the headers and the endpoint all read it from there on.
	 */
	private int type = 0;
	/**
	 * Sent as the request's type parameter and copied to the adapter on every fetch. It defaults
	 * to 0.
	 */
	private int selectType = 0;

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_asset_information, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private BaseTextView btv_childCount, btv_type;

	@Override
	protected void initView(Bundle savedInstanceState) {
		btv_childCount = (BaseTextView) mView.findViewById(R.id.btv_childCount);
		btv_type = (BaseTextView) mView.findViewById(R.id.btv_type);
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);

		fragment_oa_flow_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_oa_flow_rv);
		fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
		// getData always replaces the list and never pages, so only pull-to-refresh is enabled.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		list = new ArrayList();
		adapterOAFlow = new AdapterAssetInformation(activity, list);
		adapterOAFlow.setType(type);
		fragment_oa_flow_rv.setAdapter(adapterOAFlow);

		// A type outside 0 to 2 matches no case and leaves the layout's own header text.
		switch (type) {
			case 0:
				btv_childCount.setText("子类别");
				btv_type.setText("类别");
				break;
			case 1:
				btv_childCount.setText("子机构");
				btv_type.setText("机构");
				break;
			case 2:
				btv_childCount.setText("楼宇");
				btv_type.setText("楼宇");
				break;
		}
		// When an id argument is present, the child-count header is hidden. getArguments must not
		// be null here or in getData, because both read it directly.
		if (getArguments().getString("id")!=null){
			btv_childCount.setVisibility(View.GONE);
		}
	}


	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	/**
	 * Starts a fresh load at once, so it must only be called after initView has bound
	 * refreshLoadmoreLayout.
	 */
	public void setSelectType(int selectType) {
		this.selectType = selectType;
		refreshLoadmoreLayout.autoRefresh();
	}


	@Override
	public void onVisible() {
		super.onVisible();
		refreshLoadmoreLayout.autoRefresh();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}


	private void getData() {
		Map params = askServer.getPostInfo();
		// The same id argument narrows the query. The value sent is whatever
		// StringUtil.formatNullTo_ returns for it.
		params.put("id", StringUtil.formatNullTo_(getArguments().getString("id")));
		params.put("type", selectType);
		// The adapter receives selectType when the request is made, not when the response arrives.
		adapterOAFlow.setSelectType(selectType);
		String url = "";
		// For a type outside 0 to 2 the url stays empty, and the request is still made with it.
		switch (type) {
			case 0:
				url = "/app/assetInfo/getAssetInfoCountByType";
				break;
			case 1:
				url = "/app/assetInfo/getAssetInfoCountByDepartment";
				break;
			case 2:
				url = "/app/assetInfo/getAssetInfoCountByPremise";
				break;
		}
		requestGetData(params, url, new RequestData() {
			@Override
			public void onObject(Object object) {
				// Clearing before adding makes each response fully replace the rows. The refresh
				// listener sets isRefresh and page, but this callback reads neither.
				list.clear();
				list.addAll(objToList(object));
				adapterOAFlow.notifyDataSetChanged();
			}
		});
	}

}

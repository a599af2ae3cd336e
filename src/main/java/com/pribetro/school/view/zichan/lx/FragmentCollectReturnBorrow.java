/*
 * Shows a paged list of receiving apply records, filtered by the type set through setType before
 * initData. The fragment auto-refreshes whenever it becomes visible. Refresh resets page to 1 and
 * load-more raises it, and both then call getData. getData sends pageNum, a fixed pageSize of 20
 * and type to one endpoint. It appends the rows under the response's list entry to the list the
 * adapter shares, clearing that list first only on refresh.
 */
package com.pribetro.school.view.zichan.lx;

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
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.zichan.lx.adapter.AdapterCollectReturnBorrow;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentCollectReturnBorrow extends BaseFragment {

	private BaseRecyclerView fragment_oa_flow_rv;
	private AdapterCollectReturnBorrow adapterOAFlow;
	private List list;
	private int page = 1;

	/**
	 * Passed both to the adapter in initData and as the request's type parameter. Setting it after
	 * initData changes the request but not the adapter.
	 */
	private int type;

	public void setType(int type) {
		this.type = type;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_collect_return_borrow, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		fragment_oa_flow_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_oa_flow_rv);
		fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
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
		// Example: after a refresh and one load-more, page is 2, and the next request asks for
		// pageNum 2 with size 20, added below page 1.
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
		KeyBoardUtil.setKeyboard(activity);
		list = new ArrayList();
		adapterOAFlow = new AdapterCollectReturnBorrow(activity, list);
		adapterOAFlow.setType(type);
		fragment_oa_flow_rv.setAdapter(adapterOAFlow);
	}


	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	public void onVisible() {
		super.onVisible();
		refreshLoadmoreLayout.autoRefresh();
	}

	private void getData() {
		Map params = askServer.getPostInfo();
		params.put("pageNum", page);
		params.put("pageSize", 20);
		params.put("type", type);
		requestGetData(params, "/app/asset/receiveReturn/getReceivingApplyRecord", new RequestData() {
			@Override
			public void onObject(Object object) {
				// isRefresh is the flag the listener set just before this request, so a load-more
				// response keeps the rows already shown.
				if (isRefresh) {
					list.clear();
				}
				List getlist = objToList(objToMap(object).get("list"));
				list.addAll(getlist);
				adapterOAFlow.notifyDataSetChanged();
			}
		});
	}

}

/*
 * Shows a paged list of asset records in one of four modes, set through setType before initData.
 * Modes 1 and 4 each have their own list endpoint, while modes 2 and 3 share one endpoint and
 * differ only in the type parameter sent. initData fills the three column headers for the mode,
 * and onVisible auto-refreshes. The refresh and load-more listeners set isRefresh and page, then
 * call getData. The rows under the response's list entry are appended to the shared list, which is
 * cleared first only on refresh, and the adapter is told to redraw.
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
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.zichan.lx.adapter.AdapterClearScrap;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentClearScrap extends BaseFragment {

	private BaseRecyclerView fragment_oa_flow_rv;
	private AdapterClearScrap adapterOAFlow;
	private List list;
	private BaseTextView btv_title1, btv_title2, btv_title3;
	/**
	 * Mode 1 to 4. The default, 0, matches no case in either switch, so the headers keep their
	 * layout text and the url stays empty.
	 */
	private int type;
	/**
	 * Page counter for this fragment. Refresh resets it to 1, and each load-more raises it by one.
	 */
	private int page = 1;

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_clear_scrap, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		btv_title1 = (BaseTextView) mView.findViewById(R.id.btv_title1);
		btv_title2 = (BaseTextView) mView.findViewById(R.id.btv_title2);
		btv_title3 = (BaseTextView) mView.findViewById(R.id.btv_title3);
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
		// Example: a refresh loads page 1. Two load-more pulls then request pageNum 3 with
		// pageSize 20, and those rows are appended after the rows of pages 1 and 2.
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
		list = new ArrayList();
		adapterOAFlow = new AdapterClearScrap(activity, list);
		adapterOAFlow.setType(type);
		fragment_oa_flow_rv.setAdapter(adapterOAFlow);
		switch (type) {
			case 1:
				btv_title1.setText("使用人");
				btv_title2.setText("到期时间");
				btv_title3.setText("剩余天数");
				break;
			case 2:
				btv_title1.setText("使用人");
				btv_title2.setText("报废日期");
				btv_title3.setText("库管操作");
				break;
			case 3:
				btv_title1.setText("使用人");
				btv_title2.setText("维修日期");
				btv_title3.setText("库管操作");
				break;
			case 4:
				btv_title1.setText("使用人");
				btv_title2.setText("维保到期时间");
				btv_title3.setText("剩余天数");
				break;
		}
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
		// The page size is fixed at 20 for every mode.
		params.put("pageSize", 20);
		String url = "";
		switch (type) {
			case 1:
				url = "/app/asset/receiveReturn/getExpectedScrapAssetList";
				break;
			case 2:
				// Modes 2 and 3 call the same endpoint. The type value added here, 6 or 5, is the
				// only difference between their requests.
				params.put("type", 6);
				url = "/app/asset/receiveReturn/getReceivingOperateRecord";
				break;
			case 3:
				params.put("type", 5);
				url = "/app/asset/receiveReturn/getReceivingOperateRecord";
				break;
			case 4:
				url = "/app/asset/receiveReturn/getExpectedRepairAssetList";
				break;
		}
		requestGetData(params, url, new RequestData() {
			@Override
			public void onObject(Object object) {
				// Only a refresh clears the list. A load-more keeps the earlier pages and adds to
				// them.
				if (isRefresh) {
					list.clear();
				}
				// The paged response is read as a map, and only its list entry supplies rows.
				List getList = objToList(objToMap(object).get("list"));
				list.addAll(getList);
				adapterOAFlow.notifyDataSetChanged();
			}
		});
	}

}

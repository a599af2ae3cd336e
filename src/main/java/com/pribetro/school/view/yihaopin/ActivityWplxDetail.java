/*
 * Lists paged detail rows for one goods item. initData parses the item from the "data" intent
 * extra, shows its goodsName in the header, attaches an adapter over the shared list and starts an
 * automatic refresh. A pull to refresh resets page to 1 and sets isRefresh, so the next response
 * replaces the rows. A load-more adds one to page and clears isRefresh, so the next response is
 * appended. getData posts goodsId with the page and a page size of 20, and setData merges the
 * response's "list" into the adapter's backing list.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWplxDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//物品统计详情
public class ActivityWplxDetail extends BaseActivity {

	private BaseRecyclerView brv_list;
	private AdapterWplxDetail adapter;
	private TextView ui_header_titleBar_unit;
	/**
	 * Backing list shared with the adapter. It is changed in place and never reassigned after
	 * initData, so the adapter always sees the current rows.
	 */
	private List list;
	/**
	 * Sent as pageNum. It starts at 1, is reset to 1 on refresh and goes up by one on each
	 * load-more, so two load-mores after a refresh request page 3.
	 */
	private int page=1;
	private Map data;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wplx_detail);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("物品统计详情",null,null);
		ui_header_titleBar_unit=(TextView) findViewById(R.id.ui_header_titleBar_unit);
		brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
	}
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// isRefresh must be set before the request, because setData reads it when the
				// response arrives to decide whether to clear the list.
				isRefresh=true;
				page=1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh=false;
				page = page + 1;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		ui_header_titleBar_unit.setText(StringUtil.formatNullTo_(data.get("goodsName")));
		list=new ArrayList();
		adapter=new AdapterWplxDetail(activity,list);
		brv_list.setAdapter(adapter);
		// Starts a refresh, so the first page loads through the same listener as a pull to
		// refresh.
		refreshLoadmoreLayout.autoRefresh();
	}
	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}
	private void getData(){
		Map<String,Object> info= askServer.getPostInfo();
		info.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
		info.put("pageNum",page);
		info.put("pageSize",20);
		info.put("goodsId",StringUtil.formatNullTo_(data.get("goodsId")));
		requestGetData(info, "/app/lowValue/statistics/getGoodsFlowCountDetail", new RequestData() {
			@Override
			public void onObject(Object object) {
				setData(objToMap(object));
			}
		});
	}
	/**
	 * An empty response map, or one without a "list" entry, leaves the shown rows unchanged.
	 */
	private void setData(Map data) {
		if(data.isEmpty()){
			return;
		}
		List dataList = (List) data.get("list");
		if(dataList == null){
			return;
		}
		if(isRefresh){
			list.clear();
		}
		list.addAll(dataList);
		adapter.notifyDataSetChanged();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 1 reloads the rows from the first page.
		if (requestCode == 1&& resultCode==RESULT_OK) {

			refreshLoadmoreLayout.autoRefresh();
		}
		}

}

/*
 * Lists approval entries from the approveList endpoint page by page, for one status chosen through
 * setType. getData merges the status, page number and shared post info into one POST, and setData
 * replaces the rows on refresh or appends them on load more. When a load more fails or returns a
 * code other than 200, the page number is stepped back so the next pull asks for the same page.
 * The complete callback stops both the refresh and load-more indicators.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSuperRZShenpi;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentSuperRenZhengSp extends BaseFragment {
	
	/**
	 * Set before loading: "0", "1" and "2" pick status 5, 6 and 4; the default empty string adds
	 * no status key.
	 */
	private String type="";
	private RecyclerView fragment_superrzshenpi_rv;
	private List list;
	private AdapterSuperRZShenpi adapterRZShenpi;
	/**
	 * Sent as pageNo; refresh resets it to 1.
	 */
	private int page=1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_superrzshenpi, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		refreshLoadmoreLayout=(RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		fragment_superrzshenpi_rv=(RecyclerView)mView.findViewById(R.id.fragment_superrzshenpi_rv);
		fragment_superrzshenpi_rv.setLayoutManager(new LinearLayoutManager(activity));
	}
	
	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}
	
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				page=1;
				isRefresh=true;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                                                                                
			@Override                                                           
			public void onLoadMore(RefreshLayout refreshLayout) {
				page++;                                                     
				isRefresh=false;                                            
				getData();                                                    
			}                                                                   
                                                                              
		}); 
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		list=new ArrayList();
		adapterRZShenpi=new AdapterSuperRZShenpi(activity,list,this);
		fragment_superrzshenpi_rv.setAdapter(adapterRZShenpi);
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type=type;
	}

	private void getData(){
		Map head=new HashMap();
		Map params=new HashMap();
		 // Example: type "1" sends status "6"; any other value adds no status key.
		 switch (type){
			 case "0":
				 params.put("status","5");
				 break;
			 case "1":
				 params.put("status","6");
				 break;
			 case "2":
				 params.put("status","4");
				 break;
		 }
		params.put("pageNo",page);
		// putAll runs last, so a key getPostInfo also returns replaces the one set above.
		params.putAll(askServer.getPostInfo());

		// Concatenating with "" turns a missing "from" into "null", so only an explicit "0" drops
		// the college filter.
		if((""+getArguments().getString("from")).equals("0")){
			params.remove("collegeId");//from 为 0 时不按学院筛选
		}
		askServer.request_content(activity, "POST_CONTENT", "api",AskServer.url_pro+"/social/user/approveList", head, params, new AskServer.OnResult() {
			@Override
			public void success(Object o) {
				ApiResultEntity apiResultEntity=(ApiResultEntity)o;
				if(apiResultEntity.getCode()==200){
					setData(objToList(apiResultEntity.getBody()));
				}else{
					// Undo load more's increment so the next pull retries the same page; a refresh
					// is already at page 1.
					if(!isRefresh&&page>1){
						page--;
					}
					apiNotDone(apiResultEntity);
				}
			}
			@Override
			public void fail(Call call, IOException e, Response response) {
				if(!isRefresh&&page>1){
					page--;
				}
				onFailer(call,e,response);
			}
			@Override
			public void complete() {
				// Both are finished because the same request serves refresh and load more.
				refreshLoadmoreLayout.finishRefresh();
				refreshLoadmoreLayout.finishLoadMore();
			}
		},0);
	}

	private void setData(List _list) {
		// A null body leaves the shown rows as they are.
		if (_list == null) {
			return;
		}

		if (isRefresh) {
			list.clear();
		}

		list.addAll(_list);
		adapterRZShenpi.notifyDataSetChanged();
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with OK reloads from page 1.
		if(requestCode==1&&resultCode==Activity.RESULT_OK)
		refreshLoadmoreLayout.autoRefresh();
	}
	@Override
	public void onVisible() {
		super.onVisible();
		// needRefresh comes from the base class; only when it is set does becoming visible reload.
		if(needRefresh)
		refreshLoadmoreLayout.autoRefresh();
	}
	
}

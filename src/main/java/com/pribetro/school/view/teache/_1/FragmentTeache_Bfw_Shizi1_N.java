/*
 * Shows a paged list of school education units, with the "default" entry and class count from the
 * same reply. Both pull-to-refresh and load more call getData, which sends page, post info and an
 * optional collegeId from the activity's intent through askServer.request_content. A 200 reply
 * goes to setData; a non-200 reply or a network failure rolls back a page that load more had
 * advanced. complete stops both the refresh and the load-more animations.
 */
package com.pribetro.school.view.teache._1;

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
import com.pribetro.school.adapter.AdapterTeache_Bfw_Shizi1_N;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.FragmentTeache;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentTeache_Bfw_Shizi1_N extends BaseFragment{

	private RecyclerView fragment_teache_bfw_shizi_rv;
	private int page=1;
	private AdapterTeache_Bfw_Shizi1_N adapterTeache_bfw_shizi;
	/**
	 * Rows are shared with the adapter and changed in place, then the adapter is told to redraw.
	 */
	private List list;
	private String showType="";
	private BaseTextView fragment_teache_bfw_shizi_lookinfo;
	
	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fragment_teache_bfw_shizi1_n, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	protected void initView(Bundle savedInstanceState) {
		refreshLoadmoreLayout=(RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		fragment_teache_bfw_shizi_rv=(RecyclerView) mView.findViewById(R.id.fragment_teache_bfw_shizi_rv);
		fragment_teache_bfw_shizi_rv.setLayoutManager(new LinearLayoutManager(activity));
		fragment_teache_bfw_shizi_lookinfo=(BaseTextView) mView.findViewById(R.id.fragment_teache_bfw_shizi_lookinfo);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(fragment_teache_bfw_shizi_lookinfo,true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh=true;
				page=1;
				getData();
			}
		});
		
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh=false;
				page+=1;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		showType=getArguments().getString("showType")+"";
		list=new ArrayList();
		adapterTeache_bfw_shizi=new AdapterTeache_Bfw_Shizi1_N(activity,list);
		fragment_teache_bfw_shizi_rv.setAdapter(adapterTeache_bfw_shizi);
	}

	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		}
	}
	
	/**
	 * Optional; while it is null, setData skips the "default" entry.
	 */
	private FragmentTeache fragmentTeache;
	public FragmentTeache getFragmentTeache() {
		return fragmentTeache;
	}

	public void setFragmentTeache(FragmentTeache fragmentTeache) {
		this.fragmentTeache = fragmentTeache;
	}

	public void setLookInfoType(Map info) {
	}

	@Override
	public void onVisible(){
		super.onVisible();
		refreshLoadmoreLayout.autoRefresh();
	}

	public void refreshData(){
		refreshLoadmoreLayout.autoRefresh();
	}

	private void getData(){
		Map map=new HashMap();
		// pageNo is put before putAll, so a pageNo key in the post info would replace it.
		Map params=new HashMap();
		// Keeps the page this request was made for, so a late failure rolls back only if nothing
		// has changed the page since.
		final int requestPage=page;
		params.put("pageNo", page);
		params.putAll(askServer.getPostInfo());
		// Put after putAll, so the intent's collegeId replaces any collegeId in the post info.
		if(getActivity().getIntent().getStringExtra("collegeId")!=null){
			params.put("collegeId", ""+getActivity().getIntent().getStringExtra("collegeId"));
		}
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/jiaoyu/unit/getSchoolEducationList", map, params, new AskServer.OnResult() {
			@Override
			public void success(Object obj) {
				ApiResultEntity apiResultEntity=(ApiResultEntity) obj;
				if(apiResultEntity.getCode()==200){
					setNeedRefresh(false);
					setData(objToMap(apiResultEntity.getBody()));
				}else{
					// Only a failed load more is undone: if page 3 fails while page is still 3,
					// page goes back to 2 and the next load more asks for 3 again. A refresh keeps
					// page at 1.
					if(!isRefresh&&page==requestPage){
						page-=1;
					}
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void fail(Call call, IOException e, Response response) {
				if(!isRefresh&&page==requestPage){
					page-=1;
				}
				onFailer(call,e,response);
			}

			@Override
			public void complete() {
				// Called for both outcomes, so the layout never stays in a loading state.
				refreshLoadmoreLayout.finishLoadMore();
				refreshLoadmoreLayout.finishRefresh();
			}
		}, 0);
	}

	private void setData(Map map) {
		if(map.isEmpty()){
			return;
		}

		// Without a "list" key the rows stay as they are, but the default entry and the header are
		// still updated below.
		List newList = (List) map.get("list");
		if(newList!=null) {
			if (isRefresh) {
				list.clear();
			}
			list.addAll(newList);
			adapterTeache_bfw_shizi.notifyDataSetChanged();
		}

		Map defaultInfo=(Map) map.get("default");
		if(defaultInfo!=null&&fragmentTeache!=null){
			fragmentTeache.setDefautParams(defaultInfo);
		}
		// A missing totalClass is "null" before formatting; a value of 12 sets the header to
		// "校际排名\n(12个班)".
		String totalClass= StringUtil.formatNullTo_(""+map.get("totalClass"));
		((BaseTextView)mView.findViewById(R.id.fragment_teache_bfw_tuanti2_quxian)).setText("校际排名\n("+totalClass+"个班)");
	}

}

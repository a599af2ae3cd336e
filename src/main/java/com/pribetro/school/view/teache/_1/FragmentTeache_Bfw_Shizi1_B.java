/*
 * Shows a paged list of teacher standard results for the filters chosen in the host
 * ActivityTeacheHome2. onVisible or refreshData starts the pull layout's auto refresh, and the
 * refresh listener resets the page and calls getData. getData builds the request from askServer's
 * post info, an optional collegeId argument and the host's grade, session, year, type and exam
 * values. setData copies the response's IsInterschool flag onto every row of teacherAsses and adds
 * those rows to the list the adapter draws. Taps on a row come back from the adapter through
 * onItemClick, which opens ActivityTeacher.
 */
package com.pribetro.school.view.teache._1;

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
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeache_Bfw_Shizi1_B;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache.teacher.ActivityTeacher;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTeache_Bfw_Shizi1_B extends BaseFragment{

	private ActivityTeacheHome2 activityTeacheHome;
	private BaseTextView fragment_teache_bfw_shizi_lookinfo;
	private RecyclerView fragment_teache_bfw_shizi_rv;
	private int page=1;
	private AdapterTeache_Bfw_Shizi1_B adapterTeache_bfw_shizi;
	/**
	 * Rows are Maps and the adapter holds this same instance, so it is cleared and filled in place
	 * and never replaced.
	 */
	private List list;
	/**
	 * Only read from the arguments here; a missing "showType" argument becomes the text "null",
	 * because null + "" is "null".
	 */
	private String showType="";
	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fragment_teache_bfw_shizi1_b, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	protected void initView(Bundle savedInstanceState) {
		refreshLoadmoreLayout=(RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// With load more off, the pull-to-refresh gesture and autoRefresh are the only ways to
		// reach getData, so page stays 1.
		refreshLoadmoreLayout.setEnableLoadMore(false);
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
				// isRefresh tells setData to clear the old rows before adding new ones.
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
		// getData reads its filters from this host, so the fragment must sit inside
		// ActivityTeacheHome2 or this cast throws.
		activityTeacheHome=(ActivityTeacheHome2)getActivity();
		showType=getArguments().getString("showType")+"";
		list=new ArrayList();
		adapterTeache_bfw_shizi=new AdapterTeache_Bfw_Shizi1_B(activity,list);
		// Gives the adapter a way back to onItemClick and setLable.
		adapterTeache_bfw_shizi.setFragmentTeache_bfw_shizi1_b(this);
		fragment_teache_bfw_shizi_rv.setAdapter(adapterTeache_bfw_shizi);
	}

	@Override
	public void onClick(View v){
		super.onClick(v);
		switch (v.getId()) {
		}
	}

	@Override
	public void onVisible(){
		super.onVisible();
		// Reloads every time the fragment becomes visible, so changes to the host's filters show
		// up.
		refreshLoadmoreLayout.autoRefresh();
	}

	public void refreshData(){
		refreshLoadmoreLayout.autoRefresh();
	}

	private void getData(){
		Map map=new HashMap();
		Map params=askServer.getPostInfo();
		params.put("pageNum", page);
		params.put("pageSize", 20);
		// A collegeId passed in the arguments takes the place of the one in the post info; userId
		// always comes from the post info.
		if(getArguments().getString("collegeId")!=null){
			map.put("collegeId", getArguments().getString("collegeId"));
			map.put("userId", params.get("userId"));
		}else{
			map.put("collegeId", params.get("collegeId"));
			map.put("userId", params.get("userId"));
		}
		map.put("unitType", activityTeacheHome.getGradeId());
		map.put("sessionName", activityTeacheHome.getSessionId());
		map.put("schoolYear", activityTeacheHome.getTime1());
		map.put("typeId", activityTeacheHome.getTypeId());
		map.put("branch", activityTeacheHome.getExamId1());
		map.put("subject", activityTeacheHome.getExamName2());
		requestPostData(params, map, "/app/teachEvaluate/rankStatus/getTeacherStandard", new RequestData() {
			@Override
			public void onObject(Object obj) {
				// The same callback then hands the parsed body straight to setData.
				setNeedRefresh(false);
				setData(objToMap(obj));
			}
		});
	}

	private void setData(Map map) {
		// An empty body leaves the current rows as they are, even on a refresh.
		if(map.isEmpty()){
			return;
		}

		List newList = (List) map.get("teacherAsses");
		if(newList==null) {
			return;
		}
		// The list is cleared only once a teacherAsses list has arrived, so a reply without one
		// keeps the old rows on screen.
		if(isRefresh){
			list.clear();
		}
		for(int i=0;i<newList.size();i++) {
			Map newInfo = (Map) newList.get(i);
			// Every row gets the response-level flag as a string; if the key is missing, each row
			// holds "null".
			newInfo.put("IsInterschool",""+map.get("IsInterschool"));
		}
		list.addAll(newList);
		adapterTeache_bfw_shizi.notifyDataSetChanged();
	}

	public void setLable(String str){
		// A comma in str picks the first label and anything else picks the second; the view is
		// looked up in this fragment's layout.
		if(str.contains(",")){
			((BaseTextView)mView.findViewById(R.id.item_teacht_bfw_shizi_bzr)).setText("班主任");
		}else{
			((BaseTextView)mView.findViewById(R.id.item_teacht_bfw_shizi_bzr)).setText("代课老师");
		}
	}

	public void setLookInfoType(Map info) {
	}

	public void onItemClick(Map info){
		Intent intent=new Intent(activity,ActivityTeacher.class);
		// Values are turned into strings, so a missing key sends "null" as the extra.
		intent.putExtra("collegeId",""+info.get("collegeId"));
		intent.putExtra("identityId",""+info.get("identityId"));
		startActivity(intent);
	}
}

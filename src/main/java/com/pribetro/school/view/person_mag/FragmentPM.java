/*
 * Shows per-unit staff statistics fetched from a server and turns taps on a row's cells into
 * navigation to deeper screens. initData parses the "data" argument JSON into a map that supplies
 * both the request parameters and the URL path. Each refresh resets page to 1 and calls getData,
 * whose success callback hands the response body's "list" to setData, which fills the list shared
 * with AdapterPM. onItemClick receives a cell code and dispatches to nextOrg, personList, nations
 * or xiashu, which extend the host ActivityPM's breadcrumb path and start child screens.
 */
package com.pribetro.school.view.person_mag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPM;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentPM extends BaseFragment {
	/**
	 * Reset by refresh and incremented by load-more, but getData never puts it into the request.
	 */
	private int page=1;
	private ActivityPM activityPM;
	private List list;
	/**
	 * Sent as employeeStatus on every request and passed on to child screens; stays "" when no
	 * "data" argument was given.
	 */
	private String personStatus="";
	private BaseRecyclerView fragment_pm_rv;
	private AdapterPM adapterPM;
	/**
	 * Parsed from the "data" argument and null when that argument is absent; its "url" entry is
	 * appended to AskServer.url_pro to form the request address.
	 */
	private Map data;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.fragment_pm,null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		refreshLoadmoreLayout=mView.findViewById(R.id.refreshLayout);
		// Only pull-to-refresh is enabled, so the load-more listener bound later does not fire
		// from the user's swipe.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		fragment_pm_rv=mView.findViewById(R.id.fragment_pm_rv);

		fragment_pm_rv.setLayoutManager(new LinearLayoutManager(mContext));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				isRefresh=true;
				page=1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				isRefresh=false;
				page++;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		activityPM= (ActivityPM) getActivity();
		// getArguments() must be non-null; only the "data" string inside it is optional.
		if(getArguments().getString("data")!=null){
			data=JsonHelper.getInstance().jsonToMap(getArguments().getString("data"));
			// Concatenating with "" turns a missing key into the text "null" rather than a null
			// reference.
			personStatus= data.get("personStatus")+"";
		}
		list=new ArrayList();
		// The adapter holds this same list instance, so setData's clear and addAll show up after
		// notifyDataSetChanged.
		adapterPM=new AdapterPM(list,activity);
		// Gives the adapter a reference back to this fragment, so it can reach public methods such
		// as onItemClick and getPersonStatus.
		adapterPM.setFragmentPM(this);
		fragment_pm_rv.setAdapter(adapterPM);
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Every time the fragment becomes visible it reloads from the server through the refresh
		// listener.
		refreshLoadmoreLayout.autoRefresh();
	}

	/**
	 * Public hook that reloads the same way onVisible does, through the refresh listener.
	 */
	public void refresh(){
		refreshLoadmoreLayout.autoRefresh();
	}
	private void getData() {
		Map<String, Object> body=new HashMap<String, Object>();
		Map<String,Object> info=askServer.getPostInfo();
		if(data!=null){
			String  id=data.get("id")+"";
			// Both an absent key and an explicit null become "null" after concatenation, so this
			// check leaves id out of the request in either case; unitType and unitName below are
			// sent even when they read "null".
			if(!id.equals("null")){
				info.put("id",id);
			}
			String  collegeId=data.get("collegeId")+"";
			if(!collegeId.equals("null")){
				info.put("collegeId",collegeId);
			}
			info.put("unitType",data.get("unitType")+"");
			info.put("unitName",data.get("unitName")+"");
		}
		info.put("employeeStatus",personStatus);
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+data.get("url"), body, info, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call,e,response);
			}
			@Override
			public void success(Object result) {
				ApiResultEntity aResult=(ApiResultEntity) result;
				if(aResult.getCode()==200){
					// Clears the base class's refresh flag only when the server answered with code
					// 200.
					setNeedRefresh(false);
					setData(objToMap(aResult.getBody()));
				}else{
					apiNotDone(aResult);
				}
			}
			@Override
			public void complete() {
				// Stops both indicators, so whichever one started this request is closed.
				refreshLoadmoreLayout.finishRefresh();
				refreshLoadmoreLayout.finishLoadMore();
			}
		},0);
	}

	/**
	 * An empty body map leaves the current rows untouched. Otherwise a refresh replaces the rows
	 * and a load-more appends to them: with 3 rows shown and 2 returned, refresh leaves 2 and
	 * load-more leaves 5.
	 */
	private void setData(Map map) {
		if(map.isEmpty()){
			return;
		}
		// The body must carry its rows under "list"; addAll below needs a non-null list.
		List lt=(List) map.get("list");
		if(isRefresh){
			list.clear();
		}
		list.addAll(lt);
		adapterPM.notifyDataSetChanged();
	}

	/**
	 * position is a cell code, not a row index: 1 and 2 drill into sub-organisations, 3 to 5 open
	 * all, male and female staff lists, 6 opens nation statistics and 7 opens subordinate units;
	 * any other code does nothing.
	 */
	public void onItemClick(int position, Map map) {
		switch (position){
			case 1:
			case 2:
				nextOrg(map);
				break;
			case 3:
				personList(1,map);
				break;
			case 4:
				personList(2,map);
				break;
			case 5:
				personList(3,map);
				break;
			case 6:
				nations(map);
				break;
			case 7:
				xiashu(map);
				break;
		}
	}
//各民族统计
	private void nations(Map map) {
			// A zero nation total opens nothing.
			String nationTotal=map.get("nationTotal")+"";
			if(nationTotal.equals("0")){
				return;
			}
			// Serialising and re-parsing the activity's path produces a new list, so adding the
			// crumb does not change ActivityPM's own path.
			List pathList=JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(activityPM.getListPath()));
			Map crumb=new HashMap();
			crumb.put("name","各民族统计");
			pathList.add(crumb);
			Intent intent=new Intent(activity, ActivityPMNations.class);
			intent.putExtra("personStatus",personStatus);
			intent.putExtra("unitType",map.get("unitType")+"");
			intent.putExtra("collegeId",map.get("collegeId")+"");
			intent.putExtra("id",map.get("id")+"");
			intent.putExtra("path",JsonHelper.getInstance().listToJson(pathList));
			startActivityForResult(intent,1);
	}
//人员列表 type=1是全部人员 2 男员工  3女员工
	private void personList(int type, Map map) {
		ActivityPM activePM= (ActivityPM) getActivity();
		String totalEmployee=map.get("totalEmpl")+"";
		String men_total=map.get("menTotal")+"";
		String women_total=map.get("womenTotal")+"";
		Intent intent=new Intent(activity,ActivityPMPersonList.class);
		intent.putExtra("personStatus",personStatus);
		intent.putExtra("collegeId",map.get("collegeId")+"");
		intent.putExtra("unitType",map.get("unitType")+"");

		List pathList=JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(activePM.getListPath()));
		Map crumb=new HashMap();
		switch (type){
			case 1:
				if(totalEmployee.equals("0")){
					return ;
				}
				crumb.put("name",map.get("name")+"");
				intent.putExtra("departMentId",map.get("id")+"");
				intent.putExtra("title","全部员工名单");
				break;
			case 2:
				if(men_total.equals("0")){
					return  ;
				}
				crumb.put("name",map.get("name"));
				intent.putExtra("departMentId",map.get("id")+"");
				intent.putExtra("sex","0");
				intent.putExtra("title","男员工名单");
				break;
			case 3:
				if(women_total.equals("0")){
					return  ;
				}
				crumb.put("name",map.get("name"));
				intent.putExtra("departMentId",map.get("id")+"");
				intent.putExtra("sex","1");
				intent.putExtra("title","女员工名单");
				break;
		}
		pathList.add(crumb);
		intent.putExtra("path",JsonHelper.getInstance().listToJson(pathList));
		startActivityForResult(intent,1);
	}

	//下属单位

	private void xiashu(Map map) {
		// Opens a new ActivityPM with this row's collegeId and name and the current path, and no
		// data list.
		ActivityPM.show(activityPM,map.get("collegeId")+"",map.get("name")+"",activityPM.getListPath(),null,1);
	}


	//查询下级
	private void nextOrg(Map map) {
		// Nothing opens when StrUtil.isZero reports the department count as zero.
		String totalDepartment=map.get("totalDepartment")+"";
		if(StrUtil.isZero(totalDepartment)){
			return  ;
		}

		// The single map holds unitType, collegeId, id and url, the same keys getData reads from
		// its data map.
		List list=new ArrayList();
		Map map1=new HashMap();
		map1.put("unitType",map.get("unitType")+"");
		map1.put("collegeId",map.get("collegeId")+"");
		map1.put("id",map.get("id")+"");
		map1.put("url",map.get("url")+"");
		list.add(map1);
		ActivityPM.show(activityPM,"",map.get("name")+"",activityPM.getListPath(),list,1);
	}

	public String getPersonStatus() {
		return personStatus;
	}
	public void setPersonStatus(String personStatus) {
		this.personStatus = personStatus;
	}
}

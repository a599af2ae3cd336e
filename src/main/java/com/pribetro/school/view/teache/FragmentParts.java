/*
 * Fragment that shows a refreshable list of units and reacts to taps on them. setFieldData parses
 * the "data" argument into a map, and onVisible starts a refresh only once that map is set. Each
 * refresh runs getData, which takes the collegeId from the host activity's intent and unitType
 * from that map. It then asks one of two server endpoints, chosen by the "page" argument, and
 * replaces the shared row list in place. Row taps either open a deeper ActivityParts level, return
 * the chosen unit to the caller, or open ActivityTeachingEvaluation.
 */
package com.pribetro.school.view.teache;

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
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterParts;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentParts extends BaseFragment{

	private RecyclerView fragment_teache_parts_rv;
	private List list;
	/**
	 * Reset to 1 on refresh and raised on load more; getData does not read it.
	 */
	private int page=1;
	private AdapterParts adapterParts;
	/**
	 * Parsed "data" argument; null until setFieldData runs, and getData reads "unitType" from it.
	 */
	private Map data;

	@Override
	public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_teache_parts, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		refreshLoadmoreLayout= mView.findViewById(R.id.refreshLayout);
		// Load more is switched off, so only pull-to-refresh and autoRefresh trigger getData.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		fragment_teache_parts_rv= mView.findViewById(R.id.fragment_teache_parts_rv);
		fragment_teache_parts_rv.setLayoutManager(new LinearLayoutManager(activity));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh( RefreshLayout refreshLayout) {
				page=1;
				isRefresh=true;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore( RefreshLayout refreshLayout) {
				page++;
				isRefresh=false;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		list=new ArrayList();
		adapterParts=new AdapterParts(activity,list);
		adapterParts.setFragmentParts(this);
		fragment_teache_parts_rv.setAdapter(adapterParts);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		// Requires arguments with a "data" JSON string; the "page" argument, read elsewhere,
		// defaults to 0 when absent.
		data=JsonHelper.getInstance().jsonToMap( getArguments().getString("data") );
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Skips the refresh until the arguments have been parsed, because getData reads data.
		if( data!=null ){
			refreshLoadmoreLayout.autoRefresh();
		}
	}

	private void getData() {
		Map postInfo;
		Map headInfo;

		headInfo=new HashMap();
		postInfo = askServer.getPostInfo();
		// onXiaClick puts this same extra on the ActivityParts intent it starts, so the request
		// can be scoped to the clicked unit.
		if( getActivity().getIntent().getStringExtra("collegeId")!=null ){
			postInfo.put("collegeId", getActivity().getIntent().getStringExtra("collegeId"));
		}
		postInfo.put( "unitType",data.get("unitType"));
		// A "page" argument of 1 selects the jurisdiction-unit endpoint; any other value,
		// including the default 0, uses the sub-college list endpoint.
		if( getArguments().getInt("page",0)==1 ){
			askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/team/getJurisdictionUnit", headInfo, postInfo, new AskServer.OnResult() {
				@Override
				public void fail(Call call, IOException e, Response response) {
					onFailer(call,e,response);
				}

				@Override
				public void success(Object result) {
					ApiResultEntity apiResultEntity= (ApiResultEntity) result;
					// Only code 200 is treated as success; any other code goes to apiNotDone.
					if (apiResultEntity.getCode() == 200) {
						// With "page" 1 the body is read as a list; the other branch reads it as a
						// map and uses its "list" entry.
						if( getArguments().getInt("page",0)==1 ){
							setData(objToList(apiResultEntity.getBody()));
						}else{
							setData(objToMap(apiResultEntity.getBody()));
						}
					} else {
						apiNotDone(apiResultEntity);
					}
				}

				@Override
				public void complete() {
					// Runs after success or failure, so both refresh and load-more indicators
					// always stop.
					refreshLoadmoreLayout.finishLoadMore();
					refreshLoadmoreLayout.finishRefresh();
				}
			},0);
		}else {
			requestGetData(postInfo, "/app/teachEvaluate/eduCommon/getEduSubCollegeList", new RequestData() {
				@Override
				public void onObject(Object object) {
					setData(objToList(object));
				}
			});
		}
	}

    /**
     * Uses the body's "list" entry; if that key is missing, the rows on screen stay unchanged.
     */
    private void setData(Map body) {
        List list=(List)body.get("list");
        if(list==null){
            return;
        }
        // The list is changed in place rather than reassigned because it is the instance given to
        // AdapterParts in initData.
        this.list.clear();
        this.list.addAll(list);
        adapterParts.notifyDataSetChanged();
    }

	/**
	 * A null list leaves the current rows as they are; an empty list clears them.
	 */
	private void setData(List list) {
		if(list==null){
			return;
		}
		this.list.clear();
		this.list.addAll(list);
		adapterParts.notifyDataSetChanged();
	}

	public void onXiaClick(Map data) {
		Intent intent = new Intent(activity, ActivityParts.class);
		// Appending "" turns a missing id or unitType into the text "null".
		intent.putExtra("collegeId",data.get("id")+"");
		intent.putExtra("unitType",data.get("unitType")+"");
		intent.putExtra("page",getArguments().getInt("page",0));
		// Started for a result with request code 1 on the host activity, and passes the current
		// "page" argument down a level.
		activity.startActivityForResult(intent,1);
	}

	public void onItemClick( Map data ){
		// In picker mode the choice goes back as RESULT_OK and this screen closes.
		if(getArguments().getInt("page",0)==1){
			Intent intent = new Intent();
			intent.putExtra("collegeId", StringUtil.formatNullTo_(data.get("id")));
			intent.putExtra("unitType", (data.get("unitType")+""));
			// unitType 5 (number or text) becomes "5" and gives pageType "0"; any other value,
			// including a missing one read as "null", gives "1".
			if((data.get("unitType")+"").equals("5")){
				intent.putExtra("pageType", "0");
			}else{
				intent.putExtra("pageType", "1");
			}
			intent.putExtra("pageIndex", 0);
			intent.putExtra("innerPageIndex", 0);
			intent.putExtra("unitName", (data.get("name")+""));
			activity.setResult(Activity.RESULT_OK,intent);
			activity.finish();
		}else{
			Intent intent=new Intent();
			intent.setClass(activity, ActivityTeachingEvaluation.class);
			if((data.get("unitType")+"").equals("5")){
				intent.putExtra("pageType", "0");
			}else{
				intent.putExtra("pageType", "1");
			}
			intent.putExtra("unitType", StringUtil.formatNullTo_(data.get("unitType")));
			intent.putExtra("collegeId", StringUtil.formatNullTo_(data.get("id")));
			intent.putExtra("collegeName", StringUtil.formatNullTo_(data.get("name")));
			activity.startActivity(intent);
		}
	}
}

/*
 * Shows one user's videos in a two-column staggered grid. show() starts it with a title, the
 * user's id and, optionally, a college id. initData sets the header, adding an "添加" action when
 * the user is the signed-in user, and then calls autoRefresh. That refresh, like a later pull,
 * calls getData. A 200 response replaces the rows in setData, and complete ends both indicators.
 * When the add screen returns RESULT_OK, the grid reloads.
 */
package com.pribetro.school.view.wode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterMyVideoList;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityMyVideo extends BaseActivity
{
	/**
	 * The header text used when viewing another user. It is ignored for the user's own list.
	 */
	private String title = "";

	@Override protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myvideo);
	}

	@Override protected void setFieldData(Bundle savedInstanceState) {

	}

	private BaseSwipRecyclerView activity_myvideo_rv;
	private AdapterMyVideoList adapterMyVideoList;
	/**
	 * The adapter is given this list itself. setData changes it in place and then notifies the
	 * adapter.
	 */
	private List list;
	/**
	 * Whose videos are listed. It is sent as userId and copied into each row.
	 */
	private String otherUserId = "";
	@Override protected void initView(Bundle savedInstanceState) {
		activity_myvideo_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_myvideo_rv);
		activity_myvideo_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
	}

	@Override protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});

		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
				page++;
				getData();
			}
		});

	}

	@Override protected void initData(Bundle savedInstanceState) {
		// Adding "" turns a missing extra into the text "null". If otherUserId is absent, "null"
		// is what gets compared in isSelf and sent as userId.
		title = getIntent().getStringExtra("title") + "";
		otherUserId = getIntent().getStringExtra("otherUserId") + "";

		if (LoginStateHelper.isSelf(otherUserId))
		{
			setTitleParams("我的视频", "添加", new View.OnClickListener() {
				@Override public void onClick(View v) {
					addVideo();
				}
			});
		} else
		{
			setTitleParams(title, "", null);
		}

		list = new ArrayList();
		adapterMyVideoList = new AdapterMyVideoList(activity, list);
		activity_myvideo_rv.setAdapter(adapterMyVideoList);
		// Starts the first load through the refresh listener. It must come after the list and the
		// adapter exist, because setData uses both.
		refreshLoadmoreLayout.autoRefresh();
	}

	public static void show(Activity activity, String title, String otherUserId)
	{
		Intent intent = new Intent(activity, ActivityMyVideo.class);
		intent.putExtra("title", title);
		intent.putExtra("otherUserId", otherUserId);
		activity.startActivity(intent);
	}

	public static void show(Activity activity, String title, String otherUserId,String collegeId)
	{
		Intent intent = new Intent(activity, ActivityMyVideo.class);
		intent.putExtra("title", title);
		intent.putExtra("otherUserId", otherUserId);
		intent.putExtra("collegeId", collegeId);
		activity.startActivity(intent);
	}

	/**获取用户视频*/
	private void getData() {
		Map dataMap = new HashMap();
		Map<String, Object> map = askServer.getPostInfo();
		map.put("userId", otherUserId);
		// The college filter is read from the Intent on every request and is sent only when the
		// extra was given, which is only through the four-argument show().
		if(getIntent().getStringExtra("collegeId") != null)
			map.put("collegeId", getIntent().getStringExtra("collegeId"));
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/myinfo/video/getList", dataMap, map,
			new AskServer.OnResult() {
				@Override public void fail(Call call, IOException e, Response response) {
					onFailer(call, e, response);
				}

				@Override public void success(Object result) {
					ApiResultEntity apiResultEntity = (ApiResultEntity) result;
					// Only code 200 fills the grid. Any other code goes to apiNotDone and leaves
					// the rows as they were.
					if (apiResultEntity.getCode() == 200) {
						setData(objToList(apiResultEntity.getBody()));
					} else
						apiNotDone(apiResultEntity);
				}

				// A request can be started by either refresh or load-more, so this ends both
				// indicators instead of tracking which one is active.
				@Override public void complete() {
					refreshLoadmoreLayout.finishLoadMore();
					refreshLoadmoreLayout.finishRefresh();
				}
			}, 0);
	}

	/**
	 * A null body leaves the list untouched. Each item is tagged with otherUserId for the adapter.
	 * The request names no page, so each answer is the whole list and replaces the old rows (a
	 * load-more appended the same rows again).
	 */
	private void setData(List d) {
		if(d==null)
		{
			return;
		}
		for (int i = 0; i < d.size(); i++) {
			Map map = (Map) d.get(i);
			map.put("otherUserId", otherUserId);
		}
		list.clear();
		list.addAll(d);
		adapterMyVideoList.notifyDataSetChanged();
	}

	private void addVideo() {
		Intent intent = new Intent(activity, ActivityAddMyVideo.class);
		startActivityForResult(intent, 1);
	}

	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 comes from addVideo. A successful result with code 1 or code 2 reloads the whole
		// list through autoRefresh.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			refreshLoadmoreLayout.autoRefresh();
		}else if (requestCode == 2 && resultCode == RESULT_OK) {
			refreshLoadmoreLayout.autoRefresh();
		}
	}
}

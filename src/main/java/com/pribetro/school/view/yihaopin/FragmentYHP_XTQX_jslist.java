/*
 * Shows a role list in a vertical RecyclerView with swipe-to-delete set up by SwipeRvHelper, and
 * opens a screen to add a role. Pull-to-refresh calls getData, which posts the shared request info
 * to the role-list endpoint and passes the body, as a list, to setData. setData and del change the
 * rows by editing the list handed to the adapter and then notifying it. A reload also starts when
 * the fragment becomes visible while needRefresh is set, or when the add screen started by add
 * returns RESULT_OK.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterYhpJsList;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentYHP_XTQX_jslist extends BaseFragment {

	private BaseSwipRecyclerView fragment_yhp_jslist_rv;
	/**
	 * Rows as Maps; del reads each row's "id", and initData hands this list to the adapter, so
	 * every edit is followed by an adapter notification.
	 */
	private List list;
	private int page=1;
	private AdapterYhpJsList adapterYhpJsList;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_yhp_jslist, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		// Load-more is switched off, so only pull-to-refresh and autoRefresh fetch data here;
		// getData sends no page number and gets the whole list in one request.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		fragment_yhp_jslist_rv = mView.findViewById(R.id.fragment_yhp_jslist_rv);
		fragment_yhp_jslist_rv.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// isRefresh set to true makes setData clear the old rows first, so a reload
				// replaces the list instead of appending duplicates.
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				isRefresh = false;
				page++;
				getData();
			}
		});

		// The swipe reports an adapter position, which del uses directly as an index into list.
		SwipeRvHelper.setDel(activity, fragment_yhp_jslist_rv, new SwipeRvHelper.OnDelListener() {
			@Override
			public void onDel(int posi) {
				del(posi);
			}
		});

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		list = new ArrayList<>();
		adapterYhpJsList = new AdapterYhpJsList(activity, list);
		fragment_yhp_jslist_rv.setAdapter(adapterYhpJsList);

	}

	@Override
	public void onVisible() {
		super.onVisible();
		// getData clears needRefresh after a successful load, so later showings keep the current
		// rows.
		if(needRefresh){
			refreshLoadmoreLayout.autoRefresh();
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	/**
	 * Posts the row's id to the delete-role endpoint behind a loading indicator; only a code-200
	 * reply removes it locally, e.g. deleting position 2 of 5 rows leaves 4 and animates the
	 * removal at 2.
	 */
	private void del(int posi) {
		Map map = (Map) list.get(posi);
		Map params = new HashMap();
		Map postInfo = new HashMap();
		// Copying into a new map keeps the added "id" out of the map getPostInfo returned.
		postInfo.putAll(askServer.getPostInfo());
		postInfo.put("id", map.get("id"));
		showLoading();
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/auth/deleteRole", params, postInfo, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void success(Object obj) {
				ApiResultEntity entity = (ApiResultEntity) obj;
				if (entity.getCode() == 200) {
					list.remove(posi);
					adapterYhpJsList.notifyItemRemoved(posi);
				}else{
					apiNotDone(entity);
				}
			}
			@Override
			public void complete() {
				stopLoading();
			}
		}, 0);
	}

	private void getData() {
		Map params = new HashMap();
		Map postInfo = new HashMap();
		postInfo.putAll(askServer.getPostInfo());
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/auth/getRoleList", params, postInfo, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void success(Object obj) {
				ApiResultEntity entity = (ApiResultEntity) obj;
				// A failed load leaves needRefresh set, so the next onVisible tries again.
				if(entity.getCode() == 200){
					setNeedRefresh(false);
					setData(objToList(entity.getBody()));
				}else{
					apiNotDone(entity);
				}

			}
			@Override
			public void complete() {
				// Both finish calls run so the header stops whichever gesture started the request.
				refreshLoadmoreLayout.finishRefresh();
				refreshLoadmoreLayout.finishLoadMore();
			}
		}, 0);
	}

	private void setData(List list2) {
		// A null list leaves the shown rows untouched, even on a refresh.
		if(list2 == null)return;
		if(isRefresh){
			list.clear();
		}
		list.addAll(list2);
		adapterYhpJsList.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches add, so only a confirmed add screen triggers a reload.
		if(requestCode==1&&resultCode==Activity.RESULT_OK){
			refreshLoadmoreLayout.autoRefresh();
		}
	}

	public void add() {
		startActivityForResult(new Intent(activity, ActivityYhpJsSetting.class),1);
	}
}

/*
 * Fragment that lists another user's tag-message history page by page, with pull-to-refresh and
 * load-more. Both gestures call getData, which sends a GET request with the current lastId cursor.
 * A successful response goes to setData. setData puts a summary entry of the batch's unique tags
 * ahead of the batch's items and moves the cursor. The refresh flag from the base class decides
 * whether the shared list is cleared first.
 */
package com.pribetro.school.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterGiveTag;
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

//他人-题写留言
public class FragmentOtherGiveMeTag extends BaseFragment {
	private List list;
	private AdapterGiveTag adapterGiveTag;
	private RecyclerView fragment_givetag_rv;
	/**
	 * Paging cursor: empty asks for the first page; setData sets it to the id of the last item
	 * received, and a refresh puts it back to empty.
	 */
	private String lastId = "";//首页为空

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated into the inherited mView before the base class builds the
		// returned view.
		mView = inflater.inflate(R.layout.fragment_givetag, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		refreshLoadmoreLayout.setEnableRefresh(true);
		refreshLoadmoreLayout.setEnableLoadMore(true);

		fragment_givetag_rv = mView.findViewById(R.id.fragment_givetag_rv);
		// Rows wrap, so tags of different widths flow across lines like a tag cloud.
		FlexboxLayoutManager manager = new FlexboxLayoutManager(activity);
		manager.setFlexWrap(FlexWrap.WRAP);//是否自动换行
		manager.setFlexDirection(FlexDirection.ROW);//主轴方向
		manager.setJustifyContent(JustifyContent.SPACE_BETWEEN);//主轴对齐方式
		manager.setAlignItems(AlignItems.STRETCH);//交叉轴对齐方式
		fragment_givetag_rv.setLayoutManager(manager);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		//刷新
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Resetting the cursor and setting isRefresh makes setData clear the list and
				// start again from the first page.
				lastId = "";
				isRefresh=true;
				getData();
			}
		});
		//加载更多
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// lastId is kept, so the request continues after the last item shown and setData
				// appends to the list.
				isRefresh=false;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		//适配器
		list = new ArrayList();
		adapterGiveTag = new AdapterGiveTag(activity, list);
		fragment_givetag_rv.setAdapter(adapterGiveTag);
		//自动刷新
		refreshLoadmoreLayout.autoRefresh();
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	//请求数据
	private void getData() {
		Map map = new HashMap();
		// Request parameters are the base post info plus the paging cursor.
		map.putAll(askServer.getPostInfo());
		map.put("lastId", lastId);
		askServer.request_get(activity, "api", AskServer.url_pro + "/social/user/lookup/tag/getHistoryTagList", map, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void success(Object obj) {
				ApiResultEntity entity = (ApiResultEntity) obj;
				// Only code 200 is parsed into the list; any other code goes to apiNotDone and
				// leaves the list unchanged.
				if (entity.getCode() == 200) {
					setData(objToList(entity.getBody()));
				} else {
					apiNotDone(entity);
				}
			}

			@Override
			public void complete() {
				// Both indicators are stopped, whichever gesture started the request.
				refreshLoadmoreLayout.finishLoadMore();
				refreshLoadmoreLayout.finishRefresh();
			}
		}, 0);
	}

	//设置数据
	private void setData(List result) {
		if (result == null) {
			return;
		}
		if (isRefresh){
			list.clear();
		}
		//去除重复标签
		List repeatGiveTagList = new ArrayList();
		for (int i = 0; i < result.size(); i++) {
			List tagList=(List)(((Map)result.get(i)).get("tagList"));
			if(tagList!=null){
				for (int j = 0; j < tagList.size(); j++) {
					if (!repeatGiveTagList.contains(tagList.get(j) + "")) {
						repeatGiveTagList.add(tagList.get(j) + "");
					}
				}
			}
		}
		Map map=new HashMap();
		map.put("tagList", repeatGiveTagList);
		// A summary entry goes in before each batch's items, even when the batch is empty. An
		// empty batch leaves lastId unchanged.
		list.add(map);
		list.addAll(result);
		if (result.size() > 0) {
			lastId = ((Map) result.get(result.size() - 1)).get("id") + "";
		}
		adapterGiveTag.notifyDataSetChanged();
	}
}

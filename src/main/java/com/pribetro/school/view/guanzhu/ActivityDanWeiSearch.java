/*
 * Runs a paged name search against a server and lists the results, driven by a pull-to-refresh
 * layout. Pressing the keyboard's search action stores the typed text in `content` and starts a
 * refresh. A refresh resets `page` to 1, and a load-more increments it. Either one then calls
 * `getData`, which posts `content` and `page`; `setData` replaces the list on a refresh or appends
 * to it on a load-more. If a load-more request fails, `page` is moved back so the same page is
 * fetched next time.
 */
package com.pribetro.school.view.guanzhu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterDanweiSearch;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityDanWeiSearch extends BaseActivity {
	private RelativeLayout activity_danweisearch_cancle;
	private RecyclerView activity_danweisearch_rv;
	private BaseEditText activity_danweisearch_et;
	/**
	 * The adapter holds this same list, and `setData` changes it in place and then notifies, so it
	 * must not be reassigned after `initData`.
	 */
	private List list;
	private AdapterDanweiSearch adapterDanweiSearch;
	/**
	 * One-based number of the page most recently requested.
	 */
	private int page = 1;
	/**
	 * Set only by the search action, so later load-mores reuse the last submitted text even if the
	 * field has been edited since.
	 */
	private String content = "";

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_danwei_search);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setStatusBarHeight(findViewById(R.id.activity_danweisearch_statusbar));
		activity_danweisearch_et = findViewById(R.id.activity_danweisearch_et);
		activity_danweisearch_et.showSearchOnKeyboard();
		activity_danweisearch_rv = findViewById(R.id.activity_danweisearch_rv);
		activity_danweisearch_rv.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
		activity_danweisearch_cancle = findViewById(R.id.activity_danweisearch_cancle);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(activity_danweisearch_cancle, true);
		activity_danweisearch_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					inputManager.hideSoftInput();
					// The text is stored before `autoRefresh` so that the refresh listener's
					// request uses the new query.
					content = activity_danweisearch_et.getText().toString();
					refreshLoadmoreLayout.autoRefresh();
					return true;
				}
				return false;
			}
		});
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// `isRefresh` tells `setData` whether to clear the old rows before adding new
				// ones.
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
				// `page` is advanced before the request is sent, and `getData` undoes this if the
				// request fails.
				page++;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		list = new ArrayList();
		adapterDanweiSearch = new AdapterDanweiSearch(activity, list);
		activity_danweisearch_rv.setAdapter(adapterDanweiSearch);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.activity_danweisearch_cancle:
				// Leaving with Cancel reports `RESULT_OK` to the caller.
				setResult(RESULT_OK);
				finish();
				break;
		}
	}

	//获取数据
	private void getData() {
		HashMap headMap = new HashMap<>();
		Map<String, Object> bodyMap = new HashMap<>();
		// The common post fields go in first, so `name` and `pageNo` overwrite any keys with the
		// same names.
		bodyMap.putAll(askServer.getPostInfo());
		bodyMap.put("name", content);
		bodyMap.put("pageNo", page);
		// Snapshot used to undo the page step on failure. For example, if a load-more of page 3
		// fails, `page` goes back to 2, so the next load-more asks for 3 again. If a refresh has
		// reset `page` to 1 in the meantime, `page != requestPage` and nothing is undone, and a
		// failed first page is never taken down to 0.
		final int requestPage = page;
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/follow/getCollegeListByName", headMap, bodyMap, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				if (requestPage > 1 && page == requestPage) page--;
				onFailer(call, e, response);
			}

			@Override
			public void success(Object obj) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
				if (apiResultEntity.getCode() == 200) {//操作成功
					List list = objToList(apiResultEntity.getBody());
					setData(list);
				} else {
					if (requestPage > 1 && page == requestPage) page--;
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void complete() {
				// Both states are closed because this callback does not know whether a refresh or
				// a load-more started the request.
				refreshLoadmoreLayout.finishRefresh();
				refreshLoadmoreLayout.finishLoadMore();
			}
		}, 0);
	}

	private void setData(List tempList) {
		// If the body converts to null, the current rows stay as they are, even after a refresh.
		if (tempList == null) return;
		// On a refresh, the old rows are cleared so page 1 replaces them; on a load-more, the new
		// rows are appended after the ones already shown.
		if (isRefresh)
			list.clear();
		list.addAll(tempList);
		adapterDanweiSearch.notifyDataSetChanged();
	}
}

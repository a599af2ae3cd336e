/*
 * Shows a paged supplier list in a vertical RecyclerView where a swipe action deletes a supplier
 * and add opens a screen to create one. getData posts the current page number to the supplier page
 * endpoint, and setData takes the "list" entry of the returned map and either replaces the rows on
 * refresh or appends them on load-more. The refresh and load-more listeners move the page counter
 * before each request, and a failed load-more moves it back so the same page is asked for again.
 * Drag and swipe listeners built in bindListener are stored in fields that initData passes to the
 * adapter.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterGysmd;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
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

public class FragmentYHP_gysmd extends BaseFragment {

	private AdapterGysmd adapterGysmd;
	private BaseSwipRecyclerView fragment_yhp_gysmd_rv;
	private int page=1;
	/**
	 * Rows as Maps taken from each page's "list"; delItem reads their "id", and the adapter
	 * receives this list in initData.
	 */
	private List list;
	/**
	 * Set by the listeners before getData; true makes setData clear old rows and stops the failure
	 * paths from decrementing page.
	 */
	private boolean isRefresh;
	private OnItemDragListener onItemDragListener;
	private OnItemSwipeListener onItemSwipeListener;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_yhp_gysmd, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		fragment_yhp_gysmd_rv = mView.findViewById(R.id.fragment_yhp_gysmd_rv);
		fragment_yhp_gysmd_rv.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				page = 1;
				isRefresh = true;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				page++;
				isRefresh = false;
				getData();
			}
		});

		// Drag and swipe on the view itself are off; deletion goes through SwipeRvHelper below
		// instead.
		fragment_yhp_gysmd_rv.setLongPressDragEnabled(false);
		fragment_yhp_gysmd_rv.setItemViewSwipeEnabled(false);

		SwipeRvHelper.setDel(activity, fragment_yhp_gysmd_rv, new SwipeRvHelper.OnDelListener() {
			@Override
			public void onDel(int posi) {
				delItem(posi);
			}
		});

		// Lifts the row while dragged (alpha 0.8, scale 1.1) and restores alpha and both scales to
		// 1 when the drag ends.
		onItemDragListener = new OnItemDragListener() {
			@Override
			public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
				viewHolder.itemView.setAlpha(0.8f);
				viewHolder.itemView.setScaleX(1.1f);
				viewHolder.itemView.setScaleY(1.1f);
			}

			@Override
			public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

			}

			@Override
			public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
				viewHolder.itemView.setAlpha(1f);
				viewHolder.itemView.setScaleX(1f);
				viewHolder.itemView.setScaleY(1f);
			}
		};

		onItemSwipeListener = new OnItemSwipeListener() {
			Map removed=null;
			@Override
			public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
				removed = (Map) list.get(pos);
			}

			@Override
			public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
                L.i("clearView");
			}

			@Override
			public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                L.i("onItemSwiped");
			}

			@Override
			public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float v, float v1, boolean b) {

			}
		};

	}

	/**
	 * Sends the row's id under "ids" as a DELETE request; on code 200 the row at posi is removed
	 * and animated out, otherwise apiNotDone handles the reply and the row stays. No loading
	 * indicator is shown, so complete has nothing to close.
	 */
	private void delItem(int posi) {
		Map map = (Map) list.get(posi);
		Map params = new HashMap();
		Map postInfo = new HashMap();
		postInfo.putAll(askServer.getPostInfo());
		postInfo.put("ids", map.get("id"));
		askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/lv/supplier", params, postInfo, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void success(Object obj) {
				ApiResultEntity entity = (ApiResultEntity) obj;
				if (entity.getCode() == 200) {
					list.remove(posi);
					adapterGysmd.notifyItemRemoved(posi);
				}else{
					apiNotDone(entity);
				}
			}
			@Override
			public void complete() {

			}
		}, 0);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		list = new ArrayList();
		// The drag and swipe listeners passed here are the fields assigned in bindListener; if
		// initData ran before it, the adapter would receive null.
		adapterGysmd = new AdapterGysmd(activity, R.layout.item_gysmd, fragment_yhp_gysmd_rv, list, onItemDragListener, onItemSwipeListener);
		fragment_yhp_gysmd_rv.setAdapter(adapterGysmd);

	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Reloads on becoming visible only until a successful load clears needRefresh.
		if(needRefresh){
			refreshLoadmoreLayout.autoRefresh();
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 pairs with add, so only a confirmed add screen reloads the list.
		if(requestCode==1&&resultCode== Activity.RESULT_OK){
			refreshLoadmoreLayout.autoRefresh();
		}
	}

	private void getData() {
		Map params = new HashMap();
		params.put("name", "");
		Map postInfo = new HashMap();
		postInfo.putAll(askServer.getPostInfo());
		// pageNo is the counter already moved by the listener: a refresh asks for page 1, each
		// load-more the page after the last one requested.
		postInfo.put("pageNo", page);
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/supplier/getPage", params, postInfo, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				// Rolled back only for load-more: e.g. after page 2 loaded, load-more sets 3; on
				// failure it returns to 2, so the next load-more asks for 3 again, while a refresh
				// keeps 1.
				if(!isRefresh){
					page--;
				}
				onFailer(call, e, response);
			}

			@Override
			public void success(Object obj) {
				ApiResultEntity entity = (ApiResultEntity) obj;
				if(entity.getCode() == 200){
					setNeedRefresh(false);
					setData(objToMap(entity.getBody()));
				}else{
					// A non-200 reply rolls the page back the same way as a network failure.
					if(!isRefresh){
						page--;
					}
					apiNotDone(entity);
				}

			}
			@Override
			public void complete() {
				// Both finish calls are made because either gesture may have started this request.
				refreshLoadmoreLayout.finishLoadMore();
				refreshLoadmoreLayout.finishRefresh();
			}
		}, 0);
	}

	private void setData(Map map) {
		// An empty body, or one without "list", returns before clearing, so a refresh that yields
		// nothing keeps the old rows on screen.
		if(map.isEmpty())return;
		List list1 = (List) map.get("list");
		if(list1==null)return;
		if(isRefresh)
			list.clear();
		list.addAll(list1);
		adapterGysmd.notifyDataSetChanged();
	}

	// 外部调用
	public void add() {
		// Request code 1 ties this launch to the RESULT_OK check in onActivityResult, which
		// reloads the list.
		startActivityForResult(new Intent(activity,ActivityYhpAddGys.class),1);
	}
}

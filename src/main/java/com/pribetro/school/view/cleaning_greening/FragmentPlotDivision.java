/*
 * Manages who looks after each plot. It lists the plots for one type, deletes a plot when it is
 * swiped, and reassigns a plot from the results of picker screens. Rows load through getData on
 * refresh and are replaced in place, while a delete removes one row locally once the server
 * confirms it. Picker results arrive in onActivityResult, which builds an update map and hands it
 * to updateManageBlock; that method posts the map and reloads the list. getNJBJ stores the row
 * position before opening the class picker, and the request-code-6 branch reads it back.
 */
package com.pribetro.school.view.cleaning_greening;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupSelectSessionClass;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.adapter.AdapterPlotDivision;
import com.pribetro.school.view.kebiao.ActivitySelectClass;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 地块分工
 */
public class FragmentPlotDivision extends BaseFragment
{

	private BaseSwipRecyclerView brv_list;

	private List list;
	private AdapterPlotDivision adapter;

	@Override
	protected void setFieldData(Bundle savedInstanceState)
	{

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_plot_division, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState)
	{
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		refreshLoadmoreLayout.setEnableLoadMore(false);

		brv_list = (BaseSwipRecyclerView) mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));

		// Swipe-to-delete asks the server first. The row is removed locally only after the delete
		// succeeds, by looking up the item captured at swipe time.
		SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
			@Override
			public void onDel(final int posi) {
				Map map = askServer.getPostInfo();
				final Object item = list.get(posi);
				// The server call identifies the plot only by the row's id field.
				map.put("id", objToMap(item).get("id"));
				requestDeleteData(map, "/app/cg/block/deleteManageBlock", new RequestData() {
					@Override
					public void onObject(Object obj) {
						ToastUtil.showToast("删除成功");
						// Removing at the item's current index and calling notifyItemRemoved keeps the
						// adapter in step without a full rebind.
						int idx = list.indexOf(item);
						// A negative index means the captured row is no longer in the list, so the
						// local removal is skipped.
						if (idx >= 0) {
							list.remove(idx);
							adapter.notifyItemRemoved(idx);
						}
					}
				});
			}
		});
	}

	@Override
	protected void bindListener(Bundle savedInstanceState)
	{
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener()
		{
			@Override
			public void onRefresh(RefreshLayout refreshLayout)
			{
				isRefresh=true;
				page=1;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		list = new ArrayList();
		adapter = new AdapterPlotDivision(activity, list,this);
		// type is copied into the adapter here, so setType has to come before initData for the
		// adapter to see it.
		adapter.setType(type);
		brv_list.setAdapter(adapter);
	}

	private int type;

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	@Override
	public void onVisible()
	{
		super.onVisible();
		refreshLoadmoreLayout.autoRefresh();
	}

	/**
	 * 获取数据
	 */
	private void getData()
	{
		Map map = askServer.getPostInfo();
		map.put("type", type);
		requestGetData(map, "/app/cg/block/getManageBlockForBlock", new RequestData() {
			@Override
			public void onObject(Object object) {
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every branch needs RESULT_OK, so a cancelled picker changes nothing.
		if (resultCode == Activity.RESULT_OK) {
			if(requestCode==1){
				refreshLoadmoreLayout.autoRefresh();
			}else if(requestCode == 2){
				// If the extra is missing, position becomes 0 and the first row's map is the one
				// edited.
				int position=data.getIntExtra("position",0);
				// The row's own map is edited and posted, so the update carries all of its
				// existing fields plus manager and mode 2, with mode sent as an integer.
				Map map = objToMap(list.get(position));
				map.put("manager",data.getStringExtra("manager"));
				map.put("mode",2);
				updateManageBlock(map);
			}else if(requestCode==6){
				// The selection comes back as JSON under "data": the grade's entry, with the
				// picked class's className beside its classList.
				Map result= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
				HashMap classmasterMap=new HashMap();
				String className=(String) result.get("className");
				// The label joins stage, sessionName and className in that order with no
				// separator, each of the first two passed through formatNullTo_ first. For
				// example, the parts "A", "B" and "C" give "ABC".
				classmasterMap.put("manager",StringUtil.formatNullTo_(result.get("stage"))+StringUtil.formatNullTo_(result.get("sessionName"))+className);
				// Here mode is the string "1", and only manager, mode and id are sent, unlike the
				// request-code-2 branch, which sends the whole row.
				classmasterMap.put("mode","1");
				// postion is the row index stored by getNJBJ, so getNJBJ must run before this
				// result for the update to hit the intended row.
				classmasterMap.put("id",(String) ((Map) list.get(postion)).get("id"));
				updateManageBlock(classmasterMap);
			}
		}
	}

	/**
	 * 选择年级班级
	 */
	private List njbjList;
	private PopupSelectSessionClass popupSelectPicker;
	/**
	 * Row index kept between getNJBJ and the request-code-6 result.
	 */
	private int postion;

	/**
	 * Passes isSingle 1 to the class picker; its answer comes back to onActivityResult with
	 * request code 6.
	 */
	public void getNJBJ(int position) {
		this.postion = position;
		Intent intent = new Intent();
		intent.putExtra("isSingle", 1);
		intent.setClass(activity, ActivitySelectClass.class);
		startActivityForResult(intent, 6);
	}

	private void seleteNJBJ() {
		popupSelectPicker.toShow();
	}


	/**
	 * 保存数据
	 */
	private void updateManageBlock(Map map) {
		// Fresh common parameters go in the URL part and the given map is the body. On success the
		// host activity gets RESULT_OK and the list reloads.
		requestPostData(askServer.getPostInfo(), map, "/app/cg/block/updateManageBlock", new RequestData() {
			@Override
			public void onObject(Object object) {
				ToastUtil.showToast("保存成功");
				activity.setResult(Activity.RESULT_OK);
				showLoading();
				getData();
			}
		});
	}
}

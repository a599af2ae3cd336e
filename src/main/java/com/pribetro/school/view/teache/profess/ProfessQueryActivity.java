/*
 * Shows one staff member's teaching records in a refreshable list and lets the user add more. The
 * member's details arrive as JSON in the "data" extra and are kept in cMap, whose "id" keys every
 * list request. Pulling to refresh calls getData, which posts empId to the teaching-info endpoint
 * and fills the shared list that the adapter displays. The header's add button passes the member's
 * id, identity number, name and photo to ProfessAddActivity with request code 1. A RESULT_OK reply
 * for that code triggers a fresh refresh.
 */
package com.pribetro.school.view.teache.profess;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.ProfessQueryAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfessQueryActivity extends BaseActivity {
	private BaseRecyclerView brv_list;
	/**
	 * Rows shown by the adapter. The same instance is handed to the adapter, so it is changed in
	 * place and each change is followed by a notify call.
	 */
	private List list;
	private ProfessQueryAdapter adapter;
	/**
	 * Decoded from the incoming "data" extra and read by the add button and by getData for the
	 * member id.
	 */
	private Map cMap;
	
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_profess_query);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleHeader("任教信息", "添加", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Map map = new HashMap();
				map.put("empId", cMap.get("id"));
				map.put("identityNo", cMap.get("identityNo"));
				map.put("teachName", cMap.get("name"));
				// A missing photo URL goes through formatNullTo_ instead of being put as is.
				map.put("empPhoto", StringUtil.formatNullTo_(cMap.get("imageUrl")));
				intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
				intent.setClass(activity, ProfessAddActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		brv_list =(BaseRecyclerView) findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		// Only pull-to-refresh is enabled, so the load-more listener below does not fire on this
		// screen.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
				page++;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		list = new ArrayList();
		adapter = new ProfessQueryAdapter(activity, list);
		brv_list.setAdapter(adapter);
		
		// autoRefresh, and with it the first request, only runs when the extra decodes into a map,
		// so getData can read this.cMap.
		cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		if (cMap != null) {
			btv_header_title2.setText(StringUtil.formatNullTo_(cMap.get("name")));
			btv_header_title2.setVisibility(View.VISIBLE);
			
			refreshLoadmoreLayout.autoRefresh();
		}
	}

	private void getData() {
		// This local map holds the request parameters and hides the field; this.cMap is the member
		// map.
		Map cMap = askServer.getPostInfo();
		cMap.put("empId", this.cMap.get("id"));
		requestGetData(cMap, "/app/orgMember/teachingInfo/getEmpTeachingInfo", new RequestData() {
			@Override
			public void onObject(Object object) {
				// A refresh replaces the rows; otherwise the reply is appended.
				if (isRefresh) {
					list.clear();
				}
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_add) {//添加
			add();
		}
	}
	
	private void add(){
		View contentView = LayoutInflater.from(activity).inflate(R.layout.item_edittext, null);
		BaseEditText baseEditText = (BaseEditText) contentView.findViewById(R.id.bet_text);
		new AlertDialog.Builder(activity)
		.setMessage("添加考试名称")
		.setView(contentView)
		.setNegativeButton("取消", null)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//获取输入框里的内容,去除两端空字符串
				String text = baseEditText.getText().toString().trim();
				if ("".equals(text)) {
					ToastUtil.showToast("输入信息不能为空！");
					return;
				}
				Map header = askServer.getPostInfo();
				Map cMap = new HashMap();
				cMap.put("typeName", baseEditText.getText().toString().trim());
				// num is the current row count, for example 4 when four records are on screen.
				cMap.put("num", list.size());
				requestPostData(header, cMap, "/common/config/addEduExamName", new RequestData() {
					@Override
					public void onObject(Object object) {
						inputManager.hideSoftInput(100);
						ToastUtil.showToast("添加成功");
						// Reloads from the server so the list reflects the new entry.
						getData();
					}
				});
			}
		})
		.create().show();
	}
	
	private void del(final int posi){
		Map cMap = askServer.getPostInfo();
		cMap.put("id", this.objToMap(list.get(posi)).get("id"));
		requestDeleteData(cMap, "/app/myinfo/article/deleteById",  new RequestData() {
			@Override
			public void onObject(Object object) {
				list.remove(posi);
				adapter.notifyItemRemoved(posi);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request code 1, the add screen, reloads the list.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			refreshLoadmoreLayout.autoRefresh();
		}
	}
}

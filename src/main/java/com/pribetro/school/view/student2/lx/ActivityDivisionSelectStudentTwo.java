/*
 * Lets the user pick classes of a session and turns that pick into a student list for the caller.
 * A pull-to-refresh, fired once at start by initData, loads the class rows into the shared list
 * that the adapter renders. The select-all box writes each row map's isChecked key, and the
 * confirm button later reads that key. Confirm sends the checked class names to the server, leaves
 * the returned students in DataTransfer under "data", and closes with RESULT_OK.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterDivisionSelectStudentTwo;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDivisionSelectStudentTwo extends BaseActivity {
	private BaseRecyclerView brv_list;
	private AdapterDivisionSelectStudentTwo adapter;
	private List list;
	private CheckBox cb_all;
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_division_select_student);
	}
	protected void initView(Bundle savedInstanceState) {
		// The subtitle falls back to the stored unitNameTwo value only when no sessionName extra
		// was passed; the confirm action runs getStudentByClasss.
		setTitleHeader("选择学生",getIntent().getStringExtra("sessionName")==null?spUtil.getValue("unitNameTwo", ""):getIntent().getStringExtra("sessionName"), "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getStudentByClasss();
			}
		});
		brv_list =findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
		// Load-more stays off; getData puts no page number in its request and replaces the whole
		// list each time.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		cb_all=findViewById(R.id.cb_all);
		findViewById(R.id.tv_tv_lastUpdateTime).setVisibility(View.GONE);
	}
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(cb_all, true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefresh=true;
				page=1;
				getData();
			}
		});
	}
	protected void setFieldData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
	}
	protected void initData(Bundle savedInstanceState) {
		list=new ArrayList();
		adapter=new AdapterDivisionSelectStudentTwo(activity, list);
		brv_list.setAdapter(adapter);
		// autoRefresh triggers the refresh listener bound in bindListener, so the first load goes
		// through getData; list and adapter must already exist before this call.
		refreshLoadmoreLayout.autoRefresh();
	}
	private void getData() {
		Map<String, Object> postInfo = askServer.getPostInfo();
		postInfo.put("sessionName",StringUtil.formatNullTo_(getIntent().getStringExtra("sessionName")));
		requestGetData(postInfo,"/app/studentManage/devide/getSelectStudentCount", new RequestData() {
			@Override
			public void onObject(Object object) {
				// The list is refilled in place, not reassigned, so the object handed to the
				// adapter in initData and read by onClick and getStudentByClasss stays the same.
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
			}
		});
	}
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.cb_all:
				for (Object obj : list) {
					// Every row is overwritten to 1 or 0 to match the box, including rows ticked
					// one by one; with three rows and the box ticked, all three end with
					// isChecked=1.
					objToMap(obj).put("isChecked", cb_all.isChecked()?1:0);
				}
				adapter.notifyDataSetChanged();
				break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Success is passed up and this screen closes too.
		if(requestCode==1&&resultCode==RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
	}

	private void getStudentByClasss() {
		List tempList=new ArrayList<>();
		for (Object obj : list) {
			Map map = objToMap(obj);
			// A row counts as selected only when its isChecked value, passed through
			// StringUtil.formatNullTo_, equals the string "1", so the integer 1 written by
			// select-all is compared as text.
			if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
				tempList.add(StringUtil.formatNullTo_(map.get("className")));
			}
		}
		// With nothing ticked, no request is sent and the screen stays open.
		if(tempList.size()==0){
			ToastUtil.showToast("请先选择班级");
			return;
		}
		Map<String, Object> postInfo = askServer.getPostInfo();
		Map map=new HashMap();
		// Unlike getData, the session and class names go in a separate body map sent alongside the
		// base postInfo from askServer.
		map.put("sessionName",StringUtil.formatNullTo_(getIntent().getStringExtra("sessionName")));
		map.put("classNames",tempList);
		requestPostData(postInfo,map,"/app/studentManage/devide/getStudentByClasss", new RequestData() {
			@Override
			public void onObject(Object object) {
				// ActivityDivisionThree reads this "data" list in its initData to build
				// studentIds; RESULT_OK tells the caller the list is ready.
				DataTransfer.setList("data", objToList(object));
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}

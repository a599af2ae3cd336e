/*
 * Lists health-indicator settings from getDoctorHealthIndexConfig, scoped by the "doctorId" extra
 * and by a patientId from the "data" JSON extra when these are given. Pull-to-refresh is the load
 * path: getPatientDeclareItem re-parses "data" and, when it holds patient info, first fetches the
 * patient's declared items before getData refills the list. Tapping a row opens the add dialog
 * with its values, the add button opens it empty, and swiping deletes through an endpoint chosen
 * by doctorId. With isSelect 1, a "确定" button returns the ids of checked rows through
 * DataTransfer.
 */
package com.pribetro.school.view.setting.lx;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterSettingHealthIndicators;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*******************************************
 * 功能说明	:健康指标设置
 *
 *
 ******************************************/

public class ActivitySettingHealthIndicators extends BaseActivity{
	private BaseSwipRecyclerView brv_list;
	private AdapterSettingHealthIndicators adapter;
	private ImageView iv_add;
	private List list;//列表
	/**
	 * Parsed from the "declarationMenuList" JSON extra, only in select mode.
	 */
	private List declarationMenuList;//选中的列表
	/**
	 * Re-parsed from the "data" extra on each refresh; null means the list is not scoped to a
	 * patient.
	 */
	private Map cMap;
	/**
	 * Holds the patient's declared items, set just before getData runs.
	 */
	List items;
	@Override
	protected void setView(Bundle savedInstanceState) {
		activity.setContentView(R.layout.activity_setting_health_indicators);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		if(getIntent().getIntExtra("isSelect",0)==1){
			setTitleHeader("健康指标设置",showCollageName(),"确定", new View.OnClickListener() {//标题栏右侧按钮点击
				@Override
				public void onClick(View v) {
					// Collects the ids of rows whose isChecked is "1"; with rows flagged 1, 0, 1,
					// the first and third ids are returned.
					List idList=new ArrayList();
					for(Object o:list){
						if("1".equals(StringUtil.formatNullTo_(objToMap(o).get("isChecked")))){
							idList.add(objToMap(o).get("id"));
						}
					}
					// The ids travel through DataTransfer; the result itself carries only
					// RESULT_OK.
					DataTransfer.setData(idList);
					setResult(RESULT_OK);
					finish();
				}
			});
			Gson gson = new Gson();
			String data=getIntent().getStringExtra("declarationMenuList");
			// The TypeToken keeps the generic element type so Gson builds a list of maps.
			declarationMenuList=gson.fromJson(data,new TypeToken<List<Map<String,Object>>>(){}.getType());
		}else{
			setTitleHeader("健康指标设置",showCollageName());
		}
		iv_add=(ImageView) findViewById(R.id.iv_add);
		brv_list=(BaseSwipRecyclerView) findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		// The list loads in one request, so loading more is turned off and only pull-to-refresh
		// stays.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
			@Override
			public void onDel(final int posi) {
				final Map postInfo=askServer.getPostInfo();
				// The row is captured now and looked up again in the callback, not by posi,
				// because the list can be reloaded before the response; if no equal entry remains,
				// nothing is removed.
				final Object item = list.get(posi);
				postInfo.put("id",objToMap(item).get("id"));
				String url="";
				// A doctorId extra selects the doctor-specific endpoint; without it, the shared
				// config entry is deleted.
				if(getIntent().getStringExtra("doctorId")!=null){
					url="/app/homeCare/doctor/deleteDoctorHealthIndex";
				}else{
					url="/common/config/deleteHealthIndexConfig";
				}
				requestDeleteData(postInfo, url,new RequestData() {
					@Override
					public void onObject(Object object) {
						ToastUtil.showToast("删除成功");
						int index = list.indexOf(item);
						if (index >= 0) {
							list.remove(index);
							// Removing just this row keeps the scroll position, unlike a full
							// reload.
							adapter.notifyItemRemoved(index);
						}
						setResult(RESULT_OK);
					}
				});
			}
		});

	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新监听
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
					getPatientDeclareItem();
			}
		});
		iv_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null map means a new entry rather than an edit.
				add(null);
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		//获取列表数据
		list=new ArrayList();
		adapter=new AdapterSettingHealthIndicators(activity, this.list);
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, Map map) {
				add(map);
			}
		});
		brv_list.setAdapter(adapter);
		// The first load goes through the refresh listener, so it follows the same path as a pull.
		refreshLoadmoreLayout.autoRefresh();
	}
	/******************************加载数据*************************************/
	private void getPatientDeclareItem(){
		cMap=JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		// Without patient data, the declared items are skipped and only the list loads.
		if(cMap==null){
			getData();
			return;
		}
		Map postMap = askServer.getPostInfo();
		postMap.put("patientId",StringUtil.formatNullTo_(cMap.get("patientId")));
		postMap.put("doctorId",StringUtil.formatNullTo_(cMap.get("doctorId")));
		// The type is sent as 0 with the patient and doctor ids.
		postMap.put("type",0);
		showLoading();
		requestGetData(postMap, "/app/homeCare/patient/getPatientDeclareItem", new RequestData() {
			@Override
			public void onObject(Object object) {
				items= objToList(object);
				getData();
			}
		});
	}
	private void getData(){
		Map<String,Object> map = askServer.getPostInfo();
		// cMap is absent when no patient data was passed in
		if(cMap!=null){
			map.put("patientId",StringUtil.formatNullTo_(cMap.get("patientId")));
		}
		if(getIntent().getStringExtra("doctorId")!=null){
			map.put("doctorId",getIntent().getStringExtra("doctorId"));
		}
		requestGetData(map, "/app/homeCare/doctor/getDoctorHealthIndexConfig",new RequestData() {
			@Override
			public void onObject(Object object) {
				//获取列表数据
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
			}
		});
	}
	/******************************公共调用接口*************************************/
	//添加
	public void add(final Map cmap){
		View cv= LayoutInflater.from(activity).inflate(R.layout.item_edittext_setting_health_indicators, null);
		final EditText et_orderNum=cv.findViewById(R.id.et_orderNum);
		final EditText et_name=cv.findViewById(R.id.et_name);
		final EditText et_min=cv.findViewById(R.id.et_min);
		final EditText et_max=cv.findViewById(R.id.et_max);
		final EditText et_unit=cv.findViewById(R.id.et_unit);
		// Edits prefill every field; a new entry only gets the next order number, e.g. "5" when
		// four rows are shown.
		if(cmap!=null){
			et_orderNum.setText(StringUtil.formatNullTo_(cmap.get("orderNum")));
			et_name.setText(StringUtil.formatNullTo_(cmap.get("name")));
			et_min.setText(StringUtil.formatNullTo_(cmap.get("min")));
			et_max.setText(StringUtil.formatNullTo_(cmap.get("max")));
			et_unit.setText(StringUtil.formatNullTo_(cmap.get("unit")));
		}else{
			et_orderNum.setText(StringUtil.formatNullTo_(list.size()+1));
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setView(cv)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Name and unit are required, and an empty one shows its own hint as the
						// message; order, min and max are sent as typed, even when empty.
						if("".equals(et_name.getText().toString().trim())){
							ToastUtil.showToast(et_name.getHint().toString().trim());
						}else if("".equals(et_unit.getText().toString().trim())){
							ToastUtil.showToast(et_unit.getHint().toString().trim());
						}else{
							Map<String,Object> map = askServer.getPostInfo();
							Map pMap=new HashMap();
							// Sending the id makes this an update of that entry through the same
							// add endpoint.
							if(cmap!=null){
								pMap.put("id",cmap.get("id"));
							}
							pMap.put("orderNum",et_orderNum.getText().toString().trim());
							pMap.put("name",et_name.getText().toString().trim());
							pMap.put("min",et_min.getText().toString().trim());
							pMap.put("max",et_max.getText().toString().trim());
							pMap.put("unit",et_unit.getText().toString().trim());
							String url="";
							// With a doctorId, the entry is tagged with it and saved to the
							// doctor's endpoint.
							if(getIntent().getStringExtra("doctorId")!=null){
								pMap.put("doctorId",getIntent().getStringExtra("doctorId"));
								url="/app/homeCare/doctor/addDoctorHealthIndex";
							}else{
								url="/common/config/addHealthIndexConfig";
							}
							requestPostData(map,pMap,url, new RequestData() {
								@Override
								public void onObject(Object object) {
									inputManager.hideSoftInput(100);
									ToastUtil.showToast("添加成功");
									// getData shows no loading itself, so it is shown here before
									// the reload.
									showLoading();
									getData();
								}
							});
						}
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
}

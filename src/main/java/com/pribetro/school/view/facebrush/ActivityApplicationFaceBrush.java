/*
 * Shows, for one useType, the premises and devices used for face recognition, together with a
 * switch that turns the feature on or off. Pull-to-refresh calls getData, which sets both the
 * switch and the adapter's shared list. Toggling the switch, batch setup through
 * ActivitySelectFloor and deleteDevices each post a change. After a successful change, getData
 * runs again so the screen matches the server.
 */
package com.pribetro.school.view.facebrush;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterApplicationFaceBrush;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityApplicationFaceBrush extends BaseActivity {

	private TextView ui_header_titleBar_unit;
	private BaseRecyclerView activity_apply_rv;
	private SwitchCompat sc_face;
	/**
	 * Read once in initData with a default of 1. It is sent as "type" in every request.
	 */
	private int useType;
	/**
	 * Shared with the adapter, so setData only clears and refills it.
	 */
	private List list;
	private AdapterApplicationFaceBrush adapter;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_application_face_brush);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("应用刷脸通数据","批量设置", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity,ActivitySelectFloor.class);
				intent.putExtra("useType",useType);
				// The result is handled in onActivityResult under request code 1.
				startActivityForResult(intent, 1);
			}
		});
		sc_face = (SwitchCompat) findViewById(R.id.sc_face);
		ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
		ui_header_titleBar_unit.setText(""+spUtil.getValue("unitNameTwo",""));
		activity_apply_rv = (BaseRecyclerView)findViewById(R.id.brv_floor);
		activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout= (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		// Only pull-to-refresh is offered, because getData sends no paging parameters.
		refreshLoadmoreLayout.setEnableLoadMore(false);

		SwitchHelper switchHelper = new SwitchHelper(sc_face);
		switchHelper.setClassicalStyle();
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(sc_face,true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		useType = getIntent().getIntExtra("useType",1);
		list = new ArrayList();
		adapter = new AdapterApplicationFaceBrush(activity,list);
		activity_apply_rv.setAdapter(adapter);
		// Starts the first load through the refresh listener that calls getData.
		refreshLoadmoreLayout.autoRefresh();
	}

	private void getData() {
		Map postInfo = this.askServer.getPostInfo();
		postInfo.put("type", useType);
		requestGetData(postInfo, "/cardsafe/faceBrushSystem/getPremisesDevices", new RequestData() {
			@Override
			public void onObject(Object object) {
				Map map = objToMap(object);
				// Any value other than the text "1", including a missing one, turns the switch
				// off.
				if ("1".equals(StringUtil.formatNullTo_(map.get("isEnable")))) {
					sc_face.setChecked(true);
				}else {
					sc_face.setChecked(false);
				}
				setData(objToList(map.get("areaSetVos")));
			}
		});
	}

	private void setData(List rows) {
		// A null list keeps the previously shown rows.
		if (rows == null) {
			return;
		}
		list.clear();
		list.addAll(rows);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.sc_face:
				// The switch has already flipped when the click arrives, so its new state is
				// posted as 1 or 0. The body map stays empty, and all parameters travel in
				// postInfo.
				Map postInfo = this.askServer.getPostInfo();
				Map map = new HashMap();
				postInfo.put("type", useType);
				postInfo.put("isEnable",sc_face.isChecked()?1:0);
				requestPostData(postInfo, map, "/cardsafe/faceBrushSystem/isEnableFaceDiscern", new RequestData() {
					@Override
					public void onObject(Object object) {
						ToastUtil.showToast("操作成功");
						// Reloading after success resyncs the switch with the server's value.
						getData();
					}
				});
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Map postInfo = this.askServer.getPostInfo();
			Map map = new HashMap();
			postInfo.put("type", useType);
			// The selector returns both selections as JSON strings. They are parsed into lists for
			// the request body.
			map.put("premisesIds",JsonHelper.getInstance().jsonToList(data.getStringExtra("premisesIds")));
			map.put("devicesMacs",JsonHelper.getInstance().jsonToList(data.getStringExtra("devicesMacs")));
			requestPostData(postInfo, map, "/cardsafe/faceBrushSystem/setPremisesDevices", new RequestData() {
				@Override
				public void onObject(Object object) {
					ToastUtil.showToast("操作成功");
					getData();
				}
			});
		}
	}

	public void deleteDevices(Map dataMap) {
		// Deletion happens only after the positive button is pressed. Cancelling sends nothing.
		new AlertDialog.Builder(activity).setTitle("确认删除吗？").setMessage("删除后不可恢复，请慎重操作").setNegativeButton("取消",null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Map postInfo = ActivityApplicationFaceBrush.this.askServer.getPostInfo();
				// Only the row map's "id" is sent to identify what to remove.
				postInfo.put("id", StringUtil.formatNullTo_(dataMap.get("id")));
				Map map = new HashMap();
				requestPostData(postInfo, map, "/cardsafe/faceBrushSystem/deletePremiseDevice", new RequestData() {
					@Override
					public void onObject(Object object) {
						ToastUtil.showToast("移除成功");
						getData();
					}
				});
			}
		}).show();
	}
}

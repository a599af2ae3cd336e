/*
 * Manages the devices bound to one use type and the face recognition switch for that type. A pull
 * to refresh, started automatically in initData, runs getData; its response sets the switch and
 * replaces the shared list behind the adapter. Adding goes through ActivitySelectEquipment and
 * comes back in onActivityResult, toggling posts the switch state, and a swipe on a row asks for
 * confirmation before deleting it. Adding and toggling reload through getData, while a delete only
 * removes the row locally. Use types 7 and 8 call the sign-in device endpoints, and every other
 * type calls the health device endpoints.
 */
package com.pribetro.school.view.sudent;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.pribetro.school.view.facebrush.ActivitySelectEquipment;
import com.pribetro.school.view.sudent.adapter.AdapterHealthManagementApplicationFaceBrush;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityHealthManagementApplicationFaceBrush extends BaseActivity {

	private AdapterHealthManagementApplicationFaceBrush adapter;
	private BaseTextView btv_add_devices;
	private List list;
	private BaseSwipRecyclerView activity_apply_rv;
	private SwitchCompat sc_face;
	/**
	 * Read once in initData with a default of 1; it chooses between the sign-in and health device
	 * endpoints.
	 */
	private int useType;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_health_management_application_face_brush);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleHeader("应用刷脸通数据", showCollageName());
		btv_add_devices = (BaseTextView) findViewById(R.id.btv_add_devices);
		sc_face = (SwitchCompat) findViewById(R.id.sc_face);
		activity_apply_rv = (BaseSwipRecyclerView) findViewById(R.id.brv_floor);
		activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		// Load more is turned off because getData has no paging.
		refreshLoadmoreLayout.setEnableLoadMore(false);

		SwitchHelper swhf = new SwitchHelper(sc_face);
		swhf.setClassicalStyle();
		// A swipe delete hands over the row position, which deleteDevices later uses to index
		// list.
		SwipeRvHelper.setDel(activity, activity_apply_rv, "删除", new SwipeRvHelper.OnDelListener() {
			@Override
			public void onDel(int posi) {
				deleteDevices(posi);
			}
		});
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_add_devices,true);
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
		useType=getIntent().getIntExtra("useType", 1);
		list = new ArrayList();
		adapter = new AdapterHealthManagementApplicationFaceBrush(activity, list);
		activity_apply_rv.setAdapter(adapter);
		// autoRefresh fires the refresh listener, which performs the first getData.
		refreshLoadmoreLayout.autoRefresh();
	}



	private void getData() {
		Map<String, Object> map = askServer.getPostInfo();
		map.put("type",useType);
		// use types 7 and 8 work with sign-in devices, all others with health devices
		requestGetData(map,
				(useType!=7&&useType!=8)?
						"/app/eduction/shenbao/getHealthDevices":"/app/sign/set/getCollegeSignInDevices",
				new RequestData() {

			@Override
			public void onObject(Object object) {
				Map map1 = objToMap(object);

				// Only an isEnable of "1" turns the switch on; any other value turns it off.
				if("1".equals(StringUtil.formatNullTo_(map1.get("isEnable")))) {
					sc_face.setChecked(true);
				}else {
					sc_face.setChecked(false);
				}

				setData(objToList(map1.get("devices")));
			}
		});
	}

	private void setData(List data) {
		// A null device list keeps the rows already shown; otherwise the list is replaced in
		// place, so the adapter, which holds the same list, sees the change.
		if(data == null)
			return ;
		list.clear();
		list.addAll(data);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()){
			case R.id.btv_add_devices:
				Intent intent=new Intent();
				intent.putExtra("page",1);
				intent.setClass(activity, ActivitySelectEquipment.class);
				// Request code 1 is the value onActivityResult checks for.
				startActivityForResult(intent, 1);
				break;
			case R.id.sc_face:
				Map< String, Object> map = askServer.getPostInfo();
				Map<String, Object> params = new HashMap<>();
				map.put("type", getIntent().getIntExtra("useType",5));
				// By the time onClick runs the switch has already flipped, so isChecked gives the
				// state the user just chose; a successful post reloads so the switch matches the
				// server.
				map.put("isEnable", sc_face.isChecked()?1:0);
				requestPostData(map,params, "/cardsafe/faceBrushSystem/isEnableFaceDiscern", new RequestData() {
					@Override
					public void onObject(Object object) {
						ToastUtil.showToast("操作成功");
						getData();
					}
				});
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1 && resultCode == RESULT_OK)
		{
			//回调
			Map< String, Object> map = askServer.getPostInfo();
			map.put("type", getIntent().getIntExtra("useType",5));

			Map<String, Object> params=new HashMap<>();
			// The chosen MACs, and for health devices also the premises IDs, arrive as JSON array
			// strings in the result intent and are sent as lists.
			params.put("devicesMacs", JsonHelper.getInstance().jsonToList(data.getStringExtra("devicesMacs")));
			String addPath=null;
			if (useType!=7&&useType!=8) {
				addPath="/app/eduction/shenbao/setHealthDevices";
				params.put("premisesIds", JsonHelper.getInstance().jsonToList(data.getStringExtra("premisesIds")));
			}else {
				addPath="/app/sign/set/setCollegeSignInDevices";
				// For sign-in devices, type is overwritten with the useType field read in
				// initData.
				map.put("type",useType);
			}
			requestPostData(map, params, addPath,
					new RequestData() {
						@Override
						public void onObject(Object object) {
							ToastUtil.showToast("操作成功");
							getData();
						}
					});
		}
	}

	public void deleteDevices(int position){
		new AlertDialog.Builder(activity)
				.setTitle("确认删除吗？")
				.setMessage("删除后不可恢复，请慎重操作")
				.setNegativeButton("取消",null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Map<String, Object> map = askServer.getPostInfo();
						// position is captured when the dialog is built, so the id sent belongs to
						// the swiped row.
						map.put("id",objToMap(list.get(position)).get("id"));
						map.put("type", getIntent().getIntExtra("useType",5));
						String reqPath= (useType!=7&&useType!=8)?
								"/app/eduction/shenbao/deleteHealthDevices":"/app/sign/set/deleteSignInDevice";

						requestDeleteData(map, reqPath,
								new RequestData() {
									@Override
									public void onObject(Object object) {
										ToastUtil.showToast("移除成功");
										// Only that row is removed locally; no reload follows a
										// delete.
										list.remove(position);
										adapter.notifyItemRemoved(position);
									}
								});
					}
				}).show();
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}
}

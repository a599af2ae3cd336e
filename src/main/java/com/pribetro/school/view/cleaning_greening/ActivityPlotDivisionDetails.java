/*
 * Shows one plot's details over an AMap map view. initData parses the plot JSON from the "data"
 * extra into cMap, fills the text fields, draws its fence polygon and centres the camera. getData
 * draws the other plots of the same type with a lighter fill. The manager can be changed by
 * picking a class (mode "1") or a person (mode 2). Either result is merged into cMap and posted by
 * updateManageBlock, which then closes the screen with RESULT_OK. The edit button opens
 * ActivityAddPlotDivision with request code 2, and an OK result from it closes this screen too.
 */
package com.pribetro.school.view.cleaning_greening;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.popup.PopupSelectSessionClass;
import com.pribetro.school.popup.PopupWorkMessage;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivitySelectClass;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class ActivityPlotDivisionDetails extends ActivityAMap {
	private TextView tv_edit;
	private BaseTextView btv_blockName;
	private BaseTextView btv_blockNum;
	private BaseTextView btv_area;
	private BaseTextView btv_type;
	private BaseTextView btv_levelName;
	private BaseTextView btv_manager;
	private RadioGroup rg_type;
	private BaseTextView btv_levelDesc;
	private PopupSelectSessionClass popupSelectPicker;
	private PopupWorkMessage popupWorkMessage;
	private List njbjList;
	private Map cMap;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_plot_division_details);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The type defaults to 1. Type 2 gives the green title, type 3 the cleaning+green title,
		// and any other value the cleaning title.
		int type = getIntent().getIntExtra("type", 1);
		setTitleHeader(type == 2 ? "绿化地块划分" : type == 3 ? "保洁+绿化地块划分" : "保洁地块划分");
		textureMapView = findViewById(R.id.textureMapView);
		initOnCreate(textureMapView, savedInstanceState);
		setMap();
		tv_edit = findViewById(R.id.tv_edit);
		//地块名称
		btv_blockName = findViewById(R.id.btv_blockName);
		//地块编码
		btv_blockNum = findViewById(R.id.btv_blockNum);
		//面积
		btv_area = findViewById(R.id.btv_area);
		//类型
		btv_type = findViewById(R.id.btv_type);
		btv_levelName = findViewById(R.id.btv_levelName);
		//负责人
		btv_manager = findViewById(R.id.btv_manager);
		//类型
		rg_type = findViewById(R.id.rg_type);
		//说明
		btv_levelDesc = findViewById(R.id.btv_levelDesc);
		popupWorkMessage = new PopupWorkMessage(activity);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Location permission is checked on every onStart. A denial shows a toast and closes the
		// screen.
		checkPermission();
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_manager, true);
		setClickListener(tv_edit, true);
		setClickListener(btv_levelDesc, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Page 1 opens the screen read-only by hiding the edit button.
		if (getIntent().getIntExtra("page", 0) == 1) {
			tv_edit.setVisibility(View.GONE);
		}
		getData();
		Map itemMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		cMap = itemMap;
		if (itemMap != null) {
			btv_blockName.setText(StringUtil.formatNullTo_(itemMap.get("blockName")));
			btv_blockNum.setText(StringUtil.formatNullTo_(cMap.get("blockNum")));
			btv_area.setText(StringUtil.formatNullTo_(cMap.get("area")) + "㎡");
			// Type "1" shows cleaning and "3" shows cleaning+green. Any other value, including empty, shows green.
			btv_type.setText("1".equals(StringUtil.formatNullTo_(cMap.get("type"))) ? "保洁" : "3".equals(StringUtil.formatNullTo_(cMap.get("type"))) ? "保洁+绿化" : "绿化");
			btv_levelName.setText(StringUtil.formatNullTo_(cMap.get("levelName")));
			btv_manager.setText(StringUtil.formatNullTo_(cMap.get("managerName")));
			if ("1".equals(StringUtil.formatNullTo_(cMap.get("mode")))) {
				rg_type.check(R.id.rb_1);
			}
			// The fence is a JSON list of maps holding latitude and longitude, turned into LatLng
			// points in list order. After the loop, latitude and longitude hold the last vertex,
			// so for (30.1, 120.2) then (30.2, 120.3) the camera moves to 30.2, 120.3. With an
			// empty fence both stay 0, the camera is not moved, and only the zoom to 19 applies.
			List vertxs = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(cMap.get("fence")));
			LatLng[] latLngs = new LatLng[vertxs.size()];
			double latitude = 0;
			double longitude = 0;
			for (int i = 0; i < vertxs.size(); i++) {
				Map map = objToMap(vertxs.get(i));
				latitude = Double.parseDouble(StringUtil.formatNullTo_(map.get("latitude")));
				longitude = Double.parseDouble(StringUtil.formatNullTo_(map.get("longitude")));
				latLngs[i] = new LatLng(latitude, longitude);
			}
			// Width 3, orange stroke and an ARGB fill with alpha 0x80 (about half opaque).
			// Neighbouring plots use alpha 0x40, so this plot draws darker.
			aMapHelper.addPolygon(3f, "#FF9600", "#80FF9600", latLngs);
			if (latitude != 0 && longitude != 0) {
				aMapHelper.moveCameraToNewPosition(latitude, longitude, null);
			}
			aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
		}
	}

	private void getData() {
		Map<String, Object> params = askServer.getPostInfo();
		params.put("type", getIntent().getIntExtra("type", 1));
		requestGetData(params, "/app/cg/block/getManageBlockForBlock", new RequestData() {
			@Override
			public void onObject(Object datas) {
				for (Object item : objToList(datas)) {
					Map map = objToMap(item);
					// Skips the plot whose id matches the one on display so that it is not drawn
					// twice. When cMap is null, every returned plot is drawn.
					if (cMap == null || !StringUtil.formatNullTo_(cMap.get("id")).equals(StringUtil.formatNullTo_(map.get("id")))) {
						List vertxs = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(map.get("fence")));
						LatLng[] latLngs = new LatLng[vertxs.size()];
						for (int i = 0; i < vertxs.size(); i++) {
							Map vertxMap = objToMap(vertxs.get(i));
							latLngs[i] = new LatLng(Double.parseDouble(StringUtil.formatNullTo_(vertxMap.get("latitude"))), Double.parseDouble(StringUtil.formatNullTo_(vertxMap.get("longitude"))));
						}
						aMapHelper.addPolygon(3f, "#FF9600", "#40FF9600", latLngs);
					}
				}
			}
		});
	}

	private void checkPermission() {
		PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
					@Override
					public void onResult(Object result2) {

					}
				},
				new PermissionHelper.PermissionResult() {
					@Override
					public void onResult(Object obj) {
						ToastUtil.showToast(appContext, "没有定位权限");
						finish();
					}
				}, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	private void setMap() {
		// Asks for the same location permission as checkPermission, but a denial here closes the
		// screen without a toast.
		PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
					@Override
					public void onResult(Object result2) {

					}
				},
				new PermissionHelper.PermissionResult() {
					@Override
					public void onResult(Object obj) {
						finish();
					}
				}, Manifest.permission.ACCESS_FINE_LOCATION);
		aMapHelper.setScaleControlsEnabled(false);
		aMapHelper.setZoomControlsEnabled(false);
		aMapHelper.setZoomPosition(1);
		aMapHelper.setCompassEnabled(false);
		aMapHelper.setRotateGesturesEnabled(false);
		aMapHelper.setMyLocationButtonEnabled(false, false);
		aMapHelper.setMyLocationStyle(0, null, 0, 0, 0, 1000, false);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			default:
				break;
			case R.id.btv_manager:
				// The radio group picks the kind of manager: rb_1 opens class selection, and any
				// other state opens the personnel list as request 1.
				if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {//切换到班级
					if (cMap != null) {
						getNJBJ(cMap);
					}
				} else {//切换到个人
					Intent intent = new Intent();
					intent.putExtra("page", 1);
					intent.setClass(activity, ActivityManagementProtectionPersonnel.class);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.tv_edit:
				Intent intent = new Intent();
				intent.putExtra("data", getIntent().getStringExtra("data"));
				intent.putExtra("type", getIntent().getIntExtra("type", 1));
				intent.setClass(activity, ActivityAddPlotDivision.class);
				startActivityForResult(intent, 2);
				break;
			case R.id.btv_levelDesc:
				if (cMap == null) {
					return;
				}
				popupWorkMessage.setTitle("查看说明").setMessage("无").toShow();
				// Shows the plot's levelDesc when it is non-empty and "无" otherwise.
				if (!"".equals(StringUtil.formatNullTo_(cMap.get("levelDesc")))) {
					popupWorkMessage.setTitle("查看说明").setMessage(StringUtil.formatNullTo_(cMap.get("levelDesc"))).toShow();
				} else {
					popupWorkMessage.setTitle("查看说明").setMessage("无").toShow();
				}
				break;
		}
	}

	public void getNJBJ(final Map map) {
		// When njbjList is null or empty, the single-select class screen opens as request 6.
		// Otherwise the popup picker is shown.
		if (njbjList == null || njbjList.size() == 0) {
			Intent intent = new Intent();
			intent.putExtra("isSingle", 1);
			intent.setClass(activity, ActivitySelectClass.class);
			startActivityForResult(intent, 6);
		} else {
			seleteNJBJ();
		}
	}

	private void seleteNJBJ() {
		popupSelectPicker.toShow();
	}

	private void updateManageBlock(Map map) {
		// The whole of cMap is posted: every plot field from the "data" extra plus the new manager
		// and mode. On success, RESULT_OK is set before finishing, so the calling list forwards
		// the result to its current page.
		requestPostData(askServer.getPostInfo(), map, "/app/cg/block/updateManageBlock", new RequestData() {
			@Override
			public void onObject(Object datas) {
				ToastUtil.showToast("保存成功");
				activity.setResult(RESULT_OK);
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results change nothing, whichever request they answer.
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == 1) {//人
			if (cMap != null) {
				// For a person pick, the "manager" extra is stored and mode is set to the integer
				// 2.
				cMap.put("manager", data.getStringExtra("manager"));
				cMap.put("mode", 2);
				updateManageBlock(cMap);
			}
		} else if (requestCode == 6) {//班级
			if (cMap != null) {
				// The picker hands back its grade's entry as JSON under "data", with the picked
				// className: stage, session and class make the manager, as on the plot list, and
				// mode "1" marks class management.
				Map result = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
				cMap.put("manager", StringUtil.formatNullTo_(result.get("stage")) + StringUtil.formatNullTo_(result.get("sessionName")) + StringUtil.formatNullTo_(result.get("className")));
				cMap.put("mode", "1");
				updateManageBlock(cMap);
			}
		} else if (requestCode == 2) {
			setResult(RESULT_OK);
			finish();
		}
	}
}

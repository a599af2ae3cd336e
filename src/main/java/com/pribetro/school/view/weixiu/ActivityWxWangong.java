/*
 * Repair completion screen with two modes, chosen by the "page" intent extra. Page 1 shows a
 * finished record read-only. Any other page lets the worker add after-repair photos, a
 * description, a payment method and three costs, with the total kept up to date as they type. The
 * map's location listener fills hasAddress, lat and lng, which sign() reads. sign() checks
 * location, description and photos, then returns everything as one JSON map in the "data" result
 * extra and closes the screen.
 */
package com.pribetro.school.view.weixiu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.weixiu.rep.CompleteLogRep;
import com.pribetro.school.view.weixiu.rep.CostRep;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 维修-完工页面
 */
public class ActivityWxWangong extends ActivityAMap {

	private ChooseMedia activity_wxsb_cm;
	private BaseEditText activity_wangong_et;
	private RelativeLayout back, right;
	private TextureMapView textureMapView;
	private MediaContainer activity_wangong_mc_qian;
	private MediaContainer activity_wangong_mc_hou;
	/**
	 * Before-repair items parsed from the "data" extra in edit mode.
	 */
	private List data;

	/**
	 * Stays false until the first location fix, and sign() refuses to submit until then.
	 */
	private boolean hasAddress = false;
	/**
	 * Coordinates of the latest fix, stored as decimal strings because they are sent as text.
	 */
	private String lat = "", lng = "";
	
	private BaseTextView tvPaymentMethod;
	private BaseEditText etLaborCost, etMaterialCost, etOtherCost;
	private BaseTextView tvTotalCost;
	/**
	 * Loaded from the payment_method string array in initData; selectPaymentMethod indexes into
	 * it.
	 */
	private List<String> paymentMethodArr;
	
	/**
	 * Set only from a completeLogRep extra, so an existing log is updated; when null, sign()
	 * leaves "id" out of the request.
	 */
	private String id;
	private String paymentMethod = "自费";
	/**
	 * Stays "0" unless a costRep extra supplies a stored status, which is then sent back
	 * unchanged.
	 */
	private String payStatus = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hands the map view and saved state to the map base class before setMap configures
		// aMapHelper.
		initOnCreate(textureMapView, savedInstanceState);
        setMap();
	}


	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wx_wangong);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		activity_wxsb_cm = (ChooseMedia) findViewById(R.id.activity_wxsb_cm);
		activity_wangong_et = (BaseEditText) findViewById(R.id.activity_wangong_et);
		textureMapView = (TextureMapView) findViewById(R.id.textureMapView);
		back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
		right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
		activity_wangong_mc_qian = (MediaContainer) findViewById(R.id.activity_wangong_mc_qian);
		// Before-repair photos are display-only here: no add tile and no delete icon.
		activity_wangong_mc_qian.setShowDelIcon(false);
		activity_wangong_mc_qian.setShowAdd(false);
		activity_wangong_mc_qian.init(activity, 5, 5, new MediaContainer.MediaContainerListener() {
			@Override
			public void onItemClick(MediaContainer mediaContainer, List data, int pos, Map itemData) {
				mediaContainer.showMedia(data, pos, itemData);
			}
			// Left empty so before-repair photos cannot be removed.
			@Override
			public void onDelete(MediaContainer mediaContainer, List data, Map itemData) {

			}
		});
		activity_wangong_mc_hou = (MediaContainer) findViewById(R.id.activity_wangong_mc_hou);
		
		tvPaymentMethod = findViewById(R.id.tv_payment_method);
		etLaborCost = findViewById(R.id.et_laborCost);
		etMaterialCost = findViewById(R.id.et_materialCost);
		etOtherCost = findViewById(R.id.et_otherCost);
		tvTotalCost = findViewById(R.id.tv_totalCost);
		tvPaymentMethod.setText(paymentMethod);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(back, true);
		setClickListener(right, true);
		// The chooser is the only way to add after photos, because the after container hides its
		// own add tile.
		activity_wxsb_cm.init(activity);
		activity_wangong_mc_hou.setShowAdd(false);
		activity_wangong_mc_hou.setDelResId(R.drawable.delred);
		activity_wangong_mc_hou.setShowDelIcon(true);
		activity_wangong_mc_hou.init(activity, 10, 5, new MediaContainer.MediaContainerListener() {
				@Override
				public void onItemClick(MediaContainer mediaContainer, List data, int pos, Map itemData) {
					mediaContainer.showMedia(data, pos, itemData);
				}
				@Override
				public void onDelete(MediaContainer mediaContainer, List data, Map itemData) {
					// After-repair photos can be removed, unlike the before list.
					mediaContainer.delMedia(data,itemData);
				}
			});
		
		
		// Each of the three watchers recomputes the full sum from all fields and uses its own new
		// text s. Example: 100 + 20.5 + 3 gives "123.50". The total uses the default locale, so
		// some locales use a comma as the decimal mark. sign() sends this text as totalCost.
		etLaborCost.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				double material = NumFormat.str2Double(etMaterialCost.getText().toString());
				double other = NumFormat.str2Double(etOtherCost.getText().toString());
				double labor = NumFormat.str2Double(s.toString());
				tvTotalCost.setText(String.format(Locale.getDefault(), "%.2f", material+other+labor));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		etMaterialCost.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				double labor = NumFormat.str2Double(etLaborCost.getText().toString());
				double other = NumFormat.str2Double(etOtherCost.getText().toString());
				double material = NumFormat.str2Double(s.toString());
				tvTotalCost.setText(String.format(Locale.getDefault(), "%.2f", labor+other+material));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		etOtherCost.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				double labor = NumFormat.str2Double(etLaborCost.getText().toString());
				double material = NumFormat.str2Double(etMaterialCost.getText().toString());
				double other = NumFormat.str2Double(s.toString());
				tvTotalCost.setText(String.format(Locale.getDefault(), "%.2f", labor+material+other));
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		tvPaymentMethod.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectPaymentMethod();
			}
		});
	}
	
	private void selectPaymentMethod() {
		// The picker returns the index i of the chosen row, which maps back into paymentMethodArr.
		new WheelPickerHelper().showOnePicker(this, paymentMethodArr, false, (i, p1, p2, v) -> {
			paymentMethod = paymentMethodArr.get(i);
			tvPaymentMethod.setText(paymentMethod);
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Must run before any click on the payment field, or the picker gets a null list.
		paymentMethodArr = Arrays.asList(getResources().getStringArray(R.array.payment_method));

		int page = getIntent().getIntExtra("page", 0);
		// View mode: submitting and adding media are hidden, and the description cannot be edited.
		if (page == 1) {//查看
			right.setVisibility(View.GONE);
			activity_wxsb_cm.setVisibility(View.GONE);
			Map itemMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("infoMap"));
			activity_wangong_et.setText(StringUtil.formatNullTo_(itemMap.get("description")));
			activity_wangong_et.setEnabled(false);
			List data = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(itemMap.get("beforeAttached")));
			// Each container is filled and made visible only when its list has items.
			if (data != null && data.size() > 0) {
				activity_wangong_mc_qian.setShowDelIcon(false);
				activity_wangong_mc_qian.clearData();
				activity_wangong_mc_qian.addAll(data);
				activity_wangong_mc_qian.getAdapter().notifyDataSetChanged();
				activity_wangong_mc_qian.setVisibility(View.VISIBLE);
			}
			List data_ = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(itemMap.get("afterAttached")));
			if (data_ != null && data_.size() > 0) {
				activity_wangong_mc_hou.setShowDelIcon(false);
				activity_wangong_mc_hou.clearData();
				activity_wangong_mc_hou.addAll(data_);
				activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
				activity_wangong_mc_hou.setVisibility(View.VISIBLE);

			}
		} else {//编辑
			data = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("data"));
			if (data != null) {
				activity_wangong_mc_qian.clearData();
				activity_wangong_mc_qian.addAll(data);
				activity_wangong_mc_qian.getAdapter().notifyDataSetChanged();
			}
			// Setting the cost texts fires the watchers, which recompute the total. The stored
			// totalCost then overwrites that result.
			CostRep costRep = getIntent().getParcelableExtra("costRep");
			if (costRep != null) {
				paymentMethod = costRep.getWorkerPaidChannel();
				tvPaymentMethod.setText(paymentMethod);
				etLaborCost.setText(costRep.getLaborCost());
				etMaterialCost.setText(costRep.getMaterialCost());
				etOtherCost.setText(costRep.getOtherCost());
				tvTotalCost.setText(costRep.getTotalCost());
				payStatus = costRep.getPayStatus();
			}
			// An existing completion log supplies its id, after photos and description for
			// editing.
			CompleteLogRep logRep = getIntent().getParcelableExtra("completeLogRep");
			if (logRep != null) {
				id = logRep.getId();
				List after = JsonHelper.getInstance().jsonToList(logRep.getAfterAttached());
				if (after != null && after.size() > 0) {
					activity_wangong_mc_hou.clearData();
					activity_wangong_mc_hou.addAll(after);
				}
				activity_wangong_et.setText(logRep.getDescription());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful picks are passed on; the chooser adds the picked media into the after
		// container.
		if (resultCode == Activity.RESULT_OK) {
			activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
				@Override
				public void onComplete(List<Map> list) {
					
				}
			});
		}
	}

	private void setMap() {
		// 请求必要的运行时权限
		PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
			@Override
			public void onResult(Object result) {

			}
		}, new PermissionHelper.PermissionResult() {
			@Override
			public void onResult(Object result) {
				// 退出当前Activity
				finish();
			}
		}, Manifest.permission.ACCESS_FINE_LOCATION);
		aMapHelper.setScaleControlsEnabled(true);
		aMapHelper.setZoomControlsEnabled(true);
		aMapHelper.setZoomPosition(1);
		aMapHelper.setCompassEnabled(true);
		aMapHelper.setRotateGesturesEnabled(false);
		aMapHelper.setMyLocationButtonEnabled(true, true);
		aMapHelper.setMyLocationStyle(2, null, 0, 0, 0, 1000L, true);
		// Every fix re-centres the camera and replaces the stored coordinates, so sign() sends the
		// most recent position.
		aMapHelper.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
			@Override
			public void onMyLocationChange(Location location) {
				Bundle bundle = location.getExtras();
				aMapHelper.moveCameraToNewPosition(location.getLatitude(), location.getLongitude(), null);
				hasAddress = true;
				lat = location.getLatitude() + "";
				lng = location.getLongitude() + "";
			}
		});
		aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
			@Override
			public void onCameraChange(CameraPosition cameraPosition) {

			}

			@Override
			public void onCameraChangeFinish(CameraPosition cameraPosition) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ui_header_titleBar_leftrl:
				// Leaves without setting a result, so the caller receives no data.
				finish();
				break;
			case R.id.ui_header_titleBar_rightrl:
				sign();
				break;
		}

	}

	/**
	 * Checks run in a fixed order (location, description, photos) and stop at the first failure
	 * with a toast.
	 */
	private void sign() {
		if (!hasAddress) {
			ToastUtil.showToast("定位中，请稍后");
			return;
		}
		String description = activity_wangong_et.getText().toString();
		if (description.equals("")) {
			ToastUtil.showToast("请输入描述");
			return;
		}
		List afterList = activity_wangong_mc_hou.getPureList();
		String afterId = "";
		if (afterList != null) {
			for (int i = 0; i < afterList.size(); i++) {
				Map map = (Map) afterList.get(i);
				afterId = map.get("img_url") + ",";
			}
		}
		if (afterId.length() != 0) {
			afterId = afterId.substring(0, afterId.length() - 1);
		}
		if (activity_wangong_mc_hou.getPureList().size() == 0) {
			ToastUtil.showToast("请拍摄照片");
			return;
		}
		
		Map params = new HashMap<>();
		// Present only when editing an existing completion log.
		if(id != null) {
			params.put("id", id);
		}
		params.put("payStatus", payStatus);
		params.put("description", description);
		params.put("latitude", lat);
		params.put("longitude", lng);
		// Passes the caller's original before-repair JSON through unchanged.
		params.put("beforeAttached", getIntent().getStringExtra("data"));
		params.put("afterAttached", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
		params.put("workerPaidChannel", paymentMethod);
		params.put("laborCost", etLaborCost.getText().toString());
		params.put("materialCost", etMaterialCost.getText().toString());
		params.put("otherCost", etOtherCost.getText().toString());
		// Costs are sent as the raw field text, without parsing.
		params.put("totalCost", tvTotalCost.getText().toString());
		params.put("operatType", "complete");

		Intent intent = new Intent();
		// The caller reads the whole request as one JSON string from the "data" extra.
		intent.putExtra("data", JsonHelper.getInstance().mapToJson(params));
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}

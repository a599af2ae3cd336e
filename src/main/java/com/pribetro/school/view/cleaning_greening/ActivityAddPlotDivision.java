/*
 * Builds or edits a plot on the map. Each map tap appends a vertex, undo drops the last one, clear
 * drops them all, and every change redraws one polygon. In edit mode, initData turns the plot's
 * stored fence into the starting vertices. Save requires three or more vertices and opens the
 * popup on blockMap; the popup's callback then serialises the vertices back into "fence" and posts
 * the map.
 */
package com.pribetro.school.view.cleaning_greening;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupAddPlotDivision;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加/编辑地块：在地图上依次点选地块边界的顶点，再填写编号、名称、级别和面积后保存。
 * The "data" extra (a plot's JSON) opens the screen in edit mode with that plot's fence; the
 * "type" extra is 1 cleaning, 2 green, 3 cleaning+green.
 */
public class ActivityAddPlotDivision extends ActivityAMap implements AMap.OnMapClickListener {
	private BaseTextView btv_undo;
	private BaseTextView btv_clear;
	private PopupAddPlotDivision popupAddPlotDivision;
	/**
	 * The plot being added or edited; the popup writes its fields into it.
	 */
	private Map blockMap;
	/**
	 * Vertices in tap order. The polygon joins them in this order, and save stores them in it.
	 */
	private final List<LatLng> vertxs = new ArrayList<>();
	private Polygon polygon;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_plot_division);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// With no "type" extra the value is 1, so the title falls through to the cleaning plot
		// title.
		int type = getIntent().getIntExtra("type", 1);
		setTitleHeader(type == 2 ? "绿化地块划分" : type == 3 ? "保洁+绿化地块划分" : "保洁地块划分", "保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSave();
			}
		});
		textureMapView = findViewById(R.id.textureMapView);
		initOnCreate(textureMapView, savedInstanceState);
		aMapHelper.setZoomControlsEnabled(false);
		aMapHelper.setRotateGesturesEnabled(false);
		aMapHelper.setOnMapClickListener(this);
		btv_undo = findViewById(R.id.btv_undo);
		btv_clear = findViewById(R.id.btv_clear);
		popupAddPlotDivision = new PopupAddPlotDivision(activity);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_undo, true);
		setClickListener(btv_clear, true);
		popupAddPlotDivision.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, Map map) {
				save();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// With no "data" extra, or JSON that gives no map, a new empty map is used and the screen
		// adds a new plot.
		blockMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		if (blockMap == null) {
			blockMap = new HashMap();
		}
		// In edit mode the plot's fence becomes the starting vertices.
		List fence = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(blockMap.get("fence")));
		if (fence != null) {
			for (Object item : fence) {
				Map map = objToMap(item);
				// Each fence entry needs "latitude" and "longitude" values that parse as doubles,
				// or Double.parseDouble throws.
				vertxs.add(new LatLng(Double.parseDouble(StringUtil.formatNullTo_(map.get("latitude"))), Double.parseDouble(StringUtil.formatNullTo_(map.get("longitude")))));
			}
		}
		if (!vertxs.isEmpty()) {
			// Centres the camera on the last stored vertex at zoom 19, so the existing fence is in
			// view.
			LatLng last = vertxs.get(vertxs.size() - 1);
			aMapHelper.moveCameraToNewPosition(last.latitude, last.longitude, null);
			aMap.moveCamera(CameraUpdateFactory.zoomTo(19));
		}
		drawFence();
	}

	@Override
	public void onMapClick(LatLng latLng) {
		vertxs.add(latLng);
		drawFence();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			default:
				break;
			case R.id.btv_undo:
				if (!vertxs.isEmpty()) {
					vertxs.remove(vertxs.size() - 1);
					drawFence();
				}
				break;
			case R.id.btv_clear:
				vertxs.clear();
				drawFence();
				break;
		}
	}

	/**
	 * Redraws the fence from the chosen vertices, in the order they were tapped.
	 */
	private void drawFence() {
		// Removes the previous polygon before adding the new one, so only one fence shape is ever
		// on the map. With no vertices, the map is left with none.
		aMapHelper.clearPolygon(polygon);
		polygon = null;
		if (!vertxs.isEmpty()) {
			polygon = aMapHelper.addPolygon(3f, "#FF9600", "#80FF9600", vertxs.toArray(new LatLng[0]));
		}
	}

	/**
	 * A plot needs at least three vertices. The area is pre-filled from the fence when the plot
	 * has none yet.
	 */
	private void showSave() {
		if (vertxs.size() < 3) {
			ToastUtil.showToast("请在地图上至少选择三个点");
			return;
		}
		if ("".equals(StringUtil.formatNullTo_(blockMap.get("area")))) {
			// AMapUtils.calculateArea gives square metres, formatted to two decimals (1234.5678
			// becomes "1234.57"). An area already on the plot is kept, even when its vertices
			// changed.
			blockMap.put("area", String.format("%.2f", AMapUtils.calculateArea(vertxs)));
		}
		popupAddPlotDivision.toShow(blockMap);
	}

	private void save() {
		// Builds the same list of latitude/longitude maps that initData parses, so a saved plot
		// reopens with the same vertices.
		List<Map> fence = new ArrayList<>();
		for (LatLng latLng : vertxs) {
			Map map = new HashMap();
			map.put("latitude", latLng.latitude);
			map.put("longitude", latLng.longitude);
			fence.add(map);
		}
		blockMap.put("fence", JsonHelper.getInstance().listToJson(fence));
		blockMap.put("type", getIntent().getIntExtra("type", 1));
		requestPostData(askServer.getPostInfo(), blockMap, "/app/cg/block/updateManageBlock", new RequestData() {
			@Override
			public void onObject(Object datas) {
				ToastUtil.showToast("保存成功");
				// RESULT_OK is set only in the success callback, so the caller knows to reload.
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}

/*
 * Shows the details of one user's location sign-ins on an AMap map and lets the viewer approve or
 * reject the selected sign-in. initData reads the user's age, sex and remark from the Intent, then
 * getData asks the server for the sign-in list. Each record becomes one numbered marker, and the
 * record flagged as default fills the header views. Tapping a marker shows that record's details,
 * and the approve and reject buttons post the selected record through shenpi, then reload the
 * list. The shared field id1 holds the sign id that the buttons act on.
 */
package com.pribetro.school.view.oa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DingWeiQianDaoActivity extends ActivityAMap {
	/**
	 * mListData keeps the raw server records. mListMarker keeps one derived map per record; it is
	 * cleared on each load so that markers are not duplicated.
	 */
	private List<HashMap> mListData, mListMarker = new ArrayList<>();
	private TextView tv_dingweidian;
	private TextView tv_fanwei;
	private TextView tv_qdsj;
	private TextView tv_qddj;
	private TextView tv_shicha;
	private TextView tv_name;
	private ImageView iv_image;
	private TextView tv_sex;
	private TextView tv_butongguo;
	private TextView tv_tongguo;
	private TextView iv_dingweiimage;
	private LinearLayout ll_liyou;
	/**
	 * id and teamId come from the Intent and are sent with every request. id1 is the sign id
	 * currently shown, which is the one an approval targets.
	 */
	private String teamId, id, id1, remark;
	private TextView tv_liyou;
	private List<String> tongguoList = new ArrayList<>();
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ding_wei_qian_dao);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_name = findViewById(R.id.tv_name);
		tv_sex = findViewById(R.id.tv_sex);
		iv_dingweiimage = findViewById(R.id.iv_dingweiimage);
		tv_dingweidian = findViewById(R.id.tv_dingweidian);
		tv_fanwei = findViewById(R.id.tv_fanwei);
		tv_qdsj = findViewById(R.id.tv_qdsj);
		tv_qddj = findViewById(R.id.tv_qddj);
		tv_shicha = findViewById(R.id.tv_shicha);
		ll_liyou = (LinearLayout) findViewById(R.id.ll_liyou);
		tv_liyou = findViewById(R.id.tv_liyou);
		tv_tongguo = (TextView) findViewById(R.id.tv_tongguo);
		tv_butongguo = (TextView) findViewById(R.id.tv_butongguo);
		textureMapView = findViewById(R.id.activity_fence_mapview);
		tv_butongguo .setOnClickListener(this);
		tv_tongguo .setOnClickListener(this);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setTitleHeader("定位签到详情");
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		teamId = intent.getStringExtra("teamId");
		String age = intent.getStringExtra("age");
		String sex = intent.getStringExtra("sex");
		remark = intent.getStringExtra("remark");
		// Any sex code other than "0" is shown as the second option.
		if (sex.equals("0")) {
			sex = "男";
		} else {
			sex = "女";
		}
		tv_sex.setText(age + "·" + sex);

		// The reason row is shown only when the remark differs from the in-range remark value, and
		// it then displays that remark.
		if(remark.equals("范围内签到")){
			ll_liyou.setVisibility(View.GONE);
		}else{
			ll_liyou.setVisibility(View.VISIBLE);
			tv_liyou.setText(remark);
		}
		getData();
		initOnCreate( textureMapView, savedInstanceState);
		AMap aMap = aMapHelper.getaMap();
		UiSettings uiSettings = aMap.getUiSettings();
		// This location source does nothing on activate or deactivate, so no location updates are
		// pushed from this screen.
		aMap.setLocationSource(new LocationSource() {
			@Override
			public void activate(OnLocationChangedListener onLocationChangedListener) {

			}

			@Override
			public void deactivate() {

			}
		});
		uiSettings.setMyLocationButtonEnabled(true);
		aMap.setMyLocationEnabled(true);
		aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// The marker's object holds the JSON written by setMarker. It is parsed back here
				// to show that record and to make its id the approval target.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Map map = JsonHelper.getInstance().jsonToMap((String) marker.getObject());
						// Status codes map to icons: "0" gives the default pin, "1" green and "2"
						// gray. Any other value leaves the previous icon in place.
						if (StringUtil.formatNullTo_(map.get("status")).equals("0")) {
							iv_dingweiimage.setBackgroundResource(R.mipmap.sign_location);
						} else if (StringUtil.formatNullTo_(map.get("status")).equals("1")) {
							iv_dingweiimage.setBackgroundResource(R.mipmap.sign_location_green);
							
						} else if (StringUtil.formatNullTo_(map.get("status")).equals("2")) {
							iv_dingweiimage.setBackgroundResource(R.mipmap.sign_location_gray);
						}
						iv_dingweiimage.setText(StringUtil_LX.toNull(map.get("num")));
						if(StringUtil.formatNullTo_(map.get("type")).equals("1"))
							tv_dingweidian.setText("上班签到");
						else
							tv_dingweidian.setText("下班签到");
						tv_qdsj.setText((String) map.get("day"));
						tv_qddj.setText((String) map.get("address"));
						id1 = "";
						id1 = StringUtil.formatNullTo_(map.get("id"));
					}
				});

				// Returning false leaves the map's default marker-click handling active.
				return false;
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.tv_butongguo:
				shenpi("2");
				break;
			case R.id.tv_tongguo:
				shenpi("1");
				break;
		}
	}
	private void getData() {
		Map map = new HashMap<>();
		map.put("userId", getIntent().getStringExtra("userId"));
		map.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
		map.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
		map.put("id", id);
		map.put("teamId", teamId);
		String url = "/smartoffice/workAttendance/getUserLocationSignDetail";
		requestGetData(map, url, new RequestData() {
			@Override
			public void onObject(Object data) {
				// The response is expected to carry its records under "mobileSignIns".
				Map map = objToMap(data);
				Object o = map.get("mobileSignIns");
				mListData = objToList(o);
				mListMarker.clear();
				for (int i = 0; i < mListData.size(); i++) {
					HashMap hashMap = mListData.get(i);

					// Only records with isDefault "1" fill the header. If several match, the last
					// one wins, including for id1.
					if (StringUtil.formatNullTo_(hashMap.get("isDefault")).equals("1")) {
						GlideUtil.setRoundBmp_fitCenter(activity, StringUtil.formatNullTo_(hashMap.get("photo")), R.drawable.default_head,
								R.drawable.default_head, iv_image, true);
						tv_name.setText(StringUtil.formatNullTo_(hashMap.get("name")));
						id1 = StringUtil.formatNullTo_(hashMap.get("signId"));

						if (StringUtil.formatNullTo_(hashMap.get("validApprove")).equals("0")) {
							iv_dingweiimage.setBackgroundResource(R.mipmap.sign_location);
						} else if (StringUtil.formatNullTo_(hashMap.get("validApprove")).equals("1")) {
							iv_dingweiimage.setBackgroundResource(R.mipmap.sign_location_green);
						} else if (StringUtil.formatNullTo_(hashMap.get("validApprove")).equals("2")) {
							iv_dingweiimage.setBackgroundResource(R.mipmap.sign_location_gray);
						}
						if (StringUtil.formatNullTo_(hashMap.get("type")).equals("1")) {
							tv_dingweidian.setText("上班签到");
						} else {
							tv_dingweidian.setText("下班签到");
						}
						// The out-of-range marker is hidden for in-range sign-ins.
						if(StringUtil.formatNullTo_(hashMap.get("remark")).equals("范围内签到")){
							tv_fanwei.setVisibility(View.GONE);
						}else{
							tv_fanwei.setVisibility(View.VISIBLE);
						}
						tv_qdsj.setText(StringUtil.formatNullTo_(hashMap.get("signTime")));
						tv_qddj.setText(StringUtil.formatNullTo_(hashMap.get("address")));
						tv_shicha.setText(StringUtil.formatNullTo_(hashMap.get("intervalMin"))+"("+StringUtil.formatNullTo_(hashMap.get("resultStr"))+")");
					}
					// Builds the marker map with 1-based numbering: the third record gets num 3.
					// status duplicates validApprove, and time and day both hold signTime, because
					// setMarker reads "time" and the click handler reads "day".
					HashMap hashMap1HashMap = new HashMap();
					hashMap1HashMap.put("num", i + 1);
					hashMap1HashMap.put("longitude", hashMap.get("longitude"));
					hashMap1HashMap.put("latitude", hashMap.get("latitude"));
					hashMap1HashMap.put("address", hashMap.get("address"));
					hashMap1HashMap.put("validApprove", hashMap.get("validApprove"));
					hashMap1HashMap.put("time", hashMap.get("signTime"));
					hashMap1HashMap.put("status", hashMap.get("validApprove"));
					hashMap1HashMap.put("day",  hashMap.get("signTime"));
					hashMap1HashMap.put("id",  hashMap.get("signId"));
					hashMap1HashMap.put("type",  hashMap.get("type"));
					mListMarker.add(hashMap1HashMap);
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Clears the old markers before drawing, so a reload after approval does
						// not stack markers.
						aMap.clear(true);
						for (int i = 0; i < mListMarker.size(); i++) {
							HashMap hashMap = mListMarker.get(i);
							// The coordinates are cast to Double, so the server must send them as
							// numbers.
							setMarker(hashMap, hashMap.get("num") + "", (Double) hashMap.get("latitude"),
									(Double) hashMap.get("longitude"), (int) hashMap.get("num"));
							// The camera centres on marker number 1, the first record in the list.
							if ((int) hashMap.get("num") == 1) {
								if (StringUtil_LX.toNull(hashMap.get("num")).equals("1"))
									aMapHelper.moveCameraToNewPosition((double) hashMap.get("latitude"),
											(double) hashMap.get("longitude"), null);
							}
						}
					}
				});
			}
		});
	}
	/**
	 * status is "1" to approve and "2" to reject, as chosen in onClick. The request sends id1, so
	 * the record last loaded or last tapped is the one approved. After success, getData reloads
	 * the details and redraws the markers with the new status.
	 */
	private void  shenpi(String status){
		showLoading();
		Map map = new HashMap<>();
		map.put("tokenId",  SPUtil.getInstance().getValue("tokenId",""));
		map.put("userId",  getIntent().getStringExtra("userId"));
		map.put("collegeId",  SPUtil.getInstance().getValue("collegeIdTwo", ""));
		map.put("teamId", teamId);
		map.put("id", id1);
		map.put("result", status);
		String url  = "/smartoffice/workAttendance/approveOutRange";
		requestPostData(map,url, new RequestData() {
			@Override
			public void onObject(Object data) {
				getData();
			}
		});
	}

	/**
	 * 在指定位置添加带序号和签到时间的标记
	 */
	public void setMarker(HashMap hashMap, String barname, double wd, double jd, int mid) {
		// 将布局转换成bitmap
		View v = LayoutInflater.from(this).inflate(R.layout.layout_waichu_ditu_anniu, null);
		//找到该布局包含的控件
		TextView tv_name =  v.findViewById(R.id.tv_name);
		// tv_shijian shows the time part of the sign time.
		TextView tv_shijian =  v.findViewById(R.id.tv_shijian);
		// tv_ting is always hidden on this screen.
		TextView tv_ting =  v.findViewById(R.id.tv_ting);

		tv_ting.setVisibility(View.GONE);
		if (StringUtil.formatNullTo_(hashMap.get("status")).equals("0")) {
			tv_name.setBackgroundResource(R.mipmap.sign_location);
		} else if (StringUtil.formatNullTo_(hashMap.get("status")).equals("1")) {
			tv_name.setBackgroundResource(R.mipmap.sign_location_green);
		} else if (StringUtil.formatNullTo_(hashMap.get("status")).equals("2")) {
			tv_name.setBackgroundResource(R.mipmap.sign_location_gray);
		}
		tv_name.setText(mid + "");
		String time = StringUtil_LX.toNull(hashMap.get("time"));
		// For a value such as "day 08:30", this keeps everything from the first space on, the
		// space included.
		tv_shijian.setText(time.substring(time.indexOf(" ")));

		// The inflated layout is drawn into a bitmap because a marker icon takes an image, not a
		// live view.
		Bitmap bitmap = convertViewToBitmap(v);
		Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(wd, jd)).period(mid).icon
				(BitmapDescriptorFactory
						.fromBitmap(bitmap))
				.draggable(false));
		// The record is saved on the marker as JSON so the click listener can rebuild it without
		// an index lookup.
		marker.setObject(JsonHelper.getInstance().mapToJson(hashMap));
	}
	public static Bitmap convertViewToBitmap(View view) {
		// Measuring with UNSPECIFIED lets the view take its natural size. It is then laid out at
		// the origin so the drawing cache has bounds to render.
		view.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();

		return bitmap;
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}
}

/*
 * Map screen that shows culture scenery points around a chosen coordinate, with a panel of type
 * labels to filter them. initData and the first location fix both call getData and
 * getAllAndCountByLonAndLat. getData posts the shared typeId, Latitude and Longitude and redraws
 * the point markers. getAllAndCountByLonAndLat rebuilds the labels list, whose maps carry an
 * isChecked flag that getAdapterLabels renders. After the first fix, each finished camera move
 * sets the query coordinates and reverse-geocodes the address. Those values are handed to the add,
 * search, surroundings, detail and list screens; results from them refresh the points or move the
 * map.
 */
package com.pribetro.school.view.culture_scenery;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.core.widget.NestedScrollView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.L;
import com.pribetro.school.gaode.map.AMapHelper;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文化景观首页
 */
public class ActivityCultureScenery extends ActivityAMap implements AMap.OnMarkerClickListener {
    private TextView ui_header_titleBar_midtv;
    private TextView ui_header_titleBar_unit;
    private ImageView iv_add;
    private ImageView iv_search;
    private BaseTextView btv_open;
    private NestedScrollView nsv_Labels;
    private BaseTextView btv_dingwei;
    private BaseTextView btv_zhoubian;
    private BaseTextView btv_add_culture_scenery;
    /**
     * Pin drawn at the screen center to mark the selected spot; it is replaced, never moved,
     * whenever points are redrawn or the camera stops, and it is made unclickable so marker taps
     * only reach scenery points.
     */
    private Marker marker;
    /**
     * Last usable device fix; null until one arrives, and the locate button does nothing while it
     * is null.
     */
    private LatLng latLngLocation;
    /**
     * True until the first usable fix arrives; that fix centers the map, refetches both lists and
     * attaches the camera listener, and later fixes only update latLngLocation.
     */
    private boolean isLocation = true;
    /**
     * Selected type filter sent with every point query; empty means all types, and it falls back
     * to empty when the fetched labels contain no matching id.
     */
    private String typeId = "";
    /**
     * Formatted address of the selected spot, written asynchronously by reverse geocoding; it
     * stays empty until the first geocode answers, so screens opened earlier receive an empty
     * string.
     */
    private String address = "";
    private LabelsView lv_course;
    /**
     * Raw server items (maps with id, name, count), each one mutated in place with an isChecked
     * flag of 0 or 1 that decides how its label is drawn.
     */
    private List labels;
    /**
     * Query center shared by both requests and by child screens; it starts at 0,0, so the fetches
     * made in initData before any fix use that point.
     */
    private Double Latitude = Double.valueOf(0);
    private Double Longitude = Double.valueOf(0);
    /**
     * Scenery markers currently on the map, kept so getData can remove them before drawing a new
     * result.
     */
    private List<Marker> markerList = new ArrayList<>();
    private List<BaseTextView> btvs = new ArrayList<>();
    /**
     * Single popup holder, checked in showMenuPop so the menu isn't shown twice.
     */
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_culture_scenery);
    }

    /**
     * Looks up the views and gives the title bar's right action the menu popup; initOnCreate
     * receives the map view before setMap, because setMap configures the map through aMapHelper
     * and aMap.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("文化景观", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
        ui_header_titleBar_midtv = findViewById(R.id.ui_header_titleBar_midtv);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // The subtitle starts blank and is only filled by a result from the search screen.
        ui_header_titleBar_unit.setText("");
        iv_add = findViewById(R.id.iv_add);
        iv_search = findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
        btv_open = findViewById(R.id.btv_open);
        nsv_Labels = findViewById(R.id.nsv_Labels);
        btv_dingwei = findViewById(R.id.btv_dingwei);
        btv_zhoubian = findViewById(R.id.btv_zhoubian);
        btv_add_culture_scenery = findViewById(R.id.btv_add_culture_scenery);
        textureMapView = findViewById(R.id.activity_fence_mapview);
        lv_course = findViewById(R.id.lv_course);
        initOnCreate(textureMapView, savedInstanceState);
        setMap();
    }


    /**
     * Wires taps to onClick and handles label taps in the type panel.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_search, true);
        setClickListener(btv_open, true);
        setClickListener(btv_dingwei, true);
        setClickListener(btv_zhoubian, true);
        setClickListener(btv_add_culture_scenery, false);
        setClickListener(iv_add, false);
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                Map map = objToMap(data);
                typeId = StringUtil.formatNullTo_(map.get("id"));
                // Every label is cleared first so the flag ends up set on exactly the tapped one.
                for (Object obj : labels) {
                    objToMap(obj).put("isChecked", 0);
                }
                map.put("isChecked", 1);
                btv_open.setText(StringUtil.formatNullTo_(map.get("name")) + "(" + StringUtil.formatNullTo_(map.get("count")) + ")");
                nsv_Labels.setVisibility(View.GONE);
                getAdapterLabels();
                getData();
            }
        });
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * labels must exist before either request returns, since getAllAndCountByLonAndLat clears it
     * and the label click handler iterates it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        labels = new ArrayList();
        getData();
        getAllAndCountByLonAndLat();
    }


    //获取文化景点信息
    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("typeId", typeId);
        map.put("longitude", Longitude);
        map.put("latitude", Latitude);
        requestGetData(map, "/social/compustours/map/getByLonAndLat", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                // The count is captured before the loop and index 0 is removed each pass, so with
                // 3 markers it removes three times and leaves the list empty.
                int markerSize = markerList.size();
                for (int i = 0; i < markerSize; i++) {
                    markerList.get(0).remove();
                    markerList.remove(0);
                }
                for (Object obj : list) {
                    Map map = objToMap(obj);
                    // The reply gives coordinates as values parsed here; an item whose latitude or
                    // longitude text isn't numeric makes parseDouble throw and stops the redraw.
                    LatLng latLng = new LatLng(Double.parseDouble(StringUtil.formatNullTo_(map.get("latitude"))), Double.parseDouble(StringUtil.formatNullTo_(map.get("longitude"))));
                    Marker marker = aMapHelper.addMarker(createMarker(latLng, StringUtil.formatNullTo_(map.get("name")), StringUtil.formatNullTo_(map.get("typeIcon"))), false);
                    // The marker title holds the item id rather than display text; onMarkerClick
                    // reads it back to open the details screen.
                    marker.setTitle(StringUtil.formatNullTo_(map.get("id")));//id
                    // Anchors the icon at its bottom center, so the tip of the bubble sits on the
                    // point.
                    marker.setAnchor(0.5f, 1);
                    markerList.add(marker);
                }
                if (ActivityCultureScenery.this.marker != null) {
                    ActivityCultureScenery.this.marker.remove();
                }
                ActivityCultureScenery.this.marker = aMapHelper.addMarkerInScreenCenter(BitmapDescriptorFactory.fromResource(R.mipmap.positioner));
                ActivityCultureScenery.this.marker.setClickable(false);
            }
        });
    }


    //获取景点类型总数
    private void getAllAndCountByLonAndLat() {
        Map map = askServer.getPostInfo();
        map.put("longitude", Longitude);
        map.put("latitude", Latitude);
        requestGetData(map, "/social/compustours/type/getAllAndCountByLonAndLat", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The list is refilled in place, so the object held by the label view and the
                // click handler stays the same.
                labels.clear();
                labels.addAll(objToList(object));
                boolean isAll = true;
                for (Object obj : labels) {
                    Map map = objToMap(obj);
                    // A label whose id equals typeId is flagged checked and shown on the panel
                    // button; new server items carry no flag, so the others render unchecked.
                    if (typeId.equals(StringUtil.formatNullTo_(map.get("id")))) {
                        isAll = false;
                        map.put("isChecked", 1);
                        btv_open.setText(StringUtil.formatNullTo_(map.get("name")) + "(" + StringUtil.formatNullTo_(map.get("count")) + ")");
                        getAdapterLabels();
                    }
                }
                // No label matched, so the filter is dropped and labels are drawn with none
                // checked.
                if (isAll) {
                    typeId = "";
                    getAdapterLabels();
                }
            }
        });
    }


    //适配器
    private void getAdapterLabels() {
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                Map map = objToMap(data);
                if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                    label.setBackgroundResource(R.color.cFF9600);
                    label.setTextColor(getResources().getColor(R.color.white));
                } else {
                    label.setBackgroundResource(R.color.cF6F6F6);
                    label.setTextColor(getResources().getColor(R.color.text_gray));
                }
                label.setTextSize(Dimension.SP, 12);
                return StringUtil.formatNullTo_(map.get("name")) + "(" + StringUtil.formatNullTo_(map.get("count")) + ")";
            }
        });
    }


    /**
     * Asks for fine location (a refusal closes the screen), sets map controls and the device
     * location style, sends marker taps to onMarkerClick and listens for location updates.
     */
    private void setMap() {
        //获取定位权限
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object obj) {

            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object obj) {
                activity.finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
        //比例尺控件
        aMapHelper.setScaleControlsEnabled(true);
        //缩放按钮不显示
        aMapHelper.setZoomControlsEnabled(false);
        //设置显示指南针
        aMapHelper.setCompassEnabled(true);
        //禁用旋转
        aMapHelper.setRotateGesturesEnabled(false);
        //定位按钮不显示
        aMapHelper.setMyLocationButtonEnabled(false, true);
        // 定义 Marker 点，并使用自己定义的 icon 显示
        BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.office_location));
        //禁止我的位置在地图中心
        aMapHelper.setMyLocationStyle(6, myLocationIcon, 0, 0, 0, 1000L, true);
        //地图上所有Marker覆盖物的点击事件监听接口
        aMap.setOnMarkerClickListener(this);
        // Each update whose extras carry error code 12 is dropped before any state changes; others
        // become latLngLocation.
        aMapHelper.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {//实时位置变化回调
            @Override
            public void onMyLocationChange(Location location) {
                Bundle bundle = location.getExtras();
                int errorCode = bundle.getInt("errorCode");
                if (errorCode == 12) {
                    return;
                }
                latLngLocation = new LatLng(location.getLatitude(), location.getLongitude());
                // Only the first usable fix centers the map, stores the query center and
                // refetches; the camera listener is attached here, so camera moves before that fix
                // don't touch the coordinates.
                if (isLocation) {
                    aMapHelper.moveCameraToNewPosition(latLngLocation.latitude, latLngLocation.longitude, null);
                    isLocation = false;
                    Latitude = latLngLocation.latitude;
                    Longitude = latLngLocation.longitude;
                    getData();
                    getAllAndCountByLonAndLat();
                    aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {//地图移动结束后触发此回调函数
                        @Override
                        public void onCameraChange(CameraPosition cameraPosition) {

                        }

                        @Override
                        public void onCameraChangeFinish(CameraPosition cameraPosition) {
                            Latitude = cameraPosition.target.latitude;
                            Longitude = cameraPosition.target.longitude;
                            if (ActivityCultureScenery.this.marker != null) {
                                ActivityCultureScenery.this.marker.remove();
                            }
                            ActivityCultureScenery.this.marker = aMapHelper.addMarkerInScreenCenter(BitmapDescriptorFactory.fromResource(R.mipmap.positioner));
                            marker.setClickable(false);
                            new AMapHelper(aMap).regeocodeQuery(activity, Latitude, Longitude, 100, new GeocodeSearch.OnGeocodeSearchListener() {
                                @Override
                                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                                }

                                @Override
                                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                                    // Overwrites address with each geocode answer as it arrives.
                                    address = regeocodeResult.getRegeocodeAddress().getFormatAddress();//获取fomat格式地址
                                }
                            });
                            L.i("选定的位置："+String.valueOf(Latitude) + ":" + String.valueOf(Longitude));
                        }
                    });
                }
            }
        });
    }


    //返回 回来刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK) {
            if(requestCode==1){
                getData();
                // Passes the change on to whoever opened this screen.
                setResult(RESULT_OK);
            }else if(requestCode==2){
                if(data!=null){
                    ui_header_titleBar_unit.setText(data.getStringExtra("fuTitle"));
                    // Missing extras default to 0, which would move the map to 0,0.
                    aMapHelper.moveCameraToNewPosition(data.getDoubleExtra("latitude",0),data.getDoubleExtra("longitude",0),null);
                    Latitude=data.getDoubleExtra("latitude",0);
                    Longitude=data.getDoubleExtra("longitude",0);
                }else {
                    finish();
                }

            }
        }
    }

    /**
     * Dispatches taps on the views registered in bindListener; the add buttons and search pass the
     * current center, and search is started with request code 2 so its result is applied in
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btv_add_culture_scenery:
            case R.id.iv_add:
                intent.putExtra("latitude", Latitude);
                intent.putExtra("longitude", Longitude);
                intent.putExtra("address", address);
                intent.setClass(activity, ActivityAddCultureScenery.class);
                startActivityForResult(intent,1);
                break;
            case R.id.iv_search:
                Intent intent1 = new Intent();
                intent1.putExtra("latitude", Latitude);
                intent1.putExtra("longitude", Longitude);
                intent1.setClass(activity, ActivityCultureScenerySearch.class);
                startActivityForResult(intent1,2);
                break;
            case R.id.btv_open:
                // The type panel toggles between visible and gone.
                if (nsv_Labels.getVisibility() == View.GONE) {
                    nsv_Labels.setVisibility(View.VISIBLE);
                } else {
                    nsv_Labels.setVisibility(View.GONE);
                }
                break;
            case R.id.btv_dingwei:
                // Returns the query center and camera to the last device fix; the tap is ignored
                // until a fix exists.
                if (latLngLocation != null) {
                    Latitude = latLngLocation.latitude;
                    Longitude = latLngLocation.longitude;
                    aMapHelper.moveCameraToNewPosition(latLngLocation.latitude, latLngLocation.longitude, null);
                    L.i("选定的位置："+Latitude + ":" + Longitude);
                }
                break;
            case R.id.btv_zhoubian://周边
                // The surroundings list also gets the address and subtitle, and is started without
                // a result, so returning from it refreshes nothing.
                intent.putExtra("latitude", Latitude);
                intent.putExtra("longitude", Longitude);
                intent.putExtra("address", address);
                intent.putExtra("fuTitle", ui_header_titleBar_unit.getText().toString());
                intent.setClass(activity, ActivityCultureSceneryPeripheryList.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Opens the details screen for the tapped point using the id stored in the marker title;
     * returning true marks the tap handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivityCultureSceneryDetails.class);
        intent.putExtra("id", marker.getTitle());
        startActivityForResult(intent,1);
        return true;
    }

    //绘制infoWindow
    private MarkerOptions createMarker(LatLng latLng, String title, String icon) {
        View masker_item = LayoutInflater.from(activity).inflate(R.layout.layout_infowindow, null);
        BaseTextView btv_title = masker_item.findViewById(R.id.btv_title);
        btv_title.setText(" " + title + " ");
        // Each built title view is appended to btvs.
        btvs.add(btv_title);
        ImageView iv_avatar = masker_item.findViewById(R.id.iv_icon);
        GlideUtil.setNormalBmp_fitCenter(activity, icon, R.mipmap.landscape_default_picture, R.mipmap.landscape_default_picture, iv_avatar, true);
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(masker_item);
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(markerIcon);
        return markerOptions;
    }

    //弹出菜单
    private void showMenuPop() {
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
        } else {
            popUtil.showAsDropDown(activity,
                    R.layout.pop_team_menu,
                    findViewById(R.id.ui_header_titleBar_rightrl), 0, 0,
                    new PopUtil.OnGetPopViewListener() {
                        @Override
                        public void onGetPopView(View view) {
                            BaseTextView pop_teammenu_sys = view.findViewById(R.id.pop_teammenu_sys);
                            BaseTextView pop_teammenu_wd = view.findViewById(R.id.pop_teammenu_wd);
                            BaseTextView pop_teammenu_sb = view.findViewById(R.id.pop_teammenu_sb);
                            BaseTextView pop_teammenu_kp = view.findViewById(R.id.pop_teammenu_kp);
                            BaseTextView pop_teammenu_bg = view.findViewById(R.id.pop_teammenu_bg);
                            BaseTextView pop_teammenu_fkyq = view.findViewById(R.id.pop_teammenu_fkyq);
                            // This slot is hidden, so the menu shows five actions: publish, my
                            // posts and three rankings.
                            pop_teammenu_fkyq.setVisibility(View.GONE);
                            pop_teammenu_sys.setText("我要发布");
                            pop_teammenu_wd.setText("我的发布");
                            pop_teammenu_sb.setText("时序排名");
                            pop_teammenu_kp.setText("点赞排名");
                            pop_teammenu_bg.setText("评论排名");
                            pop_teammenu_fkyq.setText("");

                            // Publish opens the add screen with the current center and address,
                            // under request code 1 like the other items, so a successful return
                            // refetches points.
                            pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popUtil.getmPopWindow() != null) {
                                        popUtil.getmPopWindow().dismiss();
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("latitude", Latitude);
                                    intent.putExtra("longitude", Longitude);
                                    intent.putExtra("address", address);
                                    intent.setClass(activity, ActivityAddCultureScenery.class);
                                    startActivityForResult(intent,1);
                                }
                            });
                            pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popUtil.getmPopWindow() != null) {
                                        popUtil.getmPopWindow().dismiss();
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(activity, ActivityCultureSceneryList.class);
                                    startActivityForResult(intent,1);
                                }
                            });
                            // The ranking items open the same list screen with type 1, 2 or 3,
                            // matching their time, like and comment ranking labels; my posts
                            // passes no type.
                            pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popUtil.getmPopWindow() != null) {
                                        popUtil.getmPopWindow().dismiss();
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(activity, ActivityCultureSceneryList.class);
                                    intent.putExtra("type",1);
                                    startActivityForResult(intent,1);
                                }
                            });
                            pop_teammenu_kp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popUtil.getmPopWindow() != null) {
                                        popUtil.getmPopWindow().dismiss();
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(activity, ActivityCultureSceneryList.class);
                                    intent.putExtra("type",2);
                                    startActivityForResult(intent,1);
                                }
                            });
                            pop_teammenu_bg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popUtil.getmPopWindow() != null) {
                                        popUtil.getmPopWindow().dismiss();
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(activity, ActivityCultureSceneryList.class);
                                    intent.putExtra("type",3);
                                    startActivityForResult(intent,1);
                                }
                            });
                            pop_teammenu_fkyq.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popUtil.getmPopWindow() != null) {
                                        popUtil.getmPopWindow().dismiss();
                                    }
                                }
                            });
                            // Tapping this area only closes the menu.
                            view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (popUtil.getmPopWindow() != null) {
                                        popUtil.getmPopWindow().dismiss();
                                    }
                                }
                            });
                        }
                    });
        }
    }

}

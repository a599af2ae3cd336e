/*
 * Lets the user draw a fence polygon on a map by adding the map's current center point as each
 * corner, then hands the points back to the calling screen. initData turns the "fence" extra into
 * LatlngList. Each location fix moves the camera and redraws. Each finished camera move is stored
 * in mCameraPosition. The confirm button appends that position's target and starts a reverse
 * geocode that later fills adCode, and undo drops the last point. The submit dialog checks for a
 * name and at least three points, then returns the points, adCode, the name and the count through
 * setResult. Typing in the search box requests input tips, and picking a tip moves the camera
 * there.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.gaode.route.overlay.PoiOverlay;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentYunFenceActivity extends ActivityAMap implements PoiSearch.OnPoiSearchListener, TextWatcher, Inputtips.InputtipsListener {
    private BaseTextView btv_queding, activity_fence_cancle;
    private TextureMapView activity_fence_mapview;
    /**
     * Fence corners in the order they were picked. draw and save both follow this order, and the
     * last entry is the one undo removes.
     */
    private List<LatLng> LatlngList;
    private GeocodeSearch geocoderSearch;
    private Marker marker;
    private Polygon polygon;
    private Marker centerMarker;
    private String keyWord = "";
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;
    private CameraPosition mCameraPosition;
    /**
     * Search box whose text changes go to onTextChanged and whose suggestion list comes from
     * onGetInputtips.
     */
    private AutoCompleteTextView searchText;
    //高德地图行政区域编码
    private String adCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOnCreate(activity_fence_mapview, savedInstanceState);
        // setMap uses geocoderSearch and aMapHelper, so it runs after super.onCreate and
        // initOnCreate.
        setMap();
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fence);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_queding = findViewById(R.id.btv_queding);
        activity_fence_cancle = findViewById(R.id.activity_fence_cancle);
        // An isEdit value of 1 means view only: both buttons are hidden, so the loaded points can
        // be seen but not changed. A missing extra reads as 0, which gives the editing header with
        // a submit action.
        if (getIntent().getIntExtra("isEdit", 0) == 1) {//仅查看
            setTitleHeader("电子围栏查看");
            btv_queding.setVisibility(View.GONE);
            activity_fence_cancle.setVisibility(View.GONE);
        } else {
            setTitleHeader("电子围栏设置", "提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }
        activity_fence_mapview = findViewById(R.id.activity_fence_mapview);
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        searchText = (AutoCompleteTextView) findViewById(R.id.keyWord);
        // Every change to the search text reaches onTextChanged on this activity.
        searchText.addTextChangedListener(this);// 添加文本输入框监听事件
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_fence_cancle, true);
        setClickListener(btv_queding, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LatlngList = new ArrayList<>();
        // The "fence" extra goes through StringUtil.disloadLayerOfList before being parsed into
        // maps. A null parse result is treated as an empty list, so editing starts with no points.
        List<Map> list = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(getIntent().getStringExtra("fence")));
        if (list == null) {
            list = new ArrayList<>();
        }
        for (Map map : list) {
            // Each map needs latitude and longitude entries. Concatenating with "" lets both
            // numbers and strings parse. A missing key becomes "null", and parseDouble then throws
            // NumberFormatException.
            LatlngList.add(new LatLng(Double.parseDouble("" + map.get("latitude")), Double.parseDouble("" + map.get("longitude"))));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_fence_cancle://撤销
                // Undo is ignored when no point has been picked yet.
                if (LatlngList.size() > 0) {
                    cancleLast();
                }
                break;
            case R.id.btv_queding:
                //根据中地图的中心点手动拾取位置
                drawMarker();
                break;
        }
    }

    private void save() {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_text_num1, null);
        final TextView view1 = view.findViewById(R.id.tv_title2);
        final EditText et_text = view.findViewById(R.id.et_text);
        new AlertDialog.Builder(activity)
                .setMessage("完善电子围栏名称")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Returning here leaves LatlngList untouched, and the user must press
                        // submit again after fixing the name.
                        if ("".equals(et_text.getText().toString().trim())) {
                            ToastUtil.showToast("请输入内容！");
                            return;
                        }
                        // Same three-point minimum that draw uses before it shows a polygon.
                        if (LatlngList.size() < 3) {
                            ToastUtil.showToast("请至少选择3个点");
                            return;
                        }
                        // Each point becomes a map with latitude and longitude keys, the same keys
                        // initData reads back from "fence".
                        List<Map> list = new ArrayList<>();
                        for (int i = 0; i < LatlngList.size(); i++) {
                            LatLng latLng = LatlngList.get(i);
                            Map map1 = new HashMap();
                            map1.put("latitude", latLng.latitude);
                            map1.put("longitude", latLng.longitude);
                            list.add(map1);
                        }
                        showLoading();
                        Map map = new HashMap();
                        map.putAll(askServer.getPostInfo());
                        Map info = new HashMap();
                        info.put("id", StringUtil_LX.toNull(getIntent().getStringExtra("id")));
                        info.put("name", et_text.getText().toString());
                        info.put("fence", JsonHelper.getInstance().listToJson(list));
                        info.put("pointNum", LatlngList.size() + "");
                        Intent intent = new Intent();
                        // The caller receives the points as JSON text, adCode (null if no geocode
                        // succeeded), the typed name, and the count as a string, for example "4"
                        // for four corners.
                        intent.putExtra("data", JsonHelper.getInstance().listToJson(list));
                        intent.putExtra("adCode", adCode);
                        intent.putExtra("name", et_text.getText().toString());
                        intent.putExtra("size", LatlngList.size() + "");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).create().show();
    }

    private void drawMarker() {
        // Null until the first onCameraChangeFinish, so presses before the camera has settled add
        // no point.
        if (mCameraPosition == null) {
            return;
        }
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mCameraPosition.target.latitude, mCameraPosition.target.longitude), 200, GeocodeSearch.AMAP);
        // Runs asynchronously, and adCode is set later in onRegeocodeSearched. The point below is
        // added at once without waiting for that result.
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        LatlngList.add(mCameraPosition.target);
        draw();
    }

    private void draw() {
        // Copied into an array because addPolygon takes the corners as an array.
        LatLng mLatLngs[] = new LatLng[LatlngList.size()];
        for (int i = 0; i < LatlngList.size(); i++) {
            mLatLngs[i] = LatlngList.get(i);
            // 根据MarkerOption设置绘制到地图的Marker类型
            MarkerOptions option = aMapHelper.createMarkerOptions(LatlngList.get(i), BitmapDescriptorFactory.defaultMarker());
            // A marker is added for every stored point on each call. cancleLast and the location
            // callback clear the map through aMapHelper before calling draw.
            aMapHelper.addMarker(option, false);// 在地图上添加Marker
        }
        // With fewer than three points the old polygon is only hidden, not removed. For example,
        // undoing from three points to two hides the triangle.
        if (LatlngList.size() < 3) {
            if (polygon != null) {
                polygon.setVisible(false);
            }
            return;
        } else {
            if (polygon != null) {
                polygon.setVisible(true);
            }
        }
        // The previous polygon is removed before a new one is built from all current points, so
        // four points give a single four-corner shape.
        if (polygon != null) {
            aMapHelper.clearPolygon(polygon);
        }
        // Outline width 3 with the given stroke and fill colors.
        polygon = aMapHelper.addPolygon(3, "#00A17A", "#55EE7600", mLatLngs);
    }

    private void cancleLast() {
        if (LatlngList.size() == 0) {//点位集合为空时，直接返回
            return;
        }
        LatlngList.remove(LatlngList.size() - 1);
        // The map is cleared through aMapHelper so that draw can re-add markers for the remaining
        // points only.
        aMapHelper.clear();
        // The center marker returns after 1000 ms on a Handler tied to the current thread's
        // looper, while draw below runs at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //在地图中心添加标记
                centerMarker = aMapHelper.addMarkerInScreenCenter(BitmapDescriptorFactory.fromResource(R.mipmap.positioner));
            }
        }, 1000);
        draw();
    }

    private void setMap() {
        // Denying fine location closes the screen, and granting it needs no extra step.
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
                    @Override
                    public void onResult(Object data) {

                    }
                }, new PermissionHelper.PermissionResult() {
                    @Override
                    public void onResult(Object data) {
                        finish();
                    }
                },
                Manifest.permission.ACCESS_FINE_LOCATION);

        aMapHelper.setScaleControlsEnabled(true);// 控制比例尺控件是否显示
        aMapHelper.setZoomControlsEnabled(true);//支持设置缩放按钮是否显示
        aMapHelper.setZoomPosition(1);//支持调整缩放控件位置
        aMapHelper.setCompassEnabled(true);
        aMapHelper.setRotateGesturesEnabled(false);//支持旋转手势关闭或打开
        aMapHelper.setMyLocationButtonEnabled(true, true);//设置定位按钮显示
        aMapHelper.setMyLocationStyle(0, null, 0, 0, 0, 1000, true);// 设置定位蓝点样式
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // 1000 is the same success code that onPoiSearched and onGetInputtips check. Any
                // other code, or a missing address, leaves adCode unchanged.
                if (rCode != 1000 || result == null || result.getRegeocodeAddress() == null) {
                    return;
                }
                // 解析result获取地址描述信息
                L.i(result.getRegeocodeAddress().getAdCode());
                adCode = result.getRegeocodeAddress().getAdCode();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });
        aMapHelper.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                Bundle bundle = location.getExtras();
                // An errorCode of 12 in the location extras is handled as location services being
                // off: a toast is shown and the camera does not move.
                if (bundle.getInt("errorCode") == 12) {
                    ToastUtil.showToast("请在设置中打开定位服务");
                    return;
                }
                // With stored points, the first point is centered so an existing fence comes into
                // view. Otherwise the camera follows the user's fix.
                if (LatlngList.size() <= 0) {//电子围栏点为空 且点位数量小于等于0，则以自己当前位置为中心点展示。
                    aMapHelper.moveCameraToNewPosition(location.getLatitude(), location.getLongitude(), null);
                } else {//否则以第一个点位为中心点展示。
                    aMapHelper.moveCameraToNewPosition(LatlngList.get(0).latitude, LatlngList.get(0).longitude, null);
                }
                // Every location update clears the map, re-registers the camera listener and
                // redraws all points.
                aMapHelper.clear();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //在地图中心添加标记
                        centerMarker = aMapHelper.addMarkerInScreenCenter(BitmapDescriptorFactory.fromResource(R.mipmap.positioner));
                    }
                }, 1000);
                // Logged before the delayed runnable runs, so this shows the marker from an
                // earlier fix, or null on the first one.
                L.i("定位成功" + centerMarker);
                aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition position) {

                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition position) {
                        // Only finished moves are stored. drawMarker reads this position's target
                        // as the next corner.
                        mCameraPosition = position;
                    }
                });
                // Redraws the points loaded in initData after the clear above.
                draw();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * poi没有搜索到数据，返回一些推荐城市的信息
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities.get(i).getCityCode() + "城市编码:" + cities.get(i).getAdCode() + "\n";
        }
        // Whatever the suggested cities are, only this generic toast is shown.
        ToastUtil.showToast("对不起，没有搜索到相关数据！");

    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Results are applied only when they belong to the query held in the query field,
                // and anything else is dropped without a message.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会返回含有搜索关键字的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        // The map is cleared before the POI overlay is drawn and the camera is
                        // zoomed to fit the results.
                        aMap.clear();// 清理之前的图标
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        showSuggestCity(suggestionCities);
                    } else {
                        ToastUtil.showToast("对不起，没有搜索到相关数据！");
                    }
                }
            } else {
                ToastUtil.showToast( "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.showToast( "对不起，没有搜索到相关数据！");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Whitespace is trimmed. Blank text sends no request, so the earlier suggestions stay in
        // place.
        String newText = s.toString().trim();
        if (!"".equals(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, "");
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }

    }

    /**
     * 输入提示结果的回调
     */
    @Override
    public void onGetInputtips(final List<Tip> tipList, int rCode) {
        if (rCode == 1000) {// 正确返回
            List<String> listString = new ArrayList<String>();
            // Names are kept in tip order, so adapter position i maps straight back to
            // tipList.get(i).
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<CharSequence> aAdapter = new ArrayAdapter(getApplicationContext(), R.layout.route_inputs, listString);
            searchText.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
            searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Tip tip = tipList.get(i);
                    // Tips without a point are ignored. Moving the camera ends in
                    // onCameraChangeFinish, so the next confirm press picks the chosen place.
                    if (tip.getPoint() != null) {
                        aMapHelper.moveCameraToNewPosition(tip.getPoint().getLatitude(), tip.getPoint().getLongitude(), null);
                    }
                }

            });
        } else {
            // On any non-success code, the code itself is shown as a toast instead of suggestions.
            ToastUtil.showToast(Integer.valueOf(rCode));
        }
    }
}

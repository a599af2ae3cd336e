/*
 * Lets a user set, or only view, a fence polygon on an AMap map and returns it to the caller.
 * Points from the "fence" intent extra seed LatlngList. Each press of the confirm button appends
 * the last settled camera centre (kept in mCameraPosition) and redraws markers plus a polygon once
 * there are three points. Each added point is also reverse-geocoded, and the listener stores the
 * district code in adCode. Cancel drops the newest point and redraws. Submitting returns the
 * points as JSON together with adCode. A keyword box asks AMap for input tips, and picking a tip
 * moves the camera.
 */
package com.pribetro.school.view.setting;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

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
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**电子围栏界面
 */

public class ActivityFence extends ActivityAMap implements
        PoiSearch.OnPoiSearchListener, TextWatcher, Inputtips.InputtipsListener {

    private TextureMapView activity_fence_mapview;
    private GeocodeSearch geocoderSearch;
    private Polygon polygon;
    /**
     * Fence vertices in the order they were added; that order is the polygon's vertex order and
     * the order saved back.
     */
    private List<LatLng> LatlngList;
    private Marker centerMarker;//定位的标的
    /**
     * Null until the first camera movement finishes after a location fix, so confirm does nothing
     * before then.
     */
    private CameraPosition mCameraPosition;
    private String adCode;//行政区编号
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_fence_mapview is assigned only in initView, so this relies on initView having
        // run inside super.onCreate; setMap then uses the geocoder created there.
        initOnCreate(activity_fence_mapview,savedInstanceState);
        setMap();
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fence);
    }

    private BaseTextView btv_queding,activity_fence_cancle;
    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_queding = findViewById(R.id.btv_queding);
        activity_fence_cancle = findViewById(R.id.activity_fence_cancle);

        // Only the value 1 opens view mode, with no submit action and the add/undo buttons hidden;
        // a missing extra defaults to 0 and any other value opens edit mode.
        int isEdit = getIntent().getIntExtra("isEdit",0);//0：设置  1：查看
        if(isEdit == 1){
            setTitleHeader("电子围栏查看");
            btv_queding.setVisibility(View.GONE);
            activity_fence_cancle.setVisibility(View.GONE);
        }else {
            setTitleHeader("电子围栏设置", "提交", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    save();
                }
            });
        }
        activity_fence_mapview = (TextureMapView)findViewById(R.id.activity_fence_mapview);
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        searchText = (AutoCompleteTextView)findViewById(R.id.keyWord);
        searchText.addTextChangedListener(ActivityFence.this);// 添加文本输入框监听事件
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_fence_cancle, true);
        setClickListener(btv_queding, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        LatlngList = new ArrayList<>();
        // A null result from jsonToList is replaced by an empty list below, so a missing or
        // unparsable extra starts an empty fence.
        String defaultFence = StringUtil.disloadLayerOfList(getIntent().getStringExtra("fence"));
        List<Map<String,Object>> fence = JsonHelper.getInstance().jsonToList(defaultFence);
        fence = fence != null ? fence : new ArrayList<Map<String, Object>>();
        for (Map<String, Object> map : fence) {
            // Concatenating with "" lets either a number or a numeric string parse; a missing key
            // becomes "null" and parseDouble throws NumberFormatException.
            LatlngList.add(new LatLng(Double.parseDouble(map.get("latitude")+""), Double.parseDouble(map.get("longitude")+"")));
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_queding:
                // The confirm button adds a vertex rather than submitting; submitting goes through
                // the title-bar action bound in initView.
                drawMarker();
                break;
            case R.id.activity_fence_cancle:
                if (LatlngList.size() > 0) {
                    cancleLast();//清除上一操作
                }
                break;
            default:
                break;
        }
    }

    /**保存数据*/
    private void save(){
        //校验至少选择3个点
        if (LatlngList.size() < 3) {
            ToastUtil.showToast("请至少选择3个点");
            return;
        }
        //拼接json字符串
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < LatlngList.size(); i++) {
            LatLng point = LatlngList.get(i);
            Map<String, Object> map = new HashMap<>();
            // Each vertex becomes one object, so a triangle yields a JSON list of three
            // latitude/longitude objects.
            map.put("latitude", point.latitude);
            map.put("longitude", point.longitude);
            data.add(map);
        }
        //返回数据
        Intent intent = new Intent();
        intent.putExtra("data",JsonHelper.getInstance().listToJson(data));
        // adCode may still be null if no reverse geocode has succeeded.
        intent.putExtra("adCode",adCode);
        setResult(RESULT_OK,intent);
        finish();
    }


    private void drawMarker() {
        if (mCameraPosition == null) {
            return;
        }
        // Searches within 200 m of the current centre; the answer arrives later in
        // onRegeocodeSearched, so adCode reflects whichever successful reply came last.
        RegeocodeQuery latLonPoint = new RegeocodeQuery(new LatLonPoint(mCameraPosition.target.latitude, mCameraPosition.target.longitude), 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(latLonPoint);
        // The camera target is the point under the fixed centre marker, so the vertex is wherever
        // the user panned to.
        LatlngList.add(mCameraPosition.target);
        draw();
    }

    //绘制标记和多边形
    private void draw() {
        // Rebuilt from the whole list on each call so the polygon always matches LatlngList after
        // adds and removals.
        LatLng[] latLng = new LatLng[LatlngList.size()];
        for (int i = 0; i < LatlngList.size(); i++) {
            latLng[i] = LatlngList.get(i);
            //创建图标
            MarkerOptions markerOptions = aMapHelper.createMarkerOptions(LatlngList.get(i), BitmapDescriptorFactory.defaultMarker());
            aMapHelper.addMarker(markerOptions, false);
        }
        // Below three points any earlier polygon is hidden, not removed, so undoing from four to
        // two points leaves no visible shape.
        if (LatlngList.size() < 3) {
            if (polygon != null) {
                polygon.setVisible(false);
            }
            return;
        }
        if (polygon != null) {
            polygon.setVisible(true);
        }
        if (polygon != null) {
            // The old polygon is removed before a new one is added with stroke width 3 and the
            // given stroke and fill colours.
            aMapHelper.clearPolygon(polygon);
        }
        polygon = aMapHelper.addPolygon(3, "#00A17A", "#55EE7600", latLng);//绘制多边形
    }

    // 撤销上一步操作
    private void cancleLast() {
        if (LatlngList.size() == 0) {
            return;
        }
        LatlngList.remove(LatlngList.size() - 1);// 删除上一个点
        // Clearing wipes every overlay, including the centre marker, so the marker is re-added
        // below and draw() restores the remaining vertices.
        aMapHelper.clear();
        // The centre marker comes back one second later, while draw() runs immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                centerMarker = aMapHelper.addMarkerInScreenCenter(BitmapDescriptorFactory.fromResource(R.mipmap.positioner));
            }
        }, 1000);
        draw();
    }

    //地图的一些设置
    private void setMap() {
        //权限检测
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object t) {

            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object t) {
                // This is the second callback, passed after the empty first one; it closes the
                // screen, so the map is not used without location permission.
                finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);

        aMapHelper.setScaleControlsEnabled(true); //控制比例尺控件是否显示
        aMapHelper.setZoomControlsEnabled(true); //控制缩放控件是否显示
        aMapHelper.setZoomPosition(1); //缩放控件的位置
        aMapHelper.setCompassEnabled(true); //控制罗盘
        aMapHelper.setRotateGesturesEnabled(false);//旋转手势
        aMapHelper.setMyLocationButtonEnabled(true, true);//我的位置点击跳转
        //定位的类型，定位、跟随、旋转
        aMapHelper.setMyLocationStyle(0, null, 0, 0, 0, 1000, true);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Failed or empty reverse-geocode replies leave the previous adCode untouched.
                if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                        || regeocodeResult.getRegeocodeAddress() == null) {
                    return;
                }
                L.i(regeocodeResult.getRegeocodeAddress().getAdCode());
                adCode = regeocodeResult.getRegeocodeAddress().getAdCode();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        aMapHelper.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                int code = location.getExtras().getInt("errorCode");
                // Error code 12 only shows a prompt to enable location services; the fix is
                // otherwise ignored and the camera is not moved.
                if(code == 12){
                    ToastUtil.showToast("请在设置中打开定位服务");
                    return;
                }else{
                    location.getExtras();
                }
                // An existing fence takes priority: the camera centres on its first vertex,
                // otherwise on the device position.
                if (LatlngList.size() <= 0) {
                    aMapHelper.moveCameraToNewPosition(location.getLatitude(), location.getLongitude(), null);// 更改当前地图中心点
                } else {
                    aMapHelper.moveCameraToNewPosition(LatlngList.get(0).latitude, LatlngList.get(0).longitude, null);// 更改当前地图中心点
                }
                aMapHelper.clear();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        centerMarker = aMapHelper.addMarkerInScreenCenter(BitmapDescriptorFactory.fromResource(R.mipmap.positioner));
                    }
                }, 1000);
                // Runs before the delayed runnable, so it logs the previous centre marker, which
                // is null on the first fix.
                L.i("定位成功" + String.valueOf(centerMarker));
                // Only the finished position is stored, so confirm uses where the map came to
                // rest, not intermediate frames.
                aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {

                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {
                        mCameraPosition = cameraPosition;
                    }
                });
                // Redraws the fence because clear() above removed its markers and polygon.
                draw();
            }
        });
    }

    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;
    private AutoCompleteTextView searchText;
    private String keyWord = "";

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // Results whose query differs from the stored query are ignored, so replies to
                // stale searches do not redraw the map.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        // The map is cleared before the POI overlay is added, which also removes
                        // the fence drawing until draw() runs again.
                        aMap.clear();
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                    } else if (suggestionCities != null
                            && suggestionCities.size() > 0) {
                        // Cities are suggested only when there are no POIs.
                        showSuggestCity(suggestionCities);
                    } else {
                        ToastUtil.showToast("对不起，没有搜索到相关数据！");

                    }
                }
            } else {
                ToastUtil.showToast("对不起，没有搜索到相关数据！");

            }
        } else {
            ToastUtil.showToast("对不起，没有搜索到相关数据！");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    /**
     * poi没有搜索到数据，返回一些推荐城市的信息
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            // Builds one line per city, so two cities give a header line plus two lines in a
            // single toast.
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtil.showToast(infomation);
    }

    /**
     * 输入提示监听
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString().trim();
        // Whitespace-only input sends no request; the empty second argument leaves the query
        // without a city.
        if (!"".equals(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, "");
            Inputtips inputTips = new Inputtips(ActivityFence.this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 输入提示返回数据监听
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            final List<String> listString = new ArrayList<String>();
            // listString keeps tipList's order, which the click lookup below relies on; if two
            // tips share a name, indexOf returns the first one.
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.route_inputs, listString);
            searchText.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
            searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // position indexes the filtered drop-down, so the clicked name is looked up in
                    // listString, which was built from tipList in the same order.
                    Tip tip = tipList.get(listString.indexOf((String) parent.getItemAtPosition(position)));
                    // Tips without coordinates are ignored when clicked, so the camera stays put.
                    if (tip.getPoint() != null) {
                        aMapHelper.moveCameraToNewPosition(tip.getPoint()
                                .getLatitude(), tip.getPoint() .getLongitude(), null);// 更改当前地图中心点
                    }
                }
            });
        } else {
            // On failure the raw AMap result code is shown instead of suggestions.
            ToastUtil.showToast(Integer.valueOf(rCode));
        }
    }
}

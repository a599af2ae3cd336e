/*
 * Lets the user mark an electronic fence as a polygon on an AMap map and submit it. Existing
 * points arrive as a JSON "fence" extra and are parsed in initData. After the first location fix,
 * the camera centres on the first point or on the device, a centre marker is placed, and
 * camera-finish positions are recorded. Each confirm adds the recorded centre to LatlngList and
 * starts a reverse geocode whose adCode is kept for submission; draw renders the markers and, from
 * three points up, the polygon. A keyword box feeds input tips that move the camera, and save
 * posts the points to one of two endpoints depending on a shiftId extra.
 */
package com.pribetro.school.view.setting.lx;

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
import android.widget.LinearLayout;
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
import com.pribetro.school.RequestData;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.gaode.route.overlay.PoiOverlay;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFence1 extends ActivityAMap implements
        PoiSearch.OnPoiSearchListener, TextWatcher, Inputtips.InputtipsListener {
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    private Marker marker;
    private String keyWord = "";// 要输入的poi搜索关键字
    private TextureMapView activity_fence_mapview;
    private Marker centerMarker;
    /**
     * Ordered fence vertices: insertion order is the polygon's vertex order and the order sent in
     * save, and only the last one can be removed.
     */
    private List<LatLng> LatlngList;
    private BaseTextView activity_fence_cancle, btv_queding;
    /**
     * Last camera position reported by onCameraChangeFinish. It stays null until the listener set
     * after the first location fix fires, and drawMarker does nothing while it is null.
     */
    private CameraPosition mCameraPosition;
    /**
     * The single polygon currently on the map; draw replaces it rather than adding another.
     */
    private Polygon polygon;
    private GeocodeSearch geocoderSearch;
    private AutoCompleteTextView searchText;// 输入搜索关键字
    private String url1;
    /**
     * District code from the most recent successful reverse geocode; it is sent, as "county", only
     * when a shiftId extra is present.
     */
    private String adCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_fence_mapview is assigned only in initView, so that must have run before this
        // line for a non-null view to be passed here; setMap then configures the map and its
        // listeners.
        initOnCreate(activity_fence_mapview, savedInstanceState);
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
        LinearLayout ll_dibulayout = findViewById(R.id.ll_dibulayout);
        // An isEdit value of 1 means view-only: both bottom buttons are hidden and the header gets
        // no submit action. Any other value, including a missing extra (default 0), means setting
        // mode.
        if (getIntent().getIntExtra("isEdit", 0) == 1) {
            setTitleHeader("电子围栏查看");
            btv_queding.setVisibility(View.GONE);
            activity_fence_cancle.setVisibility(View.GONE);
        } else {
            // Only super managers get a working submit action, which opens the name dialog; others
            // get an empty action label whose listener does nothing.
            if (LoginStateHelper.isSuperManager()) {
                setTitleHeader("电子围栏设置", "提交", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                    }
                });
            } else {
                setTitleHeader("电子围栏设置", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }

        activity_fence_mapview = findViewById(R.id.activity_fence_mapview);
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // The bottom bar holding cancel and confirm is shown only to super managers, independently
        // of the isEdit check above, which may already have hidden the buttons inside it.
        if (LoginStateHelper.isSuperManager()) {
            ll_dibulayout.setVisibility(View.VISIBLE);
        } else {
            ll_dibulayout.setVisibility(View.GONE);
        }
        searchText = (AutoCompleteTextView) findViewById(R.id.keyWord);

        // The activity itself handles text changes; onTextChanged issues the tip request.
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
        // The fence extra is passed through StringUtil.disloadLayerOfList before being parsed as a
        // list of maps. A null parse result becomes an empty list, so the loop adds nothing.
        List<Map<String, Object>> list = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(getIntent().getStringExtra("fence")));
        if (list == null) {
            list = new ArrayList<>();
        }
        for (Map<String, Object> objectMap : list) {
            // Values are concatenated with "" before parsing, so both numbers and numeric strings
            // work; a missing key becomes "null" and makes parseDouble throw
            // NumberFormatException.
            double latitude = Double.parseDouble("" + objectMap.get("latitude"));
            double longitude = Double.parseDouble("" + objectMap.get("longitude"));
            LatlngList.add(new LatLng(latitude, longitude));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_fence_cancle:
                // Cancel removes the most recent point only when there is one; confirm adds the
                // point under the current camera centre.
                if (LatlngList.size() > 0) {
                    cancleLast();
                }
                break;
            case R.id.btv_queding:
                drawMarker();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for a fence name, checks it and the point count, then posts. Example: the name "A" with
     * two points shows the three-point toast and sends nothing; with four points, pointNum is sent
     * as "4".
     */
    private void save() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_text_num1, null);

        TextView tv_title2 = contentView.findViewById(R.id.tv_title2);
        final EditText et_text = contentView.findViewById(R.id.et_text);
        new AlertDialog.Builder(activity).setMessage("完善电子围栏名称")
                .setView(contentView)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Blank or whitespace-only names are rejected, but the untrimmed text is
                        // what gets sent as name.
                        if ("".equals(et_text.getText().toString().trim())) {
                            ToastUtil.showToast("请输入内容！");
                            return;
                        }
                        if (LatlngList.size() < 3) {
                            ToastUtil.showToast("请至少选择3个点");
                            return;
                        }
                        // Each vertex becomes a map with latitude and longitude keys, the same
                        // keys initData reads.
                        List<Map<String, Object>> list = new ArrayList<>();
                        for (int i = 0; i < LatlngList.size(); i++) {
                            LatLng latLng = LatlngList.get(i);
                            Map<String, Object> map = new HashMap<>();
                            map.put("latitude", latLng.latitude);
                            map.put("longitude", latLng.longitude);
                            list.add(map);
                        }
                        showLoading();
                        Map<String, Object> postInfo = new HashMap<>();
                        // postInfo is a new HashMap filled from askServer's post info, so putting
                        // shiftId below does not change the map askServer returned.
                        postInfo.putAll(askServer.getPostInfo());
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", StringUtil_LX.toNull(getIntent().getStringExtra("id")));
                        map.put("name", et_text.getText().toString());
                        map.put("fence", JsonHelper.getInstance().listToJson(list));
                        map.put("pointNum", LatlngList.size() + "");// 点数
                        // A shiftId extra selects the commute fence endpoint, which also gets the
                        // county adCode and the shiftId; without it, the college fence endpoint is
                        // used. adCode is still null here if no reverse geocode has succeeded yet.
                        if (getIntent().getStringExtra("shiftId") != null) {
                            url1 = "/smartoffice/attendanceset/insertCommuteFence";
                            map.put("county", adCode);
                            postInfo.put("shiftId", getIntent().getStringExtra("shiftId"));
                        } else {
                            url1 = "/app/college/fence/insert";
                        }
                        // The response callback is empty. RESULT_OK is set and the activity
                        // finishes right after the request is issued, without waiting for the
                        // reply.
                        requestPostData(postInfo, map, url1, new RequestData() {
                            @Override
                            public void onObject(Object object) {
                            }
                        });
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).create().show();
    }

    /**
     * Adds the current camera centre as the next vertex. The reverse geocode runs asynchronously,
     * so its callback updates adCode some time after the point has been added and drawn.
     */
    private void drawMarker() {
        if (mCameraPosition == null) {
            return;
        }
        // 200 is the search radius around the point, and the coordinates are given in AMap's own
        // coordinate system.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(mCameraPosition.target.latitude, mCameraPosition.target.longitude), 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
        LatlngList.add(mCameraPosition.target);
        draw();
    }

    /**
     * Copies the points into an array for the polygon and adds a default marker for every point on
     * each call. With fewer than three points, any existing polygon is hidden and nothing new is
     * drawn; from three up, the old polygon is cleared and a new one is built from all the points.
     */
    private void draw() {
        LatLng pts[] = new LatLng[LatlngList.size()];
        for (int i = 0; i < LatlngList.size(); i++) {
            pts[i] = LatlngList.get(i);
            MarkerOptions options = aMapHelper.createMarkerOptions(LatlngList.get(i), BitmapDescriptorFactory.defaultMarker());
            aMapHelper.addMarker(options, false);
        }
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
        if (polygon != null) {
            aMapHelper.clearPolygon(polygon);
        }
        polygon = aMapHelper.addPolygon(3, "#00A17A", "#55EE7600", pts);
    }

    /**
     * Removes the last vertex, clears everything from the map, then redraws the remaining points
     * at once; the screen-centre positioner marker is re-added only after 1000 ms. Example: four
     * points become three and the polygon is rebuilt from them; two points become one and only its
     * marker is shown.
     */
    private void cancleLast() {
        if (LatlngList.size() == 0) return;
        LatlngList.remove(LatlngList.size() - 1);
        aMapHelper.clear();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                centerMarker = aMapHelper.addMarkerInScreenCenter(BitmapDescriptorFactory.fromResource(R.mipmap.positioner));
            }
        }, 1000);
        draw();
    }

    private void setMap() {
        // The first result callback does nothing and the second finishes the activity. The map
        // setup below runs straight after the request without waiting for either callback.
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object obj) {
            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object obj) {
                finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
        aMapHelper.setScaleControlsEnabled(true);//比例尺
        aMapHelper.setZoomControlsEnabled(true);//加减号
        aMapHelper.setZoomPosition(1);
        aMapHelper.setCompassEnabled(true);//指南
        aMapHelper.setRotateGesturesEnabled(false);//旋转
        aMapHelper.setMyLocationButtonEnabled(true, true);// 是否显示地位按钮
        aMapHelper.setMyLocationStyle(0, null, 0, 0, 0, 1000, true);
        // Reverse-geocode results started by drawMarker arrive here; the forward-geocode callback
        // is left empty.
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // adCode always holds the result of the last successful reverse geocode. It is null
                // until one succeeds.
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
                // An errorCode of 12 in the location extras only shows a prompt to turn on
                // location services in settings, and skips the camera move and redraw.
                int errorCode = location.getExtras().getInt("errorCode");
                if (errorCode == 12) {
                    ToastUtil.showToast("请在设置中打开定位服务");
                    return;
                }
                Bundle extras = location.getExtras();
                // With no saved points, the camera centres on the device; otherwise it centres on
                // the first fence point, so an existing fence stays in view.
                if (LatlngList.size() <= 0) {
                    aMapHelper.moveCameraToNewPosition(location.getLatitude(), location.getLongitude(), null);

                } else {
                    aMapHelper.moveCameraToNewPosition(LatlngList.get(0).latitude, LatlngList.get(0).longitude, null);
                }
                // Clearing removes all markers and the polygon. The draw at the end re-adds them,
                // and the centre positioner comes back after 1000 ms.
                aMapHelper.clear();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        centerMarker = aMapHelper.addMarkerInScreenCenter(BitmapDescriptorFactory.fromResource(R.mipmap.positioner));
                    }
                }, 1000);
                L.i("定位成功" + centerMarker);
                // Only onCameraChangeFinish is used: mCameraPosition is updated once the camera
                // settles, which is the value drawMarker reads. The listener is set again on every
                // location update.
                aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChange(CameraPosition cameraPosition) {

                    }

                    @Override
                    public void onCameraChangeFinish(CameraPosition cameraPosition) {
                        mCameraPosition = cameraPosition;
                    }
                });
                draw();
            }
        });
    }

    // 实现poi查询的回调函数
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Only results whose query equals the query field are shown; a failed code, a null result
        // or a null query shows the no-data toast. When POIs are returned, the map is cleared and
        // replaced by a POI overlay zoomed to fit; otherwise city suggestions are handled, or the
        // no-data toast is shown.
        if (rcode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();
                    List<SuggestionCity> suggestionCities = poiResult
                            .getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        aMap.clear();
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
                ToastUtil.showToast("对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtil.showToast("对不起，没有搜索到相关数据！");
        }
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void showSuggestCity(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtil.showToast("对不起，没有搜索到相关数据！");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each non-blank change starts a new asynchronous tip request with an empty city argument;
        // blank text sends nothing and leaves the old suggestions in place.
        String newText = s.toString().trim();
        if (!"".equals(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, "");
            Inputtips inputTips = new Inputtips(this, inputquery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 输入提示结果的回调
     */
    @Override
    public void onGetInputtips(final List<Tip> tipList, int rCode) {
        // Any other code is shown to the user as is.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            // Tip names are listed in tipList order, and the adapter and click listener are
            // replaced on every successful result.
            final List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                    getApplicationContext(), R.layout.route_inputs, listString);
            searchText.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();

            searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter is built from tipList in the same order, so the picked name's
                    // index in listString indexes it. A tip with no point only fills the text and
                    // does not move the camera.
                    Tip tip = tipList.get(listString.indexOf(parent.getItemAtPosition(position)));
                    if (tip.getPoint() != null) {
                        aMapHelper.moveCameraToNewPosition(tip.getPoint().getLatitude(), tip.getPoint().getLongitude(), null);
                    }
                }
            });

        } else {
            ToastUtil.showToast(rCode);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}

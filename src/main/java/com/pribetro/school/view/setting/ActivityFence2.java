/*
 * Lets the user outline a fence polygon on an AMap map by panning so the screen-centre marker sits
 * on a spot and pressing the confirm button, which appends the current camera target as a vertex;
 * the cancel button removes the last vertex. Vertices start from the "fence" intent extra and live
 * in LatlngList, which draw() turns into markers plus a polygon once there are three or more. Each
 * added vertex also starts an asynchronous reverse geocode whose callback stores adCode.
 * Submitting asks for a name, needs at least three vertices, and returns the vertex list as JSON
 * with adCode, name and count through setResult. A keyword box fetches input tips and moves the
 * camera to the chosen tip.
 */
package com.pribetro.school.view.setting;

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

public class ActivityFence2 extends ActivityAMap implements PoiSearch.OnPoiSearchListener, TextWatcher, Inputtips.InputtipsListener {

    private AutoCompleteTextView searchText;// 输入搜索关键字

    private PoiResult poiResult; // poi返回的结果
    private String keyWord = "";// 地点搜索关键词
    private PoiSearch.Query query;// Poi查询条件类
    private int currentPage = 0;// 当前页面，从0开始计数
    private PoiSearch poiSearch;// POI搜索

    private TextureMapView activity_fence_mapview;
    private GeocodeSearch geocoderSearch;
    private Polygon polygon;
    /**
     * centerMarker is re-created on a one-second delay after every aMapHelper.clear().
     */
    private Marker marker, centerMarker;
    private List<LatLng> LatlngList;
    private BaseTextView btv_queding, activity_fence_cancle;
    /**
     * Last camera position reported by onCameraChangeFinish; drawMarker uses its target as the
     * next vertex.
     */
    private CameraPosition mCameraPosition;
    /**
     * Area code from the most recent reverse geocode that returned an address; it is null until
     * one does.
     */
    private String adCode;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_fence_mapview is only assigned in initView, so that lookup must already have
        // run when this line passes it on.
        initOnCreate(activity_fence_mapview,savedInstanceState);
        setMap();
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fence);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_queding = (BaseTextView) findViewById(R.id.btv_queding);
        activity_fence_cancle = (BaseTextView) findViewById(R.id.activity_fence_cancle);
        // An isEdit value of 1 gives a read-only view with both fence buttons hidden and no submit
        // action; a missing extra defaults to 0, which is the editable mode.
        if(getIntent().getIntExtra("isEdit",0)==1) {
            setTitleHeader("电子围栏查看");
            btv_queding.setVisibility(View.GONE);
            activity_fence_cancle.setVisibility(View.GONE);
        }else{
            setTitleHeader("电子围栏设置","提交",new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    save();
                }
            });
        }
        activity_fence_mapview = (TextureMapView) findViewById(R.id.activity_fence_mapview);
        try {
            geocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        searchText = (AutoCompleteTextView) findViewById(R.id.keyWord);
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
        // Each map's values are joined to a string and parsed, so {latitude: 30.5, longitude:
        // 114.3} becomes LatLng(30.5, 114.3); a missing key becomes the text "null" and
        // parseDouble throws, while a null list just leaves LatlngList empty.
        List<Map<String, Object>> list = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(getIntent().getStringExtra("fence")));
        if(list==null)list = new ArrayList<>();
        for(Map map:list){
            LatlngList.add(new LatLng(Double.parseDouble(map.get("latitude")+""), Double.parseDouble(map.get("longitude")+"")));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_queding:
                // Confirm adds a vertex at the map centre; cancel removes the newest vertex, and
                // only when at least one exists.
                drawMarker();
                break;
            case R.id.activity_fence_cancle:
                if (LatlngList.size() > 0) {
                    cancleLast();
                }
                break;
            default:
                break;
        }
    }

    //保存
    private void save(){
        View dialogview = LayoutInflater.from(activity).inflate(R.layout.item_text_num1, null);
        TextView view1 = dialogview.findViewById(R.id.tv_title2);
        EditText et_text = dialogview.findViewById(R.id.et_text);
        new AlertDialog.Builder(activity).setMessage("完善电子围栏名称")
                .setView(dialogview)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The name is checked after trimming, but the untrimmed text is what gets
                        // sent back.
                        if("".equals(et_text.getText().toString().trim())){
                            ToastUtil.showToast("请输入内容！");
                            return;
                        }
                        if (LatlngList.size() < 3) {
                            ToastUtil.showToast("请至少选择3个点");
                            return;
                        }
                        // Each vertex becomes a map with "latitude" and "longitude" keys, the same
                        // keys initData reads from the "fence" extra.
                        List<Map<String, Object>> dataToList = new ArrayList<Map<String, Object>>();
                        for (int i = 0; i < LatlngList.size(); i++) {
                            LatLng latLng = LatlngList.get(i);
                            Map<String, Object> firstApply = new HashMap<String, Object>();
                            firstApply.put("latitude", latLng.latitude);
                            firstApply.put("longitude", latLng.longitude);
                            dataToList.add(firstApply);
                        }
                        showLoading();
                        Map<String, String> params = new HashMap<String, String>();
                        params.putAll(askServer.getPostInfo());
                        Map<String, Object> content = new HashMap<String, Object>();
                        content.put("id", StringUtil_LX.toNull(getIntent().getStringExtra("id")));
                        content.put("name", et_text.getText().toString());
                        content.put("fence", JsonHelper.getInstance().listToJson(dataToList));
                        content.put("pointNum", LatlngList.size() + "");
                        // adCode comes from whichever reverse geocode finished last, so it can be
                        // null when no lookup has returned yet.
                        Intent intent = new Intent();
                        intent.putExtra("data", JsonHelper.getInstance().listToJson(dataToList));
                        intent.putExtra("adCode", adCode);
                        intent.putExtra("name", et_text.getText().toString());
                        intent.putExtra("size", LatlngList.size() + "");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }).create().show();
    }

    private void drawMarker() {
        // mCameraPosition is only set once the camera listener registered in the location callback
        // has seen a finished move; before that, pressing confirm adds nothing.
        if (mCameraPosition == null) return;
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mCameraPosition.target.latitude, mCameraPosition.target.longitude), 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // The result arrives later in onRegeocodeSearched, while the vertex is added and drawn
        // right away.
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        LatlngList.add(mCameraPosition.target);
        draw();
    }

    /**
     * Adds a marker for every vertex on each call without removing earlier ones, which is why
     * cancleLast and the location callback clear the map first.
     */
    private void draw() {
        LatLng[] points = new LatLng[LatlngList.size()];
        for (int i = 0; i < LatlngList.size(); i++) {
            points[i] = LatlngList.get(i);
            MarkerOptions options = aMapHelper.createMarkerOptions(LatlngList.get(i), BitmapDescriptorFactory.defaultMarker());
            aMapHelper.addMarker(options, false);
        }
        // Below three vertices the polygon is only hidden; from three up the old one is removed
        // and rebuilt from all points, so going from three to two vertices hides it again.
        if (LatlngList.size() < 3) {
            if (polygon != null) polygon.setVisible(false);
        } else {
            if (polygon != null) polygon.setVisible(true);
            if (polygon != null) aMapHelper.clearPolygon(polygon);
            polygon = aMapHelper.addPolygon(3, "#00A17A", "#55EE7600", points);
        }
    }

    // 撤销
    private void cancleLast() {
        if (LatlngList.size() == 0) return;
        // aMapHelper.clear() also removes the centre marker, so it is posted back after 1000 ms,
        // and draw() then redraws the remaining vertices.
        LatlngList.remove(LatlngList.size() - 1);
        aMapHelper.clear();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                centerMarker = aMapHelper.addMarkerInScreenCenter(BitmapDescriptorFactory.fromResource(R.mipmap.positioner));
            }
        }, 1000);
        draw();
    }

    private void setMap() {
        // Denying fine location finishes the activity; granting it runs nothing more.
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object obj) {}
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object obj) {
                finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
        aMapHelper.setScaleControlsEnabled(true);// 设置是否显示比例尺
        aMapHelper.setZoomControlsEnabled(true);// 设置是否显示缩放按钮
        aMapHelper.setZoomPosition(1);// 设置缩放按钮的位置
        aMapHelper.setCompassEnabled(true);// 设置是否显示指南针
        aMapHelper.setRotateGesturesEnabled(false);// 设置是否能通过手势来旋转地图
        aMapHelper.setMyLocationButtonEnabled(true, true);
        aMapHelper.setMyLocationStyle(0, null, 0, 0, 0, 1000, true);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // A null result or address is ignored, so adCode keeps its previous value; rCode
                // is not checked.
                if (result == null || result.getRegeocodeAddress() == null) return;
                L.i(result.getRegeocodeAddress().getAdCode());
                adCode = result.getRegeocodeAddress().getAdCode();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {}
        });
        aMapHelper.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                Bundle bundle = location.getExtras();
                int code = bundle.getInt("errorCode");
                // When the extras report errorCode 12, only a toast is shown and the camera,
                // markers and polygon are left untouched.
                if (code == 12) {
                    ToastUtil.showToast("请在设置中打开定位服务");
                    return;
                }
                // The camera centers on the device only while the fence has no points yet.
                // Otherwise it returns to the first vertex on every location update.
                if (LatlngList.size() <= 0) {
                    aMapHelper.moveCameraToNewPosition(location.getLatitude(), location.getLongitude(), null);
                } else {
                    aMapHelper.moveCameraToNewPosition(LatlngList.get(0).latitude, LatlngList.get(0).longitude, null);
                }
                // Every location update clears the map, schedules the centre marker, re-registers
                // the camera listener and redraws all vertices.
                aMapHelper.clear();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        centerMarker = aMapHelper.addMarkerInScreenCenter(BitmapDescriptorFactory.fromResource(R.mipmap.positioner));
                    }
                }, 1000);
                // The delayed runnable has not run yet here, so this logs the marker from an
                // earlier update, or null on the first one.
                L.i("定位成功" + centerMarker);

                aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                    @Override
                    public void onCameraChangeFinish(CameraPosition arg0) {
                        // Each finished pan or zoom overwrites this, so the vertex added is
                        // wherever the map came to rest last.
                        mCameraPosition = arg0;
                    }
                    @Override
                    public void onCameraChange(CameraPosition arg0) {}
                });
                draw();
            }
        });
    }

    @Override
    public void onPoiItemSearched(PoiItem arg0, int arg1) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getQuery() != null) {
                // Results are used only when their query equals the query field.
                if (result.getQuery().equals(query)) {
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
                    if (poiItems != null && poiItems.size() > 0) {
                        // The map is cleared before the POI overlay is added and zoomed to fit the
                        // results.
                        aMap.clear();// 清理之前的图标
                        PoiOverlay poiOverlay = new PoiOverlay(aMap, poiItems);
                        poiOverlay.removeFromMap();
                        poiOverlay.addToMap();
                        poiOverlay.zoomToSpan();
                    } else if (suggestionCities != null && suggestionCities.size() > 0) {
                        // This path ends in the same no-data toast as the other failure branches.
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
     * 显示建议城市列表
     *
     * @param cities
     */
    private void showSuggestCity(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:" + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }
        ToastUtil.showToast("对不起，没有搜索到相关数据！");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = s.toString().trim();
        // Every change to non-empty trimmed text starts a new asynchronous tip request with an
        // empty city string; the answers arrive in onGetInputtips.
        if (!"".equals(newText)) {
            InputtipsQuery inputQuery = new InputtipsQuery(newText, "");
            Inputtips inputTips = new Inputtips(this, inputQuery);
            inputTips.setInputtipsListener(this);
            inputTips.requestInputtipsAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onGetInputtips(final List<Tip> tipList, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
            final List<String> listString = new ArrayList<String>();
            for (int i = 0; i < tipList.size(); i++) {
                listString.add(tipList.get(i).getName());
            }
            // A fresh adapter replaces the old list on every answer.
            ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.route_inputs,
                    listString);
            searchText.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
            // The picked name is looked up in listString, which was built from tipList in the same
            // order. Tips without a point are ignored.
            searchText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // indexOf returns the first match, so when two tips share a name the first
                    // tip's point is used.
                    Tip tip = tipList.get(listString.indexOf((String) parent.getItemAtPosition(position)));
                    if (tip.getPoint() != null) {
                        aMapHelper.moveCameraToNewPosition(tip.getPoint().getLatitude(),
                                tip.getPoint().getLongitude(), null);
                    }
                }
            });
        } else {
            // Any code other than success is shown directly as a toast.
            ToastUtil.showToast(rCode);
        }
    }
}

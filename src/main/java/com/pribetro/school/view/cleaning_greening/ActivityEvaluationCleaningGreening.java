/*
 * Runs a map-based screen for rating cleaning or greening work on the plot of land under the map
 * centre, then posting the rating to the server. The map camera drives the data: each time the
 * camera stops, the centre point is stored in mCameraPosition and reverse-geocoded into address.
 * Tapping one of the two open buttons sets type, locks the map, looks up the plot at that centre
 * and turns the menu button into a submit button. Submitting sends the plot id, score, text,
 * attachments, date, centre coordinates and address. Tapping the map closes the form and unlocks
 * the map again.
 */
package com.pribetro.school.view.cleaning_greening;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.widget.NestedScrollView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for map taps itself so that a tap can close the evaluation form; setMap registers this
 * instance as the click listener.
 */
public class ActivityEvaluationCleaningGreening extends ActivityAMap implements AMap.OnMapClickListener {
    private BaseTextView btv_number,btv_type,btv_open_lvhua,btv_open_baojie,btv_menu,btv_data_title,
            btv_area,btv_blockNum,btv_levelName,btv_blockName;
    private RadioGroup rg_type2;
    private NestedScrollView nsc_pingja;
    private BaseTextView btv_evaluateDate;
    private BaseEditText bet_evaluateScore;
    private EditText bet_content;
    private LinearLayout ll_dixx;
    private ChooseMedia activity_wxsb_cm;
    private MediaContainer activity_wangong_mc_hou;
    /**
     * Last settled camera position, set only in onCameraChangeFinish; it stays null until the
     * camera has stopped once, and block lookup and submit both do nothing while it is null.
     */
    private CameraPosition mCameraPosition;
    /**
     * Formatted address of the last successful reverse geocode; it stays empty if geocoding never
     * succeeds and can lag behind mCameraPosition because the lookup is asynchronous.
     */
    private String address="";
    /**
     * Centre pin; it is removed before each re-add so only one pin shows at a time.
     */
    private Marker marker;
    /**
     * When true, the next my-location update recentres and re-pins the map once, then clears the
     * flag. Both open buttons and closing the form set it back to true.
     */
    private boolean isLocation = true;
    private int type=1;//评价类型：1保洁；2绿化
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_evaluation_cleaning_greening);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("保洁绿化评价");
        btv_number = findViewById(R.id.btv_number);
        btv_type = findViewById(R.id.btv_type);
        ll_dixx = findViewById(R.id.ll_dixx);
        textureMapView = findViewById(R.id.activity_fence_mapview);
        // setMap configures aMapHelper and aMap and is called after the map view and saved state
        // have been handed to initOnCreate.
        initOnCreate(textureMapView,savedInstanceState);
        setMap();
        bet_evaluateScore = findViewById(R.id.bet_evaluateScore);
        bet_content = (EditText) findViewById(R.id.bet_content);
        btv_evaluateDate = (BaseTextView) findViewById(R.id.btv_evaluateDate);
        btv_open_baojie = (BaseTextView) findViewById(R.id.btv_open_baojie);
        btv_open_lvhua = (BaseTextView) findViewById(R.id.btv_open_lvhua);
        nsc_pingja = (NestedScrollView) findViewById(R.id.nsc_pingja);
        btv_menu = (BaseTextView) findViewById(R.id.btv_menu);
        btv_data_title = (BaseTextView) findViewById(R.id.btv_data_title);
        btv_menu.setText("我的评价");
        btv_menu.setVisibility(View.VISIBLE);
        rg_type2 = (RadioGroup)findViewById(R.id.rg_type2);
        activity_wangong_mc_hou = (MediaContainer) findViewById(R.id.activity_wangong_mc_hou);
        activity_wxsb_cm = (ChooseMedia) findViewById(R.id.activity_wxsb_cm);
        btv_blockName = (BaseTextView) findViewById(R.id.btv_blockName);
        btv_blockNum = (BaseTextView) findViewById(R.id.btv_blockNum);
        btv_area = (BaseTextView) findViewById(R.id.btv_area);
        btv_levelName = (BaseTextView) findViewById(R.id.btv_levelName);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_evaluateDate, true);
        setClickListener(btv_menu, true);
        setClickListener(btv_open_baojie, true);
        setClickListener(btv_open_lvhua, true);
        setClickListener(textureMapView, true);

        // The chooser is wired to this activity here because onActivityResult hands its results to
        // it.
        activity_wxsb_cm.init(activity);
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(true);
        // Adding is hidden in the container, so media only arrive through activity_wxsb_cm in
        // onActivityResult. Tapping an item shows it and the delete icon removes it.
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer container, List mediaInfoList, int currentIndex, Map currentItem) {
                container.showMedia(mediaInfoList, currentIndex, currentItem);
            }

            @Override
            public void onDelete(MediaContainer container, List mediaInfoList, Map currentItem) {
                container.delMedia(mediaInfoList, currentItem);
            }
        });

        bet_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against a 5000 limit; for example, 12 typed characters
                // show "12/5000".
                btv_number.setText(bet_content.getText().length()+"/5000");
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fills the score once at start-up for the level "很好". After that, each radio change
        // fetches the score for the checked button's trimmed label.
        getScoreByLevelName("很好");
        rg_type2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                RadioButton rb = findViewById(checkedId);
                getScoreByLevelName(rb.getText().toString().trim());
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The evaluation date starts as today; the picker can replace it.
        btv_evaluateDate.setText(DateUtil.getToday());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btv_evaluateDate:
                showDatePicker(btv_evaluateDate);
                break;
            case R.id.btv_menu:
                // The menu text doubles as the screen mode. It reads "提交" only while the form is
                // open, and otherwise the same button opens the record list.
                if("提交".equals(btv_menu.getText().toString().trim())){
                    // Only the score is required; content, attachments and the plot id are sent
                    // even when they are empty.
                    if("".equals(bet_evaluateScore.getText().toString().trim())){
                        ToastUtil.showToast("分数不能为空");
                        return;
                    }
                    Map serverMap = askServer.getPostInfo();
                    Map map = new HashMap();
                    // The plot id comes from the tag that getBlocksByPoint sets, which is null
                    // when no plot matched the centre.
                    map.put("blockId",StringUtil.formatNullTo_(btv_blockName.getTag()));
                    map.put("type",type);
                    map.put("evaluateScore",bet_evaluateScore.getText().toString().trim());
                    map.put("content",bet_content.getText().toString().trim());
                    // Attachments are sent as one JSON string built from the container's current
                    // list, so deleted items are not included.
                    map.put("attached", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
                    map.put("evaluateDate",btv_evaluateDate.getText().toString().trim());
                    // The request is skipped without a message if the camera has never settled.
                    if(mCameraPosition == null){
                        return;
                    }
                    map.put("longitude",mCameraPosition.target.longitude);
                    map.put("latitude",mCameraPosition.target.latitude);
                    map.put("address",address);
                    // On success, the activity reports RESULT_OK and closes, so the screen that
                    // started it can react to the result.
                    requestPostData(serverMap, map, "/app/cg/evaluate/evaluate", new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            ToastUtil.showToast("保存成功");
                            activity.setResult(RESULT_OK);
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }else{
                    Intent intent=new Intent();
                    intent.setClass(activity, ActivityMyEvaluationRecord.class);
                    startActivity(intent);
                }
                break;
            // Opens the cleaning form with type 1. Map gestures are locked so the centre that the
            // plot and coordinates come from cannot drift while the user fills in the form. The
            // plot lookup runs at once for the current centre.
            case R.id.btv_open_baojie:
                btv_data_title.setText("保洁评价日期");
                type = 1;
                nsc_pingja.setVisibility(View.VISIBLE);
                btv_open_baojie.setVisibility(View.GONE);
                btv_open_lvhua.setVisibility(View.GONE);
                isLocation = true;
                aMap.getUiSettings().setAllGesturesEnabled(false);
                btv_menu.setVisibility(View.VISIBLE);
                aMapHelper.setMyLocationButtonEnabled(false,true);
                getBlocksByPoint();
                btv_menu.setText("提交");
                break;
            // Same steps as the cleaning branch, but with type 2 and the greening date title.
            case R.id.btv_open_lvhua:
                btv_data_title.setText("绿化评价日期");
                type = 2;
                nsc_pingja.setVisibility(View.VISIBLE);
                btv_open_lvhua.setVisibility(View.GONE);
                btv_open_baojie.setVisibility(View.GONE);
                isLocation = true;
                aMap.getUiSettings().setAllGesturesEnabled(false);
                btv_menu.setVisibility(View.VISIBLE);
                aMapHelper.setMyLocationButtonEnabled(false,true);
                getBlocksByPoint();
                btv_menu.setText("提交");
                break;
        }
    }

    /**
     * 根据地图中心位置和评价类型获取地块
     */
    private void getBlocksByPoint() {
        // No lookup happens before the first camera stop, so the plot panel keeps whatever it last
        // showed.
        if(mCameraPosition == null){
            return;
        }
        Map serverMap = askServer.getPostInfo();
        serverMap.put("longitude",mCameraPosition.target.longitude);
        serverMap.put("latitude",mCameraPosition.target.latitude);
        serverMap.put("type",type);
        requestGetData(serverMap,"/app/cg/evaluate/getBlocksByPoint",new RequestData(){
            @Override
            public void onObject(Object object) {
                // Only the first plot returned is used, even if several contain the point.
                List list = objToList(object);
                if(list.size()>0){
                    ll_dixx.setVisibility(View.VISIBLE);
                    Map data = objToMap(list.get(0));
                    btv_blockName.setText(StringUtil.formatNullTo_(data.get("blockName")));
                    // Type "1" shows 保洁 and "2" shows 绿化; any other value falls through to 保洁+绿化.
                    btv_type.setText("1".equals(StringUtil.formatNullTo_(data.get("type")))?"保洁":"2".equals(StringUtil.formatNullTo_(data.get("type")))?"绿化":"保洁+绿化");
                    btv_blockName.setTag(data.get("id"));
                    btv_blockNum.setText(StringUtil.formatNullTo_(data.get("blockNum")));
                    // The unit is appended to the raw area value; for example, 120 becomes "120㎡".
                    btv_area.setText(StringUtil.formatNullTo_(data.get("area"))+"㎡");
                    btv_levelName.setText(StringUtil.formatNullTo_(data.get("levelName")));
                }else{
                    ll_dixx.setVisibility(View.GONE);
                    // Clearing the tag stops a later submit from reusing the previous plot's id.
                    btv_blockName.setTag(null);
                }
            }
        });
    }

    private void getScoreByLevelName(String levelName){
        Map serverMap = askServer.getPostInfo();
        serverMap.put("levelName",levelName);
        requestGetData(serverMap,"/app/cg/set/getScoreByLevelName",new RequestData(){
            @Override
            public void onObject(Object object) {
                // The server's reply becomes the score text as it is, and it replaces any score
                // already typed.
                bet_evaluateScore.setText(StringUtil.formatNullTo_(object));
            }
        });
    }

    /**
     * Hides the keyboard first so it does not cover the wheel picker. The chosen date is written
     * as yyyy-MM-dd into the given view.
     */
    private void showDatePicker(final BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so this start bound is 1 February 2000; the end bound is
        // the current moment.
        startCalendar.set(2000, 1, 1);
        Calendar endCalendar = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startCalendar, endCalendar, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateText = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(dateText);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are passed on. The chooser places the picked media into the
        // container, and the empty callback adds nothing further.
        if (RESULT_OK == resultCode) {
            activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> mediaList) {
                }
            });
        }
    }

    private void setMap() {
        // If fine-location permission is refused, the activity closes; if it is granted, the
        // callback does nothing more.
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object object) {

            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object object) {
                activity.finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
        aMapHelper.setScaleControlsEnabled(false);//比例尺
        aMapHelper.setZoomControlsEnabled(false);//缩放按钮
        aMapHelper.setZoomPosition(1);//缩放按钮位置
        aMapHelper.setCompassEnabled(true);//指南针
        aMapHelper.setRotateGesturesEnabled(false);//地图旋转手势，禁用
        // The my-location button starts enabled; the open buttons disable it and a map tap
        // re-enables it.
        aMapHelper.setMyLocationButtonEnabled(true,true);
        aMapHelper.setMyLocationStyle(6, null, 0, 0, 0, 1000, false);
        aMapHelper.setOnMapClickListener(this);
        GeocodeSearch geocoderSearch = null;
        // If the geocoder cannot be built, it stays null, reverse geocoding is skipped and address
        // stays empty.
        try {
            geocoderSearch = new GeocodeSearch(activity);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        if (geocoderSearch != null) geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null
                        || regeocodeResult.getRegeocodeAddress() == null) {
                    return;
                }
                // The address is updated only on a successful, non-null result, so a failed lookup
                // keeps the previous address.
                address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        // The listener below needs an effectively final variable, and geocoderSearch is assigned
        // twice, so it cannot be captured directly.
        GeocodeSearch finalGeocoderSearch = geocoderSearch;
        aMapHelper.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // A stored camera centre wins over the device fix. That way, reopening the form
                // returns to the point the user chose rather than jumping to their location. After
                // zooming to level 20 and pinning the centre, the flag is cleared so later fixes
                // leave the map alone.
                if(isLocation){
                    if(mCameraPosition == null){
                        aMapHelper.moveCameraToNewPosition(location.getLatitude(),location.getLongitude(),null);
                    }else{
                        aMapHelper.moveCameraToNewPosition(mCameraPosition.target.latitude,mCameraPosition.target.longitude,null);
                    }
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(20));
                    if(marker != null){
                        marker.remove();
                    }
                    marker = aMapHelper.addMarkerInScreenCenter(BitmapDescriptorFactory.fromResource(R.mipmap.positioner));
                    isLocation = false;
                }
            }
        });
        aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Every camera stop re-pins the centre, records it, and starts a reverse geocode.
                // The result arrives later in onRegeocodeSearched, so a submit sent right after a
                // move may still carry the earlier address.
                if(marker != null){
                    marker.remove();
                }
                marker = aMapHelper.addMarkerInScreenCenter(BitmapDescriptorFactory.fromResource(R.mipmap.positioner));
                mCameraPosition = cameraPosition;
                // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mCameraPosition.target.latitude,
                        mCameraPosition.target.longitude), 200, GeocodeSearch.AMAP);
                if(finalGeocoderSearch != null){
                    finalGeocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
                }
            }
        });
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A tap acts only while the form is visible. It restores the two open buttons, map
        // gestures and the location button, and it sets isLocation so the next fix recentres the
        // map.
        if(nsc_pingja.getVisibility() == View.VISIBLE){
            nsc_pingja.setVisibility(View.GONE);
            btv_open_baojie.setVisibility(View.VISIBLE);
            btv_open_lvhua.setVisibility(View.VISIBLE);
            isLocation = true;
            aMap.getUiSettings().setAllGesturesEnabled(true);
            aMapHelper.setMyLocationButtonEnabled(true,true);
            // Resetting the text takes the menu button back to opening the record list, instead of
            // submitting.
            btv_menu.setText("我的评价");
        }
    }
}

/*
 * Shows a map-based attendance screen where the user signs in and out against fence polygons
 * loaded from the server. The first fix from the map's my-location listener moves the camera and
 * starts both the last-sign-in request (getData) and the fence request (getData1); later fixes
 * only refresh latLngLocation and address. getData fills the record panel, then
 * getUpdateBtvShangWu uses the commute periods and the shared type, times and isTimes fields to
 * choose which sign button is visible. A button press tests latLngLocation against every stored
 * fence: inside posts with valid 1, outside goes through the popup and posts with valid 0, and
 * each successful post reloads the record through getData.
 */
package com.pribetro.school.view.wode.lx;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.popup.PopupWorkLocationCheck;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map screen built on ActivityAMap; it is its own listener for the out-of-range popup, whose item
 * click finishes a sign-in.
 */
public class ActivityCheckAttendance extends ActivityAMap implements OnItemClickListener {
    /**
     * Latest location fix, null until the first location change; fence tests and sign-in posts
     * read it.
     */
    private LatLng latLngLocation;
    private BaseTextView btv_type,btv_fanwei, btv_dingwei,btv_shangban,btv_xiaban,btv_signTime,btv_update,btv_address,btv_intervalMin;
    private LinearLayout ll_qiandao;//签到
    /**
     * Commute periods from the server, split on commas; each entry is "start-end" in HH:mm, so
     * "08:00-12:00,14:00-18:00" gives two periods.
     */
    private String[] commuteTime;//上下班考勤时间
    /**
     * getData resets type, times and isTimes to "1", "1" and "0" before each load; isTimes stays
     * "0" while no record with a sign time has been returned.
     */
    private String type = "1",times = "1",isTimes = "0",id,address;//签到类型
    //type签到类型(1-上班签到;2-下班签到);times表示第几次考勤;isUpdate是否更新
    //isTimes表示数据库返回的当前次数
    private int isUpdate = 0;
    /**
     * Cleared after the first fix, so the camera move and both data loads happen once.
     */
    private boolean isLocation = true;//只定位一次
    private String arrive ="上班",leave = "下班";

    /**
     * Last fence drawn; getShangBanDate uses it only to check that fences have loaded.
     */
    private LatLng[] latLngs;
    /**
     * Every fence from the last draw; it is cleared and refilled on each draw and searched by
     * inAnyFence.
     */
    private List<LatLng[]> fenceList = new ArrayList<>();
    private Polygon polygon;
    private PopupWorkLocationCheck popupWorkLocationCheck;

    /**
     * Last vertex parsed in draw; it stays 0.0 until fences load, so btv_fanwei moves the camera
     * only after that.
     */
    private Double Latitude = 0.0;
    private Double Longitude = 0.0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_check);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header action opens the record list, choosing the student or employee screen from
        // LoginStateHelper.isXueSheng.
        setTitleHeader("我的签到", "签到记录", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("title", "我");
                if(LoginStateHelper.isXueSheng()){
                    intent.setClass(activity, ActivityStudentAttendanceRecord.class);
                }else{
                    intent.setClass(activity, ActivityEmployeeAttendanceRecord.class);
                }
                startActivity(intent);
            }
        });
        textureMapView = (TextureMapView) findViewById(R.id.activity_fence_mapview);
        btv_fanwei = (BaseTextView) findViewById(R.id.btv_fanwei);
        btv_dingwei = (BaseTextView) findViewById(R.id.btv_dingwei);
        btv_shangban = (BaseTextView) findViewById(R.id.btv_shangban);
        btv_update = (BaseTextView) findViewById(R.id.btv_update);
        btv_xiaban = (BaseTextView) findViewById(R.id.btv_xiaban);
        btv_type = (BaseTextView) findViewById(R.id.btv_type);
        btv_signTime = (BaseTextView) findViewById(R.id.btv_signTime);
        btv_address = (BaseTextView) findViewById(R.id.btv_address);
        btv_intervalMin = (BaseTextView) findViewById(R.id.btv_intervalMin);
        ll_qiandao = (LinearLayout) findViewById(R.id.ll_qiandao);

        // The map view is passed to the base class setup before setMap configures the map through
        // aMapHelper.
        initOnCreate(textureMapView, savedInstanceState);
        setMap();

        // The sign-out button stays hidden until getUpdateBtvShangWu decides its visibility.
        btv_xiaban.setVisibility(View.GONE);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_fanwei, true);
        setClickListener(btv_dingwei, true);
        setClickListener(btv_shangban, true);
        setClickListener(btv_xiaban, true);
        setClickListener(btv_update, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Students get different arrive and leave labels, which are used in the btv_type and
        // btv_update texts.
        if (LoginStateHelper.isXueSheng()) {
            arrive = "到校";
            leave = "离校";
        }
        // Created once and reused for every out-of-fence sign-in.
        popupWorkLocationCheck = new PopupWorkLocationCheck(activity);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_fanwei:
                // Both map buttons also call getData, which resets type, times and isTimes and
                // reloads the record.
                if(Latitude != 0){
                    aMapHelper.moveCameraToNewPosition(Latitude,  Longitude, null);
                }
                getData();
                break;
            case R.id.btv_dingwei:
                if(latLngLocation != null){
                    aMapHelper.moveCameraToNewPosition(latLngLocation.latitude,  latLngLocation.longitude, null);
                }
                getData();
                break;
            case R.id.btv_shangban:
                // Starts a sign-in of type 1; times takes isTimes when a record or
                // getUpdateBtvShangWu has set it, otherwise it keeps the "1" set by getData.
                type = "1";
                isUpdate = 0;
                if(!"0".equals(isTimes)){
                    times = "" + isTimes;
                }
                getShangBanDate();
                break;
            case R.id.btv_update:
                // Update keeps the type and times loaded from the last record, so the post resends
                // them together with that record's id.
                isUpdate = 1;
                getShangBanDate();
                break;
            case R.id.btv_xiaban:
                // Same as the sign-in case but with type 2.
                type = "2";
                isUpdate = 0;
                if(!"0".equals(isTimes)){
                    times = "" + isTimes;
                }
                getShangBanDate();
                break;
        }
    }
        private void setMap() {
        // Asks for fine location; denial closes the activity and a grant does nothing more here.
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
                    @Override
                    public void onResult(Object object) {
                    }
                }, new PermissionHelper.PermissionResult() {
                    @Override
                    public void onResult(Object object) {
                        activity.finish();
                    }
                },
                Manifest.permission.ACCESS_FINE_LOCATION//定位
        );

        aMapHelper.setScaleControlsEnabled(true);// 比例尺控件
        aMapHelper.setZoomControlsEnabled(false);// 缩放控件
        aMapHelper.setCompassEnabled(true);// 指南针
        aMapHelper.setRotateGesturesEnabled(false);// 禁止旋转手势
        aMapHelper.setMyLocationButtonEnabled(false,true);
        //当前位置显示的图标
        BitmapDescriptor myLocationIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.office_location));
        aMapHelper.setMyLocationStyle(6,myLocationIcon,0, Color.TRANSPARENT,0,1000, true);

        // The reverse-geocode listener overwrites address with the formatted address when a lookup
        // succeeds; failed lookups keep the address read from the location extras.
        GeocodeSearch finalGeocoderSearch = null;
        try {
            finalGeocoderSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        finalGeocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(final RegeocodeResult regeocodeResult, int i) {
                //地址逆编码
                if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                    return;
                }
                address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            }
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
            }

        });

        // The anonymous listener can only capture an effectively final local, and
        // finalGeocoderSearch is reassigned inside the try, so it is copied here.
        GeocodeSearch finalGeocoderSearch1 = finalGeocoderSearch;
        aMapHelper.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                L.i("AMap",location.getExtras());
                //errorCode等于12 或者 errorInfo是 errorCode错误指南
                // 丢给Logcat, 快速解决定位问题
                if(location.getExtras().getInt("errorCode") == 12){
                    ToastUtil.showToast("请在设置中打开定位服务" );
                    return;
                }
                address = location.getExtras().getString("Address");
                latLngLocation = new LatLng(location.getLatitude(),location.getLongitude());
                // Reverse geocodes the fix asynchronously with 200 as the search radius; the
                // result arrives later in onRegeocodeSearched.
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 200,
                        GeocodeSearch.AMAP);
                //逆编码 根据经纬度查地址
                finalGeocoderSearch1.getFromLocationAsyn(query);

                // Runs only on the first usable fix; later fixes update position and address
                // without reloading data.
                if(isLocation){
                    aMapHelper.moveCameraToNewPosition(location.getLatitude(),  location.getLongitude(), null);
                    getData();
                    getData1();
                    isLocation = false;
                }

            }
        });

    }

    //学校经纬度
    private void getData1() {
        // Sends a copy of the common post parameters.
        Map info = new HashMap();
        info.putAll(askServer.getPostInfo());
        showLoading();
        requestGetData(info, "/app/college/fence/getByCollegeId", new RequestData() {
            @Override
            public void onObject(Object result) {
                List list = objToList(result);
                // The first entry of the server list is dropped; each remaining entry's "fence"
                // JSON becomes a list of point maps with latitude and longitude keys, which draw
                // reads.
                if(list.size()>0){
                    list.remove(0);
                }

                ArrayList lists = new ArrayList();
                for (HashMap map : (List<HashMap>)list) {
                    ArrayList d = new ArrayList();
                    //fence围栏 polygon围栏 一定要用此字段，circle圆形围栏
                    String fence = (String)map.get("fence");
                    d.addAll(JsonHelper.getInstance().jsonToList(fence));
                    lists.add(d);
                }
                draw(lists);
            }
        });
    }
    /**
     * 自己获取数据
     */
    private void getData() {
        // Defaults are set before the request, so if no record comes back the screen treats the
        // next press as the first sign-in of period 1.
        type = "1";
        times = "1";
        isTimes = "0";
        isUpdate = 0;
        requestGetData(askServer.getPostInfo(),"/app/sign/signin/getUserLastMobileSignIn", new RequestData() {
            @Override
            public void onObject(Object bean) {
                Map info = objToMap(bean);
                commuteTime = (StringUtil.formatNullTo_(info.get("commuteTime")+"")).split(",");
                //最后一次签到记录
                Map userMobileSignIn = objToMap(info.get("userMobileSignIn"));
                //是否有签到记录，如果有则显示签到信息并更新信息
                if (!"".equals(StringUtil.formatNullTo_(userMobileSignIn.get("signTime")+""))){
                    ll_qiandao.setVisibility(View.VISIBLE);
                    id = StringUtil.formatNullTo_(userMobileSignIn.get("id")+"");
                    // times and isTimes both take the record's period number, so button logic
                    // continues from the last period signed.
                    type = StringUtil.formatNullTo_(userMobileSignIn.get("type")+"");//签到类型 1--上班签到；2--下班签到
                    times = StringUtil.formatNullTo_(userMobileSignIn.get("times")+"");//签到次数
                    isTimes = StringUtil.formatNullTo_(userMobileSignIn.get("times")+"");//签到次数

                    if("1".equals(StringUtil.formatNullTo_(userMobileSignIn.get("type")+""))){
                        btv_update.setText("更新签到");
                        // valid "1" shows the in-range label; any other value shows out of range.
                        btv_type.setText(arrive+"签到（" + ("1".equals(StringUtil.formatNullTo_(userMobileSignIn.get("valid")+"")) ? "范围内" : "范围外") + ")");//是否在范围内上班
                    }else{
                        btv_update.setText("更新"+leave+"签到");
                        btv_type.setText(leave+"签到（" + ("1".equals(StringUtil.formatNullTo_(userMobileSignIn.get("valid")+"")) ? "范围内" : "范围外") + ")");//是否在范围内下班
                    }
                    btv_signTime.setText(Html.fromHtml("<font color='#999999'>最新签到时间：</font>"+ StringUtil.formatNullTo_(userMobileSignIn.get("signTime")+"")));
                    btv_address.setText(Html.fromHtml("<font color='#999999'>最新签到地点：</font>"+ StringUtil.formatNullTo_(userMobileSignIn.get("address")+"")));
                    String intervalReslt = "";
                    // Maps the result code to a label; an unknown code leaves it empty, so the
                    // line shows the minutes followed by empty parentheses.
                    switch (StringUtil.formatNullTo_(userMobileSignIn.get("result")+"")){
                        case "0":
                            intervalReslt = "早到";
                            break;
                        case "1":
                            intervalReslt = "迟到";
                            break;
                        case "2":
                            intervalReslt = "早退";
                            break;
                        case "3":
                            intervalReslt = "延时";
                            break;
                        case "4":
                            intervalReslt = "正常";
                            break;
                    }
                    btv_intervalMin.setText(Html.fromHtml("<font color='#999999'>时差：</font>"+ StringUtil.formatNullTo_(userMobileSignIn.get("intervalMin")+"")+"分钟（"+intervalReslt+"）"));
                }
                //操作上班签到 或者 下班签到
                getUpdateBtvShangWu();

                JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(info.get("fence")+""));
            }
        });
    }

    /**
     * 把string类型时间转化为时间戳
     * @param time
     * @return
     */
    private long getTime(String time){
        // Joins today's date with an HH:mm value and returns epoch seconds, so "08:30" becomes
        // today at 08:30 local time; a parse failure returns 0.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d=sdf.parse(DateUtil.getCurrentTime("yyyy-MM-dd") + " " + time);
            return d.getTime()/1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }
    /**
     * Each inner list becomes one polygon on the map and one array in fenceList; an empty list
     * clears fenceList and leaves latLngs as it was.
     */
    private void draw(List list) {
        if (list == null){
            return;
        }
        List<List> ralationList = list;
        fenceList.clear();

        for (int i = 0; i < ralationList.size() ; i++) {
            List<Map> mapList = ralationList.get(i);
            LatLng[] latList = new LatLng[mapList.size()];
            for (int p = 0; p < mapList.size(); p++) {
                Map map = mapList.get(p);
                // Overwritten for every vertex, so it ends at the last vertex of the last fence,
                // which btv_fanwei uses as the camera target.
                Latitude = Double.parseDouble(map.get("latitude") + "");
                Longitude = Double.parseDouble(map.get("longitude") + "");
                latList[p] = new LatLng(Double.parseDouble(map.get("latitude") + ""), Double.parseDouble(map.get("longitude") + ""));
            }
            aMapHelper.addPolygon(3, "#00A17A", "#55EE7600", latList);
            latLngs = latList;
            fenceList.add(latList);
        }
    }


    // 判断点是否在多边形内部
    public static boolean polygonCon(AMap amap, LatLng[] latLng, LatLng p) {
        // Builds an invisible temporary polygon on the given map, asks whether it contains p, and
        // removes it before returning.
        PolygonOptions polygonOption = new PolygonOptions();
        for (LatLng lat : latLng) {
            polygonOption.add(lat);
        }
        polygonOption.visible(false);
        Polygon polygon = amap.addPolygon(polygonOption);
        boolean contain = polygon.contains(p);
        polygon.remove();
        return contain;
    }

    private void getShangBanDate() {
        // Until fences have loaded, a button press does nothing.
        if (latLngs == null) {
            return;
        }
        // Inside any fence the post goes straight out with valid 1; otherwise the popup opens and
        // its onItemClick posts with valid 0.
        if (inAnyFence()) {
            Map info = new HashMap();
            info.put("valid", 1);
            getMobileSignIn(info);
        } else{
            popupWorkLocationCheck.toShow();
            popupWorkLocationCheck.setOnItemClickListener(this);
        }
    }

    private boolean inAnyFence() {
        // Stops at the first fence that contains the point; with no fences the result is false.
        for (LatLng[] fence : fenceList) {
            if (polygonCon(aMap, fence, latLngLocation)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 如果当前时间在考勤时间内，显示上班签到按钮，如果不在考勤时间内，则显示不同的签到按钮，同时处理时间
     */
    private void getUpdateBtvShangWu(){
        // Periods are checked in order and later periods overwrite earlier visibility and isTimes.
        // Example: periods 08:00-12:00 and 14:00-18:00 at 13:00 with last type "1" and times "1".
        // Period 0 is past its end, so sign-in is hidden and sign-out shown. Period 1 is in the
        // gap after 12:00, so isTimes becomes "1" and sign-out stays visible because times is not
        // "2". All comparisons are strict, so at a boundary minute no branch matches.
        if(commuteTime.length>0){
            for (int i = 0; i < commuteTime.length; i++) {

                //考勤时间段：开始-结束
                String[] shangwu = commuteTime[i].split("-");
                // Entries without a start-end pair are skipped.
                if (shangwu.length < 2) {
                    continue;
                }

                // First period: before start, sign-in only if there is no record yet; inside,
                // sign-in if none, otherwise sign-out unless the last sign was type 2; after the
                // end, sign-out unless the last sign was type 2.
                if(i == 0){
                    if(DateUtil.getDateTime()<getTime(shangwu[0])){
                        if("0".equals(isTimes)){
                            btv_shangban.setVisibility(View.VISIBLE);
                            btv_xiaban.setVisibility(View.GONE);
                        }else {
                            btv_shangban.setVisibility(View.GONE);
                            btv_xiaban.setVisibility(View.GONE);
                        }
                    }else if(DateUtil.getDateTime()>getTime(shangwu[0])&&DateUtil.getDateTime()<getTime(shangwu[1])){
                        if("0".equals(isTimes)){
                            btv_shangban.setVisibility(View.VISIBLE);
                            btv_xiaban.setVisibility(View.GONE);
                        }else {
                            btv_shangban.setVisibility(View.GONE);
                            if("2".equals(type)){
                                btv_xiaban.setVisibility(View.GONE);
                            }else{
                                btv_xiaban.setVisibility(View.VISIBLE);
                            }
                        }
                    }else if(DateUtil.getDateTime()>getTime(shangwu[1])){
                        btv_shangban.setVisibility(View.GONE);
                        if("2".equals(type)){
                            btv_xiaban.setVisibility(View.GONE);
                        }else{
                            btv_xiaban.setVisibility(View.VISIBLE);
                        }
                    }
                }else{
                    // In the gap before period i+1: after a sign-out, sign-in for period i+1 is
                    // offered; otherwise sign-out for period i is offered, hidden when the record
                    // is already for period i+1.
                    if(DateUtil.getDateTime()>getTime((commuteTime[i-1].split("-"))[1])&&DateUtil.getDateTime()<getTime(shangwu[0])){
                        if("2".equals(type)){
                            isTimes = "" + (i+1);
                            btv_shangban.setVisibility(View.VISIBLE);
                            btv_xiaban.setVisibility(View.GONE);
                        }else {
                            isTimes = "" + i;
                            btv_shangban.setVisibility(View.GONE);
                            btv_xiaban.setVisibility(View.VISIBLE);
                            if(times.equals("" + (i + 1))){
                                btv_xiaban.setVisibility(View.GONE);
                            }
                        }
                    }else if (DateUtil.getDateTime()>getTime(shangwu[0])&&DateUtil.getDateTime()<getTime(shangwu[1])){
                        if(times.equals("" + (i + 1))){
                            if("1".equals(type)){
                                btv_shangban.setVisibility(View.GONE);
                                btv_xiaban.setVisibility(View.VISIBLE);
                            }else{
                                btv_shangban.setVisibility(View.GONE);
                                btv_xiaban.setVisibility(View.GONE);
                            }
                        }else{
                            isTimes = (i + 1)+"";
                            btv_shangban.setVisibility(View.VISIBLE);
                            btv_xiaban.setVisibility(View.GONE);
                        }
                    }else if(DateUtil.getDateTime()>getTime(shangwu[1])){
                        btv_shangban.setVisibility(View.GONE);
                        isTimes = "" + (i + 1);
                        if("2".equals(type)){
                            if(times.equals("" + (i + 1))){
                                btv_xiaban.setVisibility(View.GONE);
                            }else{
                                btv_xiaban.setVisibility(View.VISIBLE);
                            }
                        }else{
                            btv_xiaban.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

    }

    /**
     * Adds type, times, the current coordinates and address to the caller's map, which already
     * carries valid; a successful post reloads the record through getData.
     */
    private void getMobileSignIn(Map map) {
        Map info = askServer.getPostInfo();
        map.put("type",type);
        map.put("times",times);
        map.put("longitude",latLngLocation.longitude);
        map.put("latitude",latLngLocation.latitude);
        map.put("address",address);
        // id comes from the last loaded record.
        if(isUpdate == 1){
            map.put("id",id);
            map.put("isUpdate",isUpdate);
        }
        showLoading();
        requestPostData(info,map,"/app/sign/signin/userSignInByMobile", new RequestData() {
            @Override
            public void onObject(Object bean) {
                showLoading();
                getData();
            }
        });
    }

    @Override
    public void onItemClick(View view, Map map) {
        //valid=1标识是否在范围内
        map.put("valid",0);
        getMobileSignIn(map);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * These lifecycle overrides only call the base class.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}

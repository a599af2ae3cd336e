package com.pribetro.school.view.oa.lx;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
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
import com.pribetro.school.app.App;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.gaode.location.LocationService;
import com.pribetro.school.gaode.map.FragmentAMap;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.popup.PopupWorkLocationCheck;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Fields such as mView, aMapHelper, aMap, textureMapView, spUtil, askServer and helpers such as
 * requestPostData are not declared in this class, so they come from FragmentAMap or its ancestors.
 * OnItemClickListener is implemented so PopupWorkLocationCheck can hand the out-of-fence sign-in
 * back to onItemClick.
 */
public class FragmentLocationCheck extends FragmentAMap implements OnItemClickListener {

    private BaseTextView btv_fanwei, btv_dingwei, btv_shangban, btv_xiaban, btv_update;
    private BaseTextView btv_type, btv_signTime, btv_address, btv_intervalMin;
    private BaseTextView btv_waichu, btv_waichuzhongzhi;
    /**
     * id is the server id of the last sign, sent only on updates; address is overwritten by the
     * map fix extras, the async reverse geocode and each LocationService fix, so whichever of
     * these arrives last is what gets posted.
     */
    private String id, address;
    /**
     * Sent as "type" in mobileSignIn: "1" for btv_shangban, "2" for btv_xiaban; getData resets it
     * to "1" and then copies the server's value.
     */
    private String type = "1";
    /**
     * Shift index sent as "times"; a click takes it from isTimes unless isTimes is "0".
     */
    private String times = "1";
    /**
     * "0" until getData finds a previous sign; getUpdateBtvShangWu rewrites it with the 1-based
     * index of the shift the next sign belongs to, e.g. "2" in the gap before the second window.
     */
    private String isTimes = "0";
    /**
     * When 1, getMobileSignIn adds id and isUpdate so the server updates the existing sign instead
     * of adding one.
     */
    private int isUpdate = 0;
    /**
     * Shift windows of the nearest fence, one "HH:mm-HH:mm" string per shift, taken from a
     * comma-separated commuteTime.
     */
    private String[] commuteTime;
    /**
     * True only until the first valid fix, which moves the camera and calls getWaichu once.
     */
    private boolean isLocation = true;
    private boolean isToast = true;
    /**
     * Endpoints of the distance measured in the service callback and in waichu; when a guard skips
     * their update, the pair from the previous call is used again.
     */
    private LatLng latLng, latLng2;
    /**
     * Latest map fix; getCommutes returns null while it is unset, which blocks every sign path
     * that goes through it.
     */
    private LatLng latLngLocation;
    private PopupWorkLocationCheck popupWorkLocationCheck;
    /**
     * One entry per drawn fence, holding its centroid, vertices, shiftId and commuteTime; rebuilt
     * from scratch on each draw.
     */
    private List<Coordinate> coordinateList = new ArrayList<>();
    /**
     * Kept so the next draw can clear the polygons drawn before it.
     */
    private List<Polygon> polygons;
    private LinearLayout ll_qiandao, ll_waichuqiandao;
    private RelativeLayout right;
    private ImageView iv_muen;
    private LinearLayout ll_waichu;
    private TextView btv_shijian, btv_didian;
    //外勤逻辑
    private boolean isOutSigning = false;//是否正在外勤签到
    /**
     * latitude/longitude hold the first out point, latitude2/longitude2 the last point posted
     * after moving, latitude1/longitude1 the latest service fix.
     */
    private double latitude, latitude2, longitude, longitude1, longitude2;
    /**
     * Set to 1 when the clock is past the end of a window, 0 inside a window; while it is not 1,
     * signing with type "2" asks for confirmation first.
     */
    private int isTS = 0;//打卡状态
    /**
     * Last longitude and latitude that were posted or failed, as strings; a moving point whose
     * longitude or latitude string equals these is not posted.
     */
    String jingdu = "";
    String weidu = "";
    /**
     * 1 while distances are measured from the first out point, 0 once a moving point has been
     * posted and latitude2/longitude2 became the reference.
     */
    int pointType = 1;
    private double latitude1 = 0;
    /**
     * Meters, as a string read from the out config; the service callback replaces "0" with "500"
     * before comparing.
     */
    private String effectiveDistance = "0";
    private String intervalMin = "";
    /**
     * 1 after the out config loads and waichu(1) runs, 2 when the out mode is stopped;
     * onLocationChanged resets pointType to 1 on the first point only while it is 1.
     */
    private int leix = 0;
    /**
     * Points whose POST failed. They ride along as failPoints on the next request and are removed
     * only after a 200 reply to a request that carried them.
     */
    ArrayList<HashMap> shibaiList = new ArrayList<>();
    private int num = 0;

    /**
     * Inflates into mView before delegating; initView looks every widget up in mView, so the
     * inflation has to happen first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_location_check, null);
        Log.e("-----<>", "onCreateView: " + spUtil.getValue("qiandaoTag", ""));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private TextView tv_001, tv_002, tv_003, tv_004, tv_005;

    /**
     * Looks up the widgets, hands the map view and saved state to initOnCreate, then sets up the
     * map in setMap; btv_xiaban starts hidden and only getUpdateBtvShangWu makes it visible.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        textureMapView = (TextureMapView) mView.findViewById(R.id.activity_fence_mapview);//地图显示
        btv_fanwei = (BaseTextView) mView.findViewById(R.id.btv_fanwei);//选中经纬度
        btv_dingwei = (BaseTextView) mView.findViewById(R.id.btv_dingwei);//我的经纬度
        btv_shangban = (BaseTextView) mView.findViewById(R.id.btv_shangban);
        btv_update = (BaseTextView) mView.findViewById(R.id.btv_update);
        btv_xiaban = (BaseTextView) mView.findViewById(R.id.btv_xiaban);
        btv_type = (BaseTextView) mView.findViewById(R.id.btv_type);
        btv_signTime = (BaseTextView) mView.findViewById(R.id.btv_signTime);
        btv_address = (BaseTextView) mView.findViewById(R.id.btv_address);
        btv_intervalMin = (BaseTextView) mView.findViewById(R.id.btv_intervalMin);

        ll_qiandao = (LinearLayout) mView.findViewById(R.id.ll_qiandao);//打卡的布局
        btv_waichu = (BaseTextView) mView.findViewById(R.id.btv_waichu);
        btv_waichuzhongzhi = (BaseTextView) mView.findViewById(R.id.btv_waichuzhongzhi);
        ll_waichuqiandao = (LinearLayout) mView.findViewById(R.id.ll_waichuqiandao);//外勤签到
        btv_shijian = (TextView) mView.findViewById(R.id.btv_shijian);//时间
        btv_didian = (TextView) mView.findViewById(R.id.btv_didian);//地点
        ll_waichu = (LinearLayout) mView.findViewById(R.id.ll_waichu);
        tv_001 = (TextView) mView.findViewById(R.id.tv_001);
        tv_002 = (TextView) mView.findViewById(R.id.tv_002);
        tv_003 = (TextView) mView.findViewById(R.id.tv_003);
        tv_004 = (TextView) mView.findViewById(R.id.tv_004);
        tv_005 = (TextView) mView.findViewById(R.id.tv_005);
        initOnCreate(textureMapView, savedInstanceState);
        setMap();
        btv_xiaban.setVisibility(View.GONE);
    }

    /**
     * Binds LocationService on every start; onDestroy unbinds it. btv_waichu and
     * btv_waichuzhongzhi call mService directly, so they rely on this connection having completed.
     */
    @Override
    public void onStart() {
        super.onStart();
        Intent intent = new Intent(getContext(), LocationService.class);
        intent.putExtra("data", "msg from ");
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public LocationService mService;
    /**
     * On connection it keeps the service instance and installs the listener that performs the
     * out-mode posting.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i("------>>", "onServiceConnected: ComponentName = " + name);
            LocationService.MyBinder binder = (LocationService.MyBinder) service;
            mService = binder.getInstance();
            mService.setOnResultListener(new LocationService.OnResultListener() {
                @Override
                public void noPermission() {


                }

                // Acts only while the out panel is visible, and only for qiandaoTag "0" or "1";
                // after a stop the tag is "3" and late fixes are ignored.
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (ll_waichuqiandao.getVisibility()==View.VISIBLE) {
                        // First fix after btv_waichu: it becomes the reference point and is posted
                        // with distance "0", and the tag moves to "1" so later fixes take the
                        // distance branch.
                        if (spUtil.getValue("qiandaoTag", "").equals("0")) {
                            latitude = aMapLocation.getLatitude();
                            longitude = aMapLocation.getLongitude();
                            spUtil.setValue("qiandaoTag", "1");
                            if (leix == 1) {
                                pointType = 1;
                            }
                            waichuqiandao(StringUtil_LX.toNull(aMapLocation.getLongitude()), StringUtil_LX.toNull(aMapLocation.getLatitude()), aMapLocation.getAddress(), pointType + "", recordId, "0");
                            tv_003.setText("第一次请求---------精度》》" + aMapLocation.getAddress());
                        } else if (spUtil.getValue("qiandaoTag", "").equals("1")) {
                            address = aMapLocation.getAddress();
                            if (pointType == 1) {
                                // Only latitudes above 0.1 refresh the endpoints, so a fix
                                // reporting zero coordinates does not replace the pair from the
                                // previous call.
                                if (latitude > 0.1 && aMapLocation.getLatitude() > 0.1) {
                                    latLng = new LatLng(latitude, longitude);
                                    latLng2 = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                }
                            } else {
                                Log.e("onLocationChanged:2", "call: " + latitude);
                                if (latitude2 != 0 && aMapLocation.getLatitude() > 0.1) {
                                    latLng = new LatLng(latitude2, longitude2);
                                    latLng2 = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                                }
                            }
                            // calculateLineDistance returns meters as a float; Math.round turns it
                            // into whole meters for the comparison and the posted distance.
                            int distance = Math.round(AMapUtils.calculateLineDistance(latLng, latLng2));
                            tv_001.setText("米数---------》》" + distance);
                            if (effectiveDistance.equals("0")) {
                                effectiveDistance = "500";
                            }
                            // The latest fix is kept even when nothing is posted, because
                            // waichu(2) sends it as the end point.
                            latitude1 = aMapLocation.getLatitude();
                            longitude1 = aMapLocation.getLongitude();
                            // Integer.parseInt throws NumberFormatException if the config returned
                            // a non-numeric effectiveDistance.
                            if (distance > Integer.parseInt(effectiveDistance) && !jingdu.equals(StringUtil_LX.toNull(aMapLocation.getLongitude())) && !weidu.equals(StringUtil_LX.toNull(aMapLocation.getLatitude()))) {
                                pointType = 0;
                                latitude2 = aMapLocation.getLatitude();
                                longitude2 = aMapLocation.getLongitude();
                                waichuqiandao(StringUtil_LX.toNull(aMapLocation.getLongitude()), StringUtil_LX.toNull(aMapLocation.getLatitude()), aMapLocation.getAddress(), pointType + "", recordId, distance + "");
                            }
                        }

                    }
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };


    private TextView ui_header_titleBar_righttv;

    /**
     * Routes clicks from all seven buttons to onClick through the inherited setClickListener.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {

        setClickListener(btv_fanwei, true);
        setClickListener(btv_dingwei, true);
        setClickListener(btv_shangban, true);
        setClickListener(btv_xiaban, true);
        setClickListener(btv_update, true);
        setClickListener(btv_waichu, true);
        setClickListener(btv_waichuzhongzhi, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        popupWorkLocationCheck = new PopupWorkLocationCheck(activity);
    }

    /**
     * Each sign button only sets type, times and isUpdate; the location check and the request
     * happen in getShangBanDate.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_fanwei:
                // Moves the camera to the centroid of the fence nearest the current fix; nothing
                // happens without fences or a fix.
                Coordinate commutes = getCommutes();
                if (commutes != null) {
                    aMapHelper.moveCameraToNewPosition(commutes.getLatitude(), commutes.getLongitude(), null);
                }
                break;
            case R.id.btv_dingwei:
                if (latLngLocation != null) {
                    aMapHelper.moveCameraToNewPosition(latLngLocation.latitude, latLngLocation.longitude, null);
                }
                // Also reloads, and getData resets type, times, isTimes and isUpdate before
                // refilling them from the server.
                getData();
                break;
            case R.id.btv_shangban:
                type = "1";
                isUpdate = 0;
                // Example: after getUpdateBtvShangWu set isTimes to "2" in the gap before the
                // second window, this sends times "2".
                if (!"0".equals(isTimes)) {
                    times = "" + isTimes;
                }
                getShangBanDate();
                break;
            case R.id.btv_xiaban:
                type = "2";
                isUpdate = 0;
                if (!"0".equals(isTimes)) {
                    times = "" + isTimes;
                }
                // The confirmation dialog appears whenever isTS is not 1; confirming continues
                // into the same getShangBanDate call.
                if (isTS != 1) {
                    new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle("未到下班时间").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getShangBanDate();
                        }
                    }).show();
                } else {
                    getShangBanDate();
                }
                break;
            case R.id.btv_update:
                // Keeps type and times as getData loaded them, so the update targets the last
                // sign; only a type "2" update before the window end asks for confirmation.
                isUpdate = 1;
                if ("2".equals(type) && isTS != 1) {
                    new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle("提示").setMessage("未到下班时间,是否确认打卡").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getShangBanDate();
                        }
                    }).show();
                } else {
                    getShangBanDate();
                }
                break;
            case R.id.btv_waichu://外勤打卡
                ll_waichuqiandao.setVisibility(View.VISIBLE);
                ll_qiandao.setVisibility(View.GONE);
                ll_waichu.setVisibility(View.GONE);
                // Tag "0" makes the next service fix the first out point; latitude1 is cleared so
                // an old fix is not reused as the end point.
                spUtil.setValue("qiandaoTag", "0");
                latitude1 = 0;
                mService.startLocation();
                // The config reply sets effectiveDistance and then calls waichu(1).
                getWaichuCanShu();
                break;
            case R.id.btv_waichuzhongzhi://外勤终止
                ll_waichuqiandao.setVisibility(View.GONE);
                ll_qiandao.setVisibility(View.GONE);
                ll_waichu.setVisibility(View.VISIBLE);
                leix = 2;
                mService.stopLocation();
                // Tag "3" is set before the end post, so service fixes that still arrive are
                // ignored by onLocationChanged.
                spUtil.setValue("qiandaoTag", "3");
                waichu(leix);
                break;
        }
    }

    /**
     * leix 1 starts location through App.initDingWei; leix 2 posts the end point with pointType
     * "2", using the latest service fix and address.
     */
    private void waichu(int leix) {
        if (leix == 1) {
            Log.e("----->>", "waichu: 开启定位了" + mService);
            App.initDingWei(activity);
        } else if (leix == 2) {
            if (pointType == 1) {
                if (latitude > 0 && longitude > 0) {
                    latLng = new LatLng(latitude, latitude);
                    latLng2 = new LatLng(latitude, longitude);
                }
            } else {
                if (latitude2 > 0 && longitude2 > 0 && latitude1 > 0 && longitude1 > 0) {
                    latLng = new LatLng(latitude2, longitude2);
                    latLng2 = new LatLng(latitude1, longitude1);
                }
            }
            int distance = Math.round(AMapUtils.calculateLineDistance(latLng, latLng2));
            String vla1 = StringUtil_LX.toNull(longitude1);
            String vla2 = StringUtil_LX.toNull(latitude1);
            String vla3 = StringUtil_LX.toNull(address);
            // Without a moving point the end point is posted with distance "0"; otherwise with the
            // distance from the last moving point to the latest fix.
            if (pointType == 1) {
                waichuqiandao(vla1, vla2, vla3, "2", recordId, "0");
            } else {
                waichuqiandao(vla1, vla2, vla3, "2", recordId, distance + "");
            }
        }
    }

    /**
     * Requests fine location; denial finishes the hosting activity, while a grant needs no extra
     * action here.
     */
    private void setMap() {
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object data) {

            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object data) {
                activity.finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);

        aMapHelper.setScaleControlsEnabled(true);          //显示比例尺
        aMapHelper.setZoomControlsEnabled(false);          //设置控制缩放按钮是否显示
        aMapHelper.setCompassEnabled(true);                //指北针默认是显示的
        aMapHelper.setRotateGesturesEnabled(false);        //是否可旋转
        aMapHelper.setMyLocationButtonEnabled(false, true);//定位按钮
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.office_location));
        aMapHelper.setMyLocationStyle(6, bitmapDescriptor, 0, 0, 0, 1000, true);


        // The GeocodeSearch constructor can throw AMapException; then no reverse geocode runs and
        // address comes only from the fix extras.
        final GeocodeSearch finalGeocoderSearch;
        GeocodeSearch geocoderSearch = null;
        try {
            geocoderSearch = new GeocodeSearch(activity);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        if (geocoderSearch != null) geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // On success the formatted address overwrites the one from the fix extras,
                // arriving some time after the fix itself.
                if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
                    address = result.getRegeocodeAddress().getFormatAddress();
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }
        });
        finalGeocoderSearch = geocoderSearch;
        aMapHelper.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Reads errorCode from the fix extras; code 12 shows a toast while isToast is true
                // and returns early, so latLngLocation, the saved coordinates and the first-fix
                // step below all keep their previous state.
                L.i("AMap", location.getExtras());
                int errorCode = location.getExtras().getInt("errorCode");
                if (errorCode == 12) {
                    if (isToast) {
                        ToastUtil.showToast("请在设置中打开定位服务");
                    }
                    return;
                } else {
                    address = location.getExtras().getString("Address");
                    latLngLocation = new LatLng(location.getLatitude(), location.getLongitude());
                    // The fix is also saved as strings under "latitude" and "longitude" in SPUtil.
                    SPUtil.getInstance().setValue("latitude", latLngLocation.latitude + "");
                    SPUtil.getInstance().setValue("longitude", latLngLocation.longitude + "");
                    //逆地址编码:已知位置，求详细地址
                    RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 200F, GeocodeSearch.AMAP);
                    // Looks up an address within a 200 m radius of the fix; the reply lands in
                    // onRegeocodeSearched.
                    if (finalGeocoderSearch != null) {
                        finalGeocoderSearch.getFromLocationAsyn(query);
                    }
                }
                // Runs once: the server state is only requested after a fix exists, because
                // getCommutes, and so drawing the buttons, needs latLngLocation.
                if (isLocation) {
                    aMapHelper.moveCameraToNewPosition(location.getLatitude(), location.getLongitude(), null);
                    isLocation = false;
                    getWaichu();
                }
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }

    /**
     * Clears the sign state to defaults first, so a reply without signTime leaves type "1", times
     * "1", isTimes "0" and isUpdate 0.
     */
    private void getData() {
        showLoading();
        type = "1";
        times = "1";
        isTimes = "0";
        isUpdate = 0;
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("userId", (String) askServer.getPostInfo().get("userId"));
        urlParams.put("collegeId", (String) askServer.getPostInfo().get("collegeId"));
        urlParams.put("teamId", getArguments().getString("teamId"));

        Map<String, Object> map = new HashMap<>();
        requestPostData(urlParams, map, "/smartoffice/mobilesign/getUserLastSign", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map<String, Object> res = objToMap(object);

                // A non-empty signTime means a previous sign exists; only then are the sign panel,
                // id, type, times and labels refreshed, and the same time and address go to the
                // out panel labels.
                if (!"".equals(StringUtil.formatNullTo_("" + res.get("signTime")))) {
                    ll_qiandao.setVisibility(View.VISIBLE);
                    id = StringUtil.formatNullTo_("" + res.get("id"));
                    type = StringUtil.formatNullTo_("" + res.get("type"));
                    times = StringUtil.formatNullTo_("" + res.get("times"));
                    isTimes = StringUtil.formatNullTo_("" + res.get("times"));
                    if ("1".equals(StringUtil.formatNullTo_("" + res.get("type")))) {
                        btv_update.setText("更新上班签到");
                        btv_type.setText("上班签到（" + ("1".equals(StringUtil.formatNullTo_("" + res.get("valid"))) ? "范围内" : "范围外") + ")");
                    } else {
                        btv_update.setText("更新下班签退");
                        btv_type.setText("下班签到（" + ("1".equals(StringUtil.formatNullTo_("" + res.get("valid"))) ? "范围内" : "范围外") + ")");
                    }
                    btv_signTime.setText(Html.fromHtml("<font color='#999999'>最新签到时间：</font>" + StringUtil.formatNullTo_("" + res.get("signTime"))));
                    btv_address.setText(Html.fromHtml("<font color='#999999'>最新签到地点：</font>" + StringUtil.formatNullTo_("" + res.get("address"))));

                    //外勤的装填
                    btv_shijian.setText(Html.fromHtml("<font color='#999999'>最新签到时间：</font>" + StringUtil.formatNullTo_("" + res.get("signTime"))));
                    btv_didian.setText(Html.fromHtml("<font color='#999999'>最新签到地点：</font>" + StringUtil.formatNullTo_("" + res.get("address"))));

                    String result = "";
                    // Maps result codes "0" to "4" to labels; any other value leaves the label
                    // text empty.
                    switch (StringUtil.formatNullTo_("" + res.get("result"))) {
                        case "0":
                            result = "早到";
                            break;
                        case "1":
                            result = "迟到";
                            break;
                        case "2":
                            result = "早退";
                            break;
                        case "3":
                            result = "延时";
                            break;
                        case "4":
                            result = "正常";
                            break;
                    }
                    btv_intervalMin.setText(Html.fromHtml("<font color='#999999'>时差：</font>" + StringUtil.formatNullTo_("" + res.get("intervalMin")) + "分钟（" + result + "）"));
                }


                // Fences are redrawn on every reply, whether or not a previous sign was found.
                List<Map<String, Object>> list = objToList(res.get("commutes"));
                draw(list);
            }
        });
    }

    /**
     * Parses today's date plus an "HH:mm" string into epoch seconds in the device time zone, e.g.
     * "08:30" gives today at 08:30; a parse failure returns 0, which sorts before every real time.
     */
    private long getTime(String time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long epoch = 0;
        try {
            Date date = formatter.parse(DateUtil.getCurrentTime("yyyy-MM-dd") + " " + time);
            epoch = date.getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return epoch;
    }

    /**
     * Rebuilds coordinateList from the reply, draws one polygon per fence, then uses the nearest
     * fence's windows to set the buttons.
     */
    private void draw(List<Map<String, Object>> list) {
        if (polygons == null) {
            polygons = new ArrayList<>();
        } else {
            for (Polygon polygon : polygons) {
                aMapHelper.clearPolygon(polygon);
            }
        }
        coordinateList.clear();
        for (int i = 0; i < list.size(); i++) {
            Map<String, Object> res = objToMap(list.get(i));
            List<Map<String, Object>> commuteFences = (List<Map<String, Object>>) res.get("commuteFences");
            for (int j = 0; j < commuteFences.size(); j++) {
                Map<String, Object> curFence = objToMap(commuteFences.get(j));
                // Each fence field is a JSON list of points with latitude and longitude;
                // Double.parseDouble throws if a value is not numeric.
                List<Map> fences = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + curFence.get("fence")));//围栏
                LatLng[] latLngs = new LatLng[fences.size()];
                List<Coordinate> curList = new ArrayList<>();
                for (int k = 0; k < fences.size(); k++) {
                    Map<String, Object> fencePoint = fences.get(k);
                    Double pointLatitude = Double.parseDouble(fencePoint.get("latitude") + "");
                    Double pointLongitude = Double.parseDouble(fencePoint.get("longitude") + "");
                    latLngs[k] = new LatLng(Double.parseDouble(fencePoint.get("latitude") + ""), Double.parseDouble(fencePoint.get("longitude") + ""));
                    // Coordinate takes longitude first, the reverse of LatLng, so the centroid is
                    // computed with longitude as x.
                    curList.add(new Coordinate(pointLongitude, pointLatitude));
                }
                // Stroke width 3 with the two colors given as strings; the returned polygon is
                // kept for clearing on the next draw.
                polygons.add(aMapHelper.addPolygon(3, "#00A17A", "#55EE7600", latLngs));
                Coordinate coordinate = getCentroid(curList);
                coordinate.setShiftId(StringUtil.formatNullTo_(res.get("shiftId")));
                coordinate.setCommuteTime(StringUtil.formatNullTo_(res.get("commuteTime")));
                coordinate.setLatLngs(latLngs);
                coordinateList.add(coordinate);
            }
        }
        Coordinate coordinate = getCommutes();
        // With no fences or no fix yet, commuteTime and the button visibility keep their previous
        // state.
        if (coordinate == null) {
            return;
        }
        commuteTime = coordinate.getCommuteTime().split(",");
        getUpdateBtvShangWu();
    }

    /**
     * Stores each fence's distance from the fix on its Coordinate, then sorts a copy ascending and
     * returns the first; equal distances keep their list order because the ordered stream sort is
     * stable.
     */
    private Coordinate getCommutes() {
        if (coordinateList == null || coordinateList.size() == 0) {
            return null;
        }
        if (latLngLocation == null) {
            return null;
        }
        Coordinate t = new Coordinate(latLngLocation.longitude, latLngLocation.latitude);
        for (Coordinate coordinate : coordinateList) {
            double distance = getDistanceString(t, coordinate);
            coordinate.setDistance(distance);
        }
        List<Coordinate> collect = coordinateList.stream().sorted(Comparator.comparing(Coordinate::getDistance)).collect(Collectors.toList());
        return collect.get(0);
    }

    /**
     * Centroid of one fence together with its vertices, shiftId and commuteTime; distance is
     * rewritten by every getCommutes call.
     */
    public class Coordinate {
        private Double longitude;

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        private Double latitude;
        private String shiftId;

        private String commuteTime;
        private double distance;
        private LatLng[] latLngs;

        public Coordinate() {
        }

        public LatLng[] getLatLngs() {
            return latLngs;
        }

        public void setLatLngs(LatLng[] latLngs) {
            this.latLngs = latLngs;
        }

        public String getCommuteTime() {
            return commuteTime;
        }

        public void setCommuteTime(String commuteTime) {
            this.commuteTime = commuteTime;
        }

        public Coordinate(Double longitude, Double latitude) {
            this.longitude = longitude;
            this.latitude = latitude;
        }

        public String getShiftId() {
            return shiftId;
        }

        public void setShiftId(String shiftId) {
            this.shiftId = shiftId;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }
    }

    /**
     * Adds an invisible polygon with the given vertices to aMap, asks whether test_po lies inside,
     * then removes it, so the map keeps no extra overlay.
     */
    public static boolean polygonCon(AMap aMap, LatLng[] latLngList, LatLng test_po) {
        PolygonOptions polygonOptions = new PolygonOptions();
        // 添加 多边形 的每个顶点（顺序添加）
        for (LatLng latlng : latLngList) {
            polygonOptions.add(latlng);
        }
        // 仅用于判断，不显示
        polygonOptions.visible(false);
        // 添加 多边形
        Polygon polygon = aMap.addPolygon(polygonOptions);
        boolean iscon = polygon.contains(test_po);
        polygon.remove();
        return iscon;
    }

    /**
     * Returns silently when there is no fence or fix. Inside the nearest fence the sign is posted
     * with valid 1; outside, the popup is shown and its choice comes back through onItemClick.
     */
    private void getShangBanDate() {
        Coordinate commutes = getCommutes();
        if (commutes == null) {
            return;
        }
        boolean polygonCon = polygonCon(aMap, commutes.getLatLngs(), latLngLocation);
        if (polygonCon) {
            Map<String, Object> map = new HashMap<>();
            map.put("valid", 1);
            map.put("shiftId", commutes.getShiftId());
            getMobileSignIn(map);
        } else {
            popupWorkLocationCheck.toShow();
            popupWorkLocationCheck.setOnItemClickListener(this);
        }
    }

    /**
     * Walks every window in order, so a later window overwrites the visibility an earlier one set.
     * Example: windows "08:00-12:00,14:00-18:00", time 13:00, last sign type "2", times "1":
     * window 0 sets isTS 1 and hides both buttons, window 1 finds the 12:00-14:00 gap, sets
     * isTimes "2" and shows btv_shangban.
     */
    private void getUpdateBtvShangWu() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        SimpleDateFormat formatter1 = new SimpleDateFormat("mm");
        // Current time truncated to the minute; the comparisons below are strict, so a time
        // exactly on a window boundary matches no branch for that window.
        String Time = formatter.format(new Date(System.currentTimeMillis()));
        String Time1 = formatter1.format(new Date(System.currentTimeMillis()));
        if (commuteTime.length > 0) {
            for (int i = 0; i < commuteTime.length; i++) {
                String[] split = commuteTime[i].split("-");
                if (i == 0) {

                    // Before the first window starts btv_update stays visible, and btv_shangban is
                    // shown only if nothing was signed yet.
                    if (getTime(Time + ":" + Time1) < getTime(split[0])) {            //时间少于第一次上班时间,下班的隐藏,可以打上班
                        if ("0".equals(isTimes)) {
                            btv_shangban.setVisibility(View.VISIBLE);
                            btv_xiaban.setVisibility(View.GONE);
                        } else {
                            btv_shangban.setVisibility(View.GONE);
                            btv_xiaban.setVisibility(View.GONE);
                        }
                        btv_update.setVisibility(View.VISIBLE);
                    } else if (getTime(Time + ":" + Time1) > getTime(split[0]) && getTime(Time + ":" + Time1) < getTime(split[1])) {   //在上下班时间之间,可以打下班或者已经打了下班
                        isTS = 0;
                        if ("0".equals(isTimes)) {
                            btv_shangban.setVisibility(View.VISIBLE);
                            btv_xiaban.setVisibility(View.GONE);
                        } else {
                            btv_shangban.setVisibility(View.GONE);
                            if ("2".equals(type)) {
                                btv_xiaban.setVisibility(View.GONE);
                            } else {
                                btv_xiaban.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (getTime(Time + ":" + Time1) > getTime(split[1])) {   //大于第一次下班时间,可以打下班或者已经打了下班
                        isTS = 1;
                        btv_shangban.setVisibility(View.GONE);
                        if ("2".equals(type)) {
                            btv_xiaban.setVisibility(View.GONE);
                        } else {
                            btv_xiaban.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // sp is the previous window, used to detect the gap between its end and this
                    // window's start.
                    String[] sp = commuteTime[i - 1].split("-");
                    if (getTime(Time + ":" + Time1) > getTime(sp[1]) && getTime(Time + ":" + Time1) < getTime(split[0])) { //在下班时间与下次上班时间之间可以打上班
                        isTS = 1;
                        if ("2".equals(type)) {
                            // After a type "2" sign the next sign starts shift i+1; otherwise
                            // isTimes stays on the shift just passed.
                            isTimes = i + 1 + "";
                            btv_shangban.setVisibility(View.VISIBLE);
                            btv_xiaban.setVisibility(View.GONE);
                        } else {
                            isTimes = i + "";
                            btv_shangban.setVisibility(View.GONE);
                            btv_xiaban.setVisibility(View.GONE);
                            isTS = 1;
                            if (times.equals(i + 1 + "")) {
                                btv_xiaban.setVisibility(View.GONE);
                            }
                        }
                    } else if (getTime(Time + ":" + Time1) > getTime(split[0]) && getTime(Time + ":" + Time1) < getTime(split[1])) {      //在上下班时间之间,可以打下班或者已经打了下班
                        isTS = 0;
                        // times equal to i+1 means the last sign belongs to this shift; then
                        // btv_xiaban is shown only if that sign was type "1".
                        if (times.equals(i + 1 + "")) {
                            if ("1".equals(type)) {
                                btv_shangban.setVisibility(View.GONE);
                                btv_xiaban.setVisibility(View.VISIBLE);
                                isTS = 0;

                            } else {
                                btv_shangban.setVisibility(View.GONE);
                                btv_xiaban.setVisibility(View.GONE);

                            }
                        } else {
                            btv_shangban.setVisibility(View.VISIBLE);
                            isTimes = i + 1 + "";
                            btv_xiaban.setVisibility(View.GONE);
                        }
                    } else if (getTime(Time + ":" + Time1) > getTime(split[1])) {   //大于本次下班时间,可以打下班或者已经打了上班
                        isTS = 1;
                        btv_shangban.setVisibility(View.GONE);//  下班时间外,不可以打卡上班
                        isTimes = i + 1 + "";
                        if ("2".equals(type)) {                                        //说明打了下班了
                            if (times.equals(i + 1 + "")) {
                                btv_xiaban.setVisibility(View.GONE);
                            } else {
                                btv_xiaban.setVisibility(View.VISIBLE);
                            }
                        } else {
                            btv_xiaban.setVisibility(View.VISIBLE);
                        }
                        btv_update.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Adds type, times, the current map fix and address to the body; latLngLocation must be set,
     * which getShangBanDate checks via getCommutes. Any reply triggers getData, which redraws and
     * recalculates the buttons.
     */
    private void getMobileSignIn(Map<String, Object> map) {
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("userId", (String) askServer.getPostInfo().get("userId"));
        urlParams.put("collegeId", (String) askServer.getPostInfo().get("collegeId"));
        urlParams.put("teamId", getArguments().getString("teamId"));
        map.put("type", type);
        map.put("times", times);
        map.put("longitude", latLngLocation.longitude);
        map.put("latitude", latLngLocation.latitude);
        map.put("address", address);
        if (isUpdate == 1) {
            map.put("id", id);
            map.put("isUpdate", isUpdate);
        }
        showLoading();
        requestPostData(urlParams, map, "/smartoffice/mobilesign/mobileSignIn", new RequestData() {
            @Override
            public void onObject(Object object) {
                getData();
                showLoading();
            }
        });
    }

    /**
     * Asks the server whether an out session is running; the reply is cast to Boolean. True shows
     * the out panel and loads its latest point, false loads the normal sign state.
     */
    private void getWaichu() {
        Map<String, String> map = new HashMap<String, String>();
        map.putAll(askServer.getPostInfo());
        map.put("teamId",getArguments().getString("teamId"));
        showLoading();
        requestGetData(map, "/smartoffice/mobilesign/out/isOutSigning", new RequestData() {
            @Override
            public void onObject(Object orgData) {
                Boolean b = (Boolean) orgData;
                isOutSigning = b;
                if (b) {
                    ll_waichuqiandao.setVisibility(View.VISIBLE);
                    ll_qiandao.setVisibility(View.GONE);
                    ll_waichu.setVisibility(View.GONE);
                    getWaichuZuiXin();
                } else {
                    getData();
                }
            }
        });
    }

    /**
     * Loads intervalMin and effectiveDistance for the out mode, then starts location through
     * waichu(1).
     */
    private void getWaichuCanShu() {
        Map<String, String> map = new HashMap<String, String>();
        map.putAll(askServer.getPostInfo());
        map.put("teamId",getArguments().getString("teamId"));
        requestGetData(map, "/smartoffice/mobilesign/out/config/get", new RequestData() {
            @Override
            public void onObject(Object orgData) {
                Map<String, Object> map = objToMap(orgData);
                intervalMin = StringUtil_LX.toNull(map.get("intervalMin"));
                effectiveDistance = StringUtil_LX.toNull(map.get("effectiveDistance"));
                leix = 1;
                waichu(leix);
            }
        });
    }

    /**
     * Id of the current out record, set from the latest out point and sent with every out post.
     */
    private String recordId;

    /**
     * Reads the latest out point; when the reply has no point, recordId and the labels keep their
     * previous values.
     */
    private void getWaichuZuiXin() {
        Map<String, String> map = new HashMap<String, String>();
        map.putAll(askServer.getPostInfo());
        map.put("teamId",getArguments().getString("teamId"));
        showLoading();
        requestGetData(map, "/smartoffice/mobilesign/out/getLastOutSignIn", new RequestData() {
            @Override
            public void onObject(Object orgData) {
                Map<String, Object> mapData = objToMap(orgData);

                HashMap point = (HashMap) mapData.get("point");
                if (point != null) {
                    recordId = StringUtil_LX.toNull(point.get("recordId"));
                    btv_shijian.setText(Html.fromHtml("<font color='#999999'>最新签到时间：</font>" + StringUtil.formatNullTo_("" + point.get("time"))));
                    btv_didian.setText(Html.fromHtml("<font color='#999999'>最新签到地点：</font>" + StringUtil.formatNullTo_("" + point.get("address"))));
                }
            }
        });
    }

    //外勤接口
    private void waichuqiandao(String longitudeq, String latitudeq, String addressq, String pointType1, String recordId1, String distance) {
        // Body holds teamId, userId, the point, pointType, recordId, distance, a timestamp in
        // "yyyy-MM-dd HH:mm:ss" and the live shibaiList as failPoints, so every queued failure is
        // resent with each new point.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.putAll(askServer.getPostInfo());

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("teamId", getArguments().getString("teamId"));
        hashMap.put("userId", askServer.getPostInfo().get("userId"));
        hashMap.put("longitude", longitudeq);
        hashMap.put("latitude", latitudeq);
        hashMap.put("address", addressq);
        hashMap.put("pointType", pointType1);
        hashMap.put("recordId", StringUtil_LX.toNull(recordId1));
        hashMap.put("distance", distance);
        // The time is captured once and passed on, so a queued failure keeps the time of the
        // original attempt.
        String time = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        hashMap.put("time", time);
        hashMap.put("num", "3");
        if (shibaiList.size() > 0) {
            hashMap.put("failPoints", shibaiList);
        } else {
            hashMap.put("failPoints", shibaiList);
        }
        Log.e("------>>", "waichuqiandao: 请求了");
        // The point's values are passed separately so the failure path can queue the exact point
        // that was sent.
        requestPostData1(map, hashMap, "/smartoffice/mobilesign/out/outSignIn", longitudeq, latitudeq, addressq, pointType1, recordId1, distance, time, num + "");
    }

    /**
     * On failure the point is queued in shibaiList and marked as last attempted. On code 200 the
     * queued points this request carried are removed and the latest point reloaded. Any other code leaves both the queue and
     * jingdu/weidu untouched.
     */
    public void requestPostData1(final Map<String, String> urlParams, Map<String, Object> map, final String method, final String longitudeq, final String latitudeq, final String addressq, final String pointType1, final String recordId1, final String distance, final String time, final String num) {
        // Snapshot of the queue at send time. removeAll on success drops only these entries, so
        // points queued by failures while this request was in flight stay; HashMap equality is by
        // content, so an identical later entry is removed too.
        final ArrayList<HashMap> sentFails = new ArrayList<>(shibaiList);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + method, map, urlParams, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("longitude", longitudeq);
                hashMap.put("latitude", latitudeq);
                hashMap.put("address", addressq);
                hashMap.put("distance", distance);
                hashMap.put("time", time);
                hashMap.put("num", num);
                // A failed point still counts as last attempted, so the movement check does not
                // post the same coordinates again; it travels in failPoints instead.
                jingdu = longitudeq;
                weidu = latitudeq;
                shibaiList.add(hashMap);
            }

            @Override
            public void success(Object orgData) {
                ApiResultEntity resultEntity = (ApiResultEntity) orgData;
                if (resultEntity.getCode() == 200) {
                    resultEntity.getBody();
                    jingdu = longitudeq;
                    weidu = latitudeq;
                    // Reloads the latest out point, which can update recordId for later posts.
                    getWaichuZuiXin();
                    shibaiList.removeAll(sentFails);
                }


            }

            @Override
            public void complete() {
                // Runs after either outcome, so the loading indicator started in waichuqiandao is
                // always stopped.
                stopLoading();
            }
        }, 0);
    }


    /**
     * Called by the popup for an out-of-fence sign: marks it valid 0 with the nearest fence's
     * shiftId and posts it through the same path as an in-fence sign.
     */
    @Override
    public void onItemClick(View view, Map<String, Object> map) {
        map.put("valid", 0);
        map.put("shiftId", getCommutes().getShiftId());
        getMobileSignIn(map);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    /**
     * isToast starts true and both this and onPause clear it; nothing here sets it back, so the
     * location-service toast only shows before the first resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        isToast = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isToast = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Releases the binding made in onStart.
     */
    @Override
    public void onDestroy() {
        getActivity().unbindService(serviceConnection);
        super.onDestroy();
    }


    //求多边形的重心。传入参数是点。每个点以含有经纬度的数组表示，函数返回多边形的重心
    public Coordinate getCentroid(List<Coordinate> points) {
        // An empty list gives (0, 0). Uses the planar polygon centroid with longitude as x and
        // latitude as y; a fence with zero area, such as all points on a line, gives 0/0 and so
        // NaN coordinates.
        if (points == null || points.size() == 0) {
            return new Coordinate(0.0d, 0.0d);
        }
        Coordinate centroid = new Coordinate(0.0d, 0.0d);
        //多边形面积
        double signedArea = 0.0d;
        //计算多边形面积
        double x0 = 0.0; // Current vertex X
        double y0 = 0.0; // Current vertex Y
        double x1 = 0.0; // Next vertex X
        double y1 = 0.0; // Next vertex Y
        double a = 0.0;  // Partial signed area
        // For all vertices in an XY plane
        int i = 0;
        // The modulo joins the last vertex back to the first. Example square
        // (0,0),(1,0),(1,1),(0,1): the a terms are 0, 1, 1, 0, so signedArea is 2, and both sums
        // are 3.
        for (i = 0; i < points.size(); ++i) {
            x0 = points.get(i).getLongitude();
            y0 = points.get(i).getLatitude();
            x1 = points.get((i + 1) % points.size()).getLongitude();
            y1 = points.get((i + 1) % points.size()).getLatitude();
            a = x0 * y1 - x1 * y0;
            signedArea += a;
            centroid.setLongitude(centroid.getLongitude() + ((x0 + x1) * a));
            centroid.setLatitude(centroid.getLatitude() + ((y0 + y1) * a));

        }
        //返回中心点经纬度
        double longitude = centroid.getLongitude() / (signedArea * 0.5d * 6d);
        centroid.setLongitude(longitude);
        double latitude = centroid.getLatitude() / (signedArea * 0.5d * 6d);
        centroid.setLatitude(latitude);

        return centroid;
    }

    /**
     * 获取两点间的距离
     */
    public double getDistanceString(Coordinate co1, Coordinate co2) {
        // Returns getDistance's value unchanged; the only addition is the logging call.
        double distance = getDistance(co1, co2);
        L.i((distance) + "m");
        return distance;
    }

    /**
     * 获取两点间的距离
     */
    public double getDistance(Coordinate co1, Coordinate co2) {
        // Haversine distance in meters on a sphere of radius 6378137 m; a null argument returns 0.
        if (co1 == null || co2 == null) {
            return 0;
        }
        double r = 6378137;

        double lat1 = co1.getLatitude();
        double lat2 = co2.getLatitude();
        double lng1 = co1.getLongitude();
        double lng2 = co2.getLongitude();
        double radLat1 = lat1 * Math.PI / 180d;
        double radLat2 = lat2 * Math.PI / 180d;
        double a = radLat1 - radLat2;
        double b = (lng1 * Math.PI / 180d) - (lng2 * Math.PI / 180d);
        // Example: two points 0.001 degrees of latitude apart on one meridian give an angle of
        // about 1.745e-5 rad, times the radius about 111.3 m.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * r;
        return s;
    }

    /**
     * Starts LocationService directly, then cancels any pending intent that matches this one and
     * schedules it to fire every 6000 ms starting now, waking the device for each alarm.
     */
    private void initLocation() {
        Intent service = new Intent(getContext(), LocationService.class);
        App.getInstance().startService(service);
        AlarmManager aManager = (AlarmManager) activity.getSystemService(activity.ALARM_SERVICE);
        Intent i = new Intent(activity, LocationService.class);
        PendingIntent pi = PendingIntent.getService(activity, 0, i, 0);
        aManager.cancel(pi);
        aManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 6000, pi);
    }

}

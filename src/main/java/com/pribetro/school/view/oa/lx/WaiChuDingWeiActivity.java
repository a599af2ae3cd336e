/*
 * Shows one user's outdoor sign-in points for a single day on an AMap map and lets an approver
 * accept or reject individual points. initData sets up the map and calls getData, which fetches
 * the day's record; the reply fills the header through sheZhi, becomes numbered markers through
 * setMarker, and each pair of consecutive points in a record is joined by a walking route from
 * calculateWalkRouteAsyn. Tapping a marker stores that point's id in the shared field id, and the
 * approve and reject buttons send it through shenpi, which then reloads. The tongguo flag
 * separates a fresh load, which centres the camera on point 1, from a reload after approval, which
 * keeps the current view.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Context;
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
import com.amap.api.maps.model.Polyline;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.PiLiangQueRenDialog;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.gaode.route.SearchHelper;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaiChuDingWeiActivity extends ActivityAMap {
    List<LatLng> latLngs = new ArrayList<>();
    private ImageView iv_image;
    private TextView tv_name;
    private TextView tv_xingbie;
    private BaseTextView fragment_oa_flow_startTime1;
    private TextView tv_qdcs;
    private TextView tv_gzsc;
    private TextView tv_kjzc;
    private TextView tv_qdzs;
    private TextView tv_yqrd;
    private TextView tv_wqrd;
    private TextView tv_qdsj;
    private TextView tv_qddj;
    private Polyline polyline;
    private TextView iv_dingweiimage;
    private TextView tv_dingweidian;
    /**
     * Date sent as "day" in getData; it starts from the intent and is replaced when the date
     * arrows are used.
     */
    private String day;
    private LinearLayout ll_dibu;
    private TextView tv_butongguo, tv_tongguo;
    private LinearLayout ll_toguolayout;
    private String teamId;
    /**
     * Point id of the most recently tapped marker; shenpi sends it, so it stays null until a
     * marker has been tapped.
     */
    private String id;
    /**
     * Rebuilt on every shenpi call so that it holds only the current id.
     */
    private List<String> tongguoList = new ArrayList<>();
    /**
     * 0 means the next load should move the camera to the point numbered 1; 1 means a reload after
     * approval that leaves the camera where it is.
     */
    private int tongguo = 0;
    /**
     * JSON of the last getData reply; it is null until the first reply arrives, so the
     * batch-confirm button does nothing before then.
     */
    private String plqrData;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wai_chu_ding_wei);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        textureMapView = (TextureMapView) findViewById(R.id.activity_fence_mapview);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_xingbie = (TextView) findViewById(R.id.tv_xingbie);
        fragment_oa_flow_startTime1 = (BaseTextView) findViewById(R.id.fragment_oa_flow_startTime1);
        tv_qdcs = (TextView) findViewById(R.id.tv_qdcs);
        tv_gzsc = (TextView) findViewById(R.id.tv_gzsc);
        tv_kjzc = (TextView) findViewById(R.id.tv_kjzc);
        tv_qdzs = (TextView) findViewById(R.id.tv_qdzs);
        tv_yqrd = (TextView) findViewById(R.id.tv_yqrd);
        tv_wqrd = (TextView) findViewById(R.id.tv_wqrd);
        tv_qdsj = (TextView) findViewById(R.id.tv_qdsj);
        tv_qddj = (TextView) findViewById(R.id.tv_qddj);
        iv_dingweiimage = (TextView) findViewById(R.id.iv_dingweiimage);
        tv_dingweidian = (TextView) findViewById(R.id.tv_dingweidian);
        tv_butongguo = (TextView) findViewById(R.id.tv_butongguo);
        tv_tongguo = (TextView) findViewById(R.id.tv_tongguo);
        tv_butongguo.setOnClickListener(this);
        tv_tongguo.setOnClickListener(this);
        ll_dibu = (LinearLayout) findViewById(R.id.ll_dibu);
        ll_toguolayout = (LinearLayout) findViewById(R.id.ll_toguolayout);
        day = getIntent().getStringExtra("day");
        teamId = getIntent().getStringExtra("teamId");
        findViewById(R.id.activity_increase).setOnClickListener(this);
        findViewById(R.id.activity_reduce).setOnClickListener(this);
        // The approve/reject bar is shown only for userRole "0" or "1"; any other value, including
        // a missing extra, hides it.
        if ("0".equals(getIntent().getStringExtra("userRole")) || "1".equals(getIntent().getStringExtra("userRole"))) {
            ll_toguolayout.setVisibility(View.VISIBLE);
        } else {
            ll_toguolayout.setVisibility(View.GONE);
        }
        // textureMapView must already be assigned here, because initOnCreate receives it together
        // with the saved state.
        initOnCreate(textureMapView, savedInstanceState);
        // Opens the batch-confirm screen with request code 1 and the last reply's JSON; the team
        // id goes under the key "tiemId", and onActivityResult reloads when that screen returns
        // result 1.
        setTitleHeader("外出签到记录", "批量确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (plqrData != null) {
                    Intent intent = new Intent(WaiChuDingWeiActivity.this, PiLiangQueRenDialog.class);
                    intent.putExtra("plqrData", plqrData);
                    intent.putExtra("userId", getIntent().getStringExtra("userId"));
                    intent.putExtra("tiemId", teamId);
                    intent.putExtra("userRole", getIntent().getStringExtra("userRole"));
                    startActivityForResult(intent, 1);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the switch only adds this screen's buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_increase:
                // The new day is derived from the date shown in the header, which sheZhi takes
                // from the last reply, not from the field day; resetting tongguo makes the reload
                // recentre on point 1.
                day = DateUtil.getSpecifiedDayBefore(fragment_oa_flow_startTime1.getText().toString());
                tongguo = 0;
                getData();
                break;
            case R.id.activity_reduce:
                // If the header already shows today's date in yyyy-MM-dd form, moving forward is
                // refused, so a later date is never requested.
                if (DateUtil.getCurrentTime("yyyy-MM-dd").equals(fragment_oa_flow_startTime1.getText().toString())) {
                    ToastUtil.showToast("已经是最新日期");
                    return;
                }
                day = DateUtil.getSpecifiedDayAfter(fragment_oa_flow_startTime1.getText().toString());
                tongguo = 0;
                getData();
                break;
            // Both buttons set tongguo to 1 so the reload after approval keeps the camera;
            // tv_butongguo sends status "2" and tv_tongguo sends "1", the same values that give
            // gray and green marker icons.
            case R.id.tv_butongguo:
                tongguo = 1;
                shenpi("2");
                break;
            case R.id.tv_tongguo:
                tongguo = 1;
                shenpi("1");
                break;
        }
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {


        AMap aMap = aMapHelper.getaMap();
        UiSettings settings = aMap.getUiSettings();

        // Both callbacks are empty, so this source never pushes location updates to the
        // my-location layer.
        LocationSource locationSource = new LocationSource() {
            @Override
            public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {

            }

            @Override
            public void deactivate() {

            }
        };
        aMap.setLocationSource(locationSource);

        settings.setMyLocationButtonEnabled(true); // 可触发定位并显示当前位置
        aMap.setMyLocationEnabled(true);
        // Fills the bottom panel from the point data stored in the tapped marker.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // Markers on this map come only from setMarker, which attaches the point
                        // as a JSON string, so the cast and the parse rely on that.
                        Map point = JsonHelper.getInstance().jsonToMap((String) marker.getObject());
                        ll_dibu.setVisibility(View.VISIBLE);
                        // Same status-to-icon mapping as setMarker; any other status keeps the
                        // previous background.
                        if (StringUtil.formatNullTo_(point.get("status")).equals("0")) {
                            iv_dingweiimage.setBackgroundResource(R.mipmap.sign_location);
                        } else if (StringUtil.formatNullTo_(point.get("status")).equals("1")) {
                            iv_dingweiimage.setBackgroundResource(R.mipmap.sign_location_green);
                        } else if (StringUtil.formatNullTo_(point.get("status")).equals("2")) {
                            iv_dingweiimage.setBackgroundResource(R.mipmap.sign_location_gray);
                        }
                        iv_dingweiimage.setText(StringUtil_LX.toNull(point.get("num")));
                        tv_dingweidian.setText("定位点" + StringUtil_LX.toNull(point.get("num")));
                        tv_qdsj.setText("签到时间：" + point.get("day"));
                        tv_qddj.setText("签到地点：" + point.get("address"));

                        id = "";
                        id = StringUtil.formatNullTo_(point.get("id"));


                    }
                });

                // The event is not consumed, so the map's default marker-click handling still
                // runs.
                return false;
            }
        });
        // The first load is a fresh one, so the camera moves to point 1.
        tongguo = 0;
        getData();
    }


    /**
     * Fetches one day's sign-in detail using the user id from the intent, the stored token and
     * college id, day and teamId; it is called on start, from the date arrows, after shenpi and
     * after the batch-confirm result.
     */
    private void getData() {
        Map map = new HashMap<>();
        map.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
        map.put("userId", getIntent().getStringExtra("userId"));
        map.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
        map.put("day", day);
        map.put("teamId", teamId);
        showLoading();
        requestGetData(map, "/smartoffice/mobilesign/out/getUserOutSignInDetailByDay", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // Clearing both the helper and the map removes old markers and route lines, so
                // repeated loads do not stack drawings.
                aMapHelper.clear();
                aMap.clear();
                final Map map = objToMap(obj);
                {
                    // The whole reply is kept for the batch-confirm screen.
                    plqrData = JsonHelper.getInstance().mapToJson(map);

                }
                sheZhi(map);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Each record carries its own ordered points; routes join points within
                        // one record only, never the last point of one record to the first of the
                        // next.
                        final List<HashMap> signRecords = objToList(map.get("recordList"));
                        for (HashMap signRecord : signRecords) {


                            List<HashMap> points = objToList(signRecord.get("points"));
                            for (int i = 0; i < points.size(); i++) {
                                HashMap point = points.get(i);

                                // latitude and longitude must arrive as Double and num as Integer,
                                // because these casts throw on any other type.
                                setMarker(point, point.get("num") + "", (Double) point.get("latitude"), (Double) point.get("longitude"), (Integer) point.get("num"));
                                // Only a fresh load moves the camera, and only to the point whose
                                // num is "1".
                                if (tongguo == 0 && StringUtil_LX.toNull(point.get("num")).equals("1")) {
                                    aMapHelper.moveCameraToNewPosition((double) point.get("latitude"), (double) point.get("longitude"), null);
                                }
                                // Each point after the first is joined to the one before it: three
                                // points give two route searches, 1→2 and 2→3.
                                if (i > 0) {
                                    HashMap previousPoint = points.get(i - 1);
                                    LatLonPoint from = new LatLonPoint((Double) previousPoint.get("latitude"), (Double) previousPoint.get("longitude"));
                                    LatLonPoint to = new LatLonPoint((Double) point.get("latitude"), (Double) point.get("longitude"));
                                    // A separate SearchHelper for each segment draws onto aMap
                                    // when its own asynchronous result arrives, so segments can
                                    // appear in any order.
                                    SearchHelper searchHelper = new SearchHelper(aMap);
                                    calculateWalkRouteAsyn(activity, from, to, new RouteSearch.OnRouteSearchListener() {
                                        @Override
                                        public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
                                        }

                                        @Override
                                        public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                                        }

                                        @Override
                                        public void onWalkRouteSearched(final WalkRouteResult walkRouteResult, int i) {
                                            // i is the search's result code, passed on unchanged
                                            // to the drawing helper.
                                            searchHelper.drawWalkingRoute(activity, walkRouteResult, i);
                                        }

                                        @Override
                                        public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
                                        }
                                    });

                                }
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }


    /**
     * Builds the marker icon from a layout: the badge holds mid and is coloured by status,
     * followed by the time of day and the stay in minutes. The view is rendered to a bitmap, and
     * the point's data is attached as JSON for the click listener.
     */
    public void setMarker(HashMap map, String barname, double wd, double jd, int mid) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_waichu_ditu_anniu, null);// 点名图标
        TextView v_v11 = (TextView) view.findViewById(R.id.tv_name);

        TextView v_v12 = (TextView) view.findViewById(R.id.tv_shijian);
        TextView v_v13 = (TextView) view.findViewById(R.id.tv_ting);
        if (StringUtil.formatNullTo_(map.get("status")).equals("0")) {
            v_v11.setBackgroundResource(R.mipmap.sign_location);
        } else if (StringUtil.formatNullTo_(map.get("status")).equals("1")) {
            v_v11.setBackgroundResource(R.mipmap.sign_location_green);
        } else if (StringUtil.formatNullTo_(map.get("status")).equals("2")) {
            v_v11.setBackgroundResource(R.mipmap.sign_location_gray);
        }
        v_v11.setText(mid + "");
        String schoolName = StringUtil_LX.toNull(map.get("time"));
        // Only the part from the first space onward is shown, leading space included, so a value
        // like "<day> 09:30" shows " 09:30"; a value without a space is shown whole.
        v_v12.setText(schoolName.indexOf(" ") >= 0 ? schoolName.substring(schoolName.indexOf(" ")) : schoolName);
        v_v13.setText("停" + map.get("intervalMin") + "min");


        Bitmap bitmap = convertViewToBitmap(view);
        // The marker's period is set to the point number.
        Marker ma = aMap.addMarker(new MarkerOptions()
                .position(new LatLng(wd, jd))
                .period(mid)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                .draggable(false));
        // The click listener in initData parses this string back into a map.
        ma.setObject(JsonHelper.getInstance().mapToJson(map));
    }


    /**
     * The inflated view is never attached to a window, so it is measured with no size limits and
     * laid out at its natural size; without these steps it would have zero size and give an empty
     * drawing cache.
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();  // 拿到bitmap
        return bitmap;
    }


    /**
     * Fills the profile and summary header from the day's reply.
     */
    private void sheZhi(Map map) {
        Glide.with(activity).load(StringUtil_LX.toNull(map.get("photo"))).into(iv_image);
        tv_name.setText(StringUtil_LX.toNull(map.get("name")));
        // A sex value of "0" gives the first label; every other value, including a missing one,
        // gives the second.
        if (StringUtil_LX.toNull(map.get("sex")).equals("0")) {
            tv_xingbie.setText("女·" + StringUtil_LX.toNull(map.get("age")));
        } else {
            tv_xingbie.setText("男·" + StringUtil_LX.toNull(map.get("age")));
        }

        // The date arrows read this text back, so it must hold the reply's day in yyyy-MM-dd form.
        fragment_oa_flow_startTime1.setText(StringUtil_LX.toNull(map.get("day")));
        tv_qdcs.setText(StringUtil_LX.toNull(map.get("recordCount")));
        tv_gzsc.setText(StringUtil_LX.toNull(map.get("workTotalDuration")) + "h");
        // The distance is cut at the decimal point, not rounded: "12.7" shows "12km". An empty
        // value leaves the previous text in place.
        if (!StringUtil_LX.toNull(map.get("spaceLength")).equals("")) {
            String spaceLength = StringUtil_LX.toNull(map.get("spaceLength"));
            String substringstr = spaceLength.indexOf(".") >= 0 ? spaceLength.substring(0, spaceLength.indexOf(".")) : spaceLength;
            tv_kjzc.setText(StringUtil_LX.toNull(substringstr) + "km");
        }

        tv_qdzs.setText(StringUtil_LX.toNull(map.get("pointCount")));
        tv_yqrd.setText(StringUtil_LX.toNull(map.get("confirmPointCount")));
        tv_wqrd.setText(StringUtil.formatNullTo_(map.get("unConfirmPointCount")));

    }

    /**
     * 步行导航
     *
     * @param context
     * @param start                   起点
     * @param endPoint                终点
     * @param onRouteSearchListener   路线规划监听事件
     */
    public void calculateWalkRouteAsyn(Context context, LatLonPoint start, LatLonPoint endPoint, RouteSearch.OnRouteSearchListener onRouteSearchListener) {
        // Starts an asynchronous walking-route search from start to endPoint; the result arrives
        // later through the listener's onWalkRouteSearched.
        RouteSearch routeSearch = null;
        try {
            routeSearch = new RouteSearch(context);
        } catch (AMapException e) {
            // If RouteSearch cannot be created, no search starts and the listener is never called,
            // so that segment simply has no line.
            e.printStackTrace();
            return;
        }
        // With a null listener the search still runs, but nothing receives its result.
        if (onRouteSearchListener!= null) {
            routeSearch.setRouteSearchListener(onRouteSearchListener);
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, endPoint);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(query);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from the batch-confirm screen triggers a reload, and the request code
        // is not checked; tongguo 1 keeps the camera in place.
        if (resultCode == 1) {
            tongguo = 1;
            getData();

        }
    }


    /**
     * Sends status s for the currently selected point, with the same token, user, college and team
     * parameters as getData, and reloads the day afterwards.
     */
    private void shenpi(String s) {
        showLoading();
        Map map = new HashMap<>();
        map.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));//登录获得
        map.put("userId", getIntent().getStringExtra("userId"));
        map.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
        map.put("teamId", teamId);
        HashMap body = new HashMap<>();
        // The list is cleared and given only the current id, so each call approves or rejects
        // exactly one point; if no marker has been tapped, that entry is null.
        tongguoList.clear();
        tongguoList.add(id);

        // The server takes pointIds as an array, so the list is copied into one of the same
        // length.
        String[] numArr = new String[tongguoList.size()];
        for (int i = 0; i < tongguoList.size(); i++) {
            numArr[i] = tongguoList.get(i);
        }
        body.put("pointIds", numArr);
        body.put("status", s);


        requestPostData(map, body, "/smartoffice/mobilesign/out/approvePoints", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // Any response object triggers a reload, which redraws the markers with their
                // updated statuses.
                getData();
            }
        });
    }
}

/*
 * Shows one fixed point on an AMap map. The point's coordinates come from the launching intent as
 * "lat" and "lng". initData fills lat, lng and markerList. setMap's location listener reads these
 * fields whenever the device location changes, so they must be set before the first update
 * arrives. Location permission is requested first, and a denial closes the screen.
 */
package com.pribetro.school.view.weixiu;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.pribetro.school.R;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

public class ActivityShowMarker extends ActivityAMap {
    private RelativeLayout back, right;
    private TextureMapView  activity_showmarker_mapview;
    /**
     * Read from the intent extras "lat" and "lng"; a missing extra leaves 0.0, which puts the
     * camera and marker at latitude 0, longitude 0.
     */
    private double lat, lng;
    /**
     * Each location update appends the marker it has just added.
     */
    private List<Marker> markerList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
        // The map view field is passed here, so initView must already have assigned it before this
        // line runs.
        initOnCreate(activity_showmarker_mapview, savedInstanceState);
        setMap();
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_showmarker);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_showmarker_mapview = (TextureMapView) findViewById(R.id.activity_showmarker_mapview);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        markerList = new ArrayList<>();
        lat = getIntent().getDoubleExtra("lat", 0.0);
        lng = getIntent().getDoubleExtra("lng", 0.0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.ui_header_titleBar_leftrl) {
            finish();
        }
    }

    private void setMap() {
        // The grant callback does nothing and the deny callback finishes the activity. The map
        // setup below runs right away, without waiting for the user's answer.
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object data) {}
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object data) {
                finish();
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION);
        aMapHelper.setScaleControlsEnabled(true);
        aMapHelper.setZoomControlsEnabled(true);
        aMapHelper.setZoomPosition(1);
        aMapHelper.setCompassEnabled(true);//指南针
        aMapHelper.setRotateGesturesEnabled(false);//旋转
        aMapHelper.setMyLocationButtonEnabled(true, true);//定位
        aMapHelper.setMyLocationStyle(0, null, 0, 0, 0, 1000L, true);
        aMapHelper.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                location.getExtras();
                aMapHelper.moveCameraToNewPosition(lat, lng, null);
                MarkerOptions options = aMapHelper.createMarkerOptions(new LatLng(lat, lng), BitmapDescriptorFactory.defaultMarker());
                Marker marker = aMapHelper.addMarker(options, false);
                markerList.add(marker);

            }
        });
    }


}

/*
 * Lets the user pan a map and choose the address under its center. Each time the camera stops,
 * lookUp asks for the address of the new center, and a successful answer sets lat, lng and address
 * together and shows the address. The header's confirm button calls save, which returns these
 * three as string extras with RESULT_OK, or shows a toast when no address has been found yet.
 */
package com.pribetro.school.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.widget.BaseTextView;

/**
 * Picks a place on the map: the point under the screen center is looked up as an address, and
 * the header button returns it as "lat", "lng" and "address" with RESULT_OK.
 */
public class ActivityChooseAddress extends ActivityAMap {

    private TextureMapView activity_choose_address_mapview;
    private BaseTextView activity_choose_address_tv;

    /**
     * These three change only together, in a successful lookup, so a non-empty address means lat
     * and lng are set as well.
     */
    private String lat;
    private String lng;
    private String address;

    /**
     * Opens the picker; the choice comes back to the caller's onActivityResult under requestCode.
     */
    public static void open(Activity activity, int requestCode) {
        // The result is read in the caller's onActivityResult, with the extras "lat", "lng" and
        // "address".
        activity.startActivityForResult(new Intent(activity, ActivityChooseAddress.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view is assigned in initView, which super.onCreate has run.
        initOnCreate(activity_choose_address_mapview, savedInstanceState);
        // setMap returns early when aMapHelper is null; the map then shows with no controls and no
        // address lookup.
        setMap();
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_address);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("选择地址", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        activity_choose_address_mapview = (TextureMapView) findViewById(R.id.activity_choose_address_mapview);
        activity_choose_address_tv = (BaseTextView) findViewById(R.id.activity_choose_address_tv);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    private void setMap() {
        if (aMapHelper == null) {
            return;
        }
        aMapHelper.setZoomControlsEnabled(true);
        aMapHelper.setMyLocationButtonEnabled(true, true);
        // Only onCameraChangeFinish does anything, so a drag triggers a single lookup when it ends
        // and not one for every frame of movement.
        aMapHelper.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                lookUp(cameraPosition.target.latitude, cameraPosition.target.longitude);
            }
        });
    }

    /**
     * Looks up the address of a point; the answer replaces the shown address.
     */
    private void lookUp(final double latitude, final double longitude) {
        // latitude and longitude are final so that the callback can store the point it asked
        // about.
        aMapHelper.regeocodeQuery(activity, latitude, longitude, 200, new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // An empty answer leaves the previous choice and its text unchanged.
                if (result == null || result.getRegeocodeAddress() == null) {
                    return;
                }
                // The coordinates are kept as text, such as "39.9", and the caller has to parse
                // them back.
                lat = latitude + "";
                lng = longitude + "";
                address = result.getRegeocodeAddress().getFormatAddress();
                activity_choose_address_tv.setText(address);
            }

            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {

            }
        });
    }

    private void save() {
        // Either null or the empty string counts as no choice, and the screen stays open.
        if (address == null || address.equals("")) {
            ToastUtil.showToast("请选择地址");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        finish();
    }
}

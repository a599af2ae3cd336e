/*
 * Base fragment for map screens. It starts a map view, builds the map and its helper, centres the
 * camera on a stored position, and forwards the fragment's resume, pause, save and destroy
 * callbacks to the map view. The subclass must set the textureMapView field, because initOnCreate
 * does not store its parameter.
 */
package com.pribetro.school.gaode.map;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;

public abstract class FragmentAMap extends BaseFragment {
    protected TextureMapView textureMapView;
    protected AMap aMap;
    protected AMapHelper aMapHelper;

    protected void initOnCreate(TextureMapView textureMapView, Bundle savedInstanceState) {
        if (textureMapView == null)
            return;
        textureMapView.onCreate(savedInstanceState);// 必须要写
        AMap map = textureMapView.getMap();
        // Comparing instances rebuilds the helper whenever the view returns a different map, such
        // as after the view is recreated, and keeps the existing helper otherwise.
        if (aMap != map) {
            aMap = map;
            aMapHelper = new AMapHelper(aMap);
        }
        // Stored strings fall back to fixed defaults, and a non-numeric stored value makes
        // parseDouble throw NumberFormatException. Zoom 11 is then applied without animation.
        String latitude = SPUtil.getInstance().getValue("latitude", "34.15796452811226");
        String longitude = SPUtil.getInstance().getValue("longitude", "108.87635497077873");
        LatLng myLocationLoc = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocationLoc, 11));
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (textureMapView != null)
            textureMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (textureMapView != null)
            textureMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (textureMapView != null)
            textureMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (textureMapView != null)
            textureMapView.onDestroy();
    }
}

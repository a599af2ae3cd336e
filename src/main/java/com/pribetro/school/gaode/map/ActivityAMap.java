/*
 * Base activity for map screens. initOnCreate starts the map view with the saved state and builds
 * aMap and aMapHelper only once. Each lifecycle override forwards the matching callback to the map
 * view after the superclass has handled it.
 */
package com.pribetro.school.gaode.map;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.pribetro.school.base.BaseActivity;

public abstract class ActivityAMap extends BaseActivity {
    protected TextureMapView textureMapView;
    protected AMap aMap;
    protected AMapHelper aMapHelper;

    /**
     * The parameter is not stored; lifecycle forwarding only happens once a subclass assigns the
     * textureMapView field itself.
     */
    protected void initOnCreate(TextureMapView textureMapView, Bundle savedInstanceState) {
        if (textureMapView == null)
            return;
        textureMapView.onCreate(savedInstanceState);// 必须要写
        if (aMap == null) {
            aMap = textureMapView.getMap();
            aMapHelper = new AMapHelper(aMap);
        }
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (textureMapView != null)
            textureMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (textureMapView != null)
            textureMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (textureMapView != null)
            textureMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textureMapView != null)
            textureMapView.onDestroy();
    }
}

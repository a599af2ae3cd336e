/*
 * Wraps one AMap instance and its UiSettings so callers can toggle map controls, register
 * listeners, move the camera, and add, animate or remove markers and polygons with single calls.
 * Many methods first check that the map or settings object was supplied and quietly do nothing
 * otherwise. Camera moves, polygons and the jump and smooth-move animations call the map directly,
 * so they need a non-null map. Distance, reverse geocoding and coordinate conversion need no map:
 * distance comes from spherical geometry, geocoding uses a GeocodeSearch made per call that
 * reports to the caller's listener, and conversion uses a fresh CoordinateConverter.
 */
package com.pribetro.school.gaode.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Pair;
import android.view.animation.Interpolator;

import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

import java.util.List;

public class AMapHelper {

    /**
     * Taken from the map once, in the constructor; setaMap does not refresh it, so the UI toggles
     * keep targeting the map given at construction, or stay no-ops if that map was null.
     */
    private UiSettings mUiSettings;
    private AMap aMap;
    private Marker locationMarker;


    private int[] params = new int[]{18, 30, 30};

    /**
     * A null map leaves both fields null, which turns every guarded method below into a no-op.
     */
    public AMapHelper(AMap aMap) {
        super();
        if (aMap != null) {
            mUiSettings = aMap.getUiSettings();
            this.aMap = aMap;
        }
    }

    public AMap getaMap() {
        return aMap;
    }

    /**
     * Replaces only aMap; methods guarded on mUiSettings are not affected by this call.
     */
    public void setaMap(AMap aMap) {
        this.aMap = aMap;
    }


    /**
     * 比例尺
     */
    public void setScaleControlsEnabled(boolean scaleControlsEnabled) {
        if (mUiSettings == null)
            return;
        mUiSettings.setScaleControlsEnabled(scaleControlsEnabled);
    }

    /**
     * 缩放按钮
     */
    public void setZoomControlsEnabled(boolean zoomControlsEnabled) {
        if (mUiSettings == null)
            return;
        mUiSettings.setZoomControlsEnabled(zoomControlsEnabled);
    }

    /**
     * 缩放按钮的位置
     */
    public void setZoomPosition(int zoomPosition) {
        if (mUiSettings == null)
            return;
        mUiSettings.setZoomPosition(zoomPosition);
    }

    /**
     * 指南针
     */
    public void setCompassEnabled(boolean compassEnabled) {
        if (mUiSettings == null)
            return;
        mUiSettings.setCompassEnabled(compassEnabled);
    }

    /**
     * @param myLocationIcon   圆点
     * @param strokeColor   圆圈边线
     * @param radiusFillColor  圆圈体
     * @param interval 定位间隔
     * @param showMyLocation
     */
    public void setMyLocationStyle(int myLocationType, BitmapDescriptor myLocationIcon, int strokeColor, int strokeWidth,
                                   int radiusFillColor, long interval, boolean showMyLocation) {
        if (aMap == null)
            return;
        // A fresh style is built on each call, so any option not set here falls back to the
        // style's defaults rather than keeping values from an earlier call.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(myLocationType);
        if (myLocationIcon != null) {
            myLocationStyle.myLocationIcon(myLocationIcon);
            // The anchor (0.5, 1) puts the bottom centre of the custom icon on the location point;
            // without an icon no anchor is set.
            myLocationStyle.anchor(0.5f, 1f);
        }
        myLocationStyle.strokeColor(strokeColor);
        myLocationStyle.strokeWidth(strokeWidth);
        myLocationStyle.radiusFillColor(radiusFillColor);
        myLocationStyle.interval(interval);
        myLocationStyle.showMyLocation(showMyLocation);
        aMap.setMyLocationStyle(myLocationStyle);
    }


    /**
     * Builds options for continuous high-accuracy positioning every 1000 ms, with address lookup,
     * a 30000 ms network timeout and cached results allowed.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(1000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is static, so it switches the protocol for every location client in
        // the process, not just for this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);//设置逆地理信息的语言
        return mOption;
    }


    /**
     * @param myLocationButtonEnabled   回到定位点的按钮
     * @param myLocationEnabled         是否显示定位蓝点
     */
    public void setMyLocationButtonEnabled(boolean myLocationButtonEnabled, boolean myLocationEnabled) {
        // Both objects are required; if either is missing, neither the button nor the location dot
        // changes.
        if (mUiSettings == null || aMap == null)
            return;
        mUiSettings.setMyLocationButtonEnabled(myLocationButtonEnabled);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(myLocationEnabled);
    }

    /**
     * 旋转手势
     */
    public void setRotateGesturesEnabled(boolean rotateGesturesEnabled) {
        if (mUiSettings == null)
            return;
        mUiSettings.setRotateGesturesEnabled(rotateGesturesEnabled);
    }

    public void setOnCameraChangeListener(AMap.OnCameraChangeListener onCameraChangeListener) {
        // A null listener is ignored rather than passed on, so these setters cannot be used to
        // clear a listener registered earlier.
        if (aMap == null || onCameraChangeListener == null)
            return;
        aMap.setOnCameraChangeListener(onCameraChangeListener);
    }

    public void setOnMyLocationChangeListener(AMap.OnMyLocationChangeListener onMyLoactionChangeListener) {
        if (aMap == null || onMyLoactionChangeListener == null)
            return;
        aMap.setOnMyLocationChangeListener(onMyLoactionChangeListener);
    }

    public void setOnMapClickListener(AMap.OnMapClickListener onMapClickListener) {
        if (aMap == null || onMapClickListener == null)
            return;
        aMap.setOnMapClickListener(onMapClickListener);
    }

    /**
     * 移动镜头到新位置
     */
    public void moveCameraToNewPosition(double latitude, double longitude, MarkerOptions markerOptions, boolean animateCamera, int duration, int[] params, AMap.CancelableCallback callback) {
        LatLng latLng = new LatLng(latitude, longitude);
        final CameraUpdate cameraUpdate;
        // params is read as {zoom, tilt, bearing}; null or any other length falls back to zoom 16
        // with no tilt or rotation, while for example {18, 30, 30} gives zoom 18, a 30° tilt and a
        // 30° bearing.
        if (params == null || params.length != 3) {//镜头位置信息
            cameraUpdate = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(latLng, 16, 0, 0));
        } else
            cameraUpdate = CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(latLng, params[0], params[1], params[2]));
        // Animated moves last duration ms and report completion or cancellation to callback; the
        // immediate move ignores both values. aMap must be non-null here.
        if (animateCamera)
            aMap.animateCamera(cameraUpdate, duration, callback);
        else
            aMap.moveCamera(cameraUpdate);

        // The added Marker is not returned, so the caller has no handle to it and only clear()
        // removes it.
        if (markerOptions != null)
            aMap.addMarker(markerOptions);
    }

    /**
     * Jumps without animation to zoom 16, tilt 0, bearing 0, optionally adding the marker.
     */
    public void moveCameraToNewPosition(double latitude, double longitude, MarkerOptions markerOptions) {
        moveCameraToNewPosition(latitude, longitude, markerOptions, false, 0, null, null);
    }

    /**
     * The options are draggable, so the user can drag the resulting marker.
     */
    public MarkerOptions createMarkerOptions(LatLng latLng, BitmapDescriptor icon) {
        MarkerOptions markerOption = new MarkerOptions()
                .icon(icon)
                .position(latLng)
                .draggable(true);
        return markerOption;
    }

    public Marker addMarkerInScreenCenter(BitmapDescriptor markerIcon) {
        if (aMap == null)
            return null;
        // The camera target is the point shown at the centre of the map, so projecting it to
        // pixels gives the centre's screen coordinates.
        LatLng latLng = aMap.getCameraPosition().target;
        Point screenPosition = aMap.getProjection().toScreenLocation(latLng);//返回地理坐标点映射的屏幕坐标
        MarkerOptions markerOptions = new MarkerOptions()
                .anchor(0.5f, 0.5f);
        if (markerIcon != null) {
            markerOptions = markerOptions.icon(markerIcon);
        }
        Marker marker = aMap.addMarker(markerOptions);
        // Positioning by pixels pins the marker to that screen point, so it stays in the centre
        // while the map is panned beneath it.
        marker.setPositionByPixels(screenPosition.x, screenPosition.y);
        return marker;
    }

    /**
     * Returns null when the map or the options are missing; the info window opens only for a
     * marker that was actually added.
     */
    public Marker addMarker(MarkerOptions markerOption, boolean showInfoWindow) {
        Marker marker = null;
        if (aMap != null && markerOption != null) {
            marker = aMap.addMarker(markerOption);
            if (showInfoWindow)
                marker.showInfoWindow();
        }
        return marker;
    }

    public void markerJumpAnimation(Marker marker, int wheightDistance) {
        if (marker == null)
            return;
        // Projects the marker to pixels, moves wheightDistance pixels up (screen y grows downward)
        // and projects back, so the jump height is fixed in screen pixels at any zoom.
        LatLng markerLatLng = marker.getPosition();
        Point markerinitPoint = aMap.getProjection().toScreenLocation(markerLatLng);
        Point jump = new Point(markerinitPoint.x, markerinitPoint.y - wheightDistance);
        LatLng jumpLatLng = aMap.getProjection().fromScreenLocation(jump);
        Animation animation = new TranslateAnimation(jumpLatLng);
        // The curve starts at 0, reaches 0.5 at the midpoint and returns to 0 at the end: input
        // 0.25 gives 0.375 and 0.75 gives about 0.067. The marker therefore rises at most half way
        // toward the jump point and drops back to where it began.
        animation.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                if (input <= 0.5) {
                    return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                } else {
                    return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                }
            }
        });

        // The 600 ms cover both the rise and the fall.
        animation.setDuration(600);
        marker.setAnimation(animation);
        marker.startAnimation();
    }

    /**
     * 清除地图上的某个marker
     */
    public void clearMarker(Marker marker) {
        if (aMap == null || marker == null)
            return;
        // destroy takes the marker off the map; the aMap check only makes the call a no-op when no
        // map was supplied.
        marker.destroy();
    }

    public void clearPolygon(Polygon polygon) {
        if (aMap == null || polygon == null)
            return;
        polygon.remove();
    }

    public void clear() {
        if (aMap == null)
            return;
        // Removes every overlay at once, including markers added by moveCameraToNewPosition, for
        // which no handle is kept.
        aMap.clear();
    }

    public Polygon addPolygon(float strokeWidth, String strokeColor, String fillColor,LatLng... latLng) {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.add(latLng);
        // Colours go through Color.parseColor, so a string like "#80FF0000" works and an unknown
        // string throws IllegalArgumentException. The map must be non-null.
        polygonOptions.strokeWidth(strokeWidth).strokeColor(Color.parseColor(strokeColor)).
                fillColor(Color.parseColor(fillColor));
        return aMap.addPolygon(polygonOptions);
    }

    /**
     * 通过经纬度获取地址
     */
    public void regeocodeQuery(Context context, double latitude, double longitude, int searchRadius, GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener) {
        GeocodeSearch geocoderSearch = null;
        // If the search cannot be created, the error is only logged and the method returns without
        // ever calling the listener, so the caller gets no error callback.
        try {
            geocoderSearch = new GeocodeSearch(context);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        if (geocoderSearch == null)
            return;
        geocoderSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        LatLonPoint point = new LatLonPoint(latitude, longitude);
        // The point is marked as AMap coordinates, searchRadius is in metres around it, and the
        // result arrives asynchronously on onGeocodeSearchListener.
        RegeocodeQuery query = new RegeocodeQuery(point, searchRadius, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }


    /**
     * 计算两个坐标点之间的距离
     *
     * @param LatLng1 第一个坐标点
     * @param LatLng2 第二个坐标点
     * @return float 两个点之间的距离(米)
     */
    public float calculateLineDistance(LatLng LatLng1, LatLng LatLng2) {
        // Null input is logged and yields 0, which callers cannot tell apart from the distance
        // between two identical points.
        if (LatLng1 == null || LatLng2 == null) {
            try {
                throw new com.amap.api.maps.AMapException("非法坐标值");
            } catch (com.amap.api.maps.AMapException e) {
                e.printStackTrace();
            }
            return 0f;
        }
        double angle;
        try {
            double lng1 = LatLng1.longitude;
            double lat1 = LatLng1.latitude;
            double lng2 = LatLng2.longitude;
            double lat2 = LatLng2.latitude;
            // 角度转弧度
            double radLng1 = lng1 * 0.01745329251994329;
            double radLat1 = lat1 * 0.01745329251994329;
            double radLng2 = lng2 * 0.01745329251994329;
            double radLat2 = lat2 * 0.01745329251994329;
            double sinLng1 = Math.sin(radLng1);
            double sinLat1 = Math.sin(radLat1);
            double cosLng1 = Math.cos(radLng1);
            double cosLat1 = Math.cos(radLat1);
            double sinLng2 = Math.sin(radLng2);
            double sinLat2 = Math.sin(radLat2);
            double cosLng2 = Math.cos(radLng2);
            double cosLat2 = Math.cos(radLat2);
            // 两点在单位球面上的直角坐标
            double[] point1 = new double[3];
            double[] point2 = new double[3];
            point1[0] = cosLng1 * cosLat1;
            point1[1] = cosLat1 * sinLng1;
            point1[2] = sinLat1;
            point2[0] = cosLng2 * cosLat2;
            point2[1] = cosLat2 * sinLng2;
            point2[2] = sinLat2;
            // 由弦长求半个圆心角
            angle = Math.asin(Math.sqrt((point1[0] - point2[0]) * (point1[0] - point2[0])
                    + (point1[1] - point2[1]) * (point1[1] - point2[1])
                    + (point1[2] - point2[2]) * (point1[2] - point2[2])) / 2.0);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0f;
        }
        // Multiplying the half angle by about 12742 km (twice a mean Earth radius of 6371 km)
        // gives the arc length in metres. For example, two equator points 1° apart give chord
        // 0.017453, half angle 0.0087266 and about 111195 m.
        return (float) (angle * 1.27420015798544E07);
    }

    /**
     * 判断点是否在多边形内
     */
    public boolean isPointInPolygon(Polygon polygon, LatLng point) {
        // polygon must be non-null; the test uses the polygon's own geometry and does not touch
        // aMap.
        return polygon.contains(point);
    }

    public LatLng convert(Context context, LatLng sourceLatLng, String coordType) {
        // coordType must exactly match a CoordinateConverter.CoordType constant name, such as
        // "GPS"; any other string makes valueOf throw IllegalArgumentException.
        CoordinateConverter.CoordType type = CoordinateConverter.CoordType.valueOf(coordType);

        CoordinateConverter converter = new CoordinateConverter(context);

        converter.from(type);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    public void markerSmoothMove(List<LatLng> latLngList, BitmapDescriptor descriptor, int time, SmoothMoveMarker.MoveListener moveListener) {
        // A path needs at least two points, so null or shorter lists do nothing.
        if (latLngList == null || latLngList.size() < 2)
            return;
        //构建 轨迹的显示区域
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngList)
            boundsBuilder.include(latLng);
        LatLngBounds bounds = boundsBuilder.build();
        //移动镜头到当前的视角
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
        smoothMarker.setDescriptor(descriptor);

//        根据点获取最接近轨迹的点
        LatLng drivePoint = latLngList.get(0);
        // The list must be mutable: the element at the index nearest to the first point is
        // overwritten with that point, and the marker then runs from that index to the end of the
        // list.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(latLngList, drivePoint);
        int position = pair.first;
        latLngList.set(position, drivePoint);

        // 设置从该点开始的轨迹点
        smoothMarker.setPoints(latLngList.subList(position, latLngList.size()));
        // time is the total duration of the whole move, spread across all remaining points.
        smoothMarker.setTotalDuration(time);

        if (moveListener != null)
            smoothMarker.setMoveListener(moveListener);// 设置移动的监听
        smoothMarker.startSmoothMove();

    }
}

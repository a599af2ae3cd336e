/*
 * Wraps one AMap location client in a service that can be bound or started. The client is built on
 * the first startLocation() with high accuracy, address lookup and a fix every two seconds, then
 * reused by later starts. stopLocation() only pauses it, and onDestroy() stops and frees it. Fixes
 * pass through an inner listener that drops null and failed results before handing them on.
 */
package com.pribetro.school.gaode.location;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pribetro.school.base.L;

/**
 * Continuous AMap location for the screens that bind to it. Location starts when a screen binds
 * or the service is started, and can be stopped and started again by the bound screen; each good
 * fix goes to the listener set by the screen, or noPermission() when location is not permitted.
 */
public class LocationService extends Service {
    private static final long INTERVAL_MS = 2000;

    private AMapLocationClient locationClient;
    /**
     * May be null; fixes and permission notices that arrive while it is unset are dropped.
     */
    private OnResultListener onResultListener;
    private final MyBinder binder = new MyBinder();

    public interface OnResultListener {
        void onLocationChanged(AMapLocation aMapLocation);

        void noPermission();
    }

    /**
     * Lets a screen bound in the same process reach the service object to set the listener and to
     * stop or start location.
     */
    public class MyBinder extends Binder {
        public LocationService getInstance() {
            return LocationService.this;
        }
    }

    public void setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    @Override
    public IBinder onBind(Intent intent) {
        startLocation();
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startLocation();
        // Asks the system to recreate the service after it is killed; startLocation() does not
        // read the intent, so the null intent of a restart does no harm.
        return START_STICKY;
    }

    public void startLocation() {
        // Location goes ahead when either fine or coarse location is granted; noPermission() is
        // reported only when both are refused.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (onResultListener != null) onResultListener.noPermission();
            return;
        }
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                L.i("LocationService", "location client failed: " + e);
                // The client stays null, so the next startLocation() tries to build it again.
                return;
            }
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setInterval(INTERVAL_MS);
            option.setNeedAddress(true);
            locationClient.setLocationOption(option);
            locationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation == null) return;
                    // A code of 0 is a good fix; any other code is logged with its text and not
                    // passed on.
                    if (aMapLocation.getErrorCode() != 0) {
                        L.i("LocationService", "location error " + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
                        return;
                    }
                    if (onResultListener != null) onResultListener.onLocationChanged(aMapLocation);
                }
            });
        }
        locationClient.startLocation();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
}

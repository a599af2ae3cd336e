package com.pribetro.school.gaode.location;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.amap.api.location.AMapLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Map job "check in by phone location": a screen binds the location service and is told when
 * location is not permitted instead of getting fixes.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {
    private int noPermission;
    private int fixes;

    @Test
    public void withoutLocationPermissionTheScreenIsToldSo() {
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        LocationService bound = ((LocationService.MyBinder) service.onBind(new Intent())).getInstance();
        bound.setOnResultListener(new LocationService.OnResultListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                fixes++;
            }

            @Override
            public void noPermission() {
                noPermission++;
            }
        });

        bound.startLocation();

        assertEquals(1, noPermission);
        assertEquals(0, fixes);
    }
}

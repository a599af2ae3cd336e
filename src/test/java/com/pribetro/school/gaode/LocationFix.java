package com.pribetro.school.gaode;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A location fix as a device's AMap location client hands it on: each AMapLocationListener set on a
 * running AMapLocationClient (the map's own "my location" client, the app's LocationService) gets an
 * AMapLocation on the main thread. The clients are found from the screen (its map, its bound
 * service) and through the GPS listeners they register with the system LocationManager. A system
 * fix (ShadowLocationManager.simulateLocation) does reach the clients, but under Robolectric their
 * location service loop never passes it on, so it is given here as the client would pass it.
 */
public final class LocationFix {
    private LocationFix() {
    }

    /** A good fix (errorCode 0) at the point; returns how many listeners got it. */
    public static int at(Object screen, double latitude, double longitude, String address) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setAddress(address);
        fix.setTime(System.currentTimeMillis());
        fix.setErrorCode(0);
        return deliver(screen, fix);
    }

    /** The answer a device gives when its location services are switched off (errorCode 12). */
    public static int locationOff(Object screen) {
        AMapLocation fix = new AMapLocation("");
        fix.setErrorCode(12);
        fix.setErrorInfo("location service off");
        return deliver(screen, fix);
    }

    public static int deliver(Object screen, AMapLocation fix) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        List<AMapLocationListener> found = new ArrayList<>();
        Map<Object, Boolean> seen = new IdentityHashMap<>();
        collect(screen, 7, seen, found);
        for (LocationListener listener : Shadows.shadowOf(manager).getLocationUpdateListeners()) {
            collect(listener, 7, seen, found);
        }
        for (AMapLocationListener listener : found) {
            listener.onLocationChanged(fix.clone());
        }
        ShadowLooper.idleMainLooper();
        return found.size();
    }

    private static void collect(Object object, int depth, Map<Object, Boolean> seen, List<AMapLocationListener> found) {
        if (object == null || depth < 0 || seen.put(object, true) != null) {
            return;
        }
        if (object instanceof AMapLocationListener && object.getClass().getName().startsWith("com.amap.api.mapcore")) {
            if (!found.contains(object)) found.add((AMapLocationListener) object);
            return;
        }
        if (object instanceof Collection) {
            for (Object item : (Collection<?>) object) {
                if (item instanceof AMapLocationListener) {
                    if (!found.contains(item)) found.add((AMapLocationListener) item);
                } else {
                    collect(item, depth - 1, seen, found);
                }
            }
            return;
        }
        String name = object.getClass().getName();
        if (depth < 7 && !name.startsWith("com.loc.") && !name.startsWith("com.amap.") && !name.startsWith("com.pribetro.school.gaode.")) {
            return;
        }
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.getType().isPrimitive()) continue;
                try {
                    field.setAccessible(true);
                    collect(field.get(object), depth - 1, seen, found);
                } catch (Exception ignored) {
                    // a field the walk cannot read holds no client
                }
            }
        }
    }
}

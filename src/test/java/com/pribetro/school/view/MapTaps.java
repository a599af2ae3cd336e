package com.pribetro.school.view;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.pribetro.school.gaode.map.ActivityAMap;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The AMap view draws nothing under Robolectric, so it never reports a settled camera, a location
 * fix or a tapped marker. This finds the listener a screen registered on its map, and the markers
 * it added (by type, among the map's own objects), for a test to call as the map would.
 */
public class MapTaps {

    /** The screen's own listener of this type on its map (AMap.OnCameraChangeListener, ...). */
    public static <T> T listener(Activity screen, Class<T> type) throws Exception {
        Field aMap = ActivityAMap.class.getDeclaredField("aMap");
        aMap.setAccessible(true);
        return listener((AMap) aMap.get(screen), type);
    }

    /** The screen's own listener of this type on the map. */
    public static <T> T listener(AMap map, Class<T> type) {
        List<T> found = new ArrayList<>();
        search(map, type, true, found, new IdentityHashMap<>(), 0);
        assertTrue("no " + type.getSimpleName() + " on the map", !found.isEmpty());
        return found.get(0);
    }

    /** Taps the marker whose stored object contains the text: the screen's own listener gets it. */
    public static void tapMarker(AMap map, String text) {
        List<Marker> markers = new ArrayList<>();
        search(map, Marker.class, false, markers, new IdentityHashMap<>(), 0);
        for (Marker marker : markers) {
            if (String.valueOf(marker.getObject()).contains(text)) {
                listener(map, AMap.OnMarkerClickListener.class).onMarkerClick(marker);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no marker showing " + text);
    }

    private static <T> void search(Object node, Class<T> type, boolean own, List<T> found, IdentityHashMap<Object, Boolean> seen, int depth) {
        if (node == null || depth > 8 || seen.put(node, true) != null) {
            return;
        }
        if (type.isInstance(node) && (!own || node.getClass().getName().startsWith("com.pribetro"))) {
            found.add(type.cast(node));
            return;
        }
        if (node instanceof Collection) {
            for (Object item : new ArrayList<Object>((Collection<?>) node)) {
                search(item, type, own, found, seen, depth + 1);
            }
        } else if (node instanceof Map) {
            search(new ArrayList<Object>(((Map<?, ?>) node).values()), type, own, found, seen, depth);
        } else if (node instanceof Object[]) {
            for (Object item : (Object[]) node) {
                search(item, type, own, found, seen, depth + 1);
            }
        } else if (node.getClass().getName().startsWith("com.amap") || node.getClass().getName().startsWith("com.autonavi")) {
            for (Class<?> c = node.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive()) {
                        try {
                            field.setAccessible(true);
                            search(field.get(node), type, own, found, seen, depth + 1);
                        } catch (Exception | LinkageError unreadable) {
                            // a field the walk cannot read holds neither
                        }
                    }
                }
            }
        }
    }
}

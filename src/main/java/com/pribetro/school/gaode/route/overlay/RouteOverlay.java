/*
 * Base for the driving, riding and walking overlays: subclasses collect points, draw them with
 * addLine or addColoredLine, then call addStartAndEndMarker. Every line point, plus the start and
 * end, is recorded in allPoints, which zoomToSpan fits. Markers that subclasses add directly are
 * removed with the rest but are not fitted.
 */
package com.pribetro.school.gaode.route.overlay;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * What the route overlays share: a start and an end marker, the drawn lines, and the bounds of
 * all their points for zoomToSpan.
 */
class RouteOverlay {
    protected final AMap aMap;
    protected final LatLng startPoint;
    protected final LatLng endPoint;
    /**
     * Read each time a line is added, so subclasses must change it before drawing.
     */
    protected float routeWidth = 18f;
    protected final List<Marker> markers = new ArrayList<>();
    protected final List<Polyline> polylines = new ArrayList<>();
    /**
     * Filled only by the drawing helpers in this class.
     */
    private final List<LatLng> allPoints = new ArrayList<>();

    RouteOverlay(AMap aMap, LatLonPoint start, LatLonPoint end) {
        this.aMap = aMap;
        // A null start or end stays null, and every helper skips it.
        this.startPoint = toLatLng(start);
        this.endPoint = toLatLng(end);
    }

    static LatLng toLatLng(LatLonPoint point) {
        return point == null ? null : new LatLng(point.getLatitude(), point.getLongitude());
    }

    /**
     * Null gives an empty list; otherwise each point maps one to one, in order.
     */
    static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> list = new ArrayList<>();
        if (points != null) {
            for (LatLonPoint p : points) {
                list.add(toLatLng(p));
            }
        }
        return list;
    }

    /**
     * Calling it twice adds a second pair of markers and repeats their points in the bounds.
     */
    protected void addStartAndEndMarker() {
        if (startPoint != null) {
            markers.add(aMap.addMarker(new MarkerOptions().position(startPoint)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
            allPoints.add(startPoint);
        }
        if (endPoint != null) {
            markers.add(aMap.addMarker(new MarkerOptions().position(endPoint)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));
            allPoints.add(endPoint);
        }
    }

    protected void addLine(List<LatLng> points, int color) {
        // One point cannot form a line, so nothing is drawn or recorded.
        if (points.size() < 2) return;
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(points).width(routeWidth).color(color)));
        allPoints.addAll(points);
    }

    protected void addColoredLine(List<LatLng> points, List<Integer> colors) {
        if (points.size() < 2) return;
        // colors is expected to hold one colour per point, in the same order.
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(points).width(routeWidth).colorValues(colors)));
        allPoints.addAll(points);
    }

    protected int lineColor() {
        return Color.parseColor("#537edc");
    }

    /**
     * Empties all three lists, so the overlay can draw again from a clean state.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            if (marker != null) marker.remove();
        }
        for (Polyline line : polylines) {
            if (line != null) line.remove();
        }
        markers.clear();
        polylines.clear();
        allPoints.clear();
    }

    /** Moves the camera so that every drawn point shows. */
    public void zoomToSpan() {
        // aMap is checked here because the constructor takes it unchecked.
        if (allPoints.isEmpty() || aMap == null) return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : allPoints) {
            builder.include(point);
        }
        // Animated, with 100 pixels of padding around the bounds.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}

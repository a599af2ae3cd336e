/*
 * Joins the start, the polyline of each step and the end into one list, in that order, and draws
 * it as a single line.
 */
package com.pribetro.school.gaode.route.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a riding route: start and end markers and one line through its steps.
 */
public class RideRouteOverlay extends RouteOverlay {
    private final RidePath ridePath;

    public RideRouteOverlay(Context context, AMap aMap, RidePath ridePath, LatLonPoint start, LatLonPoint end) {
        super(aMap, start, end);
        this.ridePath = ridePath;
    }

    /**
     * With fewer than two points no line is drawn, but the start and end markers are still placed.
     */
    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        if (startPoint != null) points.add(startPoint);
        if (ridePath != null && ridePath.getSteps() != null) {
            for (RideStep step : ridePath.getSteps()) {
                points.addAll(toLatLngs(step.getPolyline()));
            }
        }
        if (endPoint != null) points.add(endPoint);
        // A fixed green, not the shared lineColor() that the driving and walking routes use.
        addLine(points, Color.parseColor("#6db74d"));
        addStartAndEndMarker();
    }
}

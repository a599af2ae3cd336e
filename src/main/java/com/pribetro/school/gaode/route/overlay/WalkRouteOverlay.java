/*
 * Joins the start, the polyline of each step and the end into one list and draws it as a single
 * line in the shared blue lineColor().
 */
package com.pribetro.school.gaode.route.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a walking route: start and end markers and one line through its steps.
 */
public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath walkPath;

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath walkPath, LatLonPoint start, LatLonPoint end) {
        super(aMap, start, end);
        this.walkPath = walkPath;
    }

    /**
     * Steps are skipped only when the path or its step list is null, and a null step polyline adds
     * nothing; fewer than two points in all leave only the markers.
     */
    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        if (startPoint != null) points.add(startPoint);
        if (walkPath != null && walkPath.getSteps() != null) {
            for (WalkStep step : walkPath.getSteps()) {
                points.addAll(toLatLngs(step.getPolyline()));
            }
        }
        if (endPoint != null) points.add(endPoint);
        addLine(points, lineColor());
        addStartAndEndMarker();
    }
}

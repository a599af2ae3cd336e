/*
 * Builds the whole route as one point list with a parallel colour list, one colour per point, and
 * draws it either as a single plain line or as one line coloured point by point. The options must
 * be set before addToMap(), which reads them once; every marker goes into the shared list, so
 * removeFromMap() clears them too.
 */
package com.pribetro.school.gaode.route.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TMC;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a driving route: start, end and via markers, optional step-node markers, and the line,
 * coloured by traffic (TMC status) when colourful lines are on.
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private final DrivePath drivePath;
    private final List<LatLonPoint> throughPoints;
    private boolean nodeIconVisible = true;
    private boolean colorfulLine = false;

    public DrivingRouteOverlay(Context context, AMap aMap, DrivePath drivePath, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPoints) {
        super(aMap, start, end);
        this.drivePath = drivePath;
        this.throughPoints = throughPoints;
    }

    public void setNodeIconVisibility(boolean visible) {
        this.nodeIconVisible = visible;
    }

    public void setIsColorfulline(boolean colorful) {
        this.colorfulLine = colorful;
    }

    /**
     * Read by addLine and addColoredLine when the line is added, so a change after addToMap() does
     * not alter a line already drawn.
     */
    public void setRouteWidth(float width) {
        this.routeWidth = width;
    }

    public void addToMap() {
        List<LatLng> points = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        if (startPoint != null) {
            points.add(startPoint);
            // Each point is added together with a colour, which keeps both lists the same length
            // for colorValues.
            colors.add(statusColor(""));
        }
        if (drivePath != null && drivePath.getSteps() != null) {
            for (DriveStep step : drivePath.getSteps()) {
                List<LatLng> stepPoints = toLatLngs(step.getPolyline());
                // Marks the first point of each step; these markers are not counted in the
                // zoomToSpan bounds.
                if (nodeIconVisible && !stepPoints.isEmpty()) {
                    markers.add(aMap.addMarker(new MarkerOptions().position(stepPoints.get(0))
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))));
                }
                // With colours on, a step's TMC segments replace its own polyline: TMCs of 3 and 2
                // points add those 5 points in their statuses' colours. A step with no TMCs falls
                // back to its polyline in the normal colour.
                if (colorfulLine && step.getTMCs() != null && !step.getTMCs().isEmpty()) {
                    for (TMC tmc : step.getTMCs()) {
                        for (LatLng point : toLatLngs(tmc.getPolyline())) {
                            points.add(point);
                            colors.add(statusColor(tmc.getStatus()));
                        }
                    }
                } else {
                    for (LatLng point : stepPoints) {
                        points.add(point);
                        colors.add(statusColor(""));
                    }
                }
            }
        }
        if (endPoint != null) {
            points.add(endPoint);
            colors.add(statusColor(""));
        }
        if (colorfulLine) {
            addColoredLine(points, colors);
        } else {
            addLine(points, lineColor());
        }
        // Via points get orange markers but, like the node markers, are left out of the zoomToSpan
        // bounds.
        if (throughPoints != null) {
            for (LatLonPoint through : throughPoints) {
                markers.add(aMap.addMarker(new MarkerOptions().position(toLatLng(through))
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))));
            }
        }
        addStartAndEndMarker();
    }

    /** 畅通 green, 缓行 yellow, 拥堵 red, 严重拥堵 dark red, unknown the normal line colour. */
    private int statusColor(String status) {
        if ("畅通".equals(status)) return Color.GREEN;
        if ("缓行".equals(status)) return Color.YELLOW;
        if ("拥堵".equals(status)) return Color.RED;
        if ("严重拥堵".equals(status)) return Color.parseColor("#990033");
        // An empty status, used for the start, the end and plain step points, also ends up here.
        return lineColor();
    }
}

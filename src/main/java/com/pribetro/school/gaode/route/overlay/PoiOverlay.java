/*
 * Keeps the markers it adds, so that it can remove them and fit the camera to them; calling
 * addToMap() again without removeFromMap() adds a second set.
 */
package com.pribetro.school.gaode.route.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the results of a POI search as markers (title and address as snippet).
 */
public class PoiOverlay {
    private final AMap aMap;
    private final List<PoiItem> pois;
    private final List<Marker> markers = new ArrayList<>();

    public PoiOverlay(AMap aMap, List<PoiItem> pois) {
        this.aMap = aMap;
        // A null list counts as no results, so addToMap() adds nothing.
        this.pois = pois == null ? new ArrayList<PoiItem>() : pois;
    }

    public void addToMap() {
        for (PoiItem poi : pois) {
            // POIs without coordinates are skipped, so there can be fewer markers than POIs.
            if (poi.getLatLonPoint() == null) continue;
            LatLng position = new LatLng(poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint().getLongitude());
            markers.add(aMap.addMarker(new MarkerOptions().position(position)
                    .title(poi.getTitle()).snippet(poi.getSnippet())
                    .icon(BitmapDescriptorFactory.defaultMarker())));
        }
    }

    /**
     * Clears the list too, so a later addToMap() starts from nothing.
     */
    public void removeFromMap() {
        for (Marker marker : markers) {
            if (marker != null) marker.remove();
        }
        markers.clear();
    }

    /** One POI: the camera centres on it; several: they all show. */
    public void zoomToSpan() {
        // With no markers the camera stays where it is.
        if (markers.isEmpty()) return;
        if (markers.size() == 1) {
            // Zoom level 16, moved at once rather than animated.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(markers.get(0).getPosition(), 16f));
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            builder.include(marker.getPosition());
        }
        // Fits all markers with 100 pixels of padding at the edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
    }
}

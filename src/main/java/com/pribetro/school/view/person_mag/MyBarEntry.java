package com.pribetro.school.view.person_mag;

import com.github.mikephil.charting.data.BarEntry;

import java.util.Map;

/**
 * A bar that keeps the data map it was drawn from, so a tap on it can open that item's list.
 */
public class MyBarEntry extends BarEntry {

    private Map map;

    public MyBarEntry(int x, float y, Map map) {
        super(x, y);
        this.map = map;
    }

    public Map getMap() {
        return map;
    }
}

// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting, not served here): only the members this app calls.
package com.github.mikephil.charting.components;

/** An axis of a bar or line chart (the type handed to ValueFormatter.getAxisLabel). */
public abstract class AxisBase extends ComponentBase {
}

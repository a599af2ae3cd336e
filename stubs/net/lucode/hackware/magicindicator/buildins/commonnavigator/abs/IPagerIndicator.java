// Stand-in for MagicIndicator's IPagerIndicator (not served here): the indicator CommonNavigator lays over the titles.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

/** Drawn over the title row; told which title view is selected. */
public interface IPagerIndicator {

    void onPageSelected(View selectedTitle);
}

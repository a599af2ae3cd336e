// Stand-in for MagicIndicator's IPagerTitleView (not served here): the title views CommonNavigator lays out.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A page title; CommonNavigator tells it when its page is (de)selected. */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}

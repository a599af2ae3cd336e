// Stand-in for Android-PickerView's wheel (com.contrarywind.view.WheelView, not served here):
// only the members this app reaches (setCyclic, found by reflection from WheelPickerHelper) and
// what the pickers of this stand-in use.
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

/**
 * One wheel of a picker: a NumberPicker over a list of item texts; the current item is an index.
 */
public class WheelView extends NumberPicker {
    private int itemCount;
    private boolean cyclic = true;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** Whether scrolling past the last item wraps to the first. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** Replaces the items; the current item is kept when still in range, else the last one. */
    public void setItems(List<String> items) {
        int current = getCurrentItem();
        itemCount = items == null ? 0 : items.size();
        String[] texts = itemCount == 0 ? new String[]{""} : items.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(Math.min(current, texts.length - 1));
        setWrapSelectorWheel(cyclic);
    }

    public int getItemsCount() {
        return itemCount;
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }
}

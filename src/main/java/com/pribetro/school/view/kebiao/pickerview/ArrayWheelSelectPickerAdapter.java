/*
 * Shows each list item in a wheel picker by converting the item to a map and displaying the value
 * stored under the given key.
 */
package com.pribetro.school.view.kebiao.pickerview;

import com.pribetro.school.http.JsonHelper;

import java.util.List;

public class ArrayWheelSelectPickerAdapter<T> implements WheelAdapter {
    /**
     * 数据源
     */
    private List<T> items;
    private String key;

    public ArrayWheelSelectPickerAdapter(List<T> items, String key) {
        this.items = items;
        this.key = key;
    }

    @Override
    public Object getItem(int index) {
        // An index outside the list, such as -1 or items.size(), returns an empty string instead
        // of throwing. indexOf below searches the original objects, not these displayed key
        // values.
        if (index >= 0 && index < items.size()) {
            return JsonHelper.getInstance().objToMap(items.get(index)).get(key);
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}

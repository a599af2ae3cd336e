package com.pribetro.school.popup.adapter;

import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.kebiao.pickerview.WheelAdapter;

import java.util.List;

/**
 * Wheel items for PopupCourseNJBJ: each item (a map, or an object read as one) shows its "name".
 * Indexes outside the list give "".
 */
public class AdapterWheel implements WheelAdapter {
    private List items;

    public AdapterWheel(List items) {
        this.items = items;
    }

    @Override
    public Object getItem(int index) {
        if (items != null && index >= 0 && index < items.size()) {
            Object name = JsonHelper.getInstance().objToMap(items.get(index)).get("name");
            return name == null ? "" : name;
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int indexOf(Object o) {
        return items == null ? -1 : items.indexOf(o);
    }
}

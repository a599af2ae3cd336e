/*
 * Feeds a WheelView from a List; an out-of-range index gets an empty string, and a null list
 * counts as zero items.
 */
package com.pribetro.school.view.kebiao.pickerview;

import java.util.List;

/**
 * 列表数据的滚轮适配器，下标越界时返回空字符串
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    /**
     * 数据源
     */
    private List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int index) {
        if (items != null && index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int indexOf(Object o) {
        // -1 when the list is null or does not hold the object.
        return items == null ? -1 : items.indexOf(o);
    }
}

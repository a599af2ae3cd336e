package com.pribetro.school.view.kebiao.pickerview;

/**
 *
 * 滚轮适配器
 */
public interface WheelAdapter<T> {

    /**
     * 获取数据项
     *
     * @param index 下标
     * @return 数据项
     */
    T getItem(int index);

    /**
     * 获取数据总数
     *
     * @return 数据总数
     */
    int getItemsCount();

    /**
     * 获取指定元素的下标
     *
     * @param o find Object
     * @return 下标
     */
    int indexOf(T o);

}

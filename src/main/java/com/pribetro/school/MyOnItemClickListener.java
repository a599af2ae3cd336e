/*
 * Generic item-click callback that gives the clicked view, its position and the typed item.
 */
package com.pribetro.school;

import android.view.View;

/**
 * 条目点击回调，带出位置和条目对象
 */
public interface MyOnItemClickListener<T> {
    void onItemClick(View view, int position, T item);
}

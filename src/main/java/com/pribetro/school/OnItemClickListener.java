/*
 * Item-click callback that gives the clicked view and the item's data as a string-keyed map.
 */
package com.pribetro.school;

import android.view.View;

import java.util.Map;

/**
 * 列表/弹窗条目点击回调，带出被点击的条目数据
 */
public interface OnItemClickListener {
    void onItemClick(View view, Map<String, Object> map);
}

/*
 * Item-click callback that gives the position and the item's data as a raw map, without the view.
 */
package com.pribetro.school;

import java.util.Map;

/**
 * 条目点击回调，带出位置和条目数据
 */
public interface OnItemClickPoitionListener {
    void onItemClick(int position, Map map);
}

/*
 * Callback for a list row tap, giving the row view, position and item.
 */
package com.pribetro.school.wxapi;

import android.view.View;

public interface    OnRecyclerViewItemClickListener<T>{

    /**
     * 点击单项Item
     */
    void onItemClick(View itemView, int position, T itemData);


}

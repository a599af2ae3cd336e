/*
 * Callback that receives the position of an item the user clicked.
 */
package com.pribetro.school.view.kebiao.pickerview;

public interface OnItemClickListener {
    void onItemClick(int position);
}

/*
 * Callback that receives the index of the item that became selected.
 */
package com.pribetro.school.view.kebiao.pickerview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}

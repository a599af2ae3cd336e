/*
 * Callback that receives the item a user picked from a list.
 */
package com.pribetro.school.wxapi;

public interface ItemClickListener<T> {
    void onItemClick(T t);
}

/*
 * Declares a callback that receives a key event and returns a boolean.
 */
package com.pribetro.school.view.yunping.listener;

import android.view.KeyEvent;

public interface FragmentOnKeyListener {
    boolean dispatchKeyEvent(KeyEvent event);
}

// Stand-in for Matisse's OnCheckedListener (com.zhihu.matisse.listener, not served here): only the members this app implements.
package com.zhihu.matisse.listener;

/** Told when the "original image" box is checked or unchecked. */
public interface OnCheckedListener {

    void onCheck(boolean isChecked);
}

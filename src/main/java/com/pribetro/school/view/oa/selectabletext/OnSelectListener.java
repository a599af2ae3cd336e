/*
 * Callback that reports a selected text range and its text.
 */
package com.pribetro.school.view.oa.selectabletext;

public interface OnSelectListener {
    void onTextSelected (int selMin,int selMax, String strSelected);
}

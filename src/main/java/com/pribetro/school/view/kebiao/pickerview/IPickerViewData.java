/*
 * Contract for an object that supplies its own text for a picker to display.
 */
package com.pribetro.school.view.kebiao.pickerview;

public interface IPickerViewData {
    /**
     * 返回显示的Text
     */
    String getPickerViewText();
}

/*
 * Supplies the text a pop-up list row shows for an item.
 */
package com.pribetro.school.widget.pop;

public interface PopValueView {
    /**
     * 用于pop展示的内容
     */
    String getValue();
}

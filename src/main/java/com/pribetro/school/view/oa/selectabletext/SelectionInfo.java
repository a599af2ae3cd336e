/*
 * Plain mutable holder for a selection's start, end and text.
 */
package com.pribetro.school.view.oa.selectabletext;

public class SelectionInfo {
    public int mStart;
    public int mEnd;
    public String mSelectionContent;
}

/*
 * Supplies hex color strings for chart series in the "#RRGGBB" form that Color.parseColor accepts.
 * getColorList always builds the same 25-color palette twice, so entries k and k+25 match. It adds
 * padding with one further color only when size exceeds 25.
 */
package com.pribetro.school.view.teache;

import java.util.ArrayList;
import java.util.List;

public class ColorTeache {
    /**
     * size never shortens the list. A size of 25 or less returns 50 entries, and a larger size
     * returns size + 25 entries: 30 gives 50 + 5 = 55, and every entry from index 50 on is
     * #B8860B. Series indexed past 24 reuse palette colors.
     */
    public List<String> getColorList(int size) {
        List<String> list = new ArrayList<String>();
        list.add("#FF8C00");
        list.add("#FFBBFF");
        list.add("#2E8B57");
        list.add("#F08080");
        list.add("#8FBC8F");
        list.add("#778899");
        list.add("#D02090");
        list.add("#CD661D");
        list.add("#C5C1AA");
        list.add("#A4D3EE");
        list.add("#9ACD32");
        list.add("#8B8B00");
        list.add("#8B1A1A");
        list.add("#708090");
        list.add("#0000FF");
        list.add("#1874CD");
        list.add("#191970");
        list.add("#8B2252");
        list.add("#218868");
        list.add("#00008B");
        list.add("#556B2F");
        list.add("#BC8F8F");
        list.add("#CD00CD");
        list.add("#8B2252");
        list.add("#483D8B");
        list.add("#FF8C00");
        list.add("#FFBBFF");
        list.add("#2E8B57");
        list.add("#F08080");
        list.add("#8FBC8F");
        list.add("#778899");
        list.add("#D02090");
        list.add("#CD661D");
        list.add("#C5C1AA");
        list.add("#A4D3EE");
        list.add("#9ACD32");
        list.add("#8B8B00");
        list.add("#8B1A1A");
        list.add("#708090");
        list.add("#0000FF");
        list.add("#1874CD");
        list.add("#191970");
        list.add("#8B2252");
        list.add("#218868");
        list.add("#00008B");
        list.add("#556B2F");
        list.add("#BC8F8F");
        list.add("#CD00CD");
        list.add("#8B2252");
        list.add("#483D8B");
        // The padding loop runs size - 25 times, which keeps the list at least size entries long
        // for any size.
        if(size > 25) {
            for (int i = 0; i < size - 25; i++) {
                list.add("#B8860B");
            }
        }
        return list;
    }
}

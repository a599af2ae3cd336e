package com.pribetro.school.view.oa.lx.rep;

import com.pribetro.school.widget.pop.PopValueView;

/**
 * One entry of a drop-down menu: the id the click handler checks and the text shown.
 */
public class MuenValue implements PopValueView {
    private int id;
    private String value;

    public MuenValue(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getValue() {
        return value;
    }
}

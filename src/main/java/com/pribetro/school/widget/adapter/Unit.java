package com.pribetro.school.widget.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of a FoldableRecyclerViewAdapter: the group item, its children, and whether the
 * children are folded away (hidden) at first.
 */
public class Unit<G, C> {
    public final G group;
    public final List<C> children;
    public boolean folded;

    public Unit(G group, List<C> children, boolean folded) {
        this.group = group;
        this.children = children != null ? children : new ArrayList<C>();
        this.folded = folded;
    }
}

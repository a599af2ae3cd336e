// Stand-in for the FlowLayoutManager library's NestedRecyclerView (com.library.flowlayout, not
// served here): only the members this app calls.
package com.library.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView placed inside another list: it leaves scrolling to the outer list. */
public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        this(context, null);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }
}

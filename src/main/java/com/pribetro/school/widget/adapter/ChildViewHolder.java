/*
 * Holder created for each non-header row; it adds nothing to FoldableViewHolder.
 */
package com.pribetro.school.widget.adapter;

import androidx.databinding.ViewDataBinding;

/**
 * Child row of a FoldableRecyclerViewAdapter.
 */
public class ChildViewHolder extends FoldableViewHolder {
    public ChildViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}

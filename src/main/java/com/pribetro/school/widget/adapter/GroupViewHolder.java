package com.pribetro.school.widget.adapter;

import androidx.databinding.ViewDataBinding;

/**
 * Group header row of a FoldableRecyclerViewAdapter; tapping it folds or unfolds its children.
 */
public class GroupViewHolder extends FoldableViewHolder {
    public GroupViewHolder(ViewDataBinding binding) {
        super(binding);
    }
}

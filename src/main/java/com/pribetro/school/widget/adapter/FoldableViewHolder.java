/*
 * Keeps the row's binding so onBindView can set its variables; getView finds a view by id in the
 * row.
 */
package com.pribetro.school.widget.adapter;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of a FoldableRecyclerViewAdapter, made from the row layout's data binding.
 */
public class FoldableViewHolder extends RecyclerView.ViewHolder {
    private final ViewDataBinding binding;

    public FoldableViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    /**
     * Searches the row's view tree on each call and returns null when the id is not in this row's
     * layout.
     */
    public View getView(int id) {
        return itemView.findViewById(id);
    }
}

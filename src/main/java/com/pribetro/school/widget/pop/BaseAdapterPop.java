package com.pribetro.school.widget.pop;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows come from one data-binding layout (getLayoutId) filled by bindData; used
 * in popups (see PopWindowHelp) and plain lists. It keeps its own copy of the items.
 */
public abstract class BaseAdapterPop<T> extends RecyclerView.Adapter<BaseAdapterPop.BindingHolder> {
    private final List<T> data = new ArrayList<>();
    private PopWindowHelp.ItemClickListener<T> itemClickListener;

    public abstract int getLayoutId();

    public abstract void bindData(ViewDataBinding binding, T item);

    /**
     * Replaces all items; null clears the list.
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends items, e.g. the next page; null adds nothing.
     */
    public void addData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        int start = data.size();
        data.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Called with the row's item when a row is tapped.
     */
    public void setItemClickListener(PopWindowHelp.ItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public BindingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(), parent, false);
        final BindingHolder holder = new BindingHolder(binding);
        binding.getRoot().setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.itemClick(data.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingHolder holder, int position) {
        bindData(holder.binding, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

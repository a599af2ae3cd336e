/*
 * Shows a grid of modules through data binding. setData copies the given list into the adapter's
 * own list and redraws the whole grid, and onBindViewHolder hands each ModularValue to the item
 * layout's binding. A tap on an item passes that item's ModularValue to the listener from
 * setItemClickListener. The listener may be set before or after the data, and taps are ignored
 * while it is null.
 */
package com.pribetro.school.view.weixiu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.ModularValue;
import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemModularBinding;
import com.pribetro.school.wxapi.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块宫格：图标加名称，点击回调所点的模块。
 */
public class ModularAdapter extends RecyclerView.Adapter<ModularAdapter.MyViewHolder> {
    /**
     * The adapter owns this copy, so later changes to the list passed to setData do not reach the
     * grid.
     */
    private final List<ModularValue> data = new ArrayList<>();
    private ItemClickListener<ModularValue> itemClickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemModularBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_modular, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.binding.setModular(data.get(position));
        // Applies the binding now rather than on the next frame, so a recycled row does not
        // briefly show the previous module.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<ModularValue> data) {
        this.data.clear();
        // The argument must be non-null; an empty list leaves an empty grid.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<ModularValue> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemModularBinding binding;

        public MyViewHolder(ItemModularBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(view -> {
                // The position is read when the tap happens, not captured at bind, so it stays
                // correct after items shift; NO_POSITION means the row is no longer tied to an
                // item, and such taps are dropped.
                int position = getAdapterPosition();
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(data.get(position));
                }
            });
        }
    }
}

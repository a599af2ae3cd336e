/*
 * RecyclerView adapter that shows PopValueView items, each in a data-bound text row, and hands the
 * tapped item to a listener. setData copies the given list into the adapter's own list and redraws
 * every row. setListener must be called before any row is tapped, because the click handler calls
 * the listener directly.
 */
package com.pribetro.school.widget.pop;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.PopItemTextviewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出文字列表
 */
public class AdapterPopTextList<T extends PopValueView> extends RecyclerView.Adapter<AdapterPopTextList.MyViewHolder>{
    /**
     * Owned by the adapter and refilled by setData, so later changes to the caller's list do not
     * show until setData runs again.
     */
    private final List<T> data = new ArrayList<>();
    private PopWindowHelp.ItemClickListener<T> listener;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PopItemTextviewBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.pop_item_textview, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PopValueView t = data.get(position);
        holder.binding.setValue(t);
        // The cast back to T holds because every item enters through setData as a T.
        holder.binding.getRoot().setOnClickListener(v -> listener.itemClick((T) t));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public void setData(List<T> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }    public void setListener(PopWindowHelp.ItemClickListener<T> listener) {
        this.listener = listener;
    }
    /**
     * Keeps the binding so onBindViewHolder can set the row value without looking up views.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private PopItemTextviewBinding binding;
        public MyViewHolder(@NonNull PopItemTextviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

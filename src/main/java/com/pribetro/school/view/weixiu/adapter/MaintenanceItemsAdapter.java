/*
 * Shows MaintenanceItemsRep groups, each row holding a three-column grid of the group's
 * getRepairProList entries through a MaintenanceItemsChildAdapter. The grid adapter is made once
 * per view holder and given a new list on every bind, so a recycled row shows the entries of its
 * new position.
 */
package com.pribetro.school.view.weixiu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemMaintenanceItemsBinding;
import com.pribetro.school.view.weixiu.rep.MaintenanceItemsRep;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceItemsAdapter extends RecyclerView.Adapter<MaintenanceItemsAdapter.MyViewHolder> {
    /**
     * setData copies entries into this list rather than keeping the caller's list, so later
     * changes to that list don't reach the adapter until setData runs again.
     */
    private final List<MaintenanceItemsRep> data = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMaintenanceItemsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_maintenance_items, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MaintenanceItemsRep item = data.get(position);
        holder.binding.setItem(item);
        holder.adapter.setData(item.getRepairProList());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemMaintenanceItemsBinding binding;
        private final MaintenanceItemsChildAdapter adapter;

        public MyViewHolder(@NonNull ItemMaintenanceItemsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.rvChild.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), 3));
            adapter = new MaintenanceItemsChildAdapter();
            binding.rvChild.setAdapter(adapter);
        }
    }

    public void setData(List<MaintenanceItemsRep> data) {
        // Clearing and then adding all replaces the whole content; an empty list shows nothing,
        // while null makes addAll throw.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
}

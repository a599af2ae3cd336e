/*
 * Binds each RepairProList entry of a maintenance group to one item_maintenance_items_child cell
 * through data binding; the cells have no click handling.
 */
package com.pribetro.school.view.weixiu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemMaintenanceItemsChildBinding;
import com.pribetro.school.view.weixiu.rep.MaintenanceItemsRep;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceItemsChildAdapter extends RecyclerView.Adapter<MaintenanceItemsChildAdapter.MyViewHolder> {
    /**
     * An owned copy of the entries; MaintenanceItemsAdapter calls setData on each bind, so the
     * content changes whenever the parent row is recycled.
     */
    private final List<MaintenanceItemsRep.RepairProList> data = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMaintenanceItemsChildBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_maintenance_items_child, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MaintenanceItemsRep.RepairProList repairProList = data.get(position);
        // Setting the item is the only per-position work; what the cell shows comes from the
        // layout's bindings on this object.
        holder.binding.setItem(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemMaintenanceItemsChildBinding binding;

        public MyViewHolder(@NonNull ItemMaintenanceItemsChildBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setData(List<MaintenanceItemsRep.RepairProList> data) {
        // Replaces rather than appends, then redraws the whole grid; passing null throws from
        // addAll.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
}

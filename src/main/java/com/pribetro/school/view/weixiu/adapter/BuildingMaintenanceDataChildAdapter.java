/*
 * Fills one row of the building maintenance grid with string cells and colors each cell from the
 * row index and its column. The parent adapter sets the row index and the values on each bind and
 * supplies the click listener. This adapter reports only a column index and leaves the premises id
 * to the parent.
 */
package com.pribetro.school.view.weixiu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemBuildingMaintenanceDataChildBinding;
import com.pribetro.school.util.ResourcesUtil;

import java.util.ArrayList;
import java.util.List;

public class BuildingMaintenanceDataChildAdapter extends RecyclerView.Adapter<BuildingMaintenanceDataChildAdapter.MyViewHolder> {

    /**
     * Cells are copied into this list by setData.
     */
    private final List<String> data = new ArrayList<>();
    /**
     * Row index in the parent list, where 0 marks the header row; it is read at bind time, so it
     * must match the cells being shown.
     */
    private int parentPosition;
    private BuildingMaintenanceDataAdapter.ItemClickListener itemClickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBuildingMaintenanceDataChildBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_building_maintenance_data_child, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Example: in header row 0 every cell is gray; in row 3, column 0 is gray and columns 1
        // and up are green.
        if (parentPosition == 0) {
            holder.binding.tvValue.setTextColor(ResourcesUtil.getColor(holder.binding.getRoot().getContext(),
                    R.color.text_gray));
        } else {
            if (position == 0) {
                holder.binding.tvValue.setTextColor(ResourcesUtil.getColor(holder.binding.getRoot().getContext(),
                        R.color.text_gray));
            } else {
                holder.binding.tvValue.setTextColor(ResourcesUtil.getColor(holder.binding.getRoot().getContext(),
                        R.color.text_green));
            }
        }

        String value = data.get(position);
        holder.binding.setValue(value);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces all cells and redraws the whole row.
     */
    public void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);

        notifyDataSetChanged();
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setItemClickListener(BuildingMaintenanceDataAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemBuildingMaintenanceDataChildBinding binding;

        public MyViewHolder(ItemBuildingMaintenanceDataChildBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            itemView.setOnClickListener(view -> {
                // Drops taps on column 0 and on NO_POSITION (-1).
                if (getAdapterPosition() <= 0) {
                    return;
                }

                if (itemClickListener != null) {
                    // The first argument is null because the parent's wrapper takes the premises
                    // id from its own row instead.
                    itemClickListener.itemClick(null, getAdapterPosition());
                }
            });
        }
    }
}

/*
 * Shows a grid of maintenance data as vertical rows, each holding a horizontal list of string
 * cells. Row 0 acts as a header: it gets a blue background and its clicks are dropped. A cell tap
 * goes from the child adapter's listener to this adapter's holder, which swaps in the row's
 * premises id before calling the listener set here.
 */
package com.pribetro.school.view.weixiu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemBuildingMaintenanceDataBinding;
import com.pribetro.school.util.ResourcesUtil;
import com.pribetro.school.view.weixiu.rep.CategoryDataRep;

import java.util.ArrayList;
import java.util.List;

public class BuildingMaintenanceDataAdapter extends RecyclerView.Adapter<BuildingMaintenanceDataAdapter.MyViewHolder> {

    /**
     * The adapter's own list: setData replaces its contents, so later structural changes to the
     * caller's list are not seen.
     */
    private final List<CategoryDataRep> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBuildingMaintenanceDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_building_maintenance_data, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Both colors are set on every bind because holders are recycled between the header row
        // and data rows.
        if (position == 0) {
            holder.itemView.setBackgroundColor(ResourcesUtil.getColor(holder.itemView.getContext(),
                    R.color.selected_blue));
        } else {
            holder.itemView.setBackgroundColor(ResourcesUtil.getColor(holder.itemView.getContext(),
                    R.color.white));
        }

        CategoryDataRep rep = data.get(position);

        // Row index and cells are set together, so the child's rebind after setData colors the
        // cells for this row.
        holder.adapter.setParentPosition(position);
        holder.adapter.setData(rep.getValues());
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final BuildingMaintenanceDataChildAdapter adapter;

        public MyViewHolder(ItemBuildingMaintenanceDataBinding binding) {
            super(binding.getRoot());

            // One child adapter is made per holder and reused for whatever row the holder is bound
            // to.
            binding.rvChild.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new BuildingMaintenanceDataChildAdapter();
            // Only the column index from the child is kept; the premises id comes from the row the
            // holder now shows. Example: a tap on row 2, column 3 reaches itemClickListener as
            // (data.get(2).getPremisesId(), 3).
            adapter.setItemClickListener((premisesId, position) -> {
                // Drops taps in header row 0 and when the holder has no position (NO_POSITION is
                // -1).
                if (getAdapterPosition() <= 0) {
                    return;
                }

                if (itemClickListener != null) {
                    itemClickListener.itemClick(data.get(getAdapterPosition()).getPremisesId(), position);
                }
            });
            binding.rvChild.setAdapter(adapter);
        }
    }

    public void setData(List<CategoryDataRep> data) {
        this.data.clear();
        this.data.addAll(data);

        notifyDataSetChanged();
    }

    /**
     * Receives the row's premises id and the column index; column 0 never arrives because the
     * child adapter drops it.
     */
    public interface ItemClickListener {

        void itemClick(String premisesId, int position);
    }
}

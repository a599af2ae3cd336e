/*
 * Lists maintenance acceptance entries as a name plus one count, where the caller's type decides
 * which count is shown. A tap on any row, including row 0, passes that row's rep to the generic
 * listener.
 */
package com.pribetro.school.view.weixiu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemMaintenanceAcceptanceBinding;
import com.pribetro.school.view.weixiu.rep.MaintenanceAcceptanceRep;
import com.pribetro.school.wxapi.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceAcceptanceAdapter extends RecyclerView.Adapter<MaintenanceAcceptanceAdapter.MyViewHolder> {

    private final List<MaintenanceAcceptanceRep> data = new ArrayList<>();
    private ItemClickListener<MaintenanceAcceptanceRep> itemClickListener;
    /**
     * Read at bind time: 2 binds getCount, while 3 and 4 bind getRepairCount. Calling setType
     * after rows are shown affects only later binds, such as those after setData.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMaintenanceAcceptanceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_maintenance_acceptance, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MaintenanceAcceptanceRep rep = data.get(position);
        holder.binding.setName(rep.getName());
        // For any other type, including the default 0, no value is set here, so the binding keeps
        // whatever value it already held.
        switch (type) {
            case 2: {
                holder.binding.setValue(rep.getCount());
            }
            break;
            case 3:
            case 4: {
                holder.binding.setValue(rep.getRepairCount());
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Copies the entries into the adapter's own list and redraws every row.
     */
    public void setData(List<MaintenanceAcceptanceRep> data) {
        this.data.clear();
        this.data.addAll(data);

        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<MaintenanceAcceptanceRep> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemMaintenanceAcceptanceBinding binding;

        public MyViewHolder(ItemMaintenanceAcceptanceBinding binding) {
            super(binding.getRoot());

            this.binding = binding;

            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // NO_POSITION (-1) is skipped so data.get is never called with it.
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(data.get(position));
                }
            });
        }
    }
}

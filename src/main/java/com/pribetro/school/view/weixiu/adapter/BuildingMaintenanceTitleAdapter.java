/*
 * Shows the header titles of the building maintenance grid and tracks which column is sorted and
 * in which direction. Each CategoryTitleRep carries a sort flag drawn as -1 (up icon), 1 (down
 * icon) or any other value (neutral icon). The click handler rewrites these flags in place,
 * redraws the titles it touched and then reports the clicked title. Column 0 has no sort icon and
 * ignores taps.
 */
package com.pribetro.school.view.weixiu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemBuildingMaintenanceTitleBinding;
import com.pribetro.school.util.ResourcesUtil;
import com.pribetro.school.view.weixiu.rep.CategoryTitleRep;
import com.pribetro.school.wxapi.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class BuildingMaintenanceTitleAdapter extends RecyclerView.Adapter<BuildingMaintenanceTitleAdapter.MyViewHolder> {

    private final List<CategoryTitleRep> data = new ArrayList<>();
    private ItemClickListener<CategoryTitleRep> itemClickListener;
    /**
     * Index of the currently sorted column. It starts at 1, so column 1 counts as selected before
     * any tap and is cleared when another column is first tapped.
     */
    private int selectPosition = 1;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBuildingMaintenanceTitleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_building_maintenance_title, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Visibility is set both ways because holders are recycled between column 0 and the other
        // columns.
        if (position == 0) {
            holder.binding.ivSort.setVisibility(View.GONE);
        } else {
            holder.binding.ivSort.setVisibility(View.VISIBLE);
        }

        CategoryTitleRep rep = data.get(position);
        holder.binding.setItem(rep);

        if (rep.getSort() == -1) {
            holder.binding.ivSort.setImageDrawable(ResourcesUtil.getDrawable(holder.binding.getRoot().getContext(),
                    R.mipmap.up));
        } else if (rep.getSort() == 1) {
            holder.binding.ivSort.setImageDrawable(ResourcesUtil.getDrawable(holder.binding.getRoot().getContext(),
                    R.mipmap.down));
        } else {
            holder.binding.ivSort.setImageDrawable(ResourcesUtil.getDrawable(holder.binding.getRoot().getContext(),
                    R.mipmap.normal));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * selectPosition is kept when the titles are replaced; the next tap on a different column
     * clears whatever title sits at that index.
     */
    public void setData(List<CategoryTitleRep> data) {
        this.data.clear();
        this.data.addAll(data);

        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<CategoryTitleRep> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemBuildingMaintenanceTitleBinding binding;

        public MyViewHolder(ItemBuildingMaintenanceTitleBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            itemView.setOnClickListener(view -> {
                // Drops taps on column 0 and on NO_POSITION (-1).
                if (getAdapterPosition() <= 0) {
                    return;
                }

                int adapterPosition = getAdapterPosition();
                CategoryTitleRep rep = data.get(adapterPosition);
                // A tap on the selected column flips its direction: -1 becomes 1, and 1 or any
                // other value becomes -1.
                if (adapterPosition == selectPosition) {
                    if (rep.getSort() == -1) {
                        rep.setSort(1);
                    } else {
                        rep.setSort(-1);
                    }

                    notifyItemChanged(adapterPosition);
                } else {
                    // A tap on another column clears the old one to 0 and starts the new one at 1.
                    // Example: column 1 holds -1 and column 3 is tapped, so column 1 becomes 0
                    // (neutral icon), column 3 becomes 1 (down icon) and selectPosition becomes 3.
                    data.get(selectPosition).setSort(0);
                    notifyItemChanged(selectPosition);
                    rep.setSort(1);
                    notifyItemChanged(adapterPosition);

                    selectPosition = adapterPosition;
                }

                // The listener gets the rep after its flag has changed, so getSort gives the new
                // direction.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data.get(adapterPosition));
                }
            });
        }
    }
}

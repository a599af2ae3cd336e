/*
 * Shows a list of MaintenanceItemRep rows, each with a check mark that follows the item's select
 * flag and a nested vertical list of its getRepairProList entries. Each view holder builds its own
 * MaintenanceChlidItemSettingAdapter once and rebinds it on every bind. Clicks from that child
 * list and clicks on the row itself both reach the single listener given to setItemClickListener,
 * tagged with the row's current adapter position. The list passed to setData is held by reference,
 * so getData hands back that same object.
 */
package com.pribetro.school.view.weixiu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemMaintenanceItemOneBinding;
import com.pribetro.school.view.weixiu.rep.MaintenanceItemRep;

import java.util.List;

public class MaintenanceItemSettingAdapter extends RecyclerView.Adapter<MaintenanceItemSettingAdapter.MyViewHolder> {
    /**
     * Null until setData is called; getItemCount reports 0 in that case, so onBindViewHolder is
     * never reached without a list.
     */
    private List<MaintenanceItemRep> data;
    private ItemClickListener itemClickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMaintenanceItemOneBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_maintenance_item_one, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MaintenanceItemRep item = data.get(position);
        holder.binding.setItem(item);
        holder.adapter.setData(item.getRepairProList());
        // Both branches are needed because holders are recycled: a row reused from a selected item
        // would otherwise keep its visible check mark. INVISIBLE keeps the icon's space, so the
        // row layout does not shift.
        if (item.isSelect()){
            holder.binding.ivSelect.setVisibility(View.VISIBLE);
        }else {
            holder.binding.ivSelect.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemMaintenanceItemOneBinding binding;
        private final MaintenanceChlidItemSettingAdapter adapter;

        public MyViewHolder(@NonNull ItemMaintenanceItemOneBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.rvChild.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
            adapter = new MaintenanceChlidItemSettingAdapter();
            // The parentPosition the child list reports is replaced with this holder's current
            // adapter position, which stays correct after rows move; NO_POSITION, as for a row
            // being removed, drops the click.
            adapter.setItemClickListener(new ItemClickListener() {
                @Override
                public void itemClick(int parentPosition, int childPosition) {
                    if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemClickListener.itemClick(getAdapterPosition(), childPosition);
                    }
                }

                @Override
                public void imageClick(int parentPosition, int childPosition) {
                    if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemClickListener.imageClick(getAdapterPosition(), childPosition);
                    }
                }
            });
            binding.rvChild.setAdapter(adapter);
            // A tap on the row itself is reported as itemClick with childPosition -1, which lets
            // the listener tell it apart from a tap on a child entry.
            itemView.setOnClickListener(v -> {
                int adapterPosition = getAdapterPosition();
                if (itemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener.itemClick(adapterPosition, -1);
                }
            });
        }
    }

    public void setData(List<MaintenanceItemRep> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<MaintenanceItemRep> getData() {
        return data;
    }

    public interface ItemClickListener {
        void itemClick(int parentPosition, int childPosition);

        void imageClick(int parentPosition, int childPosition);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

/*
 * Shows child maintenance items, each with an image loaded by Glide and a selection mark, working
 * on the caller's own list rather than a copy. Taps on the row and taps on the image go to
 * separate methods of MaintenanceItemSettingAdapter's listener. Each call passes -1 as the first
 * argument and the row index as the second.
 */
package com.pribetro.school.view.weixiu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemMaintenanceItemTwoBinding;
import com.pribetro.school.view.weixiu.rep.MaintenanceChlidItemRep;

import java.util.List;

public class MaintenanceChlidItemSettingAdapter extends RecyclerView.Adapter<MaintenanceChlidItemSettingAdapter.MyViewHolder> {
    /**
     * Stored by reference: setData keeps the caller's list and getData returns that same list, so
     * a caller can change isSelect on an item and then call a notify method to redraw the mark.
     * The list is null until setData runs, and getItemCount reports 0 while it is null.
     */
    private List<MaintenanceChlidItemRep> data;
    private MaintenanceItemSettingAdapter.ItemClickListener itemClickListener;


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMaintenanceItemTwoBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_maintenance_item_two, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MaintenanceChlidItemRep rep=data.get(position);
        holder.binding.setItem(rep);
        // If the image URL fails to load, Glide shows add_face_sample instead.
        Glide.with(holder.binding.getRoot().getContext())
                .load(rep.getImageUrl())
                .error(R.mipmap.add_face_sample).into(holder.binding.ivHead);

        // INVISIBLE rather than GONE keeps the mark's space in the layout whether or not the item
        // is selected.
        if (rep.isSelect()){
            holder.binding.ivSelect.setVisibility(View.VISIBLE);
        }else{
            holder.binding.ivSelect.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<MaintenanceChlidItemRep> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<MaintenanceChlidItemRep> getData() {
        return data;
    }

    public void setItemClickListener(MaintenanceItemSettingAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
      private final ItemMaintenanceItemTwoBinding binding;
        public MyViewHolder(ItemMaintenanceItemTwoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // A tap on the row calls itemClick. A tap on ivHead is handled by its own listener
            // below, which calls imageClick instead. Both skip NO_POSITION.
            itemView.setOnClickListener(view -> {
                if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.itemClick(-1, getAdapterPosition());
                }
            });
            binding.ivHead.setOnClickListener(view -> {
                if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.imageClick(-1, getAdapterPosition());
                }
            });
        }
    }

}

/*
 * Shows maintenance charge rows as a table with three tappable counts per row: total, public-pay
 * and self-pay work orders. Row 0 is styled as a header, with a blue background and black text,
 * and ignores taps. Other rows are white with green counts. One click handler is given to each
 * row's binding; it tells the counts apart by view id and passes the row, a column title and a
 * type code to the listener set here.
 */
package com.pribetro.school.view.weixiu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemMaintenanceChargeBinding;
import com.pribetro.school.util.ResourcesUtil;
import com.pribetro.school.view.weixiu.rep.MaintenanceChargeRep;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceChargeAdapter extends RecyclerView.Adapter<MaintenanceChargeAdapter.MyViewHolder> {

    private final List<MaintenanceChargeRep> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMaintenanceChargeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_maintenance_charge, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The background and all three text colors are set in both branches because recycled
        // holders move between the header row and data rows.
        if (position == 0) {
            holder.itemView.setBackgroundColor(ResourcesUtil.getColor(holder.itemView.getContext(),
                    R.color.selected_blue));
            holder.binding.tvPublicPayRepairCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(),
                    R.color.text_black));
            holder.binding.tvRepairCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(),
                    R.color.text_black));
            holder.binding.tvSelfPayRepairCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(),
                    R.color.text_black));
        } else {
            holder.itemView.setBackgroundColor(ResourcesUtil.getColor(holder.itemView.getContext(),
                    R.color.white));
            holder.binding.tvPublicPayRepairCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(),
                    R.color.text_green));
            holder.binding.tvRepairCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(),
                    R.color.text_green));
            holder.binding.tvSelfPayRepairCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(),
                    R.color.text_green));
        }

        holder.binding.setItem(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces all rows and redraws the whole table.
     */
    public void setData(List<MaintenanceChargeRep> data) {
        this.data.clear();

        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemMaintenanceChargeBinding binding;

        public MyViewHolder(ItemMaintenanceChargeBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // The same handler serves every view the layout binds it to, and the view id below
            // picks the column.
            binding.setClickListener(view -> {
                // Drops taps on header row 0 and on NO_POSITION (-1), then returns quietly when no
                // listener is set.
                if (getAdapterPosition() <= 0) {
                    return;
                }

                if (itemClickListener == null) {
                    return;
                }

                MaintenanceChargeRep rep = data.get(getAdapterPosition());
                // The type code is "" for the total, "1" for tv_public_pay_repair_count and "2"
                // for tv_self_pay_repair_count; the title is the Chinese column label. A tap on
                // any other view id does nothing.
                if (view.getId() == R.id.tv_repair_count) {
                    itemClickListener.itemClick(rep, "工单总数", "");
                } else if (view.getId() == R.id.tv_public_pay_repair_count) {
                    itemClickListener.itemClick(rep, "公费工单数", "1");
                } else if (view.getId() == R.id.tv_self_pay_repair_count) {
                    itemClickListener.itemClick(rep, "自费工单数", "2");
                }
            });
        }
    }

    /**
     * Receives the tapped row, a display title for the chosen count and that count's type code.
     */
    public interface ItemClickListener {

        void itemClick(MaintenanceChargeRep rep, String title, String type);
    }
}

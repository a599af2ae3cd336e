/*
 * Shows one row of work-order counts per WorkerEfficacyRep and turns a tap on any of the six count
 * views into a callback carrying the row's item, a display label and a status code. The first row
 * is styled apart from the rest, with a highlighted background and black counts, while the others
 * get a white background and green counts. Clicks are resolved at tap time against the current
 * list, so the single listener installed in each holder serves whatever item that holder is bound
 * to.
 */
package com.pribetro.school.view.weixiu.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemWorkerEfficacyBinding;
import com.pribetro.school.util.ResourcesUtil;
import com.pribetro.school.view.weixiu.rep.WorkerEfficacyRep;

import java.util.ArrayList;
import java.util.List;

public class WorkerEfficacyAdapter extends RecyclerView.Adapter<WorkerEfficacyAdapter.MyViewHolder> {
    private final List<WorkerEfficacyRep> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemWorkerEfficacyBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_worker_efficacy,
                parent,
                false
        );

        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Position 0 always gets the highlight style and every other position gets the plain one.
        // Both branches set every color because recycled holders keep the colors of their previous
        // position; a holder first bound at 0 and later at 5 would otherwise stay blue.
        if (position == 0) {
            holder.itemView.setBackgroundColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.selected_blue));
            holder.binding.tvAlreadyCompletedCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.text_black));
            holder.binding.tvAlreadyEvaluateCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.text_black));
            holder.binding.tvAlreadyReceiveOrderCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.text_black));
            holder.binding.tvRepairCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.text_black));
            holder.binding.tvRepairingCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.text_black));
            holder.binding.tvUnReceiveOrderCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.text_black));
        }else {
            holder.itemView.setBackgroundColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.white));
            holder.binding.tvAlreadyCompletedCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.text_green));
            holder.binding.tvAlreadyEvaluateCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.text_green));
            holder.binding.tvAlreadyReceiveOrderCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.text_green));
            holder.binding.tvRepairCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.text_green));
            holder.binding.tvRepairingCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.text_green));
            holder.binding.tvUnReceiveOrderCount.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.text_green));
        }

        // The item is set after styling, and the styling depends only on the position, not on the
        // item's values.
        holder.binding.setItem(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemWorkerEfficacyBinding binding;

        public MyViewHolder(@NonNull ItemWorkerEfficacyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The binding's single click listener receives the tapped view, and that view's id
            // decides which count was tapped.
            binding.setClickListener(v -> {
                // Checked first, so with no listener set a tap does no position or item lookup at
                // all.
                if (itemClickListener == null) {
                    return;
                }

                int position = getAdapterPosition();
                // NO_POSITION means the holder is not tied to a data position, for example during
                // removal, so there is no item to report.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                WorkerEfficacyRep item = data.get(position);
                // Each count view maps to its own label and status code; the total-count view
                // passes an empty status code, and ids not listed here are ignored.
                if (v.getId() == R.id.tv_repair_count) {
                    itemClickListener.itemClick(item, "工单总数", "");
                } else if (v.getId() == R.id.tv_un_receive_order_count) {
                    itemClickListener.itemClick(item, "未接单", "unReceiveOrder");
                } else if (v.getId() == R.id.tv_already_receive_order_count) {
                    itemClickListener.itemClick(item, "已接单", "alreadyReceiveOrder");
                } else if (v.getId() == R.id.tv_repairing_count) {
                    itemClickListener.itemClick(item, "维修中", "repairing");
                } else if (v.getId() == R.id.tv_already_completed_count) {
                    itemClickListener.itemClick(item, "已完工", "alreadyCompleted");
                } else if  (v.getId() == R.id.tv_already_evaluate_count){
                    itemClickListener.itemClick(item, "已评价", "alreadyEvaluate");
                }
            });
        }
    }

    public void setData(List<WorkerEfficacyRep> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        /**
         * statusCode is empty for the total count and otherwise names the one state whose count
         * was tapped.
         */
        void itemClick(WorkerEfficacyRep item, String name, String statusCode);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}

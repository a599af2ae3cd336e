/*
 * Shows salary-file rows in a RecyclerView, binding each SalaryFileRep to an inflated item layout
 * and striping rows by position. The adapter owns its row list. setData replaces it, addData
 * appends to it and delData removes from it, and each reports the change to RecyclerView. Each
 * holder's click handler reads the current adapter position and passes that row's data to the
 * registered listener.
 */
package com.pribetro.school.view.setting.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemSalaryFileBinding;
import com.pribetro.school.util.ResourcesUtil;
import com.pribetro.school.view.setting.rep.SalaryFileRep;
import com.pribetro.school.wxapi.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SalaryFileAdapter extends RecyclerView.Adapter<SalaryFileAdapter.MyViewHolder> {
    /**
     * The adapter's own list: setData copies into it instead of keeping the caller's list, and
     * getData hands this same instance out.
     */
    private final List<SalaryFileRep> data = new ArrayList<>();
    private OnRecyclerViewItemClickListener<SalaryFileRep> itemClickListener;
    private static final int DIVISOR = 2;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSalaryFileBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_salary_file, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        SalaryFileRep salaryFileRep = data.get(position);
        holder.binding.setRep(salaryFileRep);
        // Both branches set a colour because holders are recycled, so a view reused from an odd
        // row must be reset. Positions 0, 2 and 4 get white; 1 and 3 get the grey.
        if (position % DIVISOR == 0) {
            // 偶数显示
            holder.binding.getRoot().setBackgroundColor(ResourcesUtil.getColor(holder.binding.getRoot().getContext(), R.color.white));
        } else {
            // 奇数显示
            holder.binding.getRoot().setBackgroundColor(ResourcesUtil.getColor(holder.binding.getRoot().getContext(), R.color.cf5f5f5));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<SalaryFileRep> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<SalaryFileRep> data) {
        int old = this.data.size();
        this.data.addAll(data);
        // The insert starts at the old size. With 3 rows and 2 added, items 3 and 4 are reported
        // as new.
        notifyItemRangeInserted(old, data.size());
    }

    /**
     * index must be within 0..size-1, or remove throws before any notification is sent.
     */
    public void delData(int index) {
        data.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Changes made through this list skip the notify calls, so the view is not told about them.
     */
    public List<SalaryFileRep> getData() {
        return data;
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener<SalaryFileRep> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemSalaryFileBinding binding;

        public MyViewHolder(ItemSalaryFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // setOnClickListener
            binding.getRoot().setOnClickListener(v -> {
                // The position is read at click time, not captured at bind time, because the
                // holder can be rebound to another row. NO_POSITION is skipped because the view is
                // then not tied to a row.
                int position = getAdapterPosition();
                if (null != itemClickListener && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(binding.getRoot(), position, data.get(position));
                }
            });
        }
    }
}

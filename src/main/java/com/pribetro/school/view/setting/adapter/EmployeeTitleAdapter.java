/*
 * Single-choice list of EmployeeTitleRep rows: checkPosition tracks the row whose check flag is
 * set, and setData resets it to the first row. Tapping a different row moves the flag and reports
 * the row to the item click listener.
 */
package com.pribetro.school.view.setting.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemEmployeeTitleBinding;
import com.pribetro.school.view.setting.rep.EmployeeTitleRep;
import com.pribetro.school.wxapi.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class EmployeeTitleAdapter extends RecyclerView.Adapter<EmployeeTitleAdapter.MyViewHolder> {
    private List<EmployeeTitleRep> data = new ArrayList<>();
    /**
     * Index of the checked row; it stays 0 even for an empty list, but clicks cannot happen then.
     */
    private int checkPosition = 0;
    private OnRecyclerViewItemClickListener<EmployeeTitleRep> itemClickListener;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemEmployeeTitleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_employee_title, viewGroup, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        EmployeeTitleRep rep = data.get(position);
        myViewHolder.binding.setRep(rep);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemEmployeeTitleBinding binding;

        public MyViewHolder(@NonNull ItemEmployeeTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(v -> {
                int index = getAdapterPosition();
                // Tapping the row that is already checked returns early, so the listener is not
                // called again.
                if (index == RecyclerView.NO_POSITION || checkPosition == index) {
                    return;
                }
                // The old row is cleared before the new one is set, e.g. checkPosition 0 and a tap
                // on row 3 leave row 0 unchecked, row 3 checked and checkPosition 3.
                data.get(checkPosition).setCheck(false);
                data.get(index).setCheck(true);
                checkPosition = index;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, index, data.get(index));
                }
            });
        }
    }

    /**
     * Copies the entries into the adapter's own list and marks the first one checked; a null list
     * makes addAll throw.
     */
    public void setData(List<EmployeeTitleRep> data) {
        this.data.clear();
        this.data.addAll(data);
        checkPosition = 0;
        if (this.data.size() > 0) {
            this.data.get(0).setCheck(true);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener<EmployeeTitleRep> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

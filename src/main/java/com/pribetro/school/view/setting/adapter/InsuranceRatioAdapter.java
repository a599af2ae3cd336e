/*
 * Editable list of InsuranceRatioRep rows kept in an adapter-owned list: addData appends a row,
 * each row's ivDel view removes it, and getData exposes the current entries.
 */
package com.pribetro.school.view.setting.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemInsuranceRatioBinding;
import com.pribetro.school.view.setting.rep.InsuranceRatioRep;

import java.util.ArrayList;
import java.util.List;

public class InsuranceRatioAdapter extends RecyclerView.Adapter<InsuranceRatioAdapter.MyViewHolder> {
    /**
     * Final, so its contents are replaced with clear and addAll and never by swapping the list.
     */
    private final List<InsuranceRatioRep> data = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemInsuranceRatioBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_insurance_ratio, viewGroup, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        InsuranceRatioRep rep = data.get(position);
        myViewHolder.binding.setItem(rep);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemInsuranceRatioBinding binding;

        public MyViewHolder(@NonNull ItemInsuranceRatioBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.ivDel.setOnClickListener(v -> {
                int index = getAdapterPosition();
                // the row may already be removed while its animation still runs
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                // Removes by the current adapter position, which stays correct after earlier rows
                // were removed.
                data.remove(index);
                notifyItemRemoved(index);
            });
        }
    }

    /**
     * Copies the caller's entries, so later changes to that list do not reach the adapter.
     */
    public void setData(List<InsuranceRatioRep> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Notifies only the new last row.
     */
    public void addData(InsuranceRatioRep rep) {
        data.add(rep);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Returns the live list, so it reflects additions and deletions made through the rows.
     */
    public List<InsuranceRatioRep> getData() {
        return data;
    }

}

/*
 * Display-only list of PersonalIncomeTaxRep rows kept in an adapter-owned list; rows have no click
 * handling, and rows are removed from outside through delData by index.
 */
package com.pribetro.school.view.setting.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemPersonalIncomeTaxBinding;
import com.pribetro.school.view.setting.rep.PersonalIncomeTaxRep;

import java.util.ArrayList;
import java.util.List;

public class PersonalIncomeTaxAdapter extends RecyclerView.Adapter<PersonalIncomeTaxAdapter.MyViewHolder> {
    private List<PersonalIncomeTaxRep> data = new ArrayList<>();

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemPersonalIncomeTaxBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_personal_income_tax, viewGroup, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        PersonalIncomeTaxRep rep = data.get(position);
        myViewHolder.binding.setRep(rep);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Static because it needs nothing from the adapter; it only keeps the binding.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ItemPersonalIncomeTaxBinding binding;

        public MyViewHolder(@NonNull ItemPersonalIncomeTaxBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Copies the caller's entries into the adapter's own list and rebinds everything.
     */
    public void setData(List<PersonalIncomeTaxRep> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * The index must be within the list, or ArrayList.remove throws IndexOutOfBoundsException;
     * only the removed row is notified.
     */
    public void delData(int index) {
        data.remove(index);
        notifyItemRemoved(index);
    }

    /**
     * Returns the live list, so later delData calls show in it.
     */
    public List<PersonalIncomeTaxRep> getData() {
        return data;
    }
}

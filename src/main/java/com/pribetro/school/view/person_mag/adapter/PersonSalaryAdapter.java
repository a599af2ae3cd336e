/*
 * Shows salary rows bound to their PersonSalaryRep and forwards a tap on a row to an
 * OnRecyclerViewItemClickListener with the view, position and item. setData replaces the list and
 * addData appends to it, and both redraw every row.
 */
package com.pribetro.school.view.person_mag.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemPersonSalaryBinding;
import com.pribetro.school.view.person_mag.rep.PersonSalaryRep;
import com.pribetro.school.wxapi.OnRecyclerViewItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PersonSalaryAdapter extends RecyclerView.Adapter<PersonSalaryAdapter.MyViewHolder> {

    private final List<PersonSalaryRep> data = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPersonSalaryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_person_salary, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        PersonSalaryRep item = data.get(position);
        holder.binding.setRep(item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<PersonSalaryRep> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, e.g. a second batch of 10 after 10 gives 20 rows. The full refresh
     * also rebinds the rows that were already shown.
     */
    public void addData(List<PersonSalaryRep> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemPersonSalaryBinding binding;

        public MyViewHolder(ItemPersonSalaryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The click is taken on the row's root view, so a tap anywhere in the row counts.
            binding.getRoot().setOnClickListener(v -> {
                if (itemClickListener != null) {
                    int p = getAdapterPosition();
                    // Skips rows without an adapter position, which would otherwise make data.get
                    // throw.
                    if (p == RecyclerView.NO_POSITION) return;
                    PersonSalaryRep rep = data.get(p);
                    itemClickListener.onItemClick(v, p, rep);
                }
            });
        }

    }
    private OnRecyclerViewItemClickListener<PersonSalaryRep> itemClickListener;

    public void setItemClickListener(OnRecyclerViewItemClickListener<PersonSalaryRep> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

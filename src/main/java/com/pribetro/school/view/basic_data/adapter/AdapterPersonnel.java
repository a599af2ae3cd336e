/*
 * Shows PersonnelRep rows through data binding: each item inflates item_personnel with
 * DataBindingUtil and passes its PersonnelRep to the generated binding. The adapter owns its list;
 * setData replaces it and addData appends to it, both redrawing every row.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemPersonnelBinding;
import com.pribetro.school.view.basic_data.rep.PersonnelRep;

import java.util.ArrayList;
import java.util.List;

public class AdapterPersonnel extends RecyclerView.Adapter<AdapterPersonnel.MyViewHolder>{
    /**
     * getData returns this same list, so outside changes are drawn only after a notify call.
     */
    private final List<PersonnelRep> data = new ArrayList<>();
    @NonNull
    @Override
    public AdapterPersonnel.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPersonnelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_personnel, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterPersonnel.MyViewHolder holder, int position) {
        PersonnelRep rep = data.get(position);
        // The serial number is one-based and written onto the PersonnelRep itself at every bind,
        // so it follows the current position: the item at index 4 shows 5, even after reordering.
        rep.setSerialNumber(position + 1);
        holder.binding.setRep(rep);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    // 设置数据方法
    public void setData(List<PersonnelRep> newItems) {
        // Clears before copying, so the list ends with exactly the new items; a null argument
        // makes ArrayList.addAll throw NullPointerException.
        data.clear();
        data.addAll(newItems);
        notifyDataSetChanged();
    }
    public void addData(List<PersonnelRep> newItems) {
        // The full redraw rebinds the rows already on screen too, which refreshes their serial
        // numbers along with the appended ones.
        data.addAll(newItems);
        notifyDataSetChanged();
    }
    public List<PersonnelRep> getData() {
        return data;
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemPersonnelBinding binding;

        public MyViewHolder(@NonNull ItemPersonnelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

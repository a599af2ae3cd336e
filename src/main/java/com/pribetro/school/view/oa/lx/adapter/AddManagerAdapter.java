/*
 * Lists manager-add applications as data-bound rows, one for each ManageAddApplyRep in the
 * adapter's own list. setData replaces that list and addData appends to it. Both redraw every row.
 */
package com.pribetro.school.view.oa.lx.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemAddManagerBinding;
import com.pribetro.school.view.oa.lx.rep.ManageAddApplyRep;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加管理员适配器
 */
public class AddManagerAdapter extends RecyclerView.Adapter<AddManagerAdapter.MyViewHolder> {

    /**
     * Rows come only from this list. Callers' lists are copied into it, so later changes to those
     * lists don't reach the adapter.
     */
    private final List<ManageAddApplyRep> data = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ItemAddManagerBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_add_manager, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ManageAddApplyRep rep = data.get(position);
        // The layout's binding expressions read all shown values from rep.
        holder.binding.setRep(rep);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<ManageAddApplyRep> newData) {
        this.data.clear();
        this.data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Keeps the existing rows and adds the new ones after them; for example, 10 rows plus 5 new
     * gives 15.
     */
    public void addData(List<ManageAddApplyRep> newData) {
        this.data.addAll(newData);
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ItemAddManagerBinding binding;

        public MyViewHolder(@NonNull ItemAddManagerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

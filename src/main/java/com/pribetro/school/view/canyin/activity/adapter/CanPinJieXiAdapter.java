/*
 * Drives a RecyclerView of CanPinJieXiVm entries that mixes title and content rows.
 * getItemViewType takes each row's type from its vm. onCreateViewHolder inflates the title layout
 * for type 1 and the content layout for any other value. onBindViewHolder hands the vm to
 * whichever data-binding holder was created, and setData replaces the whole list and redraws it.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemCpjxContentBinding;
import com.pribetro.school.databinding.ItemCpjxTitleBinding;
import com.pribetro.school.view.canyin.activity.vm.CanPinJieXiVm;

import java.util.ArrayList;
import java.util.List;

public class CanPinJieXiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; setData copies the elements in, so later changes to the caller's list
     * do not reach the rows until setData runs again.
     */
    private final List<CanPinJieXiVm> data = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than 1, including 0 or unknown values, falls to the content layout.
        if (viewType == 1) {
            ItemCpjxTitleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_cpjx_title, parent, false);
            return new TitleViewHolder(binding);
        } else {
            ItemCpjxContentBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_cpjx_content, parent, false);
            return new ContentViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CanPinJieXiVm vm = data.get(position);
        // Holders are matched by class rather than by view type; both binding classes receive the
        // same vm object.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).binding.setVm(vm);
        } else if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).binding.setVm(vm);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    /**
     * notifyDataSetChanged rebinds every row, since no per-item difference is computed.
     */
    public void setData(List<CanPinJieXiVm> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }
    /**
     * Keeps the binding so onBindViewHolder can set the vm without looking up views again.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final ItemCpjxTitleBinding binding;

        public TitleViewHolder(ItemCpjxTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        private final ItemCpjxContentBinding binding;

        public ContentViewHolder(ItemCpjxContentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

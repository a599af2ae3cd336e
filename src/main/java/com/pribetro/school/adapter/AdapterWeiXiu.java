/*
 * Keeps its own final list of repair orders, which setData replaces and addData appends to, both
 * redrawing all rows afterwards. Each row is bound through data binding. A single click listener
 * per view holder looks up the current position at tap time and passes that order on.
 */
package com.pribetro.school.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemWeixiuBinding;
import com.pribetro.school.view.weixiu.rep.WeiXiuShowRep;
import com.pribetro.school.wxapi.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修单列表，点击回调所点的维修单。
 */
public class AdapterWeiXiu extends RecyclerView.Adapter<AdapterWeiXiu.MyViewHolder> {
    /**
     * The adapter owns this list; entries are copied in, so later changes to the caller's list are
     * not seen.
     */
    private final List<WeiXiuShowRep> data = new ArrayList<>();
    private ItemClickListener<WeiXiuShowRep> itemClickListener;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemWeixiuBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_weixiu, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.binding.setItem(data.get(position));
        // This applies the new item at once instead of on the next frame, so a recycled row does
        // not briefly show its old order.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 刷新：替换全部数据
     */
    public void setData(List<WeiXiuShowRep> data) {
        this.data.clear();
        // The argument must not be null, because ArrayList.addAll throws NullPointerException on a
        // null collection.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 加载更多：追加到末尾
     */
    public void addData(List<WeiXiuShowRep> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<WeiXiuShowRep> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemWeixiuBinding binding;

        public MyViewHolder(ItemWeixiuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                // NO_POSITION is returned while the row is being removed or the data is laid out
                // again, and such taps are skipped.
                if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(data.get(position));
                }
            });
        }
    }
}

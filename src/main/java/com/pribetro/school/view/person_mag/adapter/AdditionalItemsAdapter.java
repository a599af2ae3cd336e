/*
 * Shows an editable list of extra money items and keeps a running total of their amounts for a
 * listener. The adapter owns one list: setData refills it, addData appends to it and getData hands
 * it out. Each row's delete button and its amount field both change that list. When a listener is
 * set, each of them then adds up every item's amount with NumFormat.str2Double and passes the sum
 * on.
 */
package com.pribetro.school.view.person_mag.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemAdditionalItemsBinding;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.view.person_mag.rep.AdditionalItemsRep;

import java.util.ArrayList;
import java.util.List;

public class AdditionalItemsAdapter extends RecyclerView.Adapter<AdditionalItemsAdapter.MyViewHolder> {

    /**
     * Backing list shared by binding, deletion and the text watchers; it is never reassigned, only
     * cleared and refilled.
     */
    private final List<AdditionalItemsRep> data = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAdditionalItemsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_additional_items, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        AdditionalItemsRep item = data.get(position);
        holder.binding.setItem(item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Copies the given items into the owned list rather than keeping the caller's list, then
     * redraws every row.
     */
    public void setData(List<AdditionalItemsRep> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void addData(AdditionalItemsRep item) {
        data.add(item);
        // The inserted index is the new last one, e.g. a size of 3 after adding means row 2 was
        // inserted.
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it are not announced to
     * the RecyclerView.
     */
    public List<AdditionalItemsRep> getData() {
        return data;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemAdditionalItemsBinding binding;

        public MyViewHolder(ItemAdditionalItemsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.ivDel.setOnClickListener(v -> {
                // 获取适配器位置
                int adapterPosition = getAdapterPosition();
                // NO_POSITION comes back while the row is being removed or laid out; indexing the
                // list with it would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // 移除数据
                data.remove(adapterPosition);
                // 通知适配器更新
                notifyItemRemoved(adapterPosition);
                // 通知监听器金额发生变化
                if (monyChangedListener != null) {
                    // The total is rebuilt from all remaining items rather than by subtracting the
                    // deleted amount, e.g. items of 10 and 25 leave a total of 25 after the first
                    // is deleted.
                    double money = 0.0;
                    for (AdditionalItemsRep item : data) {
                        money += NumFormat.str2Double(item.getMoney());
                    }
                    monyChangedListener.onMoneyChanged(money);
                }
            });
            binding.etMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 获取当前文本输入框的位置
                    Log.i("----", "etMoney"+s.toString());
                    // Each text change writes the whole field text back into the item at this
                    // row's position, so the item holds the raw typed text and not a parsed
                    // number.
                    int p = getAdapterPosition();
                    // 获取当前项的数据
                    AdditionalItemsRep item = data.get(p);
                    // 更新数据
                    item.setMoney(s.toString());
                    // 通知监听器金额发生变化
                    if (monyChangedListener != null) {
                        // The sum reads the list, not the views, so it includes items whose rows
                        // are scrolled off screen.
                        double money = 0.0;
                        for (AdditionalItemsRep item0 : data) {
                            money += NumFormat.str2Double(item0.getMoney());
                        }
                        monyChangedListener.onMoneyChanged(money);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    public interface MonyChangedListener {
        void onMoneyChanged(double money);
    }

    /**
     * Single listener: setting another replaces it, and null stops total reports.
     */
    private MonyChangedListener monyChangedListener;

    public void setMonyChangedListener(MonyChangedListener listener) {
        this.monyChangedListener = listener;
    }
}

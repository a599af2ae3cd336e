/*
 * Shows a strip of department titles with one marked as selected, whose index is kept in
 * selectPosition. A tap clears the select flag on the previously selected item and sets it on the
 * tapped one. It then records the new index and passes the tapped item to the ItemClickListener.
 */
package com.pribetro.school.view.person_mag.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemIssueIcCardTitleBinding;
import com.pribetro.school.view.person_mag.rep.IssueIcCardTitleDepartmentRep;
import com.pribetro.school.wxapi.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class IssueIcCardTitleAdapter extends RecyclerView.Adapter<IssueIcCardTitleAdapter.MyViewHolder> {

    private final List<IssueIcCardTitleDepartmentRep> data = new ArrayList<>();
    /**
     * Index into data of the selected item. It must be a valid index whenever a row is tapped,
     * because the click handler reads it without checking.
     */
    private int selectPosition = 0;


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemIssueIcCardTitleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_issue_ic_card_title, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.binding.setItem(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replacing the list resets selectPosition to 0, as at construction.
     */
    public void setData(List<IssueIcCardTitleDepartmentRep> newData) {
        selectPosition = 0;
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemIssueIcCardTitleBinding binding;

        public MyViewHolder(ItemIssueIcCardTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The whole selection update sits inside the listener check, so while no listener is
            // set taps change nothing.
            itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    // 获取当前项的Position
                    int positionx = getAdapterPosition();
                    if (positionx == RecyclerView.NO_POSITION) return;
                    // 获取之前选择的项的Position
                    int lastSelectPosition = selectPosition;
                    // 将之前选择项的选中状态设为false
                    data.get(lastSelectPosition).setSelect(false);
                    // 将当前项的选中状态设为true
                    data.get(positionx).setSelect(true);
                    // 更新已选择项的Position
                    selectPosition = positionx;
                    // 获取当前项的数据
                    IssueIcCardTitleDepartmentRep item = data.get(positionx);
                    // 调用点击监听器
                    itemClickListener.onItemClick(item);
                }
            });

        }

    }
    private ItemClickListener<IssueIcCardTitleDepartmentRep> itemClickListener;

    public void setItemClickListener(ItemClickListener<IssueIcCardTitleDepartmentRep> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

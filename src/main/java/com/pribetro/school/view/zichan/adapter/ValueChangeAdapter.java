/*
 * Shows a list of ValueChangeRep rows through data binding and turns clicks on two views of each
 * row into calls on a registered ItemClickListener. setData replaces the held rows and redraws
 * everything, and onBindViewHolder hands each row's item to its binding. Each holder installs one
 * click handler when it is created, and that handler looks up its item by the row's current
 * position at click time.
 */
package com.pribetro.school.view.zichan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemValueChangeBinding;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.view.zichan.rep.ValueChangeRep;

import java.util.ArrayList;
import java.util.List;

/**
 * 资产概览--组织适配器
 *
 */

public class ValueChangeAdapter extends RecyclerView.Adapter<ValueChangeAdapter.MyViewHolder> {

    /**
     * The adapter's own copy of the rows; setData refills it instead of keeping the caller's list,
     * so later changes to that list do not reach the adapter.
     */
    private List<ValueChangeRep> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemValueChangeBinding binding;

        public MyViewHolder(ItemValueChangeBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // One handler per holder, set once and handed to the binding; the id of the clicked
            // view picks which callback runs.
            binding.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null) return;

                    // The position is read at click time, not captured at bind time, so a recycled
                    // holder reports its current row; NO_POSITION while the row is being removed
                    // or laid out ends the click.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    ValueChangeRep item = data.get(adapterPosition);

                    if(v.getId() == R.id.tv_sub_organization){
                        //查询下级
                        if(NumFormat.str2Int(item.getChildCount()) == 0) return;    //没有下级

                        itemClickListener.clickSubOrganization(item);
                    }else if(v.getId() == R.id.tv_quantity_type_count){
                        //分类 or 数量
                        itemClickListener.clickQuantityTypeCount(item);
                    }
                }
            });
        }
    }

    @Override
    public ValueChangeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemValueChangeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_value_change, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ValueChangeAdapter.MyViewHolder holder, int position) {
        ValueChangeRep orgMine = data.get(position);
        holder.binding.setItem(orgMine);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The list must be non-null, because addAll would throw; an empty list clears the screen.
     */
    public void setData(List<ValueChangeRep> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        //查询下级
        void clickSubOrganization(ValueChangeRep org);

        //分类 or 数量
        void clickQuantityTypeCount(ValueChangeRep org);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}

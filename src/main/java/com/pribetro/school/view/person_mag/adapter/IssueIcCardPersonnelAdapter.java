/*
 * Lists personnel rows, each numbered and carrying two card-number fields, and hands a row's item
 * to an ItemClickListener when Done is pressed on either field. setData replaces the list, and
 * addData appends a batch with a range insert. On Done the soft keyboard is hidden first, then the
 * listener receives the item at the row's current position. Other editor actions are left to the
 * field's default handling.
 */
package com.pribetro.school.view.person_mag.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemIssueIcCardPersonneBinding;
import com.pribetro.school.view.person_mag.rep.IssueIcCardPersonnelRep;
import com.pribetro.school.wxapi.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class IssueIcCardPersonnelAdapter extends RecyclerView.Adapter<IssueIcCardPersonnelAdapter.MyViewHolder> {

    private final List<IssueIcCardPersonnelRep> data = new ArrayList<>();


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemIssueIcCardPersonneBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_issue_ic_card_personne, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // The serial number is 1-based and comes from the position, not the item, e.g. position 0
        // shows "1".
        holder.binding.setSerialNumber(String.valueOf(position + 1));
        holder.binding.setItem(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<IssueIcCardPersonnelRep> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Announces only the new range, starting at the old size. For example, 20 rows plus 10 new
     * ones give an insert at 20 with count 10, so existing rows keep their serial numbers.
     */
    public void addData(List<IssueIcCardPersonnelRep> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final ItemIssueIcCardPersonneBinding binding;

        public MyViewHolder(ItemIssueIcCardPersonneBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.etCardNumber.setOnEditorActionListener((v, actionId, event) -> {
                // Only Done is handled. Returning true consumes it, while false for any other
                // action lets the field carry on as usual.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard only while an input method is active for the view.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //完成监听
                    if(itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        itemClickListener.onItemClick(data.get(getAdapterPosition()));
                    }
                    return true;
                }
                return false;
            });
            // Same Done handling as the card number field, so either field can trigger the
            // listener.
            binding.etCardWithinNumber.setOnEditorActionListener((v, actionId, event) -> {
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //完成监听
                    if(itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        itemClickListener.onItemClick(data.get(getAdapterPosition()));
                    }
                    return true;
                }
                return false;
            });
        }

    }
    private ItemClickListener<IssueIcCardPersonnelRep> itemClickListener;

    public void setItemClickListener(ItemClickListener<IssueIcCardPersonnelRep> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

/*
 * Displays one row per department with four tappable figures and routes a tap on any of them to
 * the matching ItemClickListener callback, together with the row's position and item. One click
 * handler is handed to each row's binding, and it tells the four targets apart by the clicked
 * view's id. Nothing happens when no listener is set or the row has no adapter position.
 */
package com.pribetro.school.view.person_mag.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemIssueIcCardDataBinding;
import com.pribetro.school.view.person_mag.rep.IssueIcCardDepartmentRep;

import java.util.ArrayList;
import java.util.List;

public class IssueIcCardDataAdapter extends RecyclerView.Adapter<IssueIcCardDataAdapter.MyViewHolder> {

    private final List<IssueIcCardDepartmentRep> data = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemIssueIcCardDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_issue_ic_card_data, parent, false);
        return new MyViewHolder(inflate);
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
     * Copies the new items in and redraws all rows, so the adapter never keeps the caller's list.
     */
    public void setData(List<IssueIcCardDepartmentRep> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemIssueIcCardDataBinding binding;

        public MyViewHolder(ItemIssueIcCardDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The handler is given to the layout as a binding variable, so the layout decides
            // which views call it; ids other than the four below are ignored.
            binding.setClickListener(v -> {
                if (itemClickListener != null) {
                    int p = getAdapterPosition();
                    // Returns before indexing when the row is being removed or not yet laid out.
                    if (p == RecyclerView.NO_POSITION) return;
                    IssueIcCardDepartmentRep rep = data.get(p);
                    int id = v.getId();
                    if (id == R.id.tv_sub_organization) {
                        itemClickListener.subOrganization(v, p, rep);
                    }
                    else if (id == R.id.tv_people_number) {
                        itemClickListener.peopleNumber(v, p, rep);
                    }
                    else if(id == R.id.tv_issued) {
                        itemClickListener.issued(v, p, rep);
                    }
                    else if(id == R.id.tv_not_issued) {
                        itemClickListener.notIssued(v, p, rep);
                    }
                }
            });
        }

    }

    /**
     * One callback per tappable figure; each receives the tapped view, the row position and that
     * row's item.
     */
    public interface ItemClickListener{
        void subOrganization(View v, int position, IssueIcCardDepartmentRep item);

        void peopleNumber(View v, int position, IssueIcCardDepartmentRep item);

        void issued(View v, int position, IssueIcCardDepartmentRep item);

        void notIssued(View v, int position, IssueIcCardDepartmentRep item);
    }
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}

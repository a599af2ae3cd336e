/*
 * Shows per-organisation salary counts in a RecyclerView through a data-bound row layout, and
 * reports taps on a row's child-count or employee-count view to one registered listener. setData
 * replaces the rows and redraws, and each view holder looks up its current position only when a
 * tap arrives, so a recycled holder reports the row it shows at that moment.
 */
package com.pribetro.school.view.person_mag.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemSalaryCountByOrgBinding;
import com.pribetro.school.view.setting.rep.SalaryCountByOrgRep;

import java.util.ArrayList;
import java.util.List;

public class SalaryCountByOrgAdapter extends RecyclerView.Adapter<SalaryCountByOrgAdapter.MyViewHolder> {
    /**
     * The adapter's own copy of the rows, refilled by setData; later changes to the caller's list
     * do not show until setData is called again.
     */
    private final List<SalaryCountByOrgRep> data = new ArrayList<>();
    /**
     * Null until setItemClickListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;
    private static final int DIVISOR = 2;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemSalaryCountByOrgBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_salary_count_by_org, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SalaryCountByOrgRep rep = data.get(position);
        holder.binding.setRep(rep);
    }

    /**
     * Inner rather than static so the click handler can read the adapter's data and listener
     * fields at tap time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemSalaryCountByOrgBinding binding;

        public MyViewHolder(ItemSalaryCountByOrgBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // One handler serves both tappable views, told apart by view id; taps from any other
            // view are ignored.
            this.binding.setClickListener(view -> {
                if (view.getId() == R.id.tv_child_count) {
                    if (itemClickListener != null) {
                        int pos = getAdapterPosition();
                        // NO_POSITION means the row is being removed or the layout is not yet
                        // updated, so there is no valid index into data.
                        if (pos == RecyclerView.NO_POSITION) return;
                        SalaryCountByOrgRep countByOrgRep = data.get(pos);
                        itemClickListener.onClickChildCount(pos, countByOrgRep);
                    }
                } else if (view.getId() == R.id.tv_employee_count) {
                    if (itemClickListener != null) {
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        SalaryCountByOrgRep countByOrgRep = data.get(pos);
                        itemClickListener.onClickEmployeeCount(pos, countByOrgRep);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<SalaryCountByOrgRep> data) {
        this.data.clear();
        this.data.addAll(data);
        // No finer change is computed, so every row is rebound.
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both callbacks get the adapter position and the row object it held at tap time.
     */
    public interface OnItemClickListener {
        void onClickChildCount(int index, SalaryCountByOrgRep countByOrgRep);

        void onClickEmployeeCount(int index, SalaryCountByOrgRep countByOrgRep);
    }
}

/*
 * Shows team section entries as data-bound rows, each with a star rating widget. Rows come from
 * the adapter's own list. setData replaces that list and getData exposes it.
 */
package com.pribetro.school.view.oa.lx.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemTeamSectionBinding;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.view.oa.lx.rep.TeamSectionRep;

import java.util.ArrayList;
import java.util.List;

public class TeamSectionAdapter extends RecyclerView.Adapter<TeamSectionAdapter.MyViewHolder> {

    private final List<TeamSectionRep> data = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated row to the list itself.
        ItemTeamSectionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_team_section, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final TeamSectionRep rep = data.get(position);
        holder.binding.setRep(rep);
        // The star count is held as a string, so it is converted to a float before it is set on
        // the rating widget. A non-numeric string gives whatever NumFormat.str2Float returns.
        holder.binding.repairStarlevel.setStar(NumFormat.str2Float(rep.getStarCount()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<TeamSectionRep> newData) {
        this.data.clear();
        this.data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, not a copy. Edits made through it show on screen only after
     * the adapter is notified.
     */
    public List<TeamSectionRep> getData() {
        return data;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ItemTeamSectionBinding binding;

        public MyViewHolder(@NonNull ItemTeamSectionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}

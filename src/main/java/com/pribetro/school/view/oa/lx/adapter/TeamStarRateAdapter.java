/*
 * Shows team star-rate entries as data-bound rows, with a star widget filled from each entry's
 * star count. The adapter owns its list. setData copies a new list in and redraws everything, and
 * getData returns that same list.
 */
package com.pribetro.school.view.oa.lx.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemTeamStarRateBinding;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.view.oa.lx.rep.TeamStarRateRep;

import java.util.ArrayList;
import java.util.List;

public class TeamStarRateAdapter extends RecyclerView.Adapter<TeamStarRateAdapter.MyViewHolder> {

    private final List<TeamStarRateRep> data = new ArrayList<>();

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ItemTeamStarRateBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_team_star_rate, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final TeamStarRateRep rep = data.get(position);
        holder.binding.setRep(rep);
        // The string star count goes through NumFormat.str2Float before reaching the star widget,
        // so the rating follows the numeric value of getStarCount.
        holder.binding.repairStarlevel.setStar(NumFormat.str2Float(rep.getStarCount()));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<TeamStarRateRep> newData) {
        this.data.clear();
        this.data.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Callers get the live list, not a copy. Changing it without a notify call leaves the shown
     * rows out of step with the data.
     */
    public List<TeamStarRateRep> getData() {
        return data;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ItemTeamStarRateBinding binding;

        public MyViewHolder(@NonNull ItemTeamStarRateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}

/*
 * Shows the text form of each list entry in one TextView per row, with no click handling. The list
 * is kept by reference, and a null list counts as no rows.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import java.util.List;

/**
 * Team list of the office drawer: each item's text is shown as the team name.
 */
public class AdapterTeam extends RecyclerView.Adapter {
    private Activity activity;
    private List list;

    public AdapterTeam(Activity activity, List list) {
        this.activity = activity;
        // Because this is held by reference, the host's changes to the list show only after it
        // notifies the adapter.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the row is sized by the parent's layout params but added to the
        // parent only by RecyclerView.
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_team, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).item_team_name.setText(list.get(position) + "");
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView item_team_name;

        public VH(View itemView) {
            super(itemView);
            item_team_name = itemView.findViewById(R.id.item_team_name);
        }
    }
}

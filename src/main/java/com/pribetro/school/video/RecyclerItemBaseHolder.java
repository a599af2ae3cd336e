package com.pribetro.school.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base holder of the video items in the feed lists; it keeps the adapter that owns it.
 */
public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder {

    private RecyclerView.Adapter recyclerBaseAdapter;

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    public void setRecyclerBaseAdapter(RecyclerView.Adapter recyclerBaseAdapter) {
        this.recyclerBaseAdapter = recyclerBaseAdapter;
    }
}

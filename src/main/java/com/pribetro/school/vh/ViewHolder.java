/*
 * Wraps a RecyclerView item view and, when a listener is given, passes the view and this holder to
 * it during construction so callers can bind child views.
 */
package com.pribetro.school.vh;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    public ViewHolder(View itemView, OnGetItemViewListener onGetItemViewListener) {
        super(itemView);
        if (onGetItemViewListener != null)
            onGetItemViewListener.onGetItemView(itemView, this);
    }

    public interface OnGetItemViewListener {
        void onGetItemView(View itemView, ViewHolder viewHolder);
    }
}

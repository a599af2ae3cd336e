/*
 * Shows a score table as vertical rows, where each list element is itself a list of cells bound by
 * a horizontal AdapterStudentScore. Row 0 is drawn bold and the others are not. Every row's inner
 * adapter receives the mSw value set through setmSw.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSInfoScore extends RecyclerView.Adapter {

    private int mSw;
    private Context context;
    private List list;

    public AdapterSInfoScore(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_sinfo_score, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        VH vh = (VH) holder;
        List data = (List) list.get(position);
        // A null row is replaced by an empty list, so its inner list shows no cells.
        if (data == null) {
            data = new ArrayList();
        }
        // A new inner adapter is built on every bind, so mSw and bold state are fixed at bind
        // time. A later setmSw reaches rows only as they are rebound.
        AdapterStudentScore as = new AdapterStudentScore(context, data);
        if(position == 0){
            as.setBold(true);
        }else{
            as.setBold(false);
        }
        as.setmSw(mSw);
        vh.item_sinfo_score_rv.setAdapter(as);


    }

    public int getmSw() {
        return mSw;
    }

    public void setmSw(int mSw) {
        this.mSw = mSw;
    }

    private class VH extends RecyclerView.ViewHolder {

        RecyclerView item_sinfo_score_rv;

        public VH(@NonNull View itemView) {
            super(itemView);

            item_sinfo_score_rv = itemView.findViewById(R.id.item_sinfo_score_rv);
            // Each row's inner RecyclerView gets its horizontal layout manager once, when the
            // holder is created, and keeps it across rebinds.
            item_sinfo_score_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

/*
 * Shows each list element as one text cell whose width is an equal share of a total width set
 * through setmSw. An optional bold style, set through setBold, applies to every cell alike.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterStudentScore extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Total width shared by all cells. It stays 0 until setmSw is called, which makes every cell 0
     * wide.
     */
    private int mSw;
    private boolean bold=false;// 是否设置粗体

    public AdapterStudentScore(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_studentscore, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        ViewGroup.LayoutParams layoutParams = vh.item_studentscore_content.getLayoutParams();
        // Width is recomputed on every bind from the current list size, and the cast truncates it.
        // For example, mSw 1080 with 7 items gives 154.28, so each cell is 154. Changing mSw or
        // bold shows only when rows are bound again.
        layoutParams.width = (int) (mSw * 1.0 / list.size());
        vh.item_studentscore_content.setLayoutParams(layoutParams);

        // Any element type is shown through string concatenation, and a null element appears as
        // "null".
        vh.item_studentscore_content.setText(""+list.get(position));
        if (bold) {
            vh.item_studentscore_content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            vh.item_studentscore_content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_studentscore_content;

        public VH(View itemView) {
            super(itemView);
            item_studentscore_content = (BaseTextView) itemView.findViewById(R.id.item_studentscore_content);

        }
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public int getmSw() {
        return mSw;
    }

    public void setmSw(int mSw) {
        this.mSw = mSw;
    }
}

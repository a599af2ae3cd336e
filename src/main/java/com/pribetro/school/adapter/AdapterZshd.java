/*
 * Draws a fixed 50-row table of editable cells with the column labels row, date, scanner and
 * state. Row 0 is the header in green_s, and every other row shows the same labels in black text.
 * The row count does not depend on the size of the list it is given.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseEditText;

import java.util.List;

public class AdapterZshd extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterZshd(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate item_zshd; the separate type only keeps header and body holders
        // in separate recycled pools.
        if (viewType == 0) {
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_zshd, null));
        } else {
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_zshd, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        // Every branch sets all four colours because holders are recycled; otherwise a reused
        // header holder could show green text in a body row.
        if (position==0) {//第一行表头
            vh.item_zshd_linenum.setText("行");
            vh.item_zshd_time.setText("日期");
            vh.item_zshd_person.setText("扫描人");
            vh.item_zshd_state.setText("状态");

            vh.item_zshd_linenum.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_zshd_time.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_zshd_person.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_zshd_state.setTextColor(context.getResources().getColor(R.color.green_s));
        }else{
            vh.item_zshd_linenum.setText("行");
            vh.item_zshd_time.setText("日期");
            vh.item_zshd_person.setText("扫描人");
            vh.item_zshd_state.setText("状态");

            vh.item_zshd_linenum.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_zshd_time.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_zshd_person.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_zshd_state.setTextColor(context.getResources().getColor(R.color.text_black));
        }


    }

    @Override
    public int getItemCount() {
        // Always 50 rows: one header plus 49 body rows, whatever the size of the list.
        return 50;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the header row at position 0 and type 1 marks every other row, which
        // matches the branch in onCreateViewHolder.
        if (position==0) {
            return 0;
        } else {
            return 1;
        }
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseEditText item_zshd_linenum;
        BaseEditText item_zshd_time;
        BaseEditText item_zshd_person;
        BaseEditText item_zshd_state;

        public VH(View itemView) {
            super(itemView);

            item_zshd_linenum=itemView.findViewById(R.id.item_zshd_linenum);
            item_zshd_time=itemView.findViewById(R.id.item_zshd_time);
            item_zshd_person=itemView.findViewById(R.id.item_zshd_person);
            item_zshd_state=itemView.findViewById(R.id.item_zshd_state);
        }
    }
}

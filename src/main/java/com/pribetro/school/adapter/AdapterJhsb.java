/*
 * Fills a table of exactly ten rows. Each row is numbered from 1 and otherwise shows identical
 * fixed text for name, quantity, unit, a time split across two cells and a state cell. The state
 * cell is always coloured green.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

/**
 * 计划单子
 */
public class AdapterJhsb extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterJhsb(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_jhsb,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        // Numbering adds 1 to the 0-based position, so positions 0 to 9 show 1 to 10.
        vh.item_jhsb_key.setText(""+(position+1));
        vh.item_jhsb_name.setText("黑椒牛排");
        vh.item_jhsb_num.setText("10000");
        vh.item_jhsb_guige.setText("个");
        vh.item_jhsb_time_up.setText("2019-09-25");
        vh.item_jhsb_time_down.setText("12:00:00");
        vh.item_jhsb_state.setText("审核中");
        // The colour is applied on every bind, so each row's state text is green whatever the text
        // says.
        vh.item_jhsb_state.setTextColor(context.getResources().getColor(R.color.green));
    }

    @Override
    public int getItemCount() {
        // The row count is fixed; changing this number changes how many numbered rows appear, for
        // example 12 would show rows 1 to 12.
        return 10;
    }

    private class VH extends RecyclerView.ViewHolder{
        /**
         * Seven cells per row, looked up once when the holder is created so that binding only sets
         * text and colour.
         */
        BaseTextView item_jhsb_key,item_jhsb_name,item_jhsb_num,item_jhsb_guige,item_jhsb_time_up,item_jhsb_time_down,item_jhsb_state;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_jhsb_key=itemView.findViewById(R.id.item_jhsb_key);
            item_jhsb_name=itemView.findViewById(R.id.item_jhsb_name);
            item_jhsb_num=itemView.findViewById(R.id.item_jhsb_num);
            item_jhsb_guige=itemView.findViewById(R.id.item_jhsb_guige);
            item_jhsb_time_up=itemView.findViewById(R.id.item_jhsb_time_up);
            item_jhsb_time_down=itemView.findViewById(R.id.item_jhsb_time_down);
            item_jhsb_state=itemView.findViewById(R.id.item_jhsb_state);
        }
    }
}

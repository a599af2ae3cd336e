/*
 * Draws a 50-row table from the item_wxwh layout. The first row is a header of five column titles
 * in green, and every other row shows its own position number in each column in black.
 * getItemViewType gives the header type 0 and all other rows type 1, which keeps the header holder
 * in its own recycling pool even though both types inflate the same layout.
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

public class AdapterWxwh extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterWxwh(Context context,List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate the same layout; the view type only separates the recycling of
        // header and body holders.
        if(viewType==0){
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxwh,null));
        }
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxwh,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Position 0 is always the header, whatever the list holds.
        if(position==0){
            vh.item_wxwh_linenum.setText("行");
            vh.item_wxwh_time.setText("维修时间");
            vh.item_wxwh_yuanyin.setText("维修原因");
            vh.item_wxwh_money.setText("维修费用");
            vh.item_wxwh_person.setText("经办人");

            // Text colors are set in both branches, so each holder ends with the colors of the row
            // it is bound to rather than those left from a previous row.
            vh.item_wxwh_linenum.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_wxwh_time.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_wxwh_yuanyin.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_wxwh_money.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_wxwh_person.setTextColor(context.getResources().getColor(R.color.green_s));
        }else {
            // Body rows show their position in all five columns, e.g. position 7 gives "7" in
            // each.
            vh.item_wxwh_linenum.setText(position+"");
            vh.item_wxwh_time.setText(position+"");
            vh.item_wxwh_yuanyin.setText(position+"");
            vh.item_wxwh_money.setText(position+"");
            vh.item_wxwh_person.setText(position+"");
            vh.item_wxwh_linenum.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_wxwh_time.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_wxwh_yuanyin.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_wxwh_money.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_wxwh_person.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        // This gives one header plus 49 body rows; the list size is not consulted.
        return 50;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the header check in onBindViewHolder, which also treats only position 0
        // as the header.
        if(position==0){
            return 0;
        }
        return 1;
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_wxwh_linenum;
        BaseTextView item_wxwh_time;
        BaseTextView item_wxwh_yuanyin;
        BaseTextView item_wxwh_money;
        BaseTextView item_wxwh_person;

        public VH(@NonNull View itemView) {
            super(itemView);

            item_wxwh_linenum = itemView.findViewById(R.id.item_wxwh_linenum);
            item_wxwh_time = itemView.findViewById(R.id.item_wxwh_time);
            item_wxwh_yuanyin = itemView.findViewById(R.id.item_wxwh_yuanyin);
            item_wxwh_money = itemView.findViewById(R.id.item_wxwh_money);
            item_wxwh_person = itemView.findViewById(R.id.item_wxwh_person);
        }
    }
}

/*
 * A RecyclerView adapter that shows each map in a list as a pill-shaped text button holding only
 * its name. Every row uses the same plain background and black text, whatever the data. It shares
 * the item_textview_button layout with AdapterWorkFileArchivingType. It also stores an
 * OnItemClickListener and a type through setters, but onBindViewHolder reads neither.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkMyClockBanCI extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener=onItemClickListener;
    }
    private OnItemClickListener onItemClickListener;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterWorkMyClockBanCI(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_textview_button, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        Map map = (Map) list.get(position);
        VH holder = ((VH) holder1);

        // Style is set on every bind, so a holder never keeps a style from elsewhere.
        holder.btv_reviews.setBackgroundResource(R.drawable.bg_tuoyuan);
        holder.btv_reviews.setTextColor(context.getResources().getColor(R.color.text_black));
        // The ""+ prefix makes a missing name the text "null" before formatNullTo_ sees it.
        holder.btv_reviews.setText(StringUtil.formatNullTo_(""+map.get("name")));

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_reviews;

        public VH(View itemView) {
            super(itemView);
            btv_reviews = itemView.findViewById(R.id.btv_reviews);

        }
    }
}

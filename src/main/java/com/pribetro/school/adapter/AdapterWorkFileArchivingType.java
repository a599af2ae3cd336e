/*
 * A RecyclerView adapter that shows each entry of a list of maps as one pill-shaped text button,
 * styled by its isCatalog flag and labelled with its name and count. The VH holder finds the text
 * view and attaches a click handler. The click handler reads the map at the holder's current
 * adapter position and passes it to the listener given through setOnItemClickListener. That
 * listener must be set before the first click.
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

public class AdapterWorkFileArchivingType extends RecyclerView.Adapter {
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

    public AdapterWorkFileArchivingType(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with a null root means the layout_ attributes on the item layout's root view
        // are not applied to the row.
        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_textview_button, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        Map map = (Map) list.get(position);
        VH holder=((VH) holder1);
        // A row whose isCatalog reads "1" gets the green rounded background with white text; any
        // other value, including a missing key, gets the plain background with black text. Both
        // branches set both properties because recycled holders keep the previous row's style.
        if("1".equals(StringUtil.formatNullTo_(""+map.get("isCatalog")))){
            holder.btv_reviews.setBackgroundResource(R.drawable.bg_green_conner20);
            holder.btv_reviews.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            holder.btv_reviews.setBackgroundResource(R.drawable.bg_tuoyuan);
            holder.btv_reviews.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        // The label is name, a space, count and a trailing space, each passed through
        // StringUtil.formatNullTo_.
        holder.btv_reviews.setText(StringUtil.formatNullTo_(map.get("name"))+" "+StringUtil.formatNullTo_(map.get("count"))+" ");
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

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // laid out, and list.get(-1) would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    onItemClickListener.onItemClick(v, map);
                }
            });

        }
    }
}

/*
 * Lists colleges with a name, a badge image and two tags, and passes the tapped college to
 * ActivitySelectCollege.onDetailClick. Binding converts each element through JsonHelper into a map
 * and reads xxmc for the name, badge for the image, and xx985gcyxzk and xx211gczk for the tags.
 * clecrData empties the list the caller handed in and redraws the now-empty list. The context must
 * be ActivitySelectCollege, because the click casts it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.ActivitySelectCollege;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSelectCollegeDetail extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterSelectCollegeDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_sc_detail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderOrg, int position) {
        final VH holder = (VH) holderOrg;
        final Map<String, Object> map = JsonHelper.getInstance().objToMap(list.get(position));


        holder.item_sc_detail_name.setText(map.get("xxmc") + "");
        GlideUtil.setRoundBmp_centerCrop(context,map.get("badge")+"",holder.item_sc_detail_img,true);



        // The values are turned into text by concatenation, so only the exact text "1" shows a
        // tag; a null value becomes "null" and hides it.
        String is985 = map.get("xx985gcyxzk") + "";
        String is211 = map.get("xx211gczk") + "";

        // Both branches set visibility, because a recycled row may still show the tag of the
        // college it held before.
        if(is985.equals("1")) {
            holder.item_sc_detail_985.setVisibility(View.VISIBLE);
        }else {
            holder.item_sc_detail_985.setVisibility(View.GONE);
        }
        if(is211.equals("1")) {
            holder.item_sc_detail_211.setVisibility(View.VISIBLE);
        }else {
            holder.item_sc_detail_211.setVisibility(View.GONE);
        }

    }

    /**
     * Clears the caller's own list object, since the constructor keeps its reference; the caller
     * sees it empty too.
     */
    public void clecrData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_sc_detail_img;
        BaseTextView item_sc_detail_name;
        BaseTextView item_sc_detail_985;
        BaseTextView item_sc_detail_211;

        public VH(View itemView) {
            super(itemView);
            item_sc_detail_img = itemView.findViewById(R.id.item_sc_detail_img);
            item_sc_detail_name = itemView.findViewById(R.id.item_sc_detail_name);
            item_sc_detail_985 = itemView.findViewById(R.id.item_sc_detail_985);
            item_sc_detail_211 = itemView.findViewById(R.id.item_sc_detail_211);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The click hands the list element itself, cast to Map, to the activity.
                    Map<String, Object> map = (Map<String, Object>) list.get(position);
                    ((ActivitySelectCollege) context).onDetailClick(map);
                }
            });
        }
    }
}

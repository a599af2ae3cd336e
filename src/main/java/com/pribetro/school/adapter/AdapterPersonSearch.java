/*
 * Lists people found by a search, with each row showing a round-cropped avatar from "imgUrl", a
 * name and a sign line. Data flows one way, from the list given to the constructor into the row
 * views, through JsonHelper.objToMap at bind time. The adapter keeps no other state.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseImageView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPersonSearch extends RecyclerView.Adapter{
    private Context context;
    /**
     * Held by reference, so its contents change what the adapter shows once the owner notifies it;
     * getItemCount requires it to be non-null.
     */
    private List list;

    public AdapterPersonSearch(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_person_search,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        Map data= JsonHelper.getInstance().objToMap(list.get(position));

        // The avatar is loaded through GlideUtil with default_head passed for both drawable
        // arguments; a missing imgUrl is passed as the string "null".
        GlideUtil.setRoundBmp_centerCrop(context, ""+data.get("imgUrl"), R.drawable.default_head, R.drawable.default_head, vh.item_person_search_icon, true);
        vh.item_person_search_name.setText(StringUtil.formatNullTo_(""+data.get("name")));
        vh.item_person_search_sign.setText(StringUtil.formatNullTo_(""+data.get("")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three views once per holder, so binding only sets their content.
     */
    private class VH extends RecyclerView.ViewHolder{
        BaseImageView item_person_search_icon;
        BaseTextView item_person_search_name, item_person_search_sign;
        public VH(View itemView) {
            super(itemView);
            item_person_search_icon = itemView.findViewById(R.id.item_person_search_icon);
            item_person_search_name = itemView.findViewById(R.id.item_person_search_name);
            item_person_search_sign = itemView.findViewById(R.id.item_person_search_sign);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // NO_POSITION is returned while the row is being removed or is not yet
                    // laid out.
                    if (position==RecyclerView.NO_POSITION)
                        return;
                    Map data= (Map) list.get(position);
                }
            });
        }
    }
}

/*
 * Shows the units found by a search. Each row has a rounded logo loaded from the entry's logo
 * value, the name, and a line that joins the provinceCode and address values with a space. Entries
 * are read through JsonHelper.objToMap when bound. A tap casts the raw entry to Map and passes it
 * to the hosting ActivityRegisterSearchDanwei, so the context must be that activity and the
 * entries must be Maps.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityRegisterSearchDanwei;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRegisterSearchDanwei extends RecyclerView.Adapter{
    private Context context;
    private List list;

    public AdapterRegisterSearchDanwei(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_register_searchdanwei,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = JsonHelper.getInstance().objToMap(list.get(i));

        // The logo value is made into a string by concatenation, so a missing logo reaches
        // GlideUtil as the four-letter text null.
        GlideUtil.setRoundBmp_centerCrop(context,""+map.get("logo"),vh.item_register_searchdanwei_icon,true);
        vh.item_register_searchdanwei_name.setText(StringUtil.formatNullTo_(""+map.get("name")));

        // Each part is formatted on its own and then joined, so the separating space stays even
        // when provinceCode or address is missing.
        vh.item_register_searchdanwei_address.setText(StringUtil.formatNullTo_(""+map.get("provinceCode")) + " " + StringUtil.formatNullTo_(""+map.get("address")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_register_searchdanwei_icon;
        BaseTextView item_register_searchdanwei_name;
        BaseTextView item_register_searchdanwei_address;
        public VH(View itemView) {
            super(itemView);
            item_register_searchdanwei_icon = (ImageView) itemView.findViewById(R.id.item_register_searchdanwei_icon);
            item_register_searchdanwei_name = (BaseTextView) itemView.findViewById(R.id.item_register_searchdanwei_name);
            item_register_searchdanwei_address = (BaseTextView) itemView.findViewById(R.id.item_register_searchdanwei_address);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position, for example while it is being
                    // removed, so the tap is dropped.
                    if (position == RecyclerView.NO_POSITION) return;
                    // Entries are cast straight to Map here, while the bind goes through objToMap.
                    Map map = (Map)list.get(position);
                    ((ActivityRegisterSearchDanwei)context).onItemClick(map);
                }
            });

        }
    }
}

/*
 * Lists the entries of a search result, and each row shows name, duty, phone and address read from
 * a Map view of the entry. The adapter keeps the current search text and, on every bind, passes it
 * to TVHelper.setTextColor together with the name view and a fixed color. A row tap casts the raw
 * list entry to Map and hands it to the hosting ActivitySelectRegisterGysBySearch, so the context
 * must be that activity.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.TVHelper;
import com.pribetro.school.view.yihaopin.ActivitySelectRegisterGysBySearch;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRegisterGys extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * Search text read on each bind; setSearch replaces it.
     */
    private String search;

    public AdapterRegisterGys(Context context, List list,String search) {
        this.context = context;
        this.list = list;
        this.search = search;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_registergys,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        // objToMap gives a Map view of the entry, so the same keys can be read whatever type the
        // list holds.
        Map map = JsonHelper.getInstance().objToMap(list.get(i));

        // String concatenation turns a missing name into the text "null", which formatNullTo_
        // shows as empty, as it does for the other fields.
        vh.item_registergys_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        // Called after the name text is set, with the search text and a fixed hex color.
        TVHelper.setTextColor(vh.item_registergys_name,search,"#00B388");
        vh.item_registergys_person.setText(StringUtil.formatNullTo_("" + map.get("duty")));
        vh.item_registergys_tel.setText(StringUtil.formatNullTo_("" + map.get("phone")));
        vh.item_registergys_address.setText(StringUtil.formatNullTo_("" + map.get("address")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_registergys_name;
        BaseTextView item_registergys_person;
        BaseTextView item_registergys_tel;
        BaseTextView item_registergys_address;
        public VH(View itemView) {
            super(itemView);
            item_registergys_name = itemView.findViewById(R.id.item_registergys_name);
            item_registergys_person = itemView.findViewById(R.id.item_registergys_person);
            item_registergys_tel = itemView.findViewById(R.id.item_registergys_tel);
            item_registergys_address = itemView.findViewById(R.id.item_registergys_address);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to an adapter
                    // position, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    // Unlike the bind, this casts the entry straight to Map without objToMap, so
                    // entries must already be Maps for taps to work.
                    Map map = (Map)list.get(position);
                    ((ActivitySelectRegisterGysBySearch)context).onItemClick(map);
                }
            });

        }
    }

    public String getSearch() {
        return search;
    }

    /**
     * Only stores the text and notifies nothing, so rows already on screen keep their old coloring
     * until they are bound again.
     */
    public void setSearch(String search) {
        this.search = search;
    }
}

/*
 * Shows one row per element of a caller-supplied list, putting the "key", "sort" and "value"
 * entries of each element into three text views. Binding converts the element with JsonHelper's
 * objToMap. The long-press handler instead casts the element straight to Map and passes it, with
 * its position, to ActivityAreaSetting.delItem. That path therefore needs Map elements and a
 * context that is that activity.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.ActivityAreaSetting;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAreaSetting extends RecyclerView.Adapter{
    private Context context;
    /**
     * Held by reference, so the caller and this adapter see the same list, and getItemCount
     * follows its current size.
     */
    private List list;

    public AdapterAreaSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_areasetting, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // String concatenation turns a missing entry into the text "null"; for example, an element
        // without "sort" shows null in the code view.
        vh.item_areasetting_num.setText(""+map.get("key"));
        vh.item_areasetting_code.setText(""+map.get("sort"));
        vh.item_areasetting_name.setText(""+map.get("value"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_areasetting_num,item_areasetting_code,item_areasetting_name;

        public VH(View itemView) {
            super(itemView);
            item_areasetting_num=itemView.findViewById(R.id.item_areasetting_num);
            item_areasetting_code=itemView.findViewById(R.id.item_areasetting_code);
            item_areasetting_name=itemView.findViewById(R.id.item_areasetting_name);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer bound to a row, so
                    // there is no item to delete.
                    if (position == RecyclerView.NO_POSITION) {
                        return false;
                    }
                    // getAdapterPosition gives the row's current adapter index, and the element at
                    // that index is what gets handed on.
                    Map map=(Map)list.get(position);
                    ((ActivityAreaSetting) context).delItem(map,position);
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        }
    }
}

/*
 * Shows a rule's chosen values as chips with delete buttons, and draws the list's final entry as
 * an add button instead of a chip. Deleting clears the entry's isChecked flag, removes the entry
 * and rebinds every row. Adding hands off to the host ActivityApartmentAllocationHousingRule's add
 * method with this adapter's type.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentAllocationHousingRule;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentAllocationHousingRule extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * 1 selects one chip background and every other value selects the other; the value is also
     * passed to the host's add.
     */
    private int type = 0;

    /**
     * The context must be an ActivityApartmentAllocationHousingRule, because the add button casts
     * it to one.
     */
    public AdapterApartmentAllocationHousingRule(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    public AdapterApartmentAllocationHousingRule setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_textview_rule_delete,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        viewHolder.btv_value.setText(StringUtil.formatNullTo_(map.get("name")));

        if(type == 1){
            viewHolder.btv_value.setBackgroundResource(R.drawable.bg_cheng_yuan2);
        }else{
            viewHolder.btv_value.setBackgroundResource(R.drawable.bg_lan_yuan2);
        }
        // The last entry is never shown as a chip, so the list must end with a placeholder for the
        // add button; an empty list shows nothing.
        if(position == list.size()-1){
            viewHolder.iv_add.setVisibility(View.VISIBLE);
            viewHolder.btv_value.setVisibility(View.GONE);
            viewHolder.iv_delete.setVisibility(View.GONE);
        }else{
            viewHolder.iv_add.setVisibility(View.GONE);
            viewHolder.btv_value.setVisibility(View.VISIBLE);
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private ImageView iv_delete;
        private ImageView iv_add;
        BaseTextView btv_value;

        public VH(View itemView) {
            super(itemView);
            btv_value = (BaseTextView) itemView.findViewById(R.id.btv_value);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if(pos == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map1 = (Map) list.get(pos);
                    // Setting isChecked on the Map itself reaches every holder of that same
                    // object, not just this list.
                    map1.put("isChecked", 0);
                    list.remove(pos);
                    // A full refresh, so every row's add-or-chip state is recomputed from the new
                    // list size.
                    notifyDataSetChanged();
                }
            });

            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if(pos == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map1 = (Map) list.get(pos);
                    ((ActivityApartmentAllocationHousingRule)context).add(type);
                }
            });
        }
    }
}

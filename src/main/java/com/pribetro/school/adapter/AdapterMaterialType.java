/*
 * Shows material types as "name(partsCount)" labels with the selected one coloured green. A tap
 * selects exactly one type and then reports it to ActivityMaterial through onTypeClick. The
 * selection is the Boolean "c" in each row map of the caller's list.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.weixiu.ActivityMaterial;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterMaterialType extends RecyclerView.Adapter {
    private Context context;
    /**
     * Every element must be a Map holding a Boolean under "c", because binding casts it without a
     * null check.
     */
    private List list;
    public AdapterMaterialType(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_materialtype, null));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // Both colours are set explicitly, so a recycled view does not keep the green of an
        // earlier selected row.
        if((Boolean)map.get("c")){
            vh.item_materialtype_name.setTextColor(context.getResources().getColor(R.color.green_s));
        }else {
            vh.item_materialtype_name.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        // A name of X with partsCount 12 shows "X(12)". A missing key prints as "null".
        vh.item_materialtype_name.setText(map.get("name")+"("+map.get("partsCount")+")");
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_materialtype_name;
        public VH(View itemView) {
            super(itemView);
            item_materialtype_name = (BaseTextView) itemView.findViewById(R.id.item_materialtype_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map=(Map)list.get(position);
                    // The loop leaves only the tapped row true. Tapping index 1 of 3 gives false,
                    // true, false. The activity is called after the loop, so it sees the updated
                    // flags. This handler changes only data, and the colours follow once the rows
                    // are rebound.
                    for (int i=0;i<list.size();i++){
                        Map item=(Map)list.get(i);
                        if(i==position){
                            item.put("c",true);
                        }else{
                            item.put("c",false);
                        }
                    }
                    ((ActivityMaterial)context).onTypeClick(map);
                }
            });
        }
    }
}

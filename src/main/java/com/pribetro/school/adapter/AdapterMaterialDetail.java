/*
 * Lists material entries with a one-based row number, name, standard, unit and price, and reports
 * the tapped row to the hosting ActivityMaterial. Binding only reads the list, so the caller owns
 * it and must notify the adapter after changing it. Clicks hand over the list element itself.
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

public class AdapterMaterialDetail extends RecyclerView.Adapter {
    /**
     * The click handler casts this to ActivityMaterial, so taps work only when the adapter is
     * created with that activity as its context.
     */
    private Context context;
    private List list;
    public AdapterMaterialDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_materialdetail, null));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // Position 0 shows "1". The "" concatenation in the lines that follow prints a missing key
        // as "null".
        vh.item_materiald_num.setText(""+(position+1));
        vh.item_materiald_name.setText(""+map.get("name"));
        vh.item_materiald_guige.setText(""+map.get("standard"));
        vh.item_materiald_danwei.setText(""+map.get("unit"));
        vh.item_materiald_price.setText(""+map.get("price"));
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_materiald_num;
        BaseTextView item_materiald_name;
        BaseTextView item_materiald_guige;
        BaseTextView item_materiald_danwei;
        BaseTextView item_materiald_price;
        public VH(View itemView) {
            super(itemView);
            item_materiald_num = (BaseTextView) itemView.findViewById(R.id.item_materiald_num);
            item_materiald_name = (BaseTextView) itemView.findViewById(R.id.item_materiald_name);
            item_materiald_guige = (BaseTextView) itemView.findViewById(R.id.item_materiald_guige);
            item_materiald_danwei = (BaseTextView) itemView.findViewById(R.id.item_materiald_danwei);
            item_materiald_price= (BaseTextView) itemView.findViewById(R.id.item_materiald_price);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The holder's listener is set once in the constructor, so the position is
                    // read at tap time. Holders no longer tied to data are skipped before the list
                    // is indexed, and the row is then passed to ActivityMaterial.onItemClick.
                    Map map=(Map)list.get(position);
                   ((ActivityMaterial)context).onItemClick(map);
                }
            });
        }
    }
}

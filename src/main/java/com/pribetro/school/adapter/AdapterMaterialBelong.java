/*
 * Shows a numbered list of rows with name, partsCount and a toggle mark. Each tap flips the row's
 * "c" flag in place and redraws only that row. The flag is kept in the row maps of the caller's
 * list, so the caller can read the selection from the same list afterwards. Every element must be
 * a Map with a Boolean under "c", because binding and toggling both cast it without a null check.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterMaterialBelong extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterMaterialBelong(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_materialbelong, null));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // Numbering is one-based display order: position 0 shows 1.
        vh.item_materialbelong_num.setText(""+(position+1));
        vh.item_materialbelong_name.setText(""+map.get("name"));
        vh.item_materialbelong_count.setText(""+map.get("partsCount"));
        // True shows the pess image and false shows the uncheck drawable. Both branches set a
        // background, so a recycled view never keeps an earlier row's mark.
        if((Boolean)map.get("c")){
            vh.item_materialbelong_state.setBackgroundResource(R.mipmap.pess);
        }else{
            vh.item_materialbelong_state.setBackgroundResource(R.drawable.uncheck);
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_materialbelong_num;
        BaseTextView item_materialbelong_name;
        BaseTextView item_materialbelong_count;
        TextView item_materialbelong_state;
        public VH(View itemView) {
            super(itemView);
            item_materialbelong_num = (BaseTextView) itemView.findViewById(R.id.item_materialbelong_num);
            item_materialbelong_name = (BaseTextView) itemView.findViewById(R.id.item_materialbelong_name);
            item_materialbelong_count = (BaseTextView) itemView.findViewById(R.id.item_materialbelong_count);
            item_materialbelong_state= (TextView) itemView.findViewById(R.id.item_materialbelong_state);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map=(Map)list.get(position);
                    // The flag is flipped on the list element itself, so true becomes false and
                    // false becomes true. notifyItemChanged(position) rebinds only this row, which
                    // is enough because no other row's flag changes.
                    map.put("c",!((Boolean)map.get("c")));
                    AdapterMaterialBelong.this.notifyItemChanged(position);

                }
            });
        }
    }
}

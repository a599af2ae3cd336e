/*
 * Lists unit types as tappable text rows, marking the chosen one through an "isChecked" flag in
 * each item's map. A tap clears the flag on every item, sets it on the tapped item and hands that
 * item to the listener.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterCollegeUnitTypeConfig extends RecyclerView.Adapter {

    private List list;
    private Context context;

    /**
     * Returns the adapter so the call can be chained after the constructor. A listener must be set
     * before any row is tapped, because the click handler calls it directly.
     */
    public AdapterCollegeUnitTypeConfig setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    private OnItemClickListener onItemClickListener;

    /**
     * The given list is kept by reference, so changes the caller makes to it show up after a
     * notify call.
     */
    public AdapterCollegeUnitTypeConfig(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_college_unit_type_config, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH) holder;
        Map map = (Map) list.get(position);
        viewHolder.btv_btv5.setText(StringUtil.formatNullTo_(map.get("name")));
        // The flag is passed through formatNullTo_ and compared with "1". Only a match gets the
        // highlight colour; any other value, or none, gets black.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            viewHolder.btv_btv5.setTextColor(context.getResources().getColor(R.color.c00A17A));
        } else {
            viewHolder.btv_btv5.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView btv_btv5;

        public VH(View itemView) {
            super(itemView);
            btv_btv5 = (TextView) itemView.findViewById(R.id.tv_context);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A row reports NO_POSITION while it is being
                    // removed or laid out again; the tap is ignored then.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Items are cleared first and the tapped one is set last, so its flag ends at
                    // 1 even though the loop cleared it too.
                    for (Object o : list) {
                        Map objToMap = JsonHelper.getInstance().objToMap(o);
                        objToMap.put("isChecked", 0);
                    }
                    map.put("isChecked", 1);
                    // The listener receives the clicked view and the tapped item's map.
                    onItemClickListener.onItemClick(v, map);
                }
            });
        }
    }
}

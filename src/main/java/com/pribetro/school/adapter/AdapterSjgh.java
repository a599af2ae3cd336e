/*
 * Shows one row per supplier from a list of maps, with the supplier name, kind count and total
 * price, and opens ActivitySjghDetail when a row is tapped. Binding reads the map at the row's
 * position, while the click handler reads it again at the holder's current adapter position, so a
 * tap uses the row currently shown. The detail screen gets the row as JSON plus the start and end
 * times read from the hosting FragmentSjgh at tap time.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivitySjghDetail;
import com.pribetro.school.view.yihaopin.FragmentSjgh;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSjgh extends RecyclerView.Adapter {
    /**
     * Each element is cast to Map both in binding and in the click handler, so the list must hold
     * maps keyed by supplier, kindNum and totalPrice.
     */
    private List list;
    private Context context;
    /**
     * Queried on every tap rather than at construction, so a time range changed after the list was
     * built still reaches the detail screen.
     */
    private FragmentSjgh fragmentSjgh;

    public AdapterSjgh(Context context, List list, FragmentSjgh fragmentSjgh) {
        this.context = context;
        this.list = list;
        this.fragmentSjgh = fragmentSjgh;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_sjgh, null);
        return new VH(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VH vh0 = (VH) holder;
        Map map = (Map) list.get(position);
        vh0.item_sjgh_name.setText(StringUtil.formatNullTo_(map.get("supplier")));
        String kindNum = StringUtil.formatNullTo_(map.get("kindNum"));
        // Unlike the other two fields, kindNum goes through remove0 after formatNullTo_ before
        // display.
        vh0.item_sjgh_pzs.setText(StringUtil.remove0(kindNum));
        vh0.item_sjgh_zjz.setText(StringUtil.formatNullTo_(map.get("totalPrice")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        LinearLayout item_sjgh_ll;
        BaseTextView item_sjgh_name;//名称
        BaseTextView item_sjgh_pzs;//品种数
        BaseTextView item_sjgh_zjz;//总价值

        public VH(View itemView) {
            super(itemView);
            item_sjgh_ll = (LinearLayout) itemView.findViewById(R.id.item_sjgh_ll);
            item_sjgh_name = (BaseTextView) itemView.findViewById(R.id.item_sjgh_name);
            item_sjgh_pzs = (BaseTextView) itemView.findViewById(R.id.item_sjgh_pzs);
            item_sjgh_zjz = (BaseTextView) itemView.findViewById(R.id.item_sjgh_zjz);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() returns NO_POSITION while the holder is unbound or a layout pass
                    // is pending. list.get(-1) would throw, so the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivitySjghDetail.class);
                    intent.putExtra("st", fragmentSjgh.getStartTime());
                    intent.putExtra("et", fragmentSjgh.getEndTime());
                    // The whole row map, not just the three shown fields, travels as a JSON string
                    // under "data", next to "st" and "et".
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    context.startActivity(intent);

                }
            });
        }
    }
}

/*
 * Displays a list of map rows, each with a colour swatch, a name, an employee count and a
 * percentage, and forwards taps to the hosting activity. The constructor keeps the caller's list
 * and context as given. onBindViewHolder reads the row map by position, and the holder's click
 * listener reads the same list again when the row is tapped. The list therefore has to stay in
 * step with the changes the adapter was last notified about.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.ActivityPMNations;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPMNations extends RecyclerView.Adapter {
    /**
     * Must be an ActivityPMNations, since a tap casts it to that type to hand over the row map.
     */
    private Context context;
    private List list;

    public AdapterPMNations(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_pm_nations, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Every element is cast to Map, so any other element type throws ClassCastException while
        // binding.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // The "color" value is turned into a string first, so a missing key becomes the text
        // "null", which Color.parseColor rejects with IllegalArgumentException; the value must be
        // a form parseColor accepts, such as #RRGGBB.
        vh.item_pm_nations_color.setBackgroundColor(Color.parseColor("" + map.get("color")));
        vh.item_pm_nations_name.setText(StringUtil.formatNullTo_("" + map.get("nationName")));
        vh.item_pm_nations_num.setText(StringUtil.formatNullTo_("" + map.get("totalEmpl")));
        vh.item_pm_nations_percent.setText(StringUtil.formatNullTo_("" + map.get("rands")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_pm_nations_color;
        BaseTextView item_pm_nations_name, item_pm_nations_num, item_pm_nations_percent;

        public VH(View itemView) {
            super(itemView);
            item_pm_nations_color = itemView.findViewById(R.id.item_pm_nations_color);
            item_pm_nations_name = itemView.findViewById(R.id.item_pm_nations_name);
            item_pm_nations_num = itemView.findViewById(R.id.item_pm_nations_num);
            item_pm_nations_percent = itemView.findViewById(R.id.item_pm_nations_percent);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the row is being removed or not yet laid
                    // out. A tap then does nothing instead of indexing the list with -1.
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map data = (Map) list.get(position);
                    ((ActivityPMNations)context).onItemClick(data);
                }
            });
        }
    }
}

/*
 * Shows a list of map rows as selectable chips, each with its "name" text and a line view colored
 * from its "color" value. A row is drawn green with white text when its "isChecked" value formats
 * to "1", and gray otherwise. Taps change "isChecked" directly in the shared list maps, so the
 * owner reads the selection from the same list it passed in. Row 0 works as an exclusive choice,
 * and the other rows toggle on their own. The LiShiJiaGeQuXianActivity reference is only stored
 * and returned, never used here.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.activity.LiShiJiaGeQuXianActivity;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSchoorJBQSZXT1 extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private LiShiJiaGeQuXianActivity fragmentTeache_jbf_tuanti1_n;

    public AdapterSchoorJBQSZXT1(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_jbf_colors, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Every list element must be a Map, or this cast throws.
        Map map = (Map) list.get(i);
        VH vh = (VH) viewHolder;
        vh.item_jbf_colors_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        // Any value other than "1", including a missing key, gets the gray unchecked style.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.item_jbf_colors_name.setBackgroundResource(R.drawable.bg_green_corner20);
            vh.item_jbf_colors_name.setTextColor(Color.WHITE);
        } else {
            vh.item_jbf_colors_name.setBackgroundResource(R.drawable.bg_gray_corner20);
            vh.item_jbf_colors_name.setTextColor(context.getResources().getColor(R.color.text_gray));
        }

        // INVISIBLE keeps row 0's space so the rows stay aligned, and row 0 never parses "color".
        // Every other row needs a value that Color.parseColor accepts, such as "#RRGGBB", because
        // a missing key is turned into the text "null".
        if (i == 0) {
            vh.item_jbf_colors_line.setVisibility(View.INVISIBLE);
        } else {
            vh.item_jbf_colors_line.setVisibility(View.VISIBLE);
            vh.item_jbf_colors_line.setBackgroundColor(Color.parseColor("" + map.get("color")));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_jbf_colors_line, item_jbf_colors_name;

        public VH(View itemView) {
            super(itemView);
            item_jbf_colors_line = (BaseTextView) itemView.findViewById(R.id.item_jbf_colors_line);
            item_jbf_colors_name = (BaseTextView) itemView.findViewById(R.id.item_jbf_colors_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row is being removed or not yet
                    // laid out, so the click is ignored.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Example with rows A, B and C where B is checked: tapping A clears all three
                    // and checks A, and tapping A again keeps it checked. Tapping C unchecks A,
                    // flips C to 1, and leaves B checked.
                    Map map = (Map) list.get(adapterPosition);
                    if (adapterPosition == 0) {
                        for (Object o : list) {
                            JsonHelper.getInstance().objToMap(o).put("isChecked", 0);
                        }
                        map.put("isChecked", 1);
                    } else {
                        JsonHelper.getInstance().objToMap(list.get(0)).put("isChecked", 0);
                        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                            map.put("isChecked", 0);
                        }else {
                            map.put("isChecked", 1);
                        }
                    }
                    // One tap can change several rows at once, so the whole list is redrawn
                    // instead of a single item.
                    notifyDataSetChanged();
                }
            });


        }
    }

    /**
     * This getter and setter only hold the activity for callers, and the adapter itself never
     * reads it.
     */
    public LiShiJiaGeQuXianActivity getFragmentTeache_jbf_tuanti1_n() {
        return fragmentTeache_jbf_tuanti1_n;
    }

    public void setFragmentTeache_jbf_tuanti1_n(LiShiJiaGeQuXianActivity fragmentTeache_jbf_tuanti1_n) {
        this.fragmentTeache_jbf_tuanti1_n = fragmentTeache_jbf_tuanti1_n;
    }
}

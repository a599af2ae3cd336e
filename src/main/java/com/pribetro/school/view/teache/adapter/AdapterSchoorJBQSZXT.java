/*
 * Drives a row of selectable filter chips whose first entry behaves as a reset choice and whose
 * other entries each show a colour line. A tap rewrites the "isChecked" flags in the shared list,
 * redraws all rows, and then passes the whole list and the tapped position to the
 * FragmentProgressTrend given through setFragmentTeache_jbf_tuanti1_n. That fragment must be set
 * before the first tap. onBindViewHolder reads the same flags back to pick each chip's background
 * and text colour.
 */
package com.pribetro.school.view.teache.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.lx.FragmentProgressTrend;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSchoorJBQSZXT extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private FragmentProgressTrend fragmentTeache_jbf_tuanti1_n;

    public AdapterSchoorJBQSZXT(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_jbf_colors_line;
        BaseTextView item_jbf_colors_name;

        public VH(final View itemView) {
            super(itemView);
            item_jbf_colors_line=itemView.findViewById(R.id.item_jbf_colors_line);
            item_jbf_colors_name=itemView.findViewById(R.id.item_jbf_colors_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    // Tapping position 0 puts 0 under "isChecked" on each entry obtained through
                    // JsonHelper.objToMap, then sets 1 on its own Map.
                    if (adapterPosition==0){
                        for (Object o : list) {
                            JsonHelper.getInstance().objToMap(o).put("isChecked",0);
                        }
                        map.put("isChecked",1);
                    }else {
                        // Any other chip clears the first entry and toggles only itself, so
                        // several chips can be on at once: with A chosen, tapping B sets B to 1
                        // and leaves A untouched.
                        JsonHelper.getInstance().objToMap(list.get(0)).put("isChecked",0);
                        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                            map.put("isChecked",0);
                        }else {
                            map.put("isChecked",1);
                        }
                    }
                    // A full redraw is needed because a tap can change flags on rows other than
                    // the tapped one. The fragment is called only after the flags are updated, so
                    // it receives the new selection.
                    notifyDataSetChanged();
                    fragmentTeache_jbf_tuanti1_n.onColorClick(list,adapterPosition);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_jbf_colors, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.item_jbf_colors_name.setText( StringUtil.formatNullTo_(map.get("name")+""));
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.item_jbf_colors_name.setBackgroundResource(R.drawable.bg_green_corner20);
            // -1 is the packed ARGB value 0xFFFFFFFF, opaque white.
            vh.item_jbf_colors_name.setTextColor(-1);
        }else {
            vh.item_jbf_colors_name.setBackgroundResource(R.drawable.bg_gray_corner20);
            vh.item_jbf_colors_name.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
        // The first chip hides its colour line with INVISIBLE rather than GONE, so the line keeps
        // its space and the first chip lines up with the others.
        if (position==0){
            vh.item_jbf_colors_line.setVisibility(View.INVISIBLE);
        }else {
            vh.item_jbf_colors_line.setVisibility(View.VISIBLE);
            // The "color" value must be text that Color.parseColor accepts, such as "#RRGGBB"; any
            // other value makes it throw IllegalArgumentException.
            vh.item_jbf_colors_line.setBackgroundColor(Color.parseColor(""+map.get("color")));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public FragmentProgressTrend getFragmentTeache_jbf_tuanti1_n() {
        return fragmentTeache_jbf_tuanti1_n;
    }

    public void setFragmentTeache_jbf_tuanti1_n(FragmentProgressTrend fragmentTeache_jbf_tuanti1_n) {
        this.fragmentTeache_jbf_tuanti1_n = fragmentTeache_jbf_tuanti1_n;
    }
}

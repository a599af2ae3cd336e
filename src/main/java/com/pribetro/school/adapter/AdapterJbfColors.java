/*
 * Lists colour labels as a single-choice strip. Each element becomes a map with "name", "color"
 * and an optional boolean "c" selection flag. Binding draws the selected label green with white
 * text and the others grey, and shows a colour bar taken from "color" for every label but the
 * first. A click rewrites "c" across the whole list so only the clicked entry stays selected and
 * redraws everything. If a FragmentTeache_Jbf_Tuanti1_N host has been set, it then receives the
 * clicked map and its position.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache._1.FragmentTeache_Jbf_Tuanti1_N;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 计步粉 选择颜色
 */
public class AdapterJbfColors extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Optional click receiver; while it is null, clicks still move the selection but nothing else
     * is told.
     */
    private FragmentTeache_Jbf_Tuanti1_N fragmentTeache_jbf_tuanti1_n;

    public FragmentTeache_Jbf_Tuanti1_N getFragmentTeache_jbf_tuanti1_n() {
        return fragmentTeache_jbf_tuanti1_n;
    }

    public void setFragmentTeache_jbf_tuanti1_n(FragmentTeache_Jbf_Tuanti1_N fragmentTeache_jbf_tuanti1_n) {
        this.fragmentTeache_jbf_tuanti1_n = fragmentTeache_jbf_tuanti1_n;
    }

    public AdapterJbfColors(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_jbf_colors,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        VH vh= (VH) holder;
        // A missing "name" becomes the text "null" through the concatenation before formatNullTo_
        // is applied.
        vh.item_jbf_colors_name.setText(StringUtil.formatNullTo_(""+map.get("name")));

        // A map without "c" counts as unselected, so a list with no flags set shows no label
        // chosen until the first click.
        boolean c=false;
        if (map.get("c")!=null){
            c= (boolean) map.get("c");
        }
        if (c){
            vh.item_jbf_colors_name.setBackgroundResource(R.drawable.bg_green_corner20);
            vh.item_jbf_colors_name.setTextColor(Color.WHITE);
        }else {
            vh.item_jbf_colors_name.setBackgroundResource(R.drawable.bg_gray_corner20);
            vh.item_jbf_colors_name.setTextColor(context.getResources().getColor(R.color.text_gray));
        }

        // The first label's "color" is never read. For the others Color.parseColor needs a colour
        // string such as "#RRGGBB" or a colour name, and throws IllegalArgumentException
        // otherwise, including for a missing value that has become "null".
        if (position==0){//第一个标签不显示颜色条
            vh.item_jbf_colors_line.setVisibility(View.INVISIBLE);
        }else {//其他标签，设置颜色
            vh.item_jbf_colors_line.setVisibility(View.VISIBLE);
            vh.item_jbf_colors_line.setBackgroundColor(Color.parseColor(""+map.get("color")));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_jbf_colors_line,item_jbf_colors_name;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_jbf_colors_line=itemView.findViewById(R.id.item_jbf_colors_line);
            item_jbf_colors_name=itemView.findViewById(R.id.item_jbf_colors_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi=getAdapterPosition();
                    if (posi==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The map is fetched before the loop edits the maps in place, so it already
                    // carries "c" true when handed to the host.
                    Map map= (Map) list.get(posi);
                    //刷新视图，只能选中一个
                    for (int i=0;i<list.size();i++){
                        Map map1= (Map) list.get(i);
                        // Example: with three labels and a click on position 1, the flags end as
                        // false, true, false.
                        if (i==posi){
                            map1.put("c",true);
                        }else {
                            map1.put("c",false);
                        }
                    }
                    notifyDataSetChanged();

                    if (fragmentTeache_jbf_tuanti1_n!=null) fragmentTeache_jbf_tuanti1_n.onColorClick(map,posi);
                }
            });
        }
    }
}

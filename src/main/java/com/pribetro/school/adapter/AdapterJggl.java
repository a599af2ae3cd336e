/*
 * Lists organisation rows that show each map's "name", "childOrgCount", "empCount" and, for one
 * unit type, "stuCount" values. The unitType given at construction stays fixed for the adapter and
 * decides whether the "stuCount" cell is visible. Each of the three count cells has its own click
 * listener. The listener reports a code and the row's map to the hosting ActivityJggl: 1 for the
 * childOrgCount cell, 2 for empCount and 3 for stuCount. For this reason the context must be that
 * activity.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityJggl;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterJggl extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Compared as a String in onBindViewHolder, so it must be non-null, since a switch on a null
     * String throws NullPointerException.
     */
    private String unitType;


    public AdapterJggl(Context context, List list, String unitType) {
        this.context = context;
        this.list = list;
        this.unitType=unitType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_jggl,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map= (Map) list.get(position);
        VH vh= (VH) holder;
        vh.item_jggl_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.item_jggl_zjg.setText(StringUtil.formatNullTo_(map.get("childOrgCount")));
        vh.item_jggl_jg.setText(StringUtil.formatNullTo_(map.get("empCount")));

        // Only "1" shows the stuCount cell, and "2" to "10" hide it. Any other value leaves that
        // cell's visibility as the layout or an earlier binding set it.
        switch (unitType){
            case "1":
                vh.item_jggl_xs.setVisibility(View.VISIBLE);
                break;
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
                vh.item_jggl_xs.setVisibility(View.GONE);
                break;
        }
        vh.item_jggl_xs.setText(StringUtil.formatNullTo_(map.get("stuCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_jggl_name;
        BaseTextView item_jggl_zjg;
        BaseTextView item_jggl_jg;
        BaseTextView item_jggl_xs;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_jggl_name=itemView.findViewById(R.id.item_jggl_name);
            item_jggl_zjg=itemView.findViewById(R.id.item_jggl_zjg);
            item_jggl_jg=itemView.findViewById(R.id.item_jggl_jg);
            item_jggl_xs=itemView.findViewById(R.id.item_jggl_xs);

            // Listeners sit on the count cells rather than on itemView, so a tap on the name or
            // elsewhere in the row triggers nothing.
            item_jggl_zjg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi=getAdapterPosition();
                    // NO_POSITION means the row is no longer bound to a position, so the click is dropped.
                    if (posi==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map= (Map) list.get(posi);
                    ((ActivityJggl)context).onItemClick(1,map);
                }
            });
            // Same pattern as the cell above, reporting code 2 for the empCount cell.
            item_jggl_jg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi=getAdapterPosition();
                    if (posi==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map= (Map) list.get(posi);
                    ((ActivityJggl)context).onItemClick(2,map);
                }
            });
            // Code 3 for the stuCount cell. A view set to GONE gets no clicks, so this only fires
            // when unitType is "1".
            item_jggl_xs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi=getAdapterPosition();
                    if (posi==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map= (Map) list.get(posi);
                    ((ActivityJggl)context).onItemClick(3,map);
                }
            });
        }
    }
}

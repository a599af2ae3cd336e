/*
 * Shows a list of selectable type chips and, after any click, keeps exactly one of them marked.
 * Each item is a Map whose "c" flag drives styling: onBindViewHolder reads "name", "typeId" and
 * "c" and picks a filled or outlined background for each typeId. The holder's click handler
 * rewrites "c" across the whole list, rebinds every row and passes the chosen map to the hosting
 * ActivityReBangFaBu through changeType. Selection lives only in those maps.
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
import com.pribetro.school.view.rebang.ActivityReBangFaBu;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaBuType extends RecyclerView.Adapter{
    private Context context;
    /**
     * Elements must be Map instances. Binding goes through objToMap, but the click handler casts
     * each element straight to Map and calls put, so any other element type fails on click.
     */
    private List list;

    /**
     * The list is kept by reference, not copied, so selection flags written on click land in the
     * caller's own maps.
     */
    public AdapterFaBuType(Context context, List list) {
        this.context = context;
        this.list = list;
     }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_fabu_type,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The cast unboxes, so every item needs a Boolean under "c"; a missing key throws
        // NullPointerException here.
        boolean c= (boolean) map.get("c");
        // String concatenation turns a missing name into the text "null".
        vh.item_fabu_type_name.setText(""+map.get("name"));
        String typeId=""+map.get("typeId");
        // typeId is compared as text, so an Integer 1 and the string "1" both match case "1".
        // Values outside "1" to "9" set no style, which leaves a recycled holder with whatever
        // background and color its previous item had.
        switch (typeId){
            case "1":
                // Selected items get the solid drawable and white text, and unselected ones get
                // the outlined drawable and a text color for their type. The other eight cases
                // follow the same pattern.
                if(c){
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_youhuashuo_solid);
                    vh.item_fabu_type_name.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_youhuashuo);
                    vh.item_fabu_type_name.setTextColor(Color.parseColor("#91d7b9"));
                }
                break;
            case "2":
                if(c){
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_xiaoxi_solid);
                    vh.item_fabu_type_name.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_xiaoxi);
                    vh.item_fabu_type_name.setTextColor(Color.parseColor("#ea7477"));
                }
                break;
            case "3":
                if(c){
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_suishoupai_solid);
                    vh.item_fabu_type_name.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_suishoupai);
                    vh.item_fabu_type_name.setTextColor(Color.parseColor("#eeb620"));
                }
                break;
            case "4":
                if(c){
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_toupiao_solid);
                    vh.item_fabu_type_name.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_toupiao);
                    vh.item_fabu_type_name.setTextColor(Color.parseColor("#86b2f3"));
                }
                break;
            case "5":
                if(c){
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_huodong_solid);
                    vh.item_fabu_type_name.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_huodong);
                    vh.item_fabu_type_name.setTextColor(Color.parseColor("#eb9570"));
                }
                break;
            case "6":
                if(c){
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_ershou_solid);
                    vh.item_fabu_type_name.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_ershou);
                    vh.item_fabu_type_name.setTextColor(Color.parseColor("#e84e82"));
                }
                break;
            case "7":
                if(c){
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_shiwu_solid);
                    vh.item_fabu_type_name.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_shiwu);
                    vh.item_fabu_type_name.setTextColor(Color.parseColor("#8e88f5"));
                }
                break;
            case "8":
                if(c){
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_biaobai_solid);
                    vh.item_fabu_type_name.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_biaobai);
                    vh.item_fabu_type_name.setTextColor(Color.parseColor("#d095f6"));
                }
                break;
            case "9":
                if(c){
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_shangxun_solid);
                    vh.item_fabu_type_name.setTextColor(context.getResources().getColor(R.color.white));
                }else {
                    vh.item_fabu_type_name.setBackgroundResource(R.drawable.bg_type_shangxun);
                    vh.item_fabu_type_name.setTextColor(Color.parseColor("#56ab71"));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_fabu_type_name;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_fabu_type_name=itemView.findViewById(R.id.item_fabu_type_name);
            // The listener is attached once per holder, so it must look up the current position at
            // click time rather than capture the one from bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // NO_POSITION occurs when the holder is being removed
                    // or the data changed before the next layout.
                    if(position==RecyclerView.NO_POSITION) return;
                    // Single-select: every map gets "c" rewritten. Clicking position 2 of four
                    // items leaves c = false, false, true, false, whatever was selected before.
                    for(int i=0;i<list.size();i++){
                        Map map= (Map) list.get(i);
                        if(i==position){
                            map.put("c",true);
                        }else {
                            map.put("c",false);
                        }
                        list.set(i,map);
                    }
                    // A full rebind is needed because the previously selected row, wherever it is,
                    // must switch back to its outlined style.
                    notifyDataSetChanged();
                    // The hosting context must be ActivityReBangFaBu; any other context makes the
                    // cast below throw. changeType receives the clicked map with "c" already true.
                    Map map= (Map) list.get(position);
                    ((ActivityReBangFaBu)context).changeType(map);
                }
            });
         }
    }

}

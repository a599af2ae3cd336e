package com.pribetro.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.note.ActivityMyNote;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Shows a single-choice list of handlers, each a Map holding "handlerName", "precentage" and a
 * boolean "c" flag that marks the chosen entry. The selection is stored in the shared list itself.
 * A click or reset clears "c" on every map, sets it on one, and redraws the whole list with
 * notifyDataSetChanged. After a click the chosen map is handed to the hosting ActivityMyNote
 * through onJSRItemClick, so the adapter must be built with that activity.
 */
public class AdapterJSR extends RecyclerView.Adapter {
    private Activity activity;
    private List list;

    public AdapterJSR(Activity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Moves the selection back to the first entry without notifying the activity. The list must
     * hold at least one item, because list.get(0) throws on an empty list. The maps are changed in
     * place, so list.set only stores the same object back.
     */
    public void reset(){
        for (int i=0;i<list.size();i++){
            Map map= (Map) list.get(i);
            map.put("c",false);
            list.set(i,map);
        }
        //选中第一个
        Map map= (Map) list.get(0);
        map.put("c",true);
        list.set(0,map);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_jsr,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        Map map= (Map) list.get(position);
        vh.item_jsr_name.setText(""+map.get("handlerName"));
        //第一个不显示比例
        if (position!=0){
            vh.item_jsr_bili.setVisibility(View.VISIBLE);
            vh.item_jsr_bili.setText(""+map.get("precentage")+"%");
        }else {
            vh.item_jsr_bili.setVisibility(View.GONE);
        }

        // Unboxing requires every map to carry a "c" value, or a NullPointerException is thrown.
        // Both branches set the background and both text colours, so recycled rows never keep an
        // old selected look.
        boolean c= (boolean) map.get("c");
        if (c){
            vh.item_jsr_ll.setBackgroundResource(R.drawable.bg_qing);
            vh.item_jsr_name.setTextColor(activity.getResources().getColor(R.color.white));
            vh.item_jsr_bili.setTextColor(activity.getResources().getColor(R.color.white));
        }else {
            vh.item_jsr_ll.setBackgroundResource(R.drawable.bg_gray_line);
            vh.item_jsr_name.setTextColor(activity.getResources().getColor(R.color.text_black));
            vh.item_jsr_bili.setTextColor(activity.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        LinearLayout item_jsr_ll;
        BaseTextView item_jsr_name;
        BaseTextView item_jsr_bili;
        BaseTextView item_jsr_money;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_jsr_ll=itemView.findViewById(R.id.item_jsr_ll);
            item_jsr_name=itemView.findViewById(R.id.item_jsr_name);
            item_jsr_money=itemView.findViewById(R.id.item_jsr_money);
            item_jsr_bili=itemView.findViewById(R.id.item_jsr_bili);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi=getAdapterPosition();
                    if (posi==RecyclerView.NO_POSITION){
                        return;
                    }
                    // Every flag is cleared first, so exactly one map has "c" true once the
                    // clicked entry is set below.
                    for (int i=0;i<list.size();i++){
                        Map map= (Map) list.get(i);
                        map.put("c",false);
                        list.set(i,map);
                    }
                    // The clicked map is flagged and the list redrawn before the same map goes to
                    // the activity, so the host already sees "c" as true.
                    Map map= (Map) list.get(posi);
                    map.put("c",true);
                    list.set(posi,map);
                    notifyDataSetChanged();
                    ((ActivityMyNote)activity).onJSRItemClick(map);
                }
            });
        }
    }
}

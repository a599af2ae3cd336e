/*
 * Shows a single-select list of grade rows for ActivityKcPeizhiDetail. Selection lives in each
 * element's Map under key "c": a tap sets it true on the tapped row and false on all others,
 * redraws the list, then passes the tapped Map to the activity's onItemClick. Binding reads "c" to
 * give the selected row green text on white with the marker visible, and every other row black
 * text on light grey with the marker gone.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.setting.ActivityKcPeizhiDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterKcpzMenu extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterKcpzMenu(Context context, List list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_kcpz_menu,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // A missing "c" means not selected, so a fresh list shows no selection until the first
        // tap.
        boolean c=map.get("c")!=null?(Boolean) map.get("c"):false;
        vh.item_kcpz_menu_name.setText(""+map.get("gradeName"));
        // Both branches set text colour, background and marker visibility, so a recycled holder
        // takes on its new row's state completely.
        if(c){
            vh.item_kcpz_menu_name.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_kcpz_menu_name.setBackgroundColor(context.getResources().getColor(R.color.white));
            vh.item_kcpz_menu_green.setVisibility(View.VISIBLE);
        }else{
            vh.item_kcpz_menu_name.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_kcpz_menu_name.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
            vh.item_kcpz_menu_green.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_kcpz_menu_name;
        BaseTextView item_kcpz_menu_green;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_kcpz_menu_name=itemView.findViewById(R.id.item_kcpz_menu_name);
            item_kcpz_menu_green=itemView.findViewById(R.id.item_kcpz_menu_green);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = getAdapterPosition();
                    if(i==-1){
                        return;
                    }
                    Map map = (Map) list.get(i);
                    // Every element is written, so exactly one row ends up marked: with three rows
                    // and a tap on index 1, the flags become false, true, false.
                    for(int j=0;j<list.size();j++){
                        Map map2 = (Map) list.get(j);
                        if(j==i){
                            map2.put("c",true);
                        }else{
                            map2.put("c",false);
                        }
                    }
                    // A full refresh is used because both the old and the new selected row change
                    // look; the flags are already updated before the activity is called.
                    notifyDataSetChanged();

                    ((ActivityKcPeizhiDetail)context).onItemClick(map);

                }
            });
        }
    }
}

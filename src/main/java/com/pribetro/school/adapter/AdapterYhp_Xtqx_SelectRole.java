/*
 * Lets the user pick one role at a time from a list, storing the choice as the boolean "c" in each
 * element. A click marks the clicked row true and every other row false, then redraws the whole
 * list. Binding chooses a checked or unchecked background from c.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterYhp_Xtqx_SelectRole extends RecyclerView.Adapter {
    private List list ;
    private Context context;
    public AdapterYhp_Xtqx_SelectRole(Context context, List list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       // A null parent means the item root's layout_* attributes are not applied.
       return new VH(LayoutInflater.from(context).inflate(R.layout.item_yhp_xtqx_selectrole,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map item=JsonHelper.getInstance().objToMap(list.get(position));
        // A missing "c" counts as unchecked, and a present value must be a Boolean for the cast.
        boolean c=false;
        if(item.get("c")!=null){
            c=(boolean) item.get("c");
        }
        // The background is set in both branches, so a recycled holder never keeps its previous
        // row's mark.
        if(c){
            vh.item_yhp_xtqx_selectrole_check.setBackgroundResource(R.mipmap.pess);
        }else{
            vh.item_yhp_xtqx_selectrole_check.setBackgroundResource(R.drawable.uncheck);
        }
        vh.item_yhp_xtqx_selectrole_name.setText(""+item.get("name"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_yhp_xtqx_selectrole_name;
        TextView item_yhp_xtqx_selectrole_check;
        LinearLayout item_yhp_xtqx_selectrole_ll;
        public VH(View itemView) {
            super(itemView);
            item_yhp_xtqx_selectrole_ll=(LinearLayout)itemView.findViewById(R.id.item_yhp_xtqx_selectrole_ll);
            item_yhp_xtqx_selectrole_name=(BaseTextView)itemView.findViewById(R.id.item_yhp_xtqx_selectrole_name);
            item_yhp_xtqx_selectrole_check=(TextView)itemView.findViewById(R.id.item_yhp_xtqx_selectrole_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map item=(Map) list.get(position);
                    // Every element is rewritten, so after a click exactly one row has c true:
                    // clicking the third of four rows gives false, false, true, false. Elements
                    // must be mutable maps.
                    for(int i=0;i<list.size();i++){
                        Map sonItem=(Map)list.get(i);
                        if(i==position){
                            sonItem.put("c",true);
                        }else{
                            sonItem.put("c",false);
                        }
                    }
                    // The whole list is redrawn because the previously selected row, wherever it
                    // is, also changed.
                    notifyDataSetChanged();
                }
            });
        }
    }
}

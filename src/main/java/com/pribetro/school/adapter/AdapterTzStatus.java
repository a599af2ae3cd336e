/*
 * Shows named options as a radio group in which each row map carries a boolean c. Binding draws
 * the tick from c. A tap rewrites c on every row so only the tapped one is true, then redraws the
 * whole list.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTzStatus extends RecyclerView.Adapter {
    private Context context;
    private List list;


    public AdapterTzStatus( Context context,List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_tzstatus,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh= (VH) viewHolder;
        Map map= JsonHelper.getInstance().objToMap(list.get(i));
        // c must be a Boolean present in every row map, since a missing value fails when it is
        // unboxed.
        boolean c= (boolean) map.get("c");
        if(c){
            vh.item_tzstatus_check.setBackgroundResource(R.mipmap.pess);
        }else{
            vh.item_tzstatus_check.setBackgroundResource(R.drawable.uncheck);
        }
        vh.item_tzstatus_name.setText(""+map.get("name"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        TextView item_tzstatus_check;
        BaseTextView item_tzstatus_name;


        public VH(@NonNull View itemView) {
            super(itemView);
            item_tzstatus_check=itemView.findViewById(R.id.item_tzstatus_check);
            item_tzstatus_name=itemView.findViewById(R.id.item_tzstatus_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map=(Map) list.get(position);
                    // Every row is rewritten, not just the old and new picks, so exactly one c
                    // ends up true. For example, tapping row 1 of 3 gives false, true, false.
                    // notifyDataSetChanged is used because any row may have changed.
                    for(int i=0;i<list.size();i++){
                        Map map1=(Map)list.get(i);
                        if(i==position){
                            map1.put("c",true);
                        }else{
                            map1.put("c",false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}

/*
 * Single-choice list: each row shows a Map's "name" in green when its "c" flag is true and gray
 * otherwise. A tap sets "c" true on the tapped row only and redraws the whole list, and since the
 * flags live in the caller's Maps, the caller reads the current choice from its own list.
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
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWplbCanCheck extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWplbCanCheck(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wplb_cancheck,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH myHolder = (VH) holder;

        // Binding reads the row through objToMap, while the click handler casts elements straight
        // to Map, so elements must be Maps for taps to work.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        myHolder.item_wplb_cancheck_tv.setText(map.get("name") + "");

        // Every row must hold a Boolean under "c" before it is bound; a missing key yields null
        // and the unboxing throws NullPointerException.
        if((Boolean)map.get("c")){
            myHolder.item_wplb_cancheck_tv.setTextColor(context.getResources().getColor(R.color.green));
        }else{
            myHolder.item_wplb_cancheck_tv.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_wplb_cancheck_tv;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_wplb_cancheck_tv = itemView.findViewById(R.id.item_wplb_cancheck_tv);

            item_wplb_cancheck_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Rewrites every row, not just the old and new choice: with three rows and a
                    // tap on index 1 the flags become false, true, false.
                    for (int i = 0; i < list.size(); i++) {
                        Map obj = (Map) list.get(i);

                        if(i==index){
                            obj.put("c",true);
                        }else{
                            obj.put("c",false);
                        }
                    }

                    // A full refresh is needed because the previously chosen row, wherever it is,
                    // must also turn gray.
                    notifyDataSetChanged();
    

                }
            });
        }
    }
}

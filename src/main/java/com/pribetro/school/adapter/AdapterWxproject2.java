/*
 * Shows the child rows of one parent in a two-level checklist, labelling each with "name" or
 * "postName" according to the type from the hosting ActivityTwoLayerSelect and drawing its check
 * from the "c" flag. When the activity reports isOnlySelectOne, a tap makes the tapped child the
 * only checked one in this list; otherwise it flips just that child. The Context must be an
 * ActivityTwoLayerSelect or the casts in bind and click throw.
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
import com.pribetro.school.view.weixiu.ActivityTwoLayerSelect;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxproject2 extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterWxproject2(Context context,List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxproject2,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object obj = list.get(position);
        Map map = JsonHelper.getInstance().objToMap(obj);
        VH vh = (VH) holder;
        String type = ((ActivityTwoLayerSelect)context).getType();
        String name = "";
        // Same label rule as the parent level: "1" to "4" read "name", "5" and "6" read
        // "postName", and other types leave the label empty.
        switch (type){
            case "1":
            case "2":
            case "3":
            case "4":
                name = ""+map.get("name");
                break;
            case "5":
            case "6":
                name = ""+map.get("postName");
                break;
        }

        vh.item_wxproject2_name.setText(name);

        // "c" must be a non-null Boolean or unboxing throws.
        boolean c = (boolean) map.get("c");
        if(c){
            vh.item_wxproject2_state.setBackgroundResource(R.mipmap.pess);
        }else{
            vh.item_wxproject2_state.setBackgroundResource(R.drawable.uncheck);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        TextView item_wxproject2_state;
        BaseTextView item_wxproject2_name;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_wxproject2_state = itemView.findViewById(R.id.item_wxproject2_state);
            item_wxproject2_name = itemView.findViewById(R.id.item_wxproject2_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = getAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, so taps on a row in transition are ignored.
                    if(i==-1){
                        return;
                    }
                    boolean b = ((ActivityTwoLayerSelect) context).isOnlySelectOne();
                    if (b){
                        // Single-select only clears siblings in this child list. For example,
                        // three children with the second tapped end as false, true, false, and
                        // tapping an already checked child keeps it checked.
                        for (int j = 0;j < list.size();j++){
                            Map map = (Map) list.get(j);
                            if(j == i){
                                map.put("c",true);
                            }else{
                                map.put("c",false);
                            }
                        }
                        // Several rows may change at once, so the whole list is rebound.
                        notifyDataSetChanged();
                    }else{
                        // Elements are cast straight to Map here, so they must be Map instances
                        // for the toggle to be written.
                        Map map = (Map) list.get(i);
                        boolean c = (boolean) map.get("c");
                        map.put("c",!c);
                        notifyItemChanged(i);
                    }

                }
            });
        }
    }
}

/*
 * Shows one row per person map, each carrying a "c" selection flag plus realName, sex, workType,
 * idleStatus and phone. With canMultiSelect on, a tap flips that map's "c" and rebinds the row.
 * With it off, the tapped map is handed to the hosting ActivitySelectToHandle, so the Context
 * passed in must be that activity. The flag is read at bind and click time, so callers that change
 * it through setCanMultiSelect must refresh the list to show or hide check marks on rows already
 * drawn.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.weixiu.ActivitySelectToHandle;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxhandle extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Starts off, so rows open in single-tap mode with check marks hidden.
     */
    private boolean canMultiSelect = false;

    public AdapterWxhandle(Context context,List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxhandle,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Elements are used as Maps directly, and "c" must be a non-null Boolean or unboxing
        // throws here and in the click handler.
        Map map = (Map) list.get(position);
        boolean c = (boolean) map.get("c");
        if(c){
            vh.item_wxhandle_check.setBackgroundResource(R.mipmap.pess);
        }else{
            vh.item_wxhandle_check.setBackgroundResource(R.drawable.uncheck);
        }

        // String concatenation turns a missing key into the text "null", which is why workType is
        // compared with "null" below.
        String name = ""+map.get("realName");
        String sex = ""+map.get("sex");
        String workType = ""+map.get("workType");
        String idleStatus = ""+map.get("idleStatus");
        String tel =  ""+map.get("phone");

        // Only codes "0" and "1" map to a gender prefix; anything else, including a missing value,
        // gets the unknown prefix.
        if(sex.equals("0")){
            sex = "男/";
        }else if(sex.equals("1")){
            sex = "女/";
        }else{
            sex = "未知/";
        }

        // Builds the combined label. For example, sex "1" with a workType present gives the second
        // prefix followed by that work type, while a missing workType appends the unknown text.
        if(!workType.equals("null")){
            sex = sex+map.get("workType");
        }else{
            sex = sex+"未知";
        }
        // Only idleStatus "0" counts as idle and shows green; any other value, missing included,
        // is shown in red.
        if(idleStatus.equals("0")){
            vh.item_wxhandle_state.setText("闲");
            vh.item_wxhandle_state.setTextColor(context.getResources().getColor(R.color.green_s));
        }else{
            vh.item_wxhandle_state.setText("忙");
            vh.item_wxhandle_state.setTextColor(Color.RED);
        }
        vh.item_wxhandle_name.setText(name);
        vh.item_wxhandle_sex_type.setText(sex);
        vh.item_wxhandle_tel.setText(tel);

        // Visibility is reset on every bind because holders are recycled between rows.
        if(canMultiSelect){
            vh.item_wxhandle_check.setVisibility(View.VISIBLE);
        }else{
            vh.item_wxhandle_check.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_wxhandle_name,item_wxhandle_state,item_wxhandle_sex_type,item_wxhandle_tel;
        TextView item_wxhandle_check;
        public VH(@NonNull View itemView) {
            super(itemView);

            item_wxhandle_check = itemView.findViewById(R.id.item_wxhandle_check);
            item_wxhandle_name = itemView.findViewById(R.id.item_wxhandle_name);
            item_wxhandle_state = itemView.findViewById(R.id.item_wxhandle_state);
            item_wxhandle_sex_type = itemView.findViewById(R.id.item_wxhandle_sex_type);
            item_wxhandle_tel = itemView.findViewById(R.id.item_wxhandle_tel);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the row is being removed or
                    // rebound; such taps are ignored.
                    int i = getAdapterPosition();
                    if(i==RecyclerView.NO_POSITION){
                        return;
                    }
                    // Flipping the flag in the shared map and calling notifyItemChanged(i) rebinds
                    // only this row, which redraws its check icon from "c".
                    if(canMultiSelect){
                        Map map = (Map) list.get(i);
                        boolean c = (boolean) map.get("c");
                        map.put("c",!c);
                        notifyItemChanged(i);
                    }else{
                        // The cast in the next call throws ClassCastException if the adapter was
                        // built with any other Context.
                        Map map = (Map) list.get(i);
                        ((ActivitySelectToHandle)context).onItemClick(map);
                    }
                }
            });
        }
    }

    public boolean isCanMultiSelect() {
        return canMultiSelect;
    }

    /**
     * Only stores the flag; no notify is issued here.
     */
    public void setCanMultiSelect(boolean canMultiSelect) {
        this.canMultiSelect = canMultiSelect;
    }
}

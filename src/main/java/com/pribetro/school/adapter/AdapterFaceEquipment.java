/*
 * Lists equipment rows, showing for each item its name, brand with model, MAC address and an
 * in/out direction. Tapping a row serializes that item back to JSON and opens
 * ActivityAddFaceEquipment for a result with type 1. The hosting context must therefore be an
 * Activity, and it receives the result under request code 1.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityAddFaceEquipment;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFaceEquipment extends RecyclerView.Adapter{
    private Context context;

    public AdapterFaceEquipment(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Elements are read through objToMap when binding but cast straight to Map on click, so they
     * need to be Map instances for taps to work.
     */
    private List list;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_face_equipment,null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH viewH=(VH) holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        viewH.item_num.setText(StringUtil.formatNullTo_(""+map.get("name")));
        // Brand and model go on two lines of the same view.
        viewH.item_brand.setText(StringUtil.formatNullTo_(map.get("brand"))+"\n"+StringUtil.formatNullTo_(map.get("model")));
        viewH.item_mac.setText(StringUtil.formatNullTo_(""+map.get("macAddress")));
        // The direction shows 入 only when inout formats to "0"; any other value shows 出.
        viewH.item_inout.setText(StringUtil.formatNullTo_(""+map.get("inout")).equals("0")?"入":"出");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_num;
        BaseTextView item_brand;
        BaseTextView item_mac;
        BaseTextView item_inout;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_num=itemView.findViewById(R.id.item_num);
            item_brand=itemView.findViewById(R.id.item_brand);
            item_mac=itemView.findViewById(R.id.item_mac);
            item_inout=itemView.findViewById(R.id.item_inout);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // Clicks during removal or pending updates are
                    // ignored.
                    if(position==RecyclerView.NO_POSITION) return;;
                    Map map= (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityAddFaceEquipment.class);
                    // The opened screen receives type 1 and the item's JSON under "data". Request
                    // code 1 lets the caller's onActivityResult tell this return apart from
                    // others.
                    intent.putExtra("type", 1);
                    // map is null only if the list holds a null element, and in that case the
                    // screen opens without data.
                    if (map != null)
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}

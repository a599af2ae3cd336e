/*
 * Shows one row per premises, with the premises name, a nested list of floor entries and, in edit
 * mode, a selection icon. Each bind builds a new AdapterAcceptanceFloorItemRepair from the row's
 * "premises" list and passes the current isEdit to it. Tapping a row flips its "isSet" flag and
 * writes the same value into every "premises" entry and each of their "premisesProjectVos"
 * entries. It then rebinds the row and calls getRefreshAcceptance on the hosting
 * ActivityAcceptanceSettingRepair, which must be the context passed in.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.repair.ActivityAcceptanceSettingRepair;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 项目 方楼
 */
public class AdapterAcceptanceFloorRepair extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Only the value 1 counts as edit mode. Any other value, including the default 0, hides the
     * selection icon and is also passed to the nested floor adapters.
     */
    private int isEdit;
    /**
     * Returns this so it can be chained after the constructor. The value is read at bind time, so
     * changing it on a filled list only takes effect after the rows are rebound.
     */
    public AdapterAcceptanceFloorRepair setEdit(int edit){
        this.isEdit=edit;
        return this;
    }


    public AdapterAcceptanceFloorRepair(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_acceptance_floor, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        // Binding reads the row through objToMap, but the click handler casts the same element
        // straight to Map, so rows must already be Map instances for taps to work.
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_premisesName.setText(StringUtil.formatNullTo_(map.get("name")));
        // A fresh nested adapter is built on every bind, so the rebind triggered by a click
        // redraws the floor entries from the flags the cascade has just written.
        vh.brv_floor.setAdapter(new AdapterAcceptanceFloorItemRepair(context,
                JsonHelper.getInstance().objToList(map.get("premises"))).setEdit(isEdit));

        Drawable drawable=null;
        // The click handler stores the Integer 1 or 0, so this test relies on formatNullTo_
        // turning that Integer into "1".
        if("1".equals(StringUtil.formatNullTo_(map.get("isSet")))){
            drawable = context.getResources().getDrawable(R.mipmap.office_file_choosen);
        }else{
            drawable = context.getResources().getDrawable(R.mipmap.office_file_unchoosen);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so its size is set
        // from its minimum width and height first.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        // The icon is cleared outside edit mode because a recycled holder may still show one from
        // an earlier bind.
        if(isEdit==1){
            vh.btv_premisesName.setCompoundDrawables(drawable,null,null,null);
        }else{
            vh.btv_premisesName.setCompoundDrawables(null,null,null,null);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_premisesName;
        BaseRecyclerView brv_floor;


        public VH(View itemView) {
            super(itemView);
            btv_premisesName=itemView.findViewById(R.id.btv_premisesName);
            brv_floor=itemView.findViewById(R.id.brv_floor);
            // Each holder's nested RecyclerView gets its own LinearLayoutManager, because a
            // RecyclerView cannot lay out without one.
            brv_floor.setLayoutManager(new LinearLayoutManager(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder is being removed or is not yet laid out,
                    // so the click is ignored.
                    int position=getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // If "isSet" is "1", the row and all its descendants are set to 0. Any other
                    // value, including a missing one, sets them all to 1. So a row at 0 with some
                    // children already at 1 becomes fully selected on the next tap.
                    if("1".equals(StringUtil.formatNullTo_(map.get("isSet")))){
                        map.put("isSet",0);
                        // This local list shadows the adapter's field and holds the premises
                        // entries of the tapped row only.
                        List list=JsonHelper.getInstance().objToList(map.get("premises"));
                        for(Object obj:list){
                            Map map2=JsonHelper.getInstance().objToMap(obj);
                            map2.put("isSet",0);
                            List list2=JsonHelper.getInstance().objToList(map2.get("premisesProjectVos"));
                            for(Object obj2:list2){
                                Map map3=JsonHelper.getInstance().objToMap(obj2);
                                map3.put("isSet",0);
                            }
                        }
                    }else{
                        map.put("isSet",1);
                        List list=JsonHelper.getInstance().objToList(map.get("premises"));
                        for(Object obj:list){
                            Map map2=JsonHelper.getInstance().objToMap(obj);
                            map2.put("isSet",1);
                            List list2=JsonHelper.getInstance().objToList(map2.get("premisesProjectVos"));
                            for(Object obj2:list2){
                                Map map3=JsonHelper.getInstance().objToMap(obj2);
                                map3.put("isSet",1);
                            }
                        }
                    }
                    // Rebinding only this position rebuilds its nested adapter from the updated
                    // flags. The cast in the next statement fails if the context is any other
                    // class.
                    notifyItemChanged(position);
                    ((ActivityAcceptanceSettingRepair)context).getRefreshAcceptance();
                }
            });
        }
    }
}

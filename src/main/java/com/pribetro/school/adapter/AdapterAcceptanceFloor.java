/*
 * Shows buildings for acceptance setup as a three-level checklist. Each entry is a Map whose
 * premises list holds floors, and each floor's premisesProjectVos list holds projects. Every row
 * binds its floors into a nested AdapterAcceptanceFloorItem and, in edit mode, shows a checkbox
 * icon chosen from the entry's isChecked. Tapping a row flips isChecked on the building and writes
 * the same value to every floor and project below it, also setting isSet on projects. It then
 * rebinds the row and calls getRefreshAcceptance on the hosting ActivityAcceptanceSetting, which
 * the context must be.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.repair.ActivityAcceptanceSetting;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAcceptanceFloor extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * 1 means edit mode, where checkbox icons are shown; the value is also passed to each nested
     * floor adapter.
     */
    private int isEdit;

    public AdapterAcceptanceFloor setEdit(int isEdit){
        this.isEdit = isEdit;
        return this;
    }

    public AdapterAcceptanceFloor(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_acceptance_floor,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.btv_premisesName.setText(StringUtil.formatNullTo_(map.get("name")));
        // A new floor adapter is built on every bind, so after a tap the rebind shows the floors
        // with the values the cascade just wrote.
        AdapterAcceptanceFloorItem adapterAcceptanceFloorItem = new AdapterAcceptanceFloorItem(context, JsonHelper.getInstance().objToList(map.get("premises")));
        adapterAcceptanceFloorItem.setEdit(isEdit);
        vh.brv_floor.setAdapter(adapterAcceptanceFloorItem);

        Drawable drawable = null;
        // The stored flag is compared as text. The integer 1 that a tap writes must therefore
        // format to "1" for the next bind and the next tap to treat the row as checked.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            drawable = context.getResources().getDrawable(R.mipmap.office_file_choosen);
        }else{
            drawable = context.getResources().getDrawable(R.mipmap.office_file_unchoosen);
        }
        // 设置图片的大小
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws using the bounds set just above. Outside edit mode all four
        // slots are cleared, so the view shows no icon.
        if(isEdit==1){
            vh.btv_premisesName.setCompoundDrawables(drawable,null,null, null);
        }else{
            vh.btv_premisesName.setCompoundDrawables(null,null,null, null);
        }


    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they name a slot in the list rather than a particular
        // building.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means a holder is only reused for the position it
        // was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_premisesName;
        BaseRecyclerView brv_floor;
        public VH(View itemView){
            super(itemView);
            btv_premisesName = itemView.findViewById(R.id.btv_premisesName);
            brv_floor = itemView.findViewById(R.id.brv_floor);
            // The layout manager is set once per holder; only the adapter is replaced on each
            // bind.
            brv_floor.setLayoutManager(new LinearLayoutManager(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Toggle: a checked building ("1") becomes 0, with every floor and project
                    // under it cleared. Any other value becomes 1, with everything under it set.
                    // Nested entries are updated through the maps that JsonHelper.objToList and
                    // objToMap return.
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                        List premises = JsonHelper.getInstance().objToList(map.get("premises"));
                        for(Object objFloor:premises){
                            Map mapFloor = JsonHelper.getInstance().objToMap(objFloor);
                            mapFloor.put("isChecked",0);
                            List premisesProjectVos = JsonHelper.getInstance().objToList(mapFloor.get("premisesProjectVos"));
                            for(Object objItem:premisesProjectVos){
                                Map mapItem = JsonHelper.getInstance().objToMap(objItem);
                                mapItem.put("isChecked",0);
                                mapItem.put("isSet",0);
                            }
                        }
                    }else{
                        map.put("isChecked",1);
                        List premises = JsonHelper.getInstance().objToList(map.get("premises"));
                        for(Object objFloor:premises){
                            Map mapFloor = JsonHelper.getInstance().objToMap(objFloor);
                            mapFloor.put("isChecked",1);
                            List premisesProjectVos = JsonHelper.getInstance().objToList(mapFloor.get("premisesProjectVos"));
                            for(Object objItem:premisesProjectVos){
                                Map mapItem = JsonHelper.getInstance().objToMap(objItem);
                                mapItem.put("isChecked",1);
                                mapItem.put("isSet",1);
                            }
                        }
                    }
                    // Only this row is rebound, which rebuilds its floor list from the updated
                    // maps. The activity's getRefreshAcceptance runs after the data has already
                    // changed.
                    notifyItemChanged(position);
                    ((ActivityAcceptanceSetting)context).getRefreshAcceptance();
                }
            });
        }
    }
}

/*
 * Binds the floors of one building for acceptance setup. Each entry is converted with
 * JsonHelper.objToMap, its name is shown, and in edit mode a checkbox icon reflects isChecked.
 * Tapping a floor flips its isChecked and copies the new value to each project in
 * premisesProjectVos. It then rebinds that floor and calls getRefreshAcceptance on the hosting
 * ActivityAcceptanceSetting. Unlike the building-level tap in AdapterAcceptanceFloor, this cascade
 * leaves isSet untouched.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.repair.ActivityAcceptanceSetting;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAcceptanceFloorItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Edit flag: 1 shows the checkbox icon, and any other value hides it.
     */
    private int isEdit;

    public AdapterAcceptanceFloorItem setEdit(int isEdit){
        this.isEdit = isEdit;
        return this;
    }

    public AdapterAcceptanceFloorItem(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_acceptance_floor_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Binding accepts anything objToMap can turn into a Map. The click handler, however, casts
        // the element straight to Map, so taps need list entries that already are Maps.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_floorName.setText(StringUtil.formatNullTo_(map.get("name")));
        Drawable drawable = null;
        // isChecked formatting to "1" gives the chosen icon; 0 or anything else gives the unchosen
        // one.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            drawable = context.getResources().getDrawable(R.mipmap.office_file_choosen);
        }else{
            drawable = context.getResources().getDrawable(R.mipmap.office_file_unchoosen);
        }
        // 设置图片的大小
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if(isEdit==1){
            vh.btv_floorName.setCompoundDrawables(drawable,null,null, null);
        }else {
            vh.btv_floorName.setCompoundDrawables(null,null,null, null);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only reused at the position it was made for.
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private BaseRecyclerView brv_repair_item;
        BaseTextView btv_floorName;
        public VH(View itemView){
            super(itemView);
            btv_floorName = itemView.findViewById(R.id.btv_floorName);
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Toggle: a checked floor becomes 0, with its projects cleared; otherwise the
                    // floor and all its projects become 1. For example, an unchecked floor with
                    // three projects ends with isChecked 1 on the floor and on all three.
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                        List premisesProjectVos = JsonHelper.getInstance().objToList(map.get("premisesProjectVos"));
                        for(Object objItem:premisesProjectVos){
                            Map mapItem = JsonHelper.getInstance().objToMap(objItem);
                            mapItem.put("isChecked",0);
                        }
                    }else{
                        map.put("isChecked",1);
                        List premisesProjectVos = JsonHelper.getInstance().objToList(map.get("premisesProjectVos"));
                        for(Object objItem:premisesProjectVos){
                            Map mapItem = JsonHelper.getInstance().objToMap(objItem);
                            mapItem.put("isChecked",1);
                        }
                    }
                    // Only this floor row is rebound; projects shown elsewhere pick up the new
                    // values when they are next bound.
                    notifyItemChanged(position);
                    ((ActivityAcceptanceSetting)context).getRefreshAcceptance();
                }
            });
        }
    }
}

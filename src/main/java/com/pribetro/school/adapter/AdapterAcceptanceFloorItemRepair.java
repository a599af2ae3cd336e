/*
 * Works like the floor checklist in AdapterAcceptanceFloorItem, but is driven by isSet instead of
 * isChecked. In edit mode the icon reflects isSet. A tap flips the floor's isSet and copies it to
 * every project in premisesProjectVos, then rebinds the row and calls getRefreshAcceptance on the
 * hosting ActivityAcceptanceSettingRepair, which the context must be. Default item ids and view
 * types are kept, so holders move between positions and every bind sets both the text and the icon
 * state.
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
import com.pribetro.school.view.repair.ActivityAcceptanceSettingRepair;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAcceptanceFloorItemRepair extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * 1 shows the checkbox icon; any other value clears it.
     */
    private int isEdit;

    public AdapterAcceptanceFloorItemRepair setEdit(int isEdit){
        this.isEdit = isEdit;
        return this;
    }

    public AdapterAcceptanceFloorItemRepair(Context context, List list){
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
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_floorName.setText(StringUtil.formatNullTo_(map.get("name")));
        Drawable drawable = null;
        // The chosen icon appears only when isSet formats to "1"; 0 or anything else shows the
        // unchosen one.
        if("1".equals(StringUtil.formatNullTo_(map.get("isSet")))){
            drawable = context.getResources().getDrawable(R.mipmap.office_file_choosen);
        }else{
            drawable = context.getResources().getDrawable(R.mipmap.office_file_unchoosen);
        }
        // 设置图片的大小
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon or the cleared state is applied on every bind, so a holder reused from another
        // floor does not keep the previous floor's icon.
        if(isEdit==1){
            vh.btv_floorName.setCompoundDrawables(drawable,null,null, null);
        }else {
            vh.btv_floorName.setCompoundDrawables(null,null,null, null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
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
                    // The click casts the entry directly, so list entries must already be Maps,
                    // although binding would convert them.
                    Map map = (Map) list.get(position);
                    // Toggle: isSet "1" becomes 0 for the floor and its projects; any other value
                    // becomes 1 for all of them. For example, a floor with isSet 0 and three
                    // projects ends with isSet 1 on the floor and on each of the three.
                    if("1".equals(StringUtil.formatNullTo_(map.get("isSet")))){
                        map.put("isSet",0);
                        List premisesProjectVos = JsonHelper.getInstance().objToList(map.get("premisesProjectVos"));
                        for(Object objItem:premisesProjectVos){
                            Map mapItem = JsonHelper.getInstance().objToMap(objItem);
                            mapItem.put("isSet",0);
                        }
                    }else{
                        map.put("isSet",1);
                        List premisesProjectVos = JsonHelper.getInstance().objToList(map.get("premisesProjectVos"));
                        for(Object objItem:premisesProjectVos){
                            Map mapItem = JsonHelper.getInstance().objToMap(objItem);
                            mapItem.put("isSet",1);
                        }
                    }
                    // Only this row is rebound, and the activity's getRefreshAcceptance then runs
                    // on the already updated data.
                    notifyItemChanged(position);
                    ((ActivityAcceptanceSettingRepair)context).getRefreshAcceptance();
                }
            });
        }
    }
}

/*
 * Shows one row per building: a name numbered by its position, room and station counts, usage
 * rate, and a label for structure codes 1 to 5. Tapping a row opens
 * ActivityOfficeSpaceInformationFloor for a result, passing the building's name, id, page 1 and
 * its structure. Structure "5" is sent as structure "1" plus isDanBian 1, and
 * AdapterOfficeSpaceInformationFloor reads isDanBian from that intent to hide its left list and
 * use "rooms". Binding converts elements through JsonHelper, while the click casts them straight
 * to Map.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.officespace.ActivityOfficeSpaceInformationFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterOfficeSpaceInformationItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * The click handler opens the next screen itself and does not read this listener.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterOfficeSpaceInformationItem(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_information_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_studentApartmentCount.setText(StringUtil.formatNullTo_(map.get("officeRoomCount")));
        vh.btv_allBedCountt.setText(StringUtil.formatNullTo_(map.get("allStationCount")));
        vh.btv_useBedCount.setText(StringUtil.formatNullTo_(map.get("useStationCount")));
        vh.btv_usageRate.setText(StringUtil.formatNullTo_(map.get("usageRate")));
        // Numbering starts at 1: the element at position 0 shows "1" in front of its name.
        vh.btv_name.setText("   "+(position+1)+"  "+ StringUtil.formatNullTo_(map.get("name")+""));
        // Codes "1" to "5" each get a fixed building-type label; null or any other code clears the
        // label, so recycled rows don't keep a stale one.
        if("1".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("过道筒子楼");
        }else if("2".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("板式楼");
        }else if("3".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("点式楼");
        }else if("4".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("楼外设施");
        }else if("5".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("单面楼");
        }else{
            vh.btv_type.setText("");
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_studentApartmentCount,btv_allBedCountt,btv_useBedCount,btv_usageRate,btv_name, btv_type;
        public VH(View itemView) {
            super(itemView);
            btv_studentApartmentCount=itemView.findViewById(R.id.btv_studentApartmentCount);
            btv_allBedCountt=itemView.findViewById(R.id.btv_allBedCount);
            btv_useBedCount=itemView.findViewById(R.id.btv_useBedCount);
            btv_usageRate=itemView.findViewById(R.id.btv_usageRate);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_type=itemView.findViewById(R.id.btv_type);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast straight to Map rather than converted through
                    // JsonHelper, so clicks expect list elements that are already Maps.
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("premisesId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("page", 1);
                    // Structure "5" is passed on as structure "1" plus isDanBian 1; the floor
                    // screen's adapter then hides the left list and reads "rooms".
                    if("5".equals(StringUtil.formatNullTo_(map.get("structure")))){
                         intent.putExtra("structure", "1");
                        intent.putExtra("isDanBian", 1);
                    }else{
                        intent.putExtra("structure", StringUtil.formatNullTo_(map.get("structure")));
                    }
                    // Started for a result with request code 1, so the host Activity gets the
                    // outcome in onActivityResult.
                    intent.setClass(context, ActivityOfficeSpaceInformationFloor.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}

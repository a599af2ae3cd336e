/*
 * Shows one row per building for room selection and lets the user tick buildings or open a
 * building's floors. Each row is bound from its list entry after JsonHelper turns that entry into
 * a map. The tick box edits the entry in place, drops its stored statistics and calls
 * getStatistics on the host ActivityApartmentSelectRoom. Tapping the row starts
 * ActivityApartmentSelectRoomFloor for a result. The list is shared with the caller, and both
 * click handlers need the context to be that host activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityApartmentSelectRoom;
import com.pribetro.school.view.xsgy.ActivityApartmentSelectRoomFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentSelectRoomItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Sent with every row tap as the "count" extra. It stays 0 unless setCount is called.
     */
    private int count=0;
    AdapterApartmentSelectRoomItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public AdapterApartmentSelectRoomItem  setCount(int count){
        this.count=count;
        return this;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterApartmentSelectRoomItem.VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_select_room_item, null));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holde, int position) {
        VH holder = (VH) holde;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Puts a 1-based index before the name, so the row at position 0 named A reads "   1  A".
        holder.btv_name.setText("   "+(position+1)+"  "+ StringUtil.formatNullTo_(""+map.get("name")));
        // Each pair reads rooms/beds. For example, 3 empty rooms with 12 empty beds shows 3/12,
        // provided formatNullTo_ gives the values back as text.
        holder.btv_empty.setText(StringUtil.formatNullTo_(map.get("emptyDormCount"))+"/"+StringUtil.formatNullTo_(map.get("emptyDormBedCount")));
        holder.btv_haveStu.setText(StringUtil.formatNullTo_(map.get("haveStuDormCount"))+"/"+StringUtil.formatNullTo_(map.get("haveStuDormBedCount")));
        holder.btv_allUnUseBedCount.setText(StringUtil.formatNullTo_(map.get("allUnUseBedCount")));
        // An empty bedCount clears the label instead of showing "(-)". A bedCount of 4 shows
        // "(-4)".
        if ("".equals(StringUtil.formatNullTo_(map.get("bedCount")))){
            holder.btv_bedCount.setText("");
        }else {
            holder.btv_bedCount.setText("(-"+StringUtil.formatNullTo_(map.get("bedCount"))+")");
        }
        // Both branches set the state because a recycled holder keeps the tick from the row it
        // showed before.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            holder.cb_checked.setChecked(true);
        }else{
            holder.cb_checked.setChecked(false);
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_bedCount,btv_name,btv_empty,btv_haveStu,btv_allUnUseBedCount;
        CheckBox cb_checked;
        public VH(View itemView) {
            super(itemView);
            btv_bedCount=(BaseTextView)itemView.findViewById(R.id.btv_bedCount);
            btv_name=(BaseTextView)itemView.findViewById(R.id.btv_name);
            btv_empty=(BaseTextView)itemView.findViewById(R.id.btv_empty);
            btv_haveStu=(BaseTextView)itemView.findViewById(R.id.btv_haveStu);
            btv_allUnUseBedCount=(BaseTextView)itemView.findViewById(R.id.btv_allUnUseBedCount);
            cb_checked=(CheckBox)itemView.findViewById(R.id.cb_checked);
            cb_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    // NO_POSITION means the row is being removed or not yet laid
                    // out, so there is no entry to touch.
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The entry itself is changed here, so it must already be a Map, and the
                    // caller's list sees the new isChecked value.
                    Map map = (Map) list.get(p);
                    // Toggles isChecked: "1" becomes 0, and anything else, including a missing
                    // value, becomes 1.
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                    }else{
                        map.put("isChecked",1);
                    }
                    // The stored statistics no longer match the new selection. They are dropped
                    // before the row is redrawn and before getStatistics runs on the host.
                    map.remove("roomCount");//删除统计
                    map.remove("bedCount");//删除统计
                    map.remove("roomIds");//删除统计
                    notifyItemChanged(p);
                    ((ActivityApartmentSelectRoom)context).getStatistics("");
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(p);
                    Intent intent=new Intent();
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("premisesId",StringUtil.formatNullTo_(map.get("id")));
                    // Structure 5 is sent as "1" with isDanBian set to 1. Other codes pass through
                    // unchanged.
                    if ("5".equals(StringUtil.formatNullTo_(map.get("structure")))) {
                        intent.putExtra("structure","1");
                        intent.putExtra("isDanBian",1);
                    }else {
                        intent.putExtra("structure", StringUtil.formatNullTo_(map.get("structure")));
                    }
                    intent.putExtra("roomIds",StringUtil.formatNullTo_(map.get("roomIds")));
                    intent.putExtra("isChecked",StringUtil.formatNullTo_(map.get("isChecked")));
                    // dormType comes from the host's int extra "sex". A value of 1 gives "2"; any
                    // other value, or no extra (default 0), gives "1".
                    if(((Activity)context).getIntent().getIntExtra("sex",0)==1){
                        intent.putExtra("dormType","2");
                    }else{
                        intent.putExtra("dormType","1");
                    }
                    intent.putExtra("count",count);
                    intent.putExtra("position",getAdapterPosition());
                    // The activity is started for a result with request code 1, so the reply
                    // reaches the host's onActivityResult along with the position sent above.
                    intent.setClass(context, ActivityApartmentSelectRoomFloor.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }

    }
}

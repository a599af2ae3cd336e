/*
 * Lists the buildings in one group. Each row has a 1-based index and name, three counts and a
 * label for its structure code, and a tap opens the building's floor screen. Rows are bound from
 * entries that JsonHelper turns into maps, while the tap handler casts the entry to Map directly,
 * so entries must be Maps for taps to work. The tap starts ActivityApartmentFloor for a result. It
 * passes the building's id and name and forwards teamId, page and collegeId from the host
 * activity's intent.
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
import com.pribetro.school.view.xsgy.ActivityApartmentFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentSettingItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    public AdapterApartmentSettingItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterApartmentSettingItem.VH(LayoutInflater.from(context).inflate(R.layout.item_room_property_settings_item, parent, false));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holde, int position) {
        VH holder = (VH) holde;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        holder.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        holder.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("studentApartmentCount")));
        holder.btv_typeRoomCount.setText(StringUtil.formatNullTo_(map.get("idleApartmentCount")));
        holder.btv_standRoomCount.setText(StringUtil.formatNullTo_(map.get("bedAllCount")));
        // This is the final name text. Position 1 named B reads "   2  B".
        holder.btv_name.setText("   "+(position+1)+"  "+ StringUtil.formatNullTo_(""+map.get("name")));
        // Structure codes 1 to 5 each get a fixed building-type label. Any other or missing code
        // sets empty text, so a recycled row drops its old label.
        if("1".equals(StringUtil.formatNullTo_(map.get("structure")))){
            holder.btv_type.setText("过道筒子楼");
        }else if("2".equals(StringUtil.formatNullTo_(map.get("structure")))){
            holder.btv_type.setText("板式楼");
        }else if("3".equals(StringUtil.formatNullTo_(map.get("structure")))){
            holder.btv_type.setText("点式楼");
        }else if("4".equals(StringUtil.formatNullTo_(map.get("structure")))){
            holder.btv_type.setText("楼外设施");
        }else if("5".equals(StringUtil.formatNullTo_(map.get("structure")))){
            holder.btv_type.setText("单面楼");
        } else {
            holder.btv_type.setText("");
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_roomAllCount,btv_typeRoomCount,btv_standRoomCount,btv_name,btv_type;
        public VH(View itemView) {
            super(itemView);
            btv_roomAllCount=(BaseTextView)itemView.findViewById(R.id.btv_roomAllCount);
            btv_typeRoomCount=(BaseTextView)itemView.findViewById(R.id.btv_typeRoomCount);
            btv_standRoomCount=(BaseTextView)itemView.findViewById(R.id.btv_standRoomCount);
            btv_name=(BaseTextView)itemView.findViewById(R.id.btv_name);
            btv_type=(BaseTextView)itemView.findViewById(R.id.btv_type);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(p);
                    Intent intent=new Intent();
                    // The building id is sent twice, as "id" and as "premisesId".
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("teamId",((Activity)context).getIntent().getStringExtra("teamId"));
                    // page is forwarded as an int, and is 0 when the host intent has none.
                    intent.putExtra("page",((Activity)context).getIntent().getIntExtra("page",0));
                    intent.putExtra("premisesId",StringUtil.formatNullTo_(map.get("id")));
                    // Code 5 is sent as structure "1" with isDanBian set to 1. This makes
                    // AdapterApartmentSettingFloor on the floor screen read each floor's floorId
                    // key.
                    if ("5".equals(StringUtil.formatNullTo_(map.get("structure")))) {
                        intent.putExtra("structure","1");
                        intent.putExtra("isDanBian",1);
                    }else {
                        intent.putExtra("structure", StringUtil.formatNullTo_(map.get("structure")));
                    }
                    intent.putExtra("collegeId",((Activity)context).getIntent().getStringExtra("collegeId"));
                    // Started with request code 1, so the reply goes to the host's
                    // onActivityResult.
                    intent.setClass(context, ActivityApartmentFloor.class );
                    ((Activity) context).startActivityForResult(intent,1);
                }
            });
        }

    }
}
